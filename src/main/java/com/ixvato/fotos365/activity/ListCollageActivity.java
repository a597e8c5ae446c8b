/*
 * Lets the user browse collage templates in four tabs and then chains photo picking with collage
 * editing. A tab fragment reports a chosen SVG asset to pickPhotosForSvg. It loads the SVG, counts
 * its paths and opens a multi-select picker set to that photo count under request 1000.
 * onActivityResult passes the picked photos and SVG path to CollageActivity (1002). When the
 * editor returns OK, a picker preloaded with the current photos reopens (1005), and its result
 * opens CollageActivity again without an SVG path. A banner is loaded into the ad area during
 * onCreate.
 */
package com.ixvato.fotos365.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.svg.SvgDocument;
import com.svg.SvgLoader;
import com.evlevio.photopicker.PickerMode;
import com.evlevio.photopicker.intent.PhotoPickerIntent;
import com.piclary.piclarypolygon.R;
import com.ixvato.fotos365.utils.BannerAd;
import com.ixvato.fotos365.fragment.FragmentListCollageRectangeArt;
import com.ixvato.fotos365.fragment.FragmentListCollageRectangeNomal;
import com.ixvato.fotos365.fragment.FragmentListCollageSquareArt;
import com.ixvato.fotos365.fragment.FragmentListCollageSquareNomal;
import com.ixvato.photopiclens.customview.PagerSlidingTabStrip;

import java.io.IOException;
import java.util.ArrayList;

public class ListCollageActivity extends BaseActivity {
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.indicator)
    PagerSlidingTabStrip tab;
    /**
     * Set by pickPhotosForSvg only after the SVG has loaded, and read when request 1000 returns.
     */
    String svgPath;
    Context context;

    /**
     * Photos from the last picker result, reused to preselect photos when the editor comes back.
     */
    ArrayList<String> selectedPhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_collage);
        ButterKnife.bind(this);

        context = this;
        CollagePagerAdapter pagerAdapter = new CollagePagerAdapter(getSupportFragmentManager());
        // A limit of 4 keeps all four tab fragments alive, so switching tabs does not rebuild the
        // template lists.
        pager.setOffscreenPageLimit(4);
        pager.setAdapter(pagerAdapter);

        tab.setTextColorResource(R.color.white);
        tab.setViewPager(pager);

        // The tick interval (2000 ms) is longer than the run (1000 ms), so no tick fires, and
        // onFinish runs once after about one second.
        new CountDownTimer(1000,2000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                onAdTimerFinished();
            }
        }.start();

        try {
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.adViewArea);
            // Ad loading errors are only printed, so they do not stop the screen from opening.
            BannerAd.loadBanner(context, adContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void onAdTimerFinished() {


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are ignored for every request code. An OK result is read without a null
        // check on data, so it must carry an intent.
        if (resultCode == RESULT_OK)

            switch (requestCode) {
                // Result of the picker for a chosen template: the photos and the template go to
                // the editor.
                case 1000: {
                    selectedPhotos = data
                            .getStringArrayListExtra("select_result");
                    Intent intent = new Intent(context,
                            CollageActivity.class);
                    intent.putStringArrayListExtra("multi", selectedPhotos);
                    intent.putExtra("svgFirst", svgPath);
                    startActivityForResult(intent, 1002);
                    break;
                }

                // The editor finished OK. Reopen the multi picker with at most 13 photos,
                // preselecting the current list, and receive the new selection as 1005.
                case 1002: {

                    PhotoPickerIntent intent = new PhotoPickerIntent(ListCollageActivity.this);
                    intent.setMode(PickerMode.MULTI);
                    intent.setMaxPhotoCount(13);
                    intent.setSelectedPhotos(selectedPhotos);

                    startActivityForResult(intent, 1005);
                    break;
                }

                // Unlike 1000, this adds no svgFirst extra, so the editor opens with photos only.
                case 1005: {
                    selectedPhotos = data
                            .getStringArrayListExtra("select_result");
                    Intent intent = new Intent(context,
                            CollageActivity.class);
                    intent.putStringArrayListExtra("multi", selectedPhotos);
                    startActivityForResult(intent, 1002);
                    break;
                }
            }
    }

    /**
     * A FragmentStatePagerAdapter can destroy and recreate pages, so each getItem call builds a
     * new fragment with its own listener.
     */
    public class CollagePagerAdapter extends FragmentStatePagerAdapter {
        public CollagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions outside 0..3 would give a null title. getCount keeps positions within that
            // range.
            String Title= null;
            switch (position){
                case 0:
                    Title = "Square (1:1)";
                    break;
                case 1:
                    Title = "Art (1:1)";
                    break;
                case 2:
                    Title = "Portrait (3:4)";
                    break;
                case 3:
                    Title = "Art (3:4)";
                    break;

            }
            return Title;
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            // Every tab's listener routes the chosen template to pickPhotosForSvg, so all four
            // lists start the same flow.
            androidx.fragment.app.Fragment fragement = null;
            switch (position) {
                case 0:
                    fragement = FragmentListCollageSquareNomal.newInstance(context, new FragmentListCollageSquareNomal.NomalSvgSelectListener() {
                        @Override
                        public void onSvgSelected(String svgPath) {
                            ListCollageActivity.this.pickPhotosForSvg(svgPath);
                        }
                    });
                    break;
                case 1:
                    fragement = FragmentListCollageSquareArt.newInstance(context, new FragmentListCollageSquareArt.ArtSvgSelectListener() {
                        @Override
                        public void onSvgSelected(String svgPath) {
                            ListCollageActivity.this.pickPhotosForSvg(svgPath);
                        }
                    });
                    break;
                case 2:
                    fragement = FragmentListCollageRectangeNomal.newInstance(context, new FragmentListCollageRectangeNomal.RectangeNomalSvgSelectListener() {
                        @Override
                        public void onSvgSelected(String svgPath) {
                            ListCollageActivity.this.pickPhotosForSvg(svgPath);
                        }
                    });
                    break;
                case 3:
                    fragement = FragmentListCollageRectangeArt.newInstance(context, new FragmentListCollageRectangeArt.RectangeArtSvgSelectListener() {
                        @Override
                        public void onSvgSelected(String svgPath) {
                            ListCollageActivity.this.pickPhotosForSvg(svgPath);
                        }
                    });
                    break;
            }
            return fragement;
        }

        @Override
        public int getCount() {
            return 4;
        }
    }

    /**
     * Loads the named SVG from assets only to count its paths, and each path becomes one photo
     * slot. For example, a template with 6 paths sets the picker's photo count to 6.
     */
    public void pickPhotosForSvg(final String svgFileName) {
        try {
            SvgDocument svgDocument = SvgLoader.load(this.getAssets(),
                    svgFileName, 1f, 1f);
            this.svgPath = svgFileName;
            int imgCount = svgDocument.getPaths().size();

            PhotoPickerIntent intent = new PhotoPickerIntent(context);
            intent.setMode(PickerMode.MULTI);
            intent.setPhotoCount(imgCount, true);
            startActivityForResult(intent, 1000);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}

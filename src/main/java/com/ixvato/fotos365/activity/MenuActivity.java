/*
 * Home screen. It starts the ad SDK, shows a three-page slider with a dot indicator, and offers
 * entry points to the collage template list and to a single-photo flow. On Android M and later,
 * onCreate and both entry points request read access to external storage when it is missing. In
 * that case a tap only shows the request, so the user must tap again once access is granted. A
 * single pick (1004) opens CollageActivity with that photo, and results for 1000 and 1002
 * alternate between a multi picker and the editor while each returns OK.
 */
package com.ixvato.fotos365.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlevio.photopicker.PickerMode;
import com.evlevio.photopicker.intent.PhotoPickerIntent;
import com.piclary.piclarypolygon.R;
import com.ixvato.fotos365.utils.AdIds;
import com.ixvato.fotos365.utils.FontUtil;
import com.ixvato.fotos365.customview.MyViewpager;
import com.ixvato.fotos365.fragment.SliderFragment;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class MenuActivity extends BaseActivity {

    @Bind(R.id.menu_tv_name)
    TextView mTvName;
    @Bind(R.id.menu_tv_ads_my_app)
    TextView mTvAdsMyApp;
    @Bind(R.id.menu_tv_like_it)
    TextView mTvLikeApp;

    @Bind(R.id.pager)
    MyViewpager pager;

    @Bind(R.id.menu_tv_multi)
    TextView mTvMulti;
    @Bind(R.id.menu_tv_single)
    TextView mTvSingle;

    @Bind(R.id.indicator)
    CircleIndicator indicator;

    @Bind(R.id.menu_bt_iphotos)
    ImageView mIvOtherApp;

    Context context;
    ArrayList<String> selectedPhotos;

    private Handler handler = new Handler();
    MenuPagerAdapter pagerAdapter;
    /**
     * Guards indicator.setViewPager so it runs on the first resume only, while the adapter is set
     * on every resume.
     */
    boolean indicatorAttached;

    /**
     * Holds -1 until the first onPageSelected, then the index of the last selected slider page.
     */
    int currentPage = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is started before the layout is set, with return ads and the splash ad turned
        // off.
        StartAppSDK.init(this, AdIds.appId, true);
        StartAppSDK.enableReturnAds(false);
        StartAppAd.disableSplash();

        setContentView(R.layout.activity_menu);
        ButterKnife.bind(this);

        // mTvName appears here and is passed again to applyRegularFont below.
        FontUtil.applyTypewriterFont(this, new TextView[]{mTvAdsMyApp, mTvName, mTvLikeApp,mTvLikeApp,mTvMulti, mTvSingle});

        context = this;

        // Created here but attached to the pager in onResume.
        pagerAdapter = new MenuPagerAdapter(getSupportFragmentManager());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        FontUtil.applyRegularFont(this, mTvName);

        // Runtime permission checks apply only from Android M, because earlier versions grant the
        // permission at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasStoragePermission()) {
                requestStoragePermission();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (pager != null) {
                if (pagerAdapter != null) {
                    // Setting the adapter on every resume resets the pager and selects the middle
                    // page (index 1 of 0..2) each time the screen returns.
                    pager.setAdapter(pagerAdapter);
                    pager.setCurrentItem(1);
                    if (!indicatorAttached) {
                        indicator.setViewPager(pager);
                        indicatorAttached = true;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    @OnClick(R.id.menu_bt_like)
    public void Like(View v) {
            Intent intent = new Intent("android.intent.action.VIEW");
            // The market scheme needs a store app on the device; with none, the tap does nothing.
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }

    }
    @OnClick(R.id.menu_bt_iphotos)
    public void openOtherApp() {
        // Opens a store listing for a fixed package. With no app for the market scheme, the
        // exception is printed and nothing opens.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=com.example.otherapp"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }

    }

    @OnClick(R.id.menu_bt_iCollage)
    public void Collage(View v) {


            // Before M the template list opens at once. From M on it opens only if the permission
            // is already held.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!hasStoragePermission()) {
                    requestStoragePermission();
                }else{
                    Intent intent = new Intent(this,
                            ListCollageActivity.class);
                    startActivity(intent);
                }
            }
            else{
                Intent intent = new Intent(this,
                        ListCollageActivity.class);
                startActivity(intent);
            }

    }

    @OnClick(R.id.menu_bt_single)
    public void SinglePhoto(View v) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!hasStoragePermission()) {
                    requestStoragePermission();
                }else{
                    PhotoPickerIntent intent = new PhotoPickerIntent(MenuActivity.this);
                    intent.setMode(PickerMode.SINGLE);
                    // Request code 1004 brings the single pick back to onActivityResult.
                    startActivityForResult(intent, 1004);
                }
            }

            else {
                PhotoPickerIntent intent = new PhotoPickerIntent(MenuActivity.this);
                intent.setMode(PickerMode.SINGLE);
                startActivityForResult(intent, 1004);
            }

    }

    /**
     * A FragmentPagerAdapter keeps created fragments in the manager. The default getItemPosition
     * keeps existing pages in place rather than recreating them.
     */
    class MenuPagerAdapter extends FragmentPagerAdapter {
        public MenuPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No titles are given, because the circle indicator shows dots, not text.
            return null;
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int i) {
            // Each slider page gets its own index, 0 to 2 given getCount.
            return SliderFragment.newInstance(i);

        }


        @Override
        public int getCount() {
            return 3;
        }

    }

    /**
     * Locks or unlocks swiping, and hides the dots with GONE while locked so they give up their
     * space.
     */
    public void setPagingEnabled(boolean enabled) {
        pager.setPagingEnabled(enabled);
        if (enabled) {
            indicator.setVisibility(View.VISIBLE);

        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are dropped. An OK result is read without a null check on data, so it
        // must carry an intent.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 1000: {
                    selectedPhotos = data
                            .getStringArrayListExtra("select_result");
                    Intent intent = new Intent(context,
                            CollageActivity.class);
                    intent.putStringArrayListExtra("multi", selectedPhotos);
                    startActivityForResult(intent, 1002);
                    break;

                }
                // The editor returned OK. Reopen the multi picker with at most 10 photos and the
                // current selection, and receive its result as 1000, which reopens the editor.
                case 1002: {

                    PhotoPickerIntent intent = new PhotoPickerIntent(MenuActivity.this);
                    intent.setMode(PickerMode.MULTI);
                    intent.setMaxPhotoCount(10);
                    intent.setSelectedPhotos(selectedPhotos);

                    startActivityForResult(intent, 1000);
                    break;
                }
                // The single pick still arrives as a list under "select_result" and is passed on
                // as "multi". Because startActivity is used, the editor's result does not come
                // back here.
                case 1004: {
                    data.getExtras();
                    selectedPhotos = data.getStringArrayListExtra("select_result");
                    Intent intent = new Intent(context,
                            CollageActivity.class);
                    intent.putStringArrayListExtra("multi", selectedPhotos);
                    startActivity(intent);
                    break;
                }
            }
        }


    }

    /**
     * Asks for READ_EXTERNAL_STORAGE with request code 0. The system shows the prompt only if the
     * permission is not yet granted or permanently denied.
     */
    private void requestStoragePermission(){
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
    }
    /**
     * True only when READ_EXTERNAL_STORAGE is currently granted to this app.
     */
    private Boolean hasStoragePermission() {
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
            return false;
        }else{
            return true;
        }
    }
}

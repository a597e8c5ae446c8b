/*
 * Hosts a three-tab sticker picker. A ViewPager backed by StickerPagerAdapter shows the local
 * asset, saved and online sticker fragments, and PagerSlidingTabStrip draws its tabs from that
 * same pager. The static selectedPage records every page selection and is used to reopen the pager
 * on that page. A banner ad is attached by setupAdBanner. onCreate builds the ad first, then the
 * adapter, the page listener and the tab strip, and onDestroy tears the ad view down.
 */
package com.ixvato.photopiclens.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.customview.PagerSlidingTabStrip;
import com.ixvato.photopiclens.fragment.AssetStickerFragment;
import com.ixvato.photopiclens.fragment.RemoteStickerFragment;
import com.ixvato.photopiclens.fragment.StickerFragment;
import com.ixvato.photopiclens.utils.Utils;

public class StickerActivity extends BaseActivity {
    // Last selected tab, restored the next time the activity is opened
    public static int selectedPage = 0;
    PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;
    private AdView adView;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_sticker);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // Runs before the pager block, and each block catches its own exceptions, so a failure in
        // one does not stop the other.
        setupAdBanner();

        try {
            StickerPagerAdapter stickerPagerAdapter = new StickerPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(stickerPagerAdapter);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                public void onPageSelected(int position) {
                    // Because the field is static it outlives this activity instance. For example,
                    // leaving on page 2 (Online) and reopening the screen in the same process
                    // starts on Online again.
                    selectedPage = position;
                }

                public void onPageScrollStateChanged(int arg0) {

                }
            });
            // This must follow setAdapter, because ViewPager ignores setCurrentItem while it has
            // no adapter. A stored value above 2 would be clamped by ViewPager to the last page.
            if (selectedPage >= 0) {
                viewPager.setCurrentItem(selectedPage);
            }
            tabStrip.setTextColorResource(R.color.white);
            tabStrip.setViewPager(viewPager);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the banner ad view when the activity is destroyed.
        adView.destroy();
        super.onDestroy();
    }
    private void setupAdBanner() {
        try {
            // The banner is created in code with the placement id from Utils and a 50dp height,
            // then appended to the adViewArea layout.
            adView = new AdView(this, Utils.FB_Placement_Banner_ID, AdSize.BANNER_HEIGHT_50);
            final LinearLayout adArea = (LinearLayout) findViewById(R.id.adViewArea);
            adArea.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                    // If no ad can be served, the reserved area's background is cleared so the
                    // empty slot blends with what is behind it.
                    adArea.setBackgroundColor(Color.TRANSPARENT);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }
            });
            adView.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void onBackClicked(View v) {
        finish();
    }

    /**
     * FragmentPagerAdapter calls getItem only when a page's fragment is not yet in the
     * FragmentManager, and it keeps created fragments attached. Each of the three fragments is
     * therefore built once per activity and reused as the user swipes.
     */
    class StickerPagerAdapter extends FragmentPagerAdapter {

        public StickerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Maps each position to a fragment: 0 gives local asset stickers, 1 saved stickers,
            // and 2 online stickers created with an empty string argument. Any other position
            // yields null, so getCount must stay at 3 and in step with this switch and
            // getPageTitle.
            switch (position) {
                case 0:
                    fragment = AssetStickerFragment.newInstance();
                    break;
                case 1:
                    fragment = StickerFragment.newInstance();
                    break;
                case 2:
                    fragment = RemoteStickerFragment.newInstance("");
                    break;

                default:
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title = null;
            // Labels follow getItem's 0/1/2 order; positions outside 0..2 get a null title.
            switch (position) {
                case 0:
                    title = "Local";
                    break;
                case 1:
                    title = "Saved";
                    break;
                case 2:
                    title = "Online";
                    break;
                default:
                    break;
            }
            return title;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

}

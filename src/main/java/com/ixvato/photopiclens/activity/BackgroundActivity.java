/*
 * Lets the user pick an editor background from three swipeable tabs, Local, Pattern and Online,
 * each a fragment from TabPagerAdapter, or from the gallery through a single-photo picker. A
 * gallery pick is decoded for the display size, blurred and stored in Constants.bitmapBackground.
 * The activity then finishes with RESULT_OK and no data, so the caller reads the static field. The
 * last selected tab is kept in the static selectedPage and reopened next time, and a banner ad is
 * loaded into the ad area.
 */
package com.ixvato.photopiclens.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.evlevio.photopicker.PickerMode;
import com.evlevio.photopicker.intent.PhotoPickerIntent;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ixvato.photopiclens.R2;
import com.ixvato.photopiclens.customview.PagerSlidingTabStrip;
import com.ixvato.photopiclens.fragment.LocalBackgroundsFragment;
import com.ixvato.photopiclens.fragment.PatternsFragment;
import com.ixvato.photopiclens.fragment.RemoteBackgroundsFragment;
import com.ixvato.photopiclens.utils.Constants;
import com.ixvato.photopiclens.utils.ProcessBitmap;
import com.ixvato.photopiclens.utils.Utils;

import java.util.ArrayList;

public class BackgroundActivity extends BaseActivity {

	PagerSlidingTabStrip tabStrip;
	ViewPager pager;
	/**
	 * This is static so it outlives the instance: onPageSelected writes it, and onCreate reopens
	 * that tab.
	 */
	public static int selectedPage = 0;

    @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R2.LayoutIds.activity_background);

        tabStrip = (PagerSlidingTabStrip) findViewById(R2.ViewIds.indicator);
        pager = (ViewPager) findViewById(R2.ViewIds.pager);
        
        loadAd();
        try {
        	TabPagerAdapter mTabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
			pager.setAdapter(mTabPagerAdapter);
			pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					BackgroundActivity.selectedPage = position;
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
			
			if(selectedPage>=0)
				pager.setCurrentItem(selectedPage);
			
			tabStrip.setTextColorResource(R2.ColorIds.white);
			tabStrip.setViewPager(pager);
        } catch (Exception e) {
			e.printStackTrace();
		}
        
     }
    
    @Override
    protected void onDestroy() {
    	adView.destroy();
    	super.onDestroy();
    }

    private AdView adView;
    
    /**
     * Builds a banner for the placement id and adds it to the ad area before loading, so the
     * listener can clear that area's background on error. Any exception is caught and printed,
     * leaving the screen without an ad.
     */
    private void loadAd(){
    	try {
    		adView = new AdView(this, Utils.FB_Placement_Banner_ID, AdSize.BANNER_HEIGHT_50);
            final LinearLayout adArea = (LinearLayout) findViewById(R2.ViewIds.adViewArea);
            
            adArea.addView(adView);
            adView.setAdListener(new AdListener(){
				@Override
				public void onError(Ad arg0, AdError arg1) {
					// The ad area's background is cleared when no ad loads.
					adArea.setBackgroundColor(Color.TRANSPARENT);
				}
				
				@Override
				public void onAdLoaded(Ad arg0) {
					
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
    
    public void onCloseClicked(View v){
    	finish();
    }
    
	/**
	 * Opens the photo picker for one image; the chosen path comes back to onActivityResult under
	 * CODE_REQUEST_BACKGROUND.
	 */
	public void onGalleryClicked(View v) {
		PhotoPickerIntent intent = new PhotoPickerIntent(BackgroundActivity.this);
		intent.setMode(PickerMode.SINGLE);
		startActivityForResult(intent, Constants.CODE_REQUEST_BACKGROUND);
	}
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    /**
     * getCount returns 3, matching cases 0 to 2 in getItem and getPageTitle; any other index gives
     * a null fragment and a null title.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
		
		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
        public Fragment getItem(int i){
			Fragment fragment = null;
            switch (i){
            case 0:
            	fragment = LocalBackgroundsFragment.newInstance();
                break;
            case 1:
            	fragment = PatternsFragment.newInstance();
                break;
            case 2:
            	fragment = RemoteBackgroundsFragment.newInstance();
                break;
            default:
                break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position){
        	String title=null;
            switch (position) {
            case 0:
            	title = "Local";
                break;
                
            case 1:
            	title = "Pattern";
                break;
                
            case 2:
            	title = "Online";
                break;
                
            default:
                break;
            }
            return title;
        }
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful gallery pick is handled; any other result leaves the activity open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case Constants.CODE_REQUEST_BACKGROUND:
					ArrayList<String> photos = data
							.getStringArrayListExtra("select_result");
					// The picker runs in single mode, so the first entry is the chosen path; an
					// empty list would throw here.
					String item = photos.get(0);
					
					// The photo is decoded by getSampledBitmap for the display's width and height,
					// then blurred with radius 7, before it is stored in the shared field.
					Constants.bitmapBackground = ProcessBitmap
							.fastblur(ProcessBitmap.getSampledBitmap(item, getResources()
									.getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels), 7);
					
					
					setResult(RESULT_OK);
					finish();
			}
		}
    }
}

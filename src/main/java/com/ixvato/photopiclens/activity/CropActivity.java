/*
 * Shows the shared ProcessBitmap.bitmapDefault in a crop view and lets the user rotate it in 90
 * degree steps. On Next it stores the crop back in bitmapDefault and opens EditActivity for a
 * result. That result is passed on: CODE_RESULT_ADD_MORE from any request, or RESULT_OK with its
 * data from the crop request, after which this screen closes. A banner ad is loaded into the ad
 * area.
 */
package com.ixvato.photopiclens.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.edmodo.cropper.CropImageView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ixvato.photopiclens.R2;
import com.ixvato.photopiclens.utils.Constants;
import com.ixvato.photopiclens.utils.ProcessBitmap;
import com.ixvato.photopiclens.utils.Utils;

public class CropActivity extends BaseActivity implements View.OnClickListener {
	Bitmap originalBitmap, rotatedBitmap;
	CropImageView cropView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R2.LayoutIds.activity_crop);

		cropView = (CropImageView) findViewById(R2.ViewIds.viewCrop_CropImageView);
		findViewById(R2.ViewIds.title_crop_left_btn_back).setOnClickListener(this);
		findViewById(R2.ViewIds.title_crop_right_btn).setOnClickListener(this);
		findViewById(R2.ViewIds.title_crop_tv_next).setOnClickListener(this);
		loadAd();
		
		try {
			originalBitmap = Bitmap.createBitmap(ProcessBitmap.bitmapDefault);
			rotatedBitmap = originalBitmap;
			cropView.setImageBitmap(originalBitmap);
			cropView.setGuidelines(2);
		} catch (Exception e) {
			// Without a shared photo (bitmapDefault null) there is nothing to crop or rotate.
			e.printStackTrace();
			finish();
		}
	}
	
	@Override
    protected void onDestroy() {
    	adView.destroy();
    	super.onDestroy();
    }
    
    private AdView adView;
	/**
	 * The banner goes into the ad area; when no ad loads, the area's background is made
	 * transparent.
	 */
	private void loadAd(){
		adView = new AdView(this, Utils.FB_Placement_Banner_ID, AdSize.BANNER_HEIGHT_50);
        final LinearLayout adArea = (LinearLayout) findViewById(R2.ViewIds.adViewArea);
        adArea.addView(adView);
        adView.setAdListener(new AdListener(){
			@Override
			public void onError(Ad arg0, AdError arg1) {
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
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R2.ViewIds.title_crop_left_btn_back) {
			onBackClicked(view);
		} else if (id == R2.ViewIds.title_crop_right_btn) {
			onRotateClicked(view);
		} else if (id == R2.ViewIds.title_crop_tv_next) {
			onNextClicked(view);
		}
	}
	
	void onBackClicked(View view)
	{
		finish();
	}
	
	void onRotateClicked(View view)
	{
		// Each tap rotates the last rotated bitmap again, so turns add up: four taps come back to
		// the start.
		rotatedBitmap = ProcessBitmap.RotateBitmap(rotatedBitmap, 90.0F);
		cropView.setImageBitmap(rotatedBitmap);
	}
	  
	void onNextClicked(View view)
	{
		// The crop replaces the shared bitmap before EditActivity starts, so the uncropped photo
		// is no longer held there.
		ProcessBitmap.bitmapDefault = cropView.getCroppedImage();
		startActivityForResult(new Intent(this, EditActivity.class), Constants.CODE_REQUEST_CROP);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// ADD_MORE is checked first and for any request code, so it is passed on to whoever
    	// started this screen; other results keep this screen open.
    	if(resultCode == Constants.CODE_RESULT_ADD_MORE)
    	{
    		setResult(Constants.CODE_RESULT_ADD_MORE);
    		finish();
    	}
    	else if(resultCode==RESULT_OK && requestCode==Constants.CODE_REQUEST_CROP)
        {
	        setResult(RESULT_OK, data);
	        finish();
        }
    }
}

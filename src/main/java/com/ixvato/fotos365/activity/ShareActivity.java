/*
 * Shows a saved photo and lets the user share it, with ads placed around it. onCreate reads the
 * file path from the "Path" extra, decodes it into the image view, starts a native ad that fills
 * the bound container when it arrives, uses AdCounter to load an interstitial every second visit,
 * and adds a banner. The share button turns the same path into a chooser of per-app send intents,
 * and onDestroy releases the ads and the bitmap.
 */
package com.ixvato.fotos365.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.piclary.piclarypolygon.R;
import com.ixvato.fotos365.model.AdCounter;
import com.ixvato.fotos365.utils.AdIds;
import com.ixvato.fotos365.utils.BannerAd;
import com.ixvato.fotos365.utils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity{

	@Bind(R.id.share_ads_250) LinearLayout nativeAdContainer;
	@Bind(R.id.share_iv)ImageView mIvImage;
	Bitmap shareBitmap;
	String photoPath;

	private NativeAd nativeAd;
	private LinearLayout adUnitView;
	private AdChoicesView adChoicesView;
	private InterstitialAd interstitialAd;
	private AdView bannerAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		// Views must be bound before mIvImage is used. A failure anywhere in this block is printed
		// and skips the rest of it, but the banner block below still runs.
		try{
			ButterKnife.bind(this);
			photoPath = getIntent().getStringExtra("Path");
			if(photoPath != null && !photoPath.isEmpty()){
				shareBitmap = BitmapUtils.decodeFile(photoPath);
				mIvImage.setImageBitmap(shareBitmap);
			}

			loadNativeAd();

			// The counter cycles between 0 and 1. Starting at 0, the first visit stores 1; the
			// second visit sees 1, loads an interstitial and stores 0 again.
			int count = AdCounter.getShowAdCount();
			if(count == 1){
				loadInterstitialAd();
				AdCounter.setShowAdCount(0);
			}else{
				count += 1;
				AdCounter.setShowAdCount(count);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		try{
			LinearLayout adView = (LinearLayout)findViewById(R.id.adViewArea);
			BannerAd.loadBanner(this, adView);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@OnClick(R.id.slide_app)
	void onClickedBannerApp(){
		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		marketIntent.setData(Uri.parse("market://details?id=com.example.photoeditor"));
		try{
			startActivity(marketIntent);
		}catch (ActivityNotFoundException e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// A failure during cleanup is printed and skips the remaining steps, but super.onDestroy
		// is still reached.
		try{
			if(interstitialAd != null){
				interstitialAd.destroy();
			}

			if(nativeAd != null){
				nativeAd.destroy();
			}

			if(shareBitmap != null){
				shareBitmap.recycle();
				shareBitmap = null;
			}

			bannerAdView.destroy();
		}catch (Exception e){
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@OnClick(R.id.title_left_area)
	void onClickedBack(){
		finish();
	}

	@OnClick(R.id.title_right_area)
	void onClickedHome(){
		Intent intent = new Intent(this, MenuActivity.class);
		// CLEAR_TASK together with NEW_TASK empties the current task, so the menu becomes its only
		// activity and this screen is not returned to.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	/**
	 * Edit behaves like Back: both finish this activity and return to whichever screen started it.
	 */
	@OnClick(R.id.share_bt_edit)
	void onClickedEdit(){
		finish();
	}

	@OnClick(R.id.share_bt_share)
	void onClickedShare(){
		shareImage(photoPath);
	}

	/**
	 * Builds one ACTION_SEND intent for each activity that accepts JPEG images. Each intent is
	 * locked to that activity's package and carries the file as a file Uri. If no activity
	 * matches, nothing is shown; any exception, including one from a null path, is printed.
	 */
	private void shareImage(String fileName) {
		try {
			Intent item;
			List<Intent> targets = new ArrayList<Intent>();
			Intent firstItem = new Intent(Intent.ACTION_SEND);
			firstItem.setType("image/jpeg");
			List<ResolveInfo> initialSelection = getPackageManager().queryIntentActivities(firstItem, 0);
			if (!initialSelection.isEmpty()) {
				for (ResolveInfo resolve : initialSelection) {
					item = new Intent(Intent.ACTION_SEND);
					item.setType("image/jpeg");
					item.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(fileName)));
					item.setPackage(resolve.activityInfo.packageName);
					targets.add(item);
				}
				// The chooser needs a base intent, so the first entry is removed to serve as it
				// and the rest become initial choices. For example, three handlers give one base
				// intent plus two initial intents.
				Intent chooser=Intent.createChooser(targets.remove(0), "Choose to share your photo");
				chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targets.toArray(new Parcelable[]{}));
				startActivity(chooser);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The interstitial is shown as soon as it has loaded. A load error only reaches the base
	 * listener, so no ad appears and the load is not retried.
	 */
	private void loadInterstitialAd(){
		interstitialAd = new InterstitialAd(this, AdIds.facebookInterstitialId);
		interstitialAd.setAdListener(new AbstractAdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				super.onError(ad, adError);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				interstitialAd.show();
			}
		});
		interstitialAd.loadAd();
	}

	/**
	 * Loading is asynchronous and the ad is rendered only in onAdLoaded; errors and clicks fall to
	 * empty callbacks. MediaCacheFlag.ALL asks the SDK to cache all of the ad's media before
	 * reporting it as loaded.
	 */
	public void loadNativeAd(){
		try{
			nativeAd = new NativeAd(this, AdIds.facebookNativeId);
			nativeAd.setAdListener(new AdListener() {
				@Override
				public void onAdClicked(Ad ad) {

				}

				@Override
				public void onError(Ad ad, AdError adError) {

				}

				@Override
				public void onAdLoaded(Ad ad) {
					if (nativeAd == null) {
						return;
					}

					LayoutInflater inflater = LayoutInflater.from(ShareActivity.this);
					// Inflating against the container with attachToRoot false gives the unit the
					// container's layout params, and addView then attaches it once.
					adUnitView = (LinearLayout) inflater.inflate(R.layout.ad_unit_share, nativeAdContainer, false);
					nativeAdContainer.addView(adUnitView);
					nativeAd.unregisterView();

					LinearLayout adChoicesContainer = (LinearLayout) adUnitView.findViewById(R.id.ad_unit_AdChoices);
					adChoicesView = new AdChoicesView(ShareActivity.this, nativeAd, true);
					adChoicesContainer.addView(adChoicesView);
					populateNativeAd(nativeAd, adUnitView);
				}
			});
			nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Fills the unit's icon, title, body, media and call-to-action views from the loaded ad, then
	 * registers the whole unit so taps on it count as ad clicks. The unit must contain all five
	 * ids; any failure is printed and leaves the unit partly filled.
	 */
	public static void populateNativeAd(NativeAd nativeAd, View adUnit) {
		try{
			ImageView nativeAdIcon     = (ImageView) adUnit.findViewById(R.id.nativeAdIcon);
			TextView  nativeAdTitle    = (TextView)  adUnit.findViewById(R.id.nativeAdTitle);
			TextView  nativeAdBody     = (TextView)  adUnit.findViewById(R.id.nativeAdBody);
			MediaView nativeAdMedia    = (MediaView) adUnit.findViewById(R.id.nativeAdMedia);
			TextView  nativeAdCallToAction = (TextView)  adUnit.findViewById(R.id.nativeAdCallToAction);
			nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
			nativeAdCallToAction.setVisibility(View.VISIBLE);
			nativeAdTitle.setText(nativeAd.getAdTitle());
			nativeAdBody.setText(nativeAd.getAdBody());
			NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
			nativeAdMedia.setNativeAd(nativeAd);
			nativeAd.registerViewForInteraction(adUnit);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}

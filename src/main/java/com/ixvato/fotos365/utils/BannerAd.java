/*
 * Adds a standard-size Mobile Ads banner to the given container and starts loading it. The
 * container gets its own opaque background only once an ad arrives, and turns transparent if the
 * load fails.
 */
package com.ixvato.fotos365.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class BannerAd {
	public static void loadBanner(Context context, final LinearLayout container){
		// The SDK is initialized with the app id on every call, before the banner view is created.
		MobileAds.initialize(context, AdIds.appId);
		AdView adView = new AdView(context);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.setAdUnitId(AdIds.admobBannerUnitId);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				container.setBackgroundColor(Color.parseColor("#00000000"));
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLoaded() {
				container.setBackgroundColor(Color.parseColor("#25272A"));
				super.onAdLoaded();
			}
		});
		// The view is attached before loading starts, so after a failed load an empty banner view
		// still stays in the container.
		container.addView(adView);
		adView.loadAd(adRequest);
	}
}

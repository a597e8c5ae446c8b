/*
 * One page of the menu slider, whose content depends on its position. Position 0 shows only the
 * image. Position 1 requests a native ad into the secondary fields, and position 2 into the
 * primary fields. When an ad loads, its listener turns paging on in the host MenuActivity, hides
 * the image, shows the container, inflates ad_unit_menu into it, adds the AdChoices view and fills
 * the unit through bindNativeAd. A load error turns paging off instead.
 */
package com.ixvato.fotos365.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.piclary.piclarypolygon.R;
import com.ixvato.fotos365.activity.MenuActivity;
import com.ixvato.fotos365.utils.AdIds;

/**
 * Slide in menu (also show Native Advanced)
 */
public class SliderFragment extends Fragment {
  @Bind(R.id.slider_iv)
  ImageView mIvImage;
  /**
   * Set to the host Activity in onCreateView. The ad listeners cast it to MenuActivity, so the
   * host must be a MenuActivity.
   */
  Context context;
  /**
   * Any value other than 0, 1 or 2 leaves the image visible and loads no ad.
   */
  int position;
  @Bind(R.id.slide_layout_ads)
  LinearLayout nativeAdContainer;
  private RelativeLayout primaryAdView;
  private NativeAd primaryNativeAd;
  private AdChoicesView primaryAdChoices;
  private RelativeLayout secondaryAdView;
  private NativeAd secondaryNativeAd;
  private AdChoicesView secondaryAdChoices;

  /**
   * The position goes into the arguments bundle, so it is still there when the system recreates
   * the fragment.
   */
  public static SliderFragment newInstance(int position) {
    Bundle bundle = new Bundle();
    bundle.putInt("position", position);
    SliderFragment fragment = new SliderFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    View view = inflater.inflate(R.layout.fragment_slider, container, false);
    ButterKnife.bind(this, view);
    context = getActivity();
    // Defaults to 0 if the argument is missing, which gives the image-only page.
    position = getArguments().getInt("position", 0);
    // The image starts visible and the ad container hidden. A successful ad load swaps the two.
    mIvImage.setVisibility(View.VISIBLE);
    nativeAdContainer.setVisibility(View.GONE);
    switch (position) {
      case 0:
        mIvImage.setVisibility(View.VISIBLE);
        break;
      case 1:
        // for secondary Ads
        loadSecondaryAd();
        break;
      case 2:
        // for Primary Ads
        loadPrimaryAd();
        break;
    }
    return view;
  }

  @OnClick(R.id.slide_app) void onClickedBannerApp() {
    Intent i = new Intent(Intent.ACTION_VIEW);
    // Opens the store listing through the market: scheme, which needs an app on the device that
    // can handle it; with none, the tap does nothing.
    i.setData(Uri.parse("market://details?id=com.ixvato.photopiclens"));
    try {
      startActivity(i);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
    }
  }

  public void loadPrimaryAd() {
    primaryNativeAd = new NativeAd(getActivity(), AdIds.facebookNativeId);
    primaryNativeAd.setAdListener(new AdListener() {
      // A failed load turns paging off on the host.
      @Override public void onError(Ad ad, AdError adError) {
        ((MenuActivity) context).setPagingEnabled(false);
      }

      @Override public void onAdClicked(Ad ad) {

      }

      @Override public void onAdLoaded(Ad ad) {
        // Paging is enabled and the views are swapped before the null check, so this happens even
        // if the ad field was cleared.
        try {
          ((MenuActivity) context).setPagingEnabled(true);
          mIvImage.setVisibility(View.GONE);
          nativeAdContainer.setVisibility(View.VISIBLE);
          if (primaryNativeAd == null) {
            return;
          }
          LayoutInflater inflater = LayoutInflater.from(context);
          primaryAdView =
              (RelativeLayout) inflater.inflate(R.layout.ad_unit_menu, nativeAdContainer, false);
          // Each successful load adds a new unit view to the container and keeps any views already
          // in it.
          nativeAdContainer.addView(primaryAdView);

          // Clears any view previously registered for this ad before bindNativeAd registers the
          // new unit.
          primaryNativeAd.unregisterView();

          LinearLayout adChoicesLayout =
              (LinearLayout) primaryAdView.findViewById(R.id.ad_unit_AdChoices);
          primaryAdChoices = new AdChoicesView(context, primaryNativeAd, true);
          // The AdChoices view goes into the unit's ad_unit_AdChoices slot, which ad_unit_menu
          // must contain.
          adChoicesLayout.addView(primaryAdChoices);

          bindNativeAd(primaryNativeAd, primaryAdView);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    // MediaCacheFlag.ALL asks the library to cache the ad's images and media as part of loading.
    primaryNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
  }

  public void loadSecondaryAd() {
    // Same flow as loadPrimaryAd, but uses the secondary fields.
    secondaryNativeAd = new NativeAd(getActivity(), AdIds.facebookNativeId);
    secondaryNativeAd.setAdListener(new AdListener() {
      @Override public void onError(Ad ad, AdError adError) {
        ((MenuActivity) context).setPagingEnabled(false);
      }

      @Override public void onAdClicked(Ad ad) {

      }

      @Override public void onAdLoaded(Ad ad) {
        try {
          ((MenuActivity) context).setPagingEnabled(true);
          mIvImage.setVisibility(View.GONE);
          nativeAdContainer.setVisibility(View.VISIBLE);
          if (secondaryNativeAd == null) {
            return;
          }
          LayoutInflater inflater = LayoutInflater.from(context);
          secondaryAdView =
              (RelativeLayout) inflater.inflate(R.layout.ad_unit_menu, nativeAdContainer, false);
          nativeAdContainer.addView(secondaryAdView);

          secondaryNativeAd.unregisterView();

          LinearLayout adChoicesLayout =
              (LinearLayout) secondaryAdView.findViewById(R.id.ad_unit_AdChoices);
          secondaryAdChoices = new AdChoicesView(context, secondaryNativeAd, true);
          adChoicesLayout.addView(secondaryAdChoices);

          bindNativeAd(secondaryNativeAd, secondaryAdView);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    // Starts the load; the result arrives later in onAdLoaded or onError.
    secondaryNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
  }

  /**
   * Static and does not use any fragment state. The view must contain the nativeAdIcon,
   * nativeAdTitle, nativeAdBody, nativeAdMedia and nativeAdCallToAction ids, as the unit inflated
   * from ad_unit_menu does.
   */
  public static void bindNativeAd(NativeAd ad, View view) {
    // Fill the ad layout with the native ad's content.
    ImageView nativeAdIcon = (ImageView) view.findViewById(R.id.nativeAdIcon);
    TextView nativeAdTitle = (TextView) view.findViewById(R.id.nativeAdTitle);
    TextView nativeAdBody = (TextView) view.findViewById(R.id.nativeAdBody);
    MediaView nativeAdMedia = (MediaView) view.findViewById(R.id.nativeAdMedia);
    TextView nativeAdCallToAction = (TextView) view.findViewById(R.id.nativeAdCallToAction);

    // Set the button text
    nativeAdCallToAction.setText(ad.getAdCallToAction());
    // The call-to-action is made visible only after its text is set from the ad.
    nativeAdCallToAction.setVisibility(View.VISIBLE);
    // Set the Text
    nativeAdTitle.setText(ad.getAdTitle());
    nativeAdBody.setText(ad.getAdBody());

    // Download and display the ad icon
    NativeAd.downloadAndDisplayImage(ad.getAdIcon(), nativeAdIcon);

    // Show the ad media
    nativeAdMedia.setAutoplay(true);
    // Autoplay is set before the ad is attached to the media view. After the content is filled,
    // the whole unit is registered so that taps on it count as ad interactions.
    nativeAdMedia.setNativeAd(ad);

    // Register the ad view to listen for clicks.
    ad.registerViewForInteraction(view);
  }
}

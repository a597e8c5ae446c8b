/*
 * Binds the image field and the ad-container field of SliderFragment by id, and fails with a
 * message naming the field if either view is missing. Clicks on the slide_app view are routed to
 * onClickedBannerApp. Unbinding clears both fields but leaves the click listener attached.
 */
package com.ixvato.fotos365.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.piclary.piclarypolygon.R;

public class SliderFragment$$ViewBinder<T extends SliderFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.slider_iv, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.slider_iv, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.slide_layout_ads, "field 'nativeAdContainer'");
    target.nativeAdContainer = finder.castView(view, R.id.slide_layout_ads, "field 'nativeAdContainer'");
    view = finder.findRequiredView(source, R.id.slide_app, "method 'onClickedBannerApp'");
    // The debouncing listener drops clicks that come too soon after the one being handled, so a
    // quick double tap triggers onClickedBannerApp only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedBannerApp();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIvImage = null;
    target.nativeAdContainer = null;
  }
}

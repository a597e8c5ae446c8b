/*
 * Connects a ShareActivity's views to its fields and click handlers. bind looks up each id in the
 * source, stores the ad container and image view on the target, and attaches listeners that
 * forward clicks on five views to the activity's handler methods. unbind clears only the two view
 * fields, so the listeners stay on their views.
 */
package com.ixvato.fotos365.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.piclary.piclarypolygon.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field or method when the id is absent
    // from the layout, so every listed id must exist.
    view = finder.findRequiredView(source, R.id.share_ads_250, "field 'nativeAdContainer'");
    target.nativeAdContainer = finder.castView(view, R.id.share_ads_250, "field 'nativeAdContainer'");
    view = finder.findRequiredView(source, R.id.share_iv, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.share_iv, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.slide_app, "method 'onClickedBannerApp'");
    // The debouncing listener drops a click that arrives right after another, so a double tap runs
    // the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickedBannerApp();
      }
    });
    view = finder.findRequiredView(source, R.id.title_left_area, "method 'onClickedBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickedBack();
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_area, "method 'onClickedHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickedHome();
      }
    });
    view = finder.findRequiredView(source, R.id.share_bt_edit, "method 'onClickedEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickedEdit();
      }
    });
    view = finder.findRequiredView(source, R.id.share_bt_share, "method 'onClickedShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickedShare();
      }
    });
  }

  @Override public void unbind(T target) {
    target.nativeAdContainer = null;
    target.mIvImage = null;
  }
}

/*
 * ButterKnife binder for MenuActivity. bind finds each required view by id, casts it into the
 * matching field of the target, and attaches debounced click listeners for the like, collage,
 * single-photo and other-app buttons. A missing id or a wrong view type makes findRequiredView or
 * castView fail during bind, which MenuActivity runs from onCreate. unbind nulls all eight bound
 * fields but leaves the listeners on their views.
 */
package com.ixvato.fotos365.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.piclary.piclarypolygon.R;

public class MenuActivity$$ViewBinder<T extends com.ixvato.fotos365.activity.MenuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text describes the binding in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.menu_tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.menu_tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.menu_tv_ads_my_app, "field 'mTvAdsMyApp'");
    target.mTvAdsMyApp = finder.castView(view, R.id.menu_tv_ads_my_app, "field 'mTvAdsMyApp'");
    view = finder.findRequiredView(source, R.id.menu_tv_like_it, "field 'mTvLikeApp'");
    target.mTvLikeApp = finder.castView(view, R.id.menu_tv_like_it, "field 'mTvLikeApp'");
    view = finder.findRequiredView(source, R.id.menu_tv_multi, "field 'mTvMulti'");
    target.mTvMulti = finder.castView(view, R.id.menu_tv_multi, "field 'mTvMulti'");
    view = finder.findRequiredView(source, R.id.menu_tv_single, "field 'mTvSingle'");
    target.mTvSingle = finder.castView(view, R.id.menu_tv_single, "field 'mTvSingle'");
    view = finder.findRequiredView(source, R.id.menu_bt_iphotos, "field 'mIvOtherApp' and method 'openOtherApp'");
    target.mIvOtherApp = finder.castView(view, R.id.menu_bt_iphotos, "field 'mIvOtherApp'");
    // The listener goes on the same view that was just cast into mIvOtherApp, so a single lookup
    // serves both the field and the click.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.openOtherApp();
        }
      });
    // pager is cast to the field's type, MyViewpager, and indicator to CircleIndicator. A layout
    // with another class at either id fails here.
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    // The three remaining buttons are click sources only and are not kept in fields, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.menu_bt_like, "method 'Like'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          // Like, Collage and SinglePhoto receive the clicked view, while openOtherApp takes no
          // argument.
          target.Like(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.menu_bt_iCollage, "method 'Collage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.Collage(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.menu_bt_single, "method 'SinglePhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.SinglePhoto(clickedView);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the target's references to the layout's views.
    target.mTvName = null;
    target.mTvAdsMyApp = null;
    target.mTvLikeApp = null;
    target.mTvMulti = null;
    target.mTvSingle = null;
    target.mIvOtherApp = null;
    target.pager = null;
    target.indicator = null;
  }
}

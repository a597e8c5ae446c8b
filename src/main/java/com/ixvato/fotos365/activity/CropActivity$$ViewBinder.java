/*
 * ButterKnife view binder for CropActivity. bind looks up the back, rotate and next views in the
 * source and attaches click listeners that call the matching handlers on the target.
 * findRequiredView fails if any of the three ids is missing from the layout. unbind has nothing to
 * clear because only listeners are bound, no fields.
 */
package com.ixvato.fotos365.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.piclary.piclarypolygon.R;

public class CropActivity$$ViewBinder<T extends com.ixvato.fotos365.activity.CropActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_crop_left_btn_back, "method 'onBackClicked'");
    // DebouncingOnClickListener drops clicks that arrive while a previous click is still being
    // posted, so a quick double tap runs the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onBackClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.title_crop_right_btn, "method 'onRotateClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          // No view is passed, because onRotateClicked takes no parameter.
          target.onRotateClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.title_crop_tv_next, "method 'onNextClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onNextClicked(clickedView);
        }
      });
  }

  @Override
  public void unbind(T target) {
  }
}

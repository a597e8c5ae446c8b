/*
 * Connects a ViewStyle to its inflated layout. bind looks up each view by id in source and casts
 * it into its field. It adds click listeners that call onOffLineBorder, onOffShadow and close. The
 * seek bar and colour image are only stored; ViewStyle adds their listeners itself. unbind clears
 * the four fields and leaves the click listeners in place.
 */
package com.ixvato.fotos365.myviewprocess;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.piclary.piclarypolygon.R;

public class ViewStyle$$ViewBinder<T extends ViewStyle> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The line switch serves as both a field and a click target, so the view found here gets both
    // the cast and the listener.
    view = finder.findRequiredView(source, R.id.layout_style_ibt_on_off_line, "field 'mIbtOnOffLine' and method 'onOffLineBorder'");
    target.mIbtOnOffLine = finder.castView(view, R.id.layout_style_ibt_on_off_line, "field 'mIbtOnOffLine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onOffLineBorder();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_style_ibt_on_off_shadow, "field 'mIbtOnOffShadow' and method 'onOffShadow'");
    target.mIbtOnOffShadow = finder.castView(view, R.id.layout_style_ibt_on_off_shadow, "field 'mIbtOnOffShadow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onOffShadow();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_style_iv_get_color, "field 'mIvGetColor'");
    target.mIvGetColor = finder.castView(view, R.id.layout_style_iv_get_color, "field 'mIvGetColor'");
    view = finder.findRequiredView(source, R.id.layout_style_seekBar_shadow, "field 'mSeekBarShadow'");
    target.mSeekBarShadow = finder.castView(view, R.id.layout_style_seekBar_shadow, "field 'mSeekBarShadow'");
    // The close button has no field, so only its click listener is attached.
    view = finder.findRequiredView(source, R.id.layout_style_ibt_close, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.close();
      }
    });
  }

  /**
   * Only fields are cleared here; a ViewStyle used after unbind has null views.
   */
  @Override public void unbind(T target) {
    target.mIbtOnOffLine = null;
    target.mIbtOnOffShadow = null;
    target.mIvGetColor = null;
    target.mSeekBarShadow = null;
  }
}

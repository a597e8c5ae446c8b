/*
 * Connects a ViewBackground to its inflated layout. bind looks up each view by id in source,
 * stores the loading-pattern layout and the colour image in their fields, and adds click listeners
 * that call close and SetBackgroundFromGallery. unbind clears only the two fields and leaves the
 * click listeners on their views.
 */
package com.ixvato.fotos365.myviewprocess;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.piclary.piclarypolygon.R;

public class ViewBackground$$ViewBinder<T extends ViewBackground> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when source has no view with this id, so
    // every id used here must be present in the layout.
    view = finder.findRequiredView(source, R.id.layout_background_load_pattern, "field 'mLayoutLoadingPattern'");
    target.mLayoutLoadingPattern = finder.castView(view, R.id.layout_background_load_pattern, "field 'mLayoutLoadingPattern'");
    view = finder.findRequiredView(source, R.id.layout_background_iv_get_color, "field 'mIvGetColor'");
    target.mIvGetColor = finder.castView(view, R.id.layout_background_iv_get_color, "field 'mIvGetColor'");
    view = finder.findRequiredView(source, R.id.layout_background_ibt_close, "method 'close'");
    // The debouncing listener drops repeat clicks that come in quick succession, so close runs
    // once for a burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_background_ibt_gallery, "method 'SetBackgroundFromGallery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.SetBackgroundFromGallery();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLayoutLoadingPattern = null;
    target.mIvGetColor = null;
  }
}

/*
 * Connects a ViewListCollage to its inflated layout. bind looks up each view by id in source,
 * casts it into its field, and adds click listeners to the two style images that pass the clicked
 * view to StyleSquare or StyleRec. unbind clears all five fields and leaves the click listeners in
 * place.
 */
package com.ixvato.fotos365.myviewprocess;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.piclary.piclarypolygon.R;

public class ViewListCollage$$ViewBinder<T extends ViewListCollage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_list_collage_hlv_square, "field 'mHlvCollageSquare'");
    target.mHlvCollageSquare = finder.castView(view, R.id.layout_list_collage_hlv_square, "field 'mHlvCollageSquare'");
    view = finder.findRequiredView(source, R.id.layout_list_collage_hlv_rec, "field 'mHlvCollageRec'");
    target.mHlvCollageRec = finder.castView(view, R.id.layout_list_collage_hlv_rec, "field 'mHlvCollageRec'");
    // The square style image serves as both a field and a click target, so one lookup sets the
    // field and receives the listener.
    view = finder.findRequiredView(source, R.id.layout_list_collage_iv_style_square, "field 'mIvStyleQuare' and method 'StyleSquare'");
    target.mIvStyleQuare = finder.castView(view, R.id.layout_list_collage_iv_style_square, "field 'mIvStyleQuare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.StyleSquare(p0);
      }
    });
    // The view with id layout_left is the one bound to mLayoutSquareRec.
    view = finder.findRequiredView(source, R.id.layout_left, "field 'mLayoutSquareRec'");
    target.mLayoutSquareRec = finder.castView(view, R.id.layout_left, "field 'mLayoutSquareRec'");
    view = finder.findRequiredView(source, R.id.layout_list_collage_iv_style_rectangle, "field 'mIvStyleRec' and method 'StyleRec'");
    target.mIvStyleRec = finder.castView(view, R.id.layout_list_collage_iv_style_rectangle, "field 'mIvStyleRec'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.StyleRec(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mHlvCollageSquare = null;
    target.mHlvCollageRec = null;
    target.mIvStyleQuare = null;
    target.mLayoutSquareRec = null;
    target.mIvStyleRec = null;
  }
}

/*
 * Binds the grid field of FragmentListCollageSquareNomal to the view with id acti_list_collage_gv
 * and fails with a message naming the field if that view is missing. Unbinding sets the field back
 * to null.
 */
package com.ixvato.fotos365.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.piclary.piclarypolygon.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public class FragmentListCollageSquareNomal$$ViewBinder<T extends FragmentListCollageSquareNomal>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.acti_list_collage_gv, "field 'mGvSquareCollage'");
    target.mGvSquareCollage = finder.castView(view, R.id.acti_list_collage_gv, "field 'mGvSquareCollage'");
  }

  @Override
  public void unbind(T target) {
    target.mGvSquareCollage = null;
  }
}

/*
 * ButterKnife binder for ListCollageActivity. bind finds the pager and indicator views and casts
 * them into the target's pager and tab fields, failing if either id is missing or has the wrong
 * type. unbind nulls both fields again.
 */
package com.ixvato.fotos365.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.piclary.piclarypolygon.R;

public class ListCollageActivity$$ViewBinder<T extends com.ixvato.fotos365.activity.ListCollageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'tab'");
    target.tab = finder.castView(view, R.id.indicator, "field 'tab'");
  }

  @Override
  public void unbind(T target) {
    target.pager = null;
    target.tab = null;
  }
}

/*
 * Binds the pull-to-refresh layout and the recycler view of the picture fragment by id, and sets
 * them to null on unbind. Both are required, so bind fails if the layout lacks either id. No click
 * listener is set here; item clicks go through the adapter.
 */
package com.galriro.shangpai.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galriro.shangpai.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PictureFragment$$ViewBinder<T extends PictureFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pfl_pull_down, "field 'pflPullDown'");
    target.pflPullDown = finder.castView(view, R.id.pfl_pull_down, "field 'pflPullDown'");
    view = finder.findRequiredView(source, R.id.rv_production, "field 'rvProduction'");
    target.rvProduction = finder.castView(view, R.id.rv_production, "field 'rvProduction'");
  }

  @Override public void unbind(T target) {
    target.pflPullDown = null;
    target.rvProduction = null;
  }
}

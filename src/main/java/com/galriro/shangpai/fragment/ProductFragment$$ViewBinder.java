/*
 * Looks up the grid, pull-down frame and filter menu of a ProductFragment by resource ID in the
 * given source, casts each view into the matching target field, and routes clicks on the search
 * icon to showSearchActivity. unbind sets those three fields back to null, but the click listener
 * stays on the icon view.
 */
package com.galriro.shangpai.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;

public class ProductFragment$$ViewBinder<T extends com.galriro.shangpai.fragment.ProductFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ddm_filter, "field 'ddmFilter'");
    target.ddmFilter = finder.castView(view, R.id.ddm_filter, "field 'ddmFilter'");
    view = finder.findRequiredView(source, R.id.pfl_pull_down, "field 'pflPullDown'");
    target.pflPullDown = finder.castView(view, R.id.pfl_pull_down, "field 'pflPullDown'");
    view = finder.findRequiredView(source, R.id.gv_product, "field 'gvProduct'");
    target.gvProduct = finder.castView(view, R.id.gv_product, "field 'gvProduct'");
    view = finder.findRequiredView(source, R.id.iv_search, "method 'showSearchActivity'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start the
    // search screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showSearchActivity();
        }
      });
  }

  @Override public void unbind(T target) {
    target.ddmFilter = null;
    target.pflPullDown = null;
    target.gvProduct = null;
  }
}

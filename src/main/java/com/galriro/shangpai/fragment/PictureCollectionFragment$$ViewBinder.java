/*
 * Binds the collection fragment's list view and pull-to-refresh layout from an inflated view,
 * sends list item clicks to showDetail, and sets both fields back to null on unbind. Both views
 * are required, so bind fails if the layout lacks either id.
 */
package com.galriro.shangpai.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galriro.shangpai.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PictureCollectionFragment$$ViewBinder<T extends PictureCollectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_production, "field 'lvProduction' and method 'showDetail'");
    target.lvProduction = finder.castView(view, R.id.lv_production, "field 'lvProduction'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Passes the row id, not the position; showDetail casts it to int and uses it as the
          // adapter position.
          target.showDetail(p3);
        }
      });
    view = finder.findRequiredView(source, R.id.pfl_pull_down, "field 'pflPullDown'");
    target.pflPullDown = finder.castView(view, R.id.pfl_pull_down, "field 'pflPullDown'");
  }

  @Override public void unbind(T target) {
    target.lvProduction = null;
    target.pflPullDown = null;
  }
}

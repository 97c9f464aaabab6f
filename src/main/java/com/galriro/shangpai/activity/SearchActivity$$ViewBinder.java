/*
 * Connects a SearchActivity's views to its fields and routes their events to its methods. bind
 * looks up each view by id in the given source, casts it where the field needs a subtype, stores
 * it on the target, and attaches listeners that forward list item clicks, editor actions and
 * debounced clicks. unbind later nulls the seven stored view fields.
 */
package com.galriro.shangpai.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;

public class SearchActivity$$ViewBinder<T extends com.galriro.shangpai.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error findRequiredView raises when the id is absent
    // from the layout, so a missing view fails here at bind time instead of at first use.
    view = finder.findRequiredView(source, R.id.ddm_filter, "field 'ddmFilter'");
    target.ddmFilter = finder.castView(view, R.id.ddm_filter, "field 'ddmFilter'");
    view = finder.findRequiredView(source, R.id.ll_search_history, "field 'llSearchHistory'");
    // No cast is needed because the field is declared as a plain View.
    target.llSearchHistory = view;
    view = finder.findRequiredView(source, R.id.lv_search_history, "field 'lvSearchHistory' and method 'searchItemOnClick'");
    // The same lookup serves both the field and the item listener below, so the view is cast again
    // to AdapterView to attach it.
    target.lvSearchHistory = finder.castView(view, R.id.lv_search_history, "field 'lvSearchHistory'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the clicked position is passed on; the parent, view and id arguments are dropped.
          target.searchItemOnClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_search_result, "field 'llSearchResult'");
    target.llSearchResult = view;
    view = finder.findRequiredView(source, R.id.lv_search_result, "field 'lvSearchResult'");
    target.lvSearchResult = finder.castView(view, R.id.lv_search_result, "field 'lvSearchResult'");
    view = finder.findRequiredView(source, R.id.pfl_pull_down, "field 'pflPullDown'");
    target.pflPullDown = finder.castView(view, R.id.pfl_pull_down, "field 'pflPullDown'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'searchKeyChanged'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(
          TextView p0,
          int p1,
          KeyEvent p2
        ) {
          // Whatever the activity returns decides whether the editor action counts as handled.
          return target.searchKeyChanged(p0, p1, p2);
        }
      });
    // This view and the two after it are needed only for click handlers, so none is stored on the
    // target; DebouncingOnClickListener suppresses rapid repeat clicks before they reach the
    // activity.
    view = finder.findRequiredView(source, R.id.tv_clear_search_key, "method 'clearSearchKey'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clearSearchKey();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.cancel();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_search, "method 'search'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.search();
        }
      });
  }

  /**
   * Only the fields set in bind are cleared; the listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.ddmFilter = null;
    target.llSearchHistory = null;
    target.lvSearchHistory = null;
    target.llSearchResult = null;
    target.lvSearchResult = null;
    target.pflPullDown = null;
    target.etSearch = null;
  }
}

/*
 * Looks up each required view of a SearchPersonActivity by id and stores the cast view in the
 * matching target field. It also attaches listeners that pass events on to the target's handler
 * methods. bind must run before the activity uses those fields. unbind later clears the five field
 * references but leaves the listeners attached to the views.
 */
package com.galriro.shangpai.activity;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;

public class SearchPersonActivity$$ViewBinder<T extends com.galriro.shangpai.activity.SearchPersonActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is keyed by id. The description string only names the field and method, for the
   * error ButterKnife raises when a required view is absent from source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'searchKeyChanged'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.searchKeyChanged(p0, p1, p2);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'showChooiceSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    // The touch listener returns whatever the target returns, so the target decides whether the
    // touch is consumed; showChooiceSex returns true for every event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.showChooiceSex(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge' and method 'showChooiceAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.showChooiceAge(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.pfl_pull_down, "field 'pflPullDown'");
    target.pflPullDown = finder.castView(view, R.id.pfl_pull_down, "field 'pflPullDown'");
    view = finder.findRequiredView(source, R.id.lv_person, "field 'lvPerson' and method 'personalClick'");
    target.lvPerson = finder.castView(view, R.id.lv_person, "field 'lvPerson'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.personalClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_search, "method 'search'");
    // The click listener is debounced, so a rapid second tap right after the first is not
    // delivered to search.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.search();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'cacnel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.cacnel();
        }
      });
  }

  @Override public void unbind(T target) {
    target.etSearch = null;
    target.tvSex = null;
    target.tvAge = null;
    target.pflPullDown = null;
    target.lvPerson = null;
  }
}

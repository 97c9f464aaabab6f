/*
 * Connects ContactPersonListActivity to its layout. bind finds each required view by id, casts it
 * into the matching activity field and gives the back icon a debounced click handler that calls
 * back. unbind clears the three fields again.
 */
package com.galriro.shangpai.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;

public class ContactPersonListActivity$$ViewBinder<T extends ContactPersonListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so binding
    // stops at the first missing view.
    view = finder.findRequiredView(source, R.id.tv_opt, "field 'tvOpt'");
    target.tvOpt = finder.castView(view, R.id.tv_opt, "field 'tvOpt'");
    view = finder.findRequiredView(source, R.id.rg_title, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.rg_title, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vp_content, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  /**
   * Only the field references are dropped here; the back icon keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.tvOpt = null;
    target.radioGroup = null;
    target.viewPager = null;
  }
}

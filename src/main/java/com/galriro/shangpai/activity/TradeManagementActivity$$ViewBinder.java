/*
 * Binds TradeManagementActivity's pager and title radio group by ID with required, type-checked
 * lookups, and wires the back arrow to back through a debounced click listener. unbind clears the
 * two view fields but leaves the listener on the arrow.
 */
package com.galriro.shangpai.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;

public class TradeManagementActivity$$ViewBinder<T extends TradeManagementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.rg_title, "field 'rgTitle'");
    target.rgTitle = (RadioGroup) finder.castView(view, R.id.rg_title, "field 'rgTitle'");
    // Only a handler is attached here, so the back arrow has no field to clear in unbind.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.rgTitle = null;
  }
}

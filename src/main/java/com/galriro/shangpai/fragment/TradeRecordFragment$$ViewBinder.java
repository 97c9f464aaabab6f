/*
 * Connects a TradeRecordFragment to its inflated views. It looks up the pull-down frame and the
 * recycler view by id and stores them in the target's fields, and unbind sets both fields back to
 * null.
 */
package com.galriro.shangpai.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.galriro.shangpai.R;

public class TradeRecordFragment$$ViewBinder<T extends TradeRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pfl_pull_down, "field 'pflPullDown'");
    // The failure message names the field, so a layout without this id reports which binding
    // broke.
    target.pflPullDown = finder.castView(view, R.id.pfl_pull_down, "field 'pflPullDown'");
    view = finder.findRequiredView(source, R.id.rv_trade_record, "field 'rvTradeRecord'");
    target.rvTradeRecord = finder.castView(view, R.id.rv_trade_record, "field 'rvTradeRecord'");
  }

  @Override public void unbind(T target) {
    target.pflPullDown = null;
    target.rvTradeRecord = null;
  }
}

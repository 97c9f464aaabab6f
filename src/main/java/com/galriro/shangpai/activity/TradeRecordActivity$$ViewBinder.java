/*
 * Binds TradeRecordActivity's title, option text, pull-to-refresh frame and record list with
 * required, type-checked lookups. The option text and the back arrow also get debounced click
 * listeners that call showWithdrawRecordActivity and back, and unbind clears the four view fields.
 */
package com.galriro.shangpai.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TradeRecordActivity$$ViewBinder<T extends TradeRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // tv_opt is both a field and a click target, so the same lookup is stored and then given its
    // listener.
    view = finder.findRequiredView(source, R.id.tv_opt, "field 'tvOpt' and method 'showWithdrawRecordActivity'");
    target.tvOpt = (TextView) finder.castView(view, R.id.tv_opt, "field 'tvOpt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showWithdrawRecordActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.pfl_pull_down, "field 'pflPullDown'");
    target.pflPullDown = (PtrClassicFrameLayout) finder.castView(view, R.id.pfl_pull_down, "field 'pflPullDown'");
    view = finder.findRequiredView(source, R.id.rv_month_trade_record, "field 'rvMonthTradeRecord'");
    target.rvMonthTradeRecord = (RecyclerView) finder.castView(view, R.id.rv_month_trade_record, "field 'rvMonthTradeRecord'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * The back arrow was never stored, so only four fields are cleared; the click listeners remain
   * on their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvOpt = null;
    target.pflPullDown = null;
    target.rvMonthTradeRecord = null;
  }
}

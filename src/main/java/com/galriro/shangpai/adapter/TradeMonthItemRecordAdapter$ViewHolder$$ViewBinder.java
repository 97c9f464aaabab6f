/*
 * Binds the six views of a monthly trade-record holder by resource id from the source view,
 * casting the text fields to their declared types; unbind sets all six back to null so the holder
 * no longer references them.
 */
package com.galriro.shangpai.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galriro.shangpai.R;

public class TradeMonthItemRecordAdapter$ViewHolder$$ViewBinder<T extends TradeMonthItemRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_month, "field 'rlMonth'");
    // rlMonth is declared as a plain View, so it is assigned without castView; the lookup still
    // throws if the id is absent.
    target.rlMonth = view;
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    view = finder.findRequiredView(source, R.id.tv_year, "field 'tvYear'");
    target.tvYear = finder.castView(view, R.id.tv_year, "field 'tvYear'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tv_arrive_time, "field 'tvArriveTime'");
    target.tvArriveTime = finder.castView(view, R.id.tv_arrive_time, "field 'tvArriveTime'");
    view = finder.findRequiredView(source, R.id.tv_month_money, "field 'tvMonthMoney'");
    target.tvMonthMoney = finder.castView(view, R.id.tv_month_money, "field 'tvMonthMoney'");
  }

  @Override
  public void unbind(T target) {
    target.rlMonth = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.tvDesc = null;
    target.tvArriveTime = null;
    target.tvMonthMoney = null;
  }
}

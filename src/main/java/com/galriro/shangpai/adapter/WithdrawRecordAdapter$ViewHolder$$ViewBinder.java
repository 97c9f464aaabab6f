/*
 * Locates the period, money and time text views of a withdrawal-record holder by resource id,
 * casts them to their TextView fields, and unbind nulls all three.
 */
package com.galriro.shangpai.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galriro.shangpai.R;

public class WithdrawRecordAdapter$ViewHolder$$ViewBinder<T extends WithdrawRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id stops binding with an error that names the field.
    view = finder.findRequiredView(source, R.id.tv_period, "field 'tvPeriod'");
    target.tvPeriod = finder.castView(view, R.id.tv_period, "field 'tvPeriod'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  @Override
  public void unbind(T target) {
    target.tvPeriod = null;
    target.tvMoney = null;
    target.tvTime = null;
  }
}

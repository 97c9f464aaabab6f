/*
 * Finds the five views of a user-production holder in the source view by resource id, casts each
 * to its field type and stores it; unbind resets the same five fields to null.
 */
package com.galriro.shangpai.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galriro.shangpai.R;

public class UserProductionAdapter$ViewHolder$$ViewBinder<T extends UserProductionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    // The iv_product id fills the field named ivProduction, and the quoted text names that field
    // in any missing-view error.
    view = finder.findRequiredView(source, R.id.iv_product, "field 'ivProduction'");
    target.ivProduction = finder.castView(view, R.id.iv_product, "field 'ivProduction'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_sales, "field 'tvSales'");
    target.tvSales = finder.castView(view, R.id.tv_sales, "field 'tvSales'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  @Override
  public void unbind(T target) {
    target.tvPrice = null;
    target.ivProduction = null;
    target.tvName = null;
    target.tvSales = null;
    target.tvTime = null;
  }
}

/*
 * Binds the five item views of a search-result holder by looking each one up by resource id in the
 * source view, casting it to its field type and storing it in the holder; unbind clears the same
 * five fields.
 */
package com.galriro.shangpai.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galriro.shangpai.R;

public class SearchResultAdatper$ViewHolder$$ViewBinder<T extends SearchResultAdatper.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found, and the quoted text names the field in
    // that error, so every id here must exist in the inflated item layout.
    view = finder.findRequiredView(source, R.id.iv_product, "field 'ivProduct'");
    target.ivProduct = finder.castView(view, R.id.iv_product, "field 'ivProduct'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_sales, "field 'tvSales'");
    target.tvSales = finder.castView(view, R.id.tv_sales, "field 'tvSales'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null drops the holder's references to the views it was bound to.
    target.ivProduct = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvSales = null;
    target.tvTime = null;
  }
}

/*
 * Connects the holder of the staggered product list to its item layout. bind looks up each
 * required view by id in source, casts it to the field's declared type and stores it on the
 * holder; unbind nulls the same seven fields. Because every lookup is required, a layout that
 * lacks one of these ids fails at bind time, and the error names the quoted field.
 */
package com.galriro.shangpai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galriro.shangpai.R;
import com.galriro.shangpai.view.RoundImageView;

public class ProductRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends ProductRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'");
    target.tvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'tvLikeCount'");
    view = finder.findRequiredView(source, R.id.iv_list_like, "field 'ivListLike'");
    target.ivListLike = finder.castView(view, R.id.iv_list_like, "field 'ivListLike'");
    view = finder.findRequiredView(source, R.id.tv_production_id, "field 'tvProductionId'");
    target.tvProductionId = finder.castView(view, R.id.tv_production_id, "field 'tvProductionId'");
    view = finder.findRequiredView(source, R.id.iv_product_img, "field 'ivProductionImg'");
    target.ivProductionImg = finder.castView(view, R.id.iv_product_img, "field 'ivProductionImg'");
    // rl_production_item is kept as a plain View, so no cast is made; the adapter only resizes it
    // through its layout params.
    view = finder.findRequiredView(source, R.id.rl_production_item, "field 'itemLayout'");
    target.itemLayout = view;
  }

  /**
   * Clears each field that bind set, so the holder drops its view references.
   */
  @Override public void unbind(T target) {
    target.tvProductName = null;
    target.tvUserName = null;
    target.tvLikeCount = null;
    target.ivListLike = null;
    target.tvProductionId = null;
    target.ivProductionImg = null;
    target.itemLayout = null;
  }
}

/*
 * Connects the ProductionAdapter holder to item_production. bind finds each required view, casts
 * it and stores it in its field. It also puts a listener on the cb_selected check box that passes
 * the new checked state to the holder's checkChanged. unbind nulls the six view fields but leaves
 * that listener on the box.
 */
package com.galriro.shangpai.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galriro.shangpai.R;
import com.galriro.shangpai.view.RoundImageView;

public class ProductionAdapter$ViewHolder$$ViewBinder<T extends ProductionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_selected, "field 'cbSelected' and method 'checkChanged'");
    // The check box also gets a listener that forwards every change to checkChanged. This includes
    // changes made by setChecked in code, unless the holder has switched broadcasting off.
    target.cbSelected = finder.castView(view, R.id.cb_selected, "field 'cbSelected'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        // The button argument is ignored; only the new state reaches checkChanged.
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.checkChanged(p1);
        }
      });
    // Each remaining lookup is required, so a layout missing one of these ids fails here, and the
    // error names the quoted field.
    view = finder.findRequiredView(source, R.id.iv_product_cover, "field 'roundImageView'");
    target.roundImageView = finder.castView(view, R.id.iv_product_cover, "field 'roundImageView'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_img_size, "field 'tvImgSize'");
    target.tvImgSize = finder.castView(view, R.id.tv_img_size, "field 'tvImgSize'");
    view = finder.findRequiredView(source, R.id.tv_img_capacity, "field 'tvImgCapacity'");
    target.tvImgCapacity = finder.castView(view, R.id.tv_img_capacity, "field 'tvImgCapacity'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
  }

  /**
   * Clears the view fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.cbSelected = null;
    target.roundImageView = null;
    target.tvProductName = null;
    target.tvImgSize = null;
    target.tvImgCapacity = null;
    target.tvPrice = null;
  }
}

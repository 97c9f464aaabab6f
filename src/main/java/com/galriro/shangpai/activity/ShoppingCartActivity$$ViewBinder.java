/*
 * Connects the shopping-cart screen's views to its fields and click handlers. bind looks up each
 * view by id in the given source and casts it into the matching field of the target. For four of
 * the views it also attaches a debouncing click listener that calls the target's handler. unbind
 * later clears the seven view fields. bind needs the layout already in place, since every lookup
 * is required.
 */
package com.galriro.shangpai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;

public class ShoppingCartActivity$$ViewBinder<T extends com.galriro.shangpai.activity.ShoppingCartActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; the text argument names the field or method, so a
    // missing view can be reported by what it was meant to fill.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_opt, "field 'tvOpt' and method 'switchMode'");
    target.tvOpt = finder.castView(view, R.id.tv_opt, "field 'tvOpt'");
    // The listener goes on the same view just cast into tvOpt, so a tap on that label calls
    // switchMode, and rapid repeated taps are debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchMode();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.rb_select_all, "field 'rbSelectAll'");
    target.rbSelectAll = finder.castView(view, R.id.rb_select_all, "field 'rbSelectAll'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'confirmClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delivery_address, "field 'tvDeliveryAddress'");
    target.tvDeliveryAddress = finder.castView(view, R.id.tv_delivery_address, "field 'tvDeliveryAddress'");
    view = finder.findRequiredView(source, R.id.lv_production_catalog, "field 'lvProductionCatalog'");
    target.lvProductionCatalog = finder.castView(view, R.id.lv_production_catalog, "field 'lvProductionCatalog'");
    // The address-choice and back icons have no fields; they are looked up only to receive click
    // listeners.
    view = finder.findRequiredView(source, R.id.iv_chooice_address, "method 'chooiceAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooiceAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views, and their anonymous
    // classes still hold the target.
    target.tvTitle = null;
    target.tvOpt = null;
    target.tvTotalPrice = null;
    target.rbSelectAll = null;
    target.btnConfirm = null;
    target.tvDeliveryAddress = null;
    target.lvProductionCatalog = null;
  }
}

/*
 * Connects ChoosePayWayActivity's layout to its fields and click handlers. bind looks up four
 * views by id and stores them in the target's fields, and sends clicks on the pay and back
 * controls to pay() and back(). unbind clears the view fields.
 */
package com.galriro.shangpai.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;

public class ChoosePayWayActivity$$ViewBinder<T extends ChoosePayWayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required: findRequiredView fails the bind if the id is absent, and castView
    // converts the view to the field's declared type. The quoted text names the member in any
    // error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.rg_pay_way, "field 'rgPayWay'");
    target.rgPayWay = finder.castView(view, R.id.rg_pay_way, "field 'rgPayWay'");
    view = finder.findRequiredView(source, R.id.rb_alipay, "field 'rbAlipay'");
    target.rbAlipay = finder.castView(view, R.id.rb_alipay, "field 'rbAlipay'");
    view = finder.findRequiredView(source, R.id.btn_immediate_pay, "method 'pay'");
    // The listener is debouncing, so a quick double tap on the pay button does not start two
    // payment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.pay();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.back();
      }
    });
  }

  /**
   * Only the view fields are cleared here; the click listeners set in bind stay on the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvTotalPrice = null;
    target.rgPayWay = null;
    target.rbAlipay = null;
  }
}

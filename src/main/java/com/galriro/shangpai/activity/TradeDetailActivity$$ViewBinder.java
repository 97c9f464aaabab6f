/*
 * Looks up each view TradeDetailActivity needs by resource ID, casts it to the field's declared
 * type, stores it on the target, and attaches click handlers that call the target's seller, buyer,
 * send and back methods. bind must run after the layout has been set, since every lookup is
 * required. unbind later clears the stored view fields. The description strings only feed error
 * messages naming the field or method a failed lookup or cast was meant for.
 */
package com.galriro.shangpai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.volley.ui.NetworkImageView;
import com.galriro.shangpai.R;

public class TradeDetailActivity$$ViewBinder<T extends TradeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from the description string when the ID is absent
    // from the layout, and castView fails when the view is not the field's type, so a renamed or
    // retyped view breaks binding at startup rather than later.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderid'");
    target.tvOrderid = (TextView) finder.castView(view, R.id.tv_order_id, "field 'tvOrderid'");
    view = finder.findRequiredView(source, R.id.tv_delivery_address, "field 'tvDeliveryAddress'");
    target.tvDeliveryAddress = (TextView) finder.castView(view, R.id.tv_delivery_address, "field 'tvDeliveryAddress'");
    // The two containers are stored as plain View with no cast, since the activity only toggles
    // their visibility.
    view = finder.findRequiredView(source, R.id.ll_saler, "field 'llSaler'");
    target.llSaler = view;
    view = finder.findRequiredView(source, R.id.tv_saler, "field 'tvSaler' and method 'showSalesDetail'");
    target.tvSaler = (TextView) finder.castView(view, R.id.tv_saler, "field 'tvSaler'");
    // The debouncing listener ignores clicks that arrive before the main thread re-enables it
    // after the previous one, so a fast double tap runs showSalesDetail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showSalesDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_buyer, "field 'llBuyer'");
    target.llBuyer = view;
    view = finder.findRequiredView(source, R.id.tv_buyer, "field 'tvBuyer' and method 'showBuyerDetail'");
    target.tvBuyer = (TextView) finder.castView(view, R.id.tv_buyer, "field 'tvBuyer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showBuyerDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_product_cover, "field 'ivProductCover'");
    target.ivProductCover = (NetworkImageView) finder.castView(view, R.id.iv_product_cover, "field 'ivProductCover'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = (TextView) finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_img_size, "field 'tvImgSize'");
    target.tvImgSize = (TextView) finder.castView(view, R.id.tv_img_size, "field 'tvImgSize'");
    view = finder.findRequiredView(source, R.id.tv_img_capacity, "field 'tvImgCapacity'");
    target.tvImgCapacity = (TextView) finder.castView(view, R.id.tv_img_capacity, "field 'tvImgCapacity'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'sendProductToUser'");
    target.btnSend = (Button) finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendProductToUser();
      }
    });
    // The back arrow gets only a click handler and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Nulls exactly the fields set in bind; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvOrderid = null;
    target.tvDeliveryAddress = null;
    target.llSaler = null;
    target.tvSaler = null;
    target.llBuyer = null;
    target.tvBuyer = null;
    target.tvTime = null;
    target.ivProductCover = null;
    target.tvProductName = null;
    target.tvImgSize = null;
    target.tvImgCapacity = null;
    target.btnSend = null;
  }
}

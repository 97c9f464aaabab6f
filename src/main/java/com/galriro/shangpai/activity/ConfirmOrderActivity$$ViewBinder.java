/*
 * Connects ConfirmOrderActivity's layout to its eight view fields and to three click handlers:
 * confirm goes to confirmPay(), the address icon to chooiceAddress(), and back to back(). bind
 * must run before the activity touches any of these fields, since they stay null until then.
 * unbind sets every view field back to null.
 */
package com.galriro.shangpai.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;
import com.galriro.shangpai.view.RoundImageView;

public class ConfirmOrderActivity$$ViewBinder<T extends ConfirmOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // ivProductCover is cast to RoundImageView, so the view at that id must be of that type or a
    // subtype, or castView fails.
    view = finder.findRequiredView(source, R.id.iv_product_cover, "field 'ivProductCover'");
    target.ivProductCover = finder.castView(view, R.id.iv_product_cover, "field 'ivProductCover'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_img_size, "field 'tvImgSize'");
    target.tvImgSize = finder.castView(view, R.id.tv_img_size, "field 'tvImgSize'");
    view = finder.findRequiredView(source, R.id.tv_img_capacity, "field 'tvImgCapacity'");
    target.tvImgCapacity = finder.castView(view, R.id.tv_img_capacity, "field 'tvImgCapacity'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_delivery_address, "field 'tvDeliveryAddress'");
    target.tvDeliveryAddress = finder.castView(view, R.id.tv_delivery_address, "field 'tvDeliveryAddress'");
    // Click targets only need to exist in the layout. They are not stored in fields, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'confirmPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.confirmPay();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_chooice_address, "method 'chooiceAddress'");
    // This listener is debounced like the others, so one tap opens the address picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.chooiceAddress();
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
   * Clearing the fields drops the activity's references to its views; the click listeners stay on
   * the views.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ivProductCover = null;
    target.tvProductName = null;
    target.tvImgSize = null;
    target.tvImgCapacity = null;
    target.tvPrice = null;
    target.tvTotalPrice = null;
    target.tvDeliveryAddress = null;
  }
}

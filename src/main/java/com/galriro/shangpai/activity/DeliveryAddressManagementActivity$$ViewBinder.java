/*
 * Connects DeliveryAddressManagementActivity to its layout. bind finds each required view by id,
 * stores it in the matching field and sets debounced click handlers, so tv_opt runs addAddress and
 * iv_back runs back. unbind nulls the four fields.
 */
package com.galriro.shangpai.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;
import com.galriro.shangpai.widget.CustomBottomMenuView;

public class DeliveryAddressManagementActivity$$ViewBinder<T extends DeliveryAddressManagementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // tv_opt is both a bound field and a click target, so the same view object gets the listener
    // right after the cast.
    view = finder.findRequiredView(source, R.id.tv_opt, "field 'tvOpt' and method 'addAddress'");
    target.tvOpt = finder.castView(view, R.id.tv_opt, "field 'tvOpt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addAddress();
      }
    });
    // The cbmv_banner view is stored in the field named cbmvSwitchAddress.
    view = finder.findRequiredView(source, R.id.cbmv_banner, "field 'cbmvSwitchAddress'");
    target.cbmvSwitchAddress = finder.castView(view, R.id.cbmv_banner, "field 'cbmvSwitchAddress'");
    view = finder.findRequiredView(source, R.id.lv_address, "field 'lvAddress'");
    target.lvAddress = finder.castView(view, R.id.lv_address, "field 'lvAddress'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  /**
   * Only the activity's references are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvOpt = null;
    target.cbmvSwitchAddress = null;
    target.lvAddress = null;
  }
}

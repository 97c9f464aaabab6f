/*
 * Attaches AddressInfoEditActivity to its layout. bind looks up four views by id, stores them in
 * the activity's fields, and routes taps on tv_opt to save and on iv_back to back; unbind sets the
 * four fields to null.
 */
package com.galriro.shangpai.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;

public class AddressInfoEditActivity$$ViewBinder<T extends com.galriro.shangpai.activity.AddressInfoEditActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // tv_opt serves twice, as the tvOpt field and as the save button, so one lookup feeds both the
    // cast and the listener.
    view = finder.findRequiredView(source, R.id.tv_opt, "field 'tvOpt' and method 'save'");
    target.tvOpt = finder.castView(view, R.id.tv_opt, "field 'tvOpt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    // The layout's cb_default must be a CheckBox, since castView converts to the field's type and
    // fails otherwise.
    view = finder.findRequiredView(source, R.id.cb_default, "field 'cbDefault'");
    target.cbDefault = finder.castView(view, R.id.cb_default, "field 'cbDefault'");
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
    target.tvTitle = null;
    target.tvOpt = null;
    target.etAddress = null;
    // The listeners set in bind are not removed here.
    target.cbDefault = null;
  }
}

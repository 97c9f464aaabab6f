/*
 * Wires PayAccountSettingActivity to its layout. Each bound view is looked up by id, cast to the
 * field's type and stored on the target, and three clickable views get listeners that call back
 * into the activity. bind has to run after the content view is set, because every lookup is
 * required. unbind clears only the view fields and leaves the listeners in place.
 */
package com.galriro.shangpai.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;

public class PayAccountSettingActivity$$ViewBinder<T extends PayAccountSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id here
    // must exist in the view passed as source.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_opt, "field 'tvOpt' and method 'modifyInfo'");
    target.tvOpt = finder.castView(view, R.id.tv_opt, "field 'tvOpt'");
    // DebouncingOnClickListener drops a click that comes too soon after another, so a double tap
    // calls modifyInfo only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.modifyInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.et_pay_account, "field 'etPayAccount'");
    target.etPayAccount = finder.castView(view, R.id.et_pay_account, "field 'etPayAccount'");
    view = finder.findRequiredView(source, R.id.et_confirm, "field 'etConfirm'");
    target.etConfirm = finder.castView(view, R.id.et_confirm, "field 'etConfirm'");
    view = finder.findRequiredView(source, R.id.ll_modify_info, "field 'llModifyInfo'");
    // Layout containers are stored as plain View, so no cast is needed.
    target.llModifyInfo = view;
    view = finder.findRequiredView(source, R.id.tv_pay_account, "field 'tvPayAccount'");
    target.tvPayAccount = finder.castView(view, R.id.tv_pay_account, "field 'tvPayAccount'");
    view = finder.findRequiredView(source, R.id.ll_echo_info, "field 'llEchoInfo'");
    target.llEchoInfo = view;
    // The submit button and the back icon are bound only to methods, not fields, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvOpt = null;
    target.etPayAccount = null;
    target.etConfirm = null;
    target.llModifyInfo = null;
    target.tvPayAccount = null;
    target.llEchoInfo = null;
  }
}

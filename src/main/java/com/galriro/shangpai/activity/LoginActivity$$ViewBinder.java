/*
 * Wires the login screen's views to a LoginActivity. bind looks up each view by id in source,
 * stores five of them in the target's fields, and attaches listeners that call the target's
 * handler methods; unbind clears those fields. bind must run after the layout is set, because
 * every lookup is required. The quoted descriptions name the field or method in the error raised
 * when a view is missing.
 */
package com.galriro.shangpai.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The parameters are final so the anonymous listeners below can still reach target after bind
   * returns. view is reused for each lookup, so each listener is attached right after its own
   * lookup and before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_opt, "field 'tvOpt' and method 'showRegisterActivity'");
    target.tvOpt = finder.castView(view, R.id.tv_opt, "field 'tvOpt'");
    // Clicks on the title bar's option text go through ButterKnife's debouncing listener, which
    // drops rapid repeat clicks, so one tap opens one register screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showRegisterActivity();
      }
    });
    // The account and password watchers both call the same textChanged, and only onTextChanged is
    // used, so typing in either field hides the error text.
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount' and method 'textChanged'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd' and method 'textChanged'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tv_error, "field 'tvError'");
    // The login button, the three third-party rows and the back icon only get click listeners.
    // They are never stored in fields, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_qq, "method 'loginWithQQAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginWithQQAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_weibo, "method 'loginWithBlogAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginWithBlogAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_weixin, "method 'loginWithWeiXin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginWithWeiXin();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Only the five stored fields are nulled; listeners already set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvOpt = null;
    target.etAccount = null;
    target.etPwd = null;
    target.tvError = null;
  }
}

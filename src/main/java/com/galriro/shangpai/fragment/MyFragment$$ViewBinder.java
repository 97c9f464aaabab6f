/*
 * Connects MyFragment's annotated view fields and click handlers to its inflated layout. bind
 * looks up each view by resource id through the Finder and casts it to the field's type. It stores
 * the view on the target and attaches a debouncing click or item-click listener that calls back
 * into the fragment. unbind clears only the stored view references and leaves the listeners on the
 * views. bind must run after the layout exists and before any bound field is read.
 */
package com.galriro.shangpai.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;
import com.galriro.shangpai.view.BadgeView;
import com.galriro.shangpai.view.NetworkCircularImageView;

/**
 * The type bound T allows the same binder to fill any MyFragment subclass, because every field and
 * handler it touches is declared on MyFragment.
 */
public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. After each assignment it holds the view whose listener
    // is attached next.
    View view;
    // findRequiredView fails with an error when the id is absent from source. The description
    // string names the field and the handler so that the error message says what needed the view.
    view = finder.findRequiredView(source, R.id.tv_modify_info, "field 'tvModifyInfo' and method 'editPersonalInfo'");
    target.tvModifyInfo = (TextView) finder.castView(view, R.id.tv_modify_info, "field 'tvModifyInfo'");
    // The anonymous listener captures the final target, so each click calls back into the fragment
    // instance that was bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editPersonalInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.bv_message, "field 'bvMessage'");
    target.bvMessage = (BadgeView) finder.castView(view, R.id.bv_message, "field 'bvMessage'");
    view = finder.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'showMessageListActivity'");
    target.ivMessage = (ImageView) finder.castView(view, R.id.iv_message, "field 'ivMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMessageListActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = (TextView) finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.ll_login_user_opt, "field 'llLoginUserOpt'");
    // Fields declared as plain View are stored without a cast.
    target.llLoginUserOpt = view;
    view = finder.findRequiredView(source, R.id.ll_unlogin_user_opt, "field 'llUnLoginUserOpt'");
    target.llUnLoginUserOpt = view;
    view = finder.findRequiredView(source, R.id.ll_user_account_brief, "field 'llUserAccountBrief'");
    target.llUserAccountBrief = view;
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'showFans'");
    target.tvFans = (TextView) finder.castView(view, R.id.tv_fans, "field 'tvFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFans();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_focus, "field 'tvFocus' and method 'showFocus'");
    target.tvFocus = (TextView) finder.castView(view, R.id.tv_focus, "field 'tvFocus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFocus();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_items, "field 'lvItems' and method 'onItemClick'");
    target.lvItems = (ListView) finder.castView(view, R.id.lv_items, "field 'lvItems'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_account_balance, "field 'tvAccountBalance'");
    target.tvAccountBalance = (TextView) finder.castView(view, R.id.tv_account_balance, "field 'tvAccountBalance'");
    view = finder.findRequiredView(source, R.id.iv_user_img, "field 'ivUserImg' and method 'login'");
    target.ivUserImg = (NetworkCircularImageView) finder.castView(view, R.id.iv_user_img, "field 'ivUserImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // login receives the clicked view so that it can tell the avatar image apart from the
        // login text, which shares this handler.
        target.login(p0);
      }
    });
    // Views that have a handler but no field are looked up only to attach the listener. unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_trade_record, "method 'showTradeRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTradeRecord();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "method 'regester'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regester();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_account, "method 'settingPayAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingPayAccount();
      }
    });
  }

  /**
   * Nulls the twelve fields set in bind, so the fragment no longer holds views from a destroyed
   * layout.
   */
  @Override
  public void unbind(T target) {
    target.tvModifyInfo = null;
    target.bvMessage = null;
    target.ivMessage = null;
    target.tvUserName = null;
    target.llLoginUserOpt = null;
    target.llUnLoginUserOpt = null;
    target.llUserAccountBrief = null;
    target.tvFans = null;
    target.tvFocus = null;
    target.lvItems = null;
    target.tvAccountBalance = null;
    target.ivUserImg = null;
  }
}

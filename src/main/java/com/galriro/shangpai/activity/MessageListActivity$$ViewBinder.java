package com.galriro.shangpai.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;
import com.galriro.shangpai.widget.CustomBottomMenuView;

public class MessageListActivity$$ViewBinder<T extends com.galriro.shangpai.activity.MessageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_opt, "field 'tvOpt' and method 'setAllMessageIsRead'");
    target.tvOpt = finder.castView(view, R.id.tv_opt, "field 'tvOpt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.setAllMessageIsRead();
        }
      });
    view = finder.findRequiredView(source, R.id.cbmv_banner, "field 'messageFilterBanner'");
    target.messageFilterBanner = finder.castView(view, R.id.cbmv_banner, "field 'messageFilterBanner'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.rl_message_dot, "field 'rlMessageDot'");
    target.rlMessageDot = view;
    view = finder.findRequiredView(source, R.id.rl_notification_dot, "field 'rlNotificationDot'");
    target.rlNotificationDot = view;
    view = finder.findRequiredView(source, R.id.rl_sys_dot, "field 'rlSysDot'");
    target.rlSysDot = view;
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvOpt = null;
    target.messageFilterBanner = null;
    target.viewPager = null;
    target.rlMessageDot = null;
    target.rlNotificationDot = null;
    target.rlSysDot = null;
  }
}

/*
 * Connects PersonalCenterActivity to its layout. Six views are looked up by id, cast and stored in
 * fields. Seven views get debounced click listeners that forward to the activity's handlers, and
 * four of those views are also fields. unbind nulls the six fields but does not detach any
 * listener.
 */
package com.galriro.shangpai.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;

public class PersonalCenterActivity$$ViewBinder<T extends PersonalCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view is both a field and a click target, so a single lookup serves both, and the
    // listener is set on the view that was looked up.
    view = finder.findRequiredView(source, R.id.tv_opt, "field 'tvOpt' and method 'showChatActivity'");
    target.tvOpt = finder.castView(view, R.id.tv_opt, "field 'tvOpt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showChatActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_user_img, "field 'ivUserImg'");
    // The cast uses the field's declared type, NetworkCircularImageView here, so a layout with a
    // different view class at this id fails at this cast.
    target.ivUserImg = finder.castView(view, R.id.iv_user_img, "field 'ivUserImg'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'showFans'");
    target.tvFans = finder.castView(view, R.id.tv_fans, "field 'tvFans'");
    // Debounced, so a quick double tap opens the fans list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showFans();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_focus, "field 'tvFocus' and method 'showFocus'");
    target.tvFocus = finder.castView(view, R.id.tv_focus, "field 'tvFocus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showFocus();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_focus, "field 'btnFocus' and method 'focus'");
    target.btnFocus = finder.castView(view, R.id.btn_focus, "field 'btnFocus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.focus();
      }
    });
    // The information, album and back views are only click targets. They get no fields, and unbind
    // leaves them alone.
    view = finder.findRequiredView(source, R.id.tv_user_information, "method 'showUserInformation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showUserInformation();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_album, "method 'showUserAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showUserAlbum();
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
   * Listeners set in bind stay attached; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.tvOpt = null;
    target.ivUserImg = null;
    target.tvUserName = null;
    target.tvFans = null;
    target.tvFocus = null;
    target.btnFocus = null;
  }
}

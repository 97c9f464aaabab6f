/*
 * Binds ChatActivity to its layout. bind looks up the title, the pull-down frame, the message list
 * and the input box, storing each in the activity's field, and sends taps on the send button and
 * the back icon to sendMessage and back. unbind nulls the four view fields.
 */
package com.galriro.shangpai.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ChatActivity$$ViewBinder<T extends com.galriro.shangpai.activity.ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView checks the found view against the field's type and fails with the quoted
    // description on a mismatch.
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.pfl_pull_down, "field 'pflPullDown'");
    target.pflPullDown = (PtrClassicFrameLayout) finder.castView(view, R.id.pfl_pull_down, "field 'pflPullDown'");
    view = finder.findRequiredView(source, R.id.rv_message, "field 'rvMessage'");
    target.rvMessage = (RecyclerView) finder.castView(view, R.id.rv_message, "field 'rvMessage'");
    view = finder.findRequiredView(source, R.id.et_message_content, "field 'etMessageContent'");
    target.etMessageContent = (EditText) finder.castView(view, R.id.et_message_content, "field 'etMessageContent'");
    view = finder.findRequiredView(source, R.id.btn_send_message, "method 'sendMessage'");
    // Debounced, so a quick double tap on send does not call sendMessage twice before the first
    // tap is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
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
    target.pflPullDown = null;
    target.rvMessage = null;
    target.etMessageContent = null;
  }
}

/*
 * Connects a reply row's ViewHolder to the item_message_feedback views: each of the five fields is
 * found by id and cast to its declared type, and no click handling is set up. The holder's
 * constructor runs bind, and unbind clears the same five fields.
 */
package com.galriro.shangpai.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.ui.NetworkImageView;
import com.galriro.shangpai.R;

public class FeedbackMessageAdapter$ViewHolder$$ViewBinder<T extends FeedbackMessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id throws with the quoted field description, and a view of the wrong class fails
    // in castView, so layout changes surface when the holder is built.
    view = finder.findRequiredView(source, R.id.iv_feedback_user_img, "field 'ivUserImg'");
    target.ivUserImg = finder.castView(view, R.id.iv_feedback_user_img, "field 'ivUserImg'");
    view = finder.findRequiredView(source, R.id.tv_feedback_nick_name, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_feedback_nick_name, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_pre_nick_name, "field 'tvPreNickname'");
    target.tvPreNickname = finder.castView(view, R.id.tv_pre_nick_name, "field 'tvPreNickname'");
    view = finder.findRequiredView(source, R.id.tv_feedback_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_feedback_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_reply_content, "field 'tvMessageContent'");
    target.tvMessageContent = finder.castView(view, R.id.tv_reply_content, "field 'tvMessageContent'");
  }

  @Override
  public void unbind(T target) {
    target.ivUserImg = null;
    target.tvNickName = null;
    target.tvPreNickname = null;
    target.tvTime = null;
    target.tvMessageContent = null;
  }
}

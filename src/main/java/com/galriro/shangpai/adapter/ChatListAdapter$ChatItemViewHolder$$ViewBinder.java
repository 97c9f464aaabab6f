/*
 * Butter Knife binder for a chat message row: bind finds the required avatar and message views by
 * id and casts them into the holder's ivUserImg and tvChatMessage fields, and unbind sets both
 * back to null.
 */
package com.galriro.shangpai.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.ui.NetworkImageView;
import com.galriro.shangpai.R;

public class ChatListAdapter$ChatItemViewHolder$$ViewBinder<T extends ChatListAdapter.ChatItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error with this description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.iv_user_img, "field 'ivUserImg'");
    target.ivUserImg = (NetworkImageView) finder.castView(view, R.id.iv_user_img, "field 'ivUserImg'");
    view = finder.findRequiredView(source, R.id.tv_chat_message, "field 'tvChatMessage'");
    target.tvChatMessage = (TextView) finder.castView(view, R.id.tv_chat_message, "field 'tvChatMessage'");
  }

  @Override public void unbind(T target) {
    target.ivUserImg = null;
    target.tvChatMessage = null;
  }
}

/*
 * Butter Knife binder for a chat time label row: bind finds the required tv_time view and stores
 * it in the holder's tvTime field, and unbind clears that field.
 */
package com.galriro.shangpai.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galriro.shangpai.R;

public class ChatListAdapter$TimeViewHolder$$ViewBinder<T extends ChatListAdapter.TimeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  @Override public void unbind(T target) {
    target.tvTime = null;
  }
}

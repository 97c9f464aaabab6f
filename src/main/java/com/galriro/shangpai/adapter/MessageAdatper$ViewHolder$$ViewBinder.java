/*
 * Connects a message row's ViewHolder to item_message_group: five fields are found by id and cast
 * to their types, and item clicks on the nested reply list go to the holder's replyItemClick with
 * the clicked position and id. unbind clears the fields but leaves the item listener on the list
 * view.
 */
package com.galriro.shangpai.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.ui.NetworkImageView;
import com.galriro.shangpai.R;

public class MessageAdatper$ViewHolder$$ViewBinder<T extends MessageAdatper.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view serves as both a field and a click source, so the description names both. The item
    // listener is set on the same view that was cast to lvReply.
    view = finder.findRequiredView(source, R.id.lv_reply, "field 'lvReply' and method 'replyItemClick'");
    target.lvReply = finder.castView(view, R.id.lv_reply, "field 'lvReply'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only position and id are forwarded; the AdapterView and the clicked row view are
        // dropped.
        target.replyItemClick(p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_user_img, "field 'ivUserImg'");
    target.ivUserImg = finder.castView(view, R.id.iv_user_img, "field 'ivUserImg'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_message_content, "field 'tvMessageContent'");
    target.tvMessageContent = finder.castView(view, R.id.tv_message_content, "field 'tvMessageContent'");
  }

  @Override
  public void unbind(T target) {
    target.lvReply = null;
    target.ivUserImg = null;
    target.tvNickName = null;
    target.tvTime = null;
    target.tvMessageContent = null;
  }
}

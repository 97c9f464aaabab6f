/*
 * Attaches the views of one received-message row to the fields of
 * ReceiveMessageAdapter.ViewHolder, and later detaches them. bind finds each view by id inside
 * source through the Finder and casts it to the field's type. For the icon and the image it also
 * sets a debouncing click listener that calls the holder's iconClick or imgClick. unbind clears
 * the same six fields, so bind must have run before the holder reads any of them.
 */
package com.galriro.shangpai.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.volley.ui.NetworkImageView;
import com.galriro.shangpai.R;
import com.galriro.shangpai.view.NetworkCircularImageView;

public class ReceiveMessageAdapter$ViewHolder$$ViewBinder<T extends com.galriro.shangpai.adapter.ReceiveMessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The dot is kept as a plain View, so no cast step is needed.
    view = (View) finder.findRequiredView(source, R.id.rl_new_message_dot, "field 'rlNewMessageDot'");
    target.rlNewMessageDot = view;
    // The description string names both the field and the click method, and it appears in the
    // error when the id is missing from the row layout.
    view = (View) finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'iconClick'");
    target.ivIcon = (NetworkCircularImageView) finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    // The listener goes on the uncast view, which is the same object now stored in ivIcon.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.iconClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = (TextView) finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = (View) finder.findRequiredView(source, R.id.iv_img, "field 'ivImg' and method 'imgClick'");
    target.ivImg = (NetworkImageView) finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.imgClick();
        }
      });
  }

  /**
   * Only the field references are cleared here, and the click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.rlNewMessageDot = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.ivImg = null;
  }
}

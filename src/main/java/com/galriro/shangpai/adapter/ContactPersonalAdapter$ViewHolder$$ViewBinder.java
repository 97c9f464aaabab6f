/*
 * Connects a contact row's ViewHolder to its layout: each of the four fields is looked up by id
 * and cast to its declared type, and the two option buttons are wired to the holder's top and
 * leaveMessage methods. The holder's constructor runs this bind, and unbind clears the fields
 * again.
 */
package com.galriro.shangpai.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.volley.ui.NetworkImageView;
import com.galriro.shangpai.R;

public class ContactPersonalAdapter$ViewHolder$$ViewBinder<T extends ContactPersonalAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is missing from the row
    // layout, so a layout that drops one of these ids fails when the holder is built.
    view = finder.findRequiredView(source, R.id.ll_opt, "field 'llopt'");
    target.llopt = (View) view;
    view = finder.findRequiredView(source, R.id.iv_user_img, "field 'ivUserImg'");
    target.ivUserImg = finder.castView(view, R.id.iv_user_img, "field 'ivUserImg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_picture_number, "field 'tvPictureNumber'");
    target.tvPictureNumber = finder.castView(view, R.id.tv_picture_number, "field 'tvPictureNumber'");
    view = finder.findRequiredView(source, R.id.tv_opt_top, "method 'top'");
    // Clicks that follow the first in quick succession are ignored, so a double tap sends one top
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.top();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_opt_message, "method 'leaveMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leaveMessage();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the click listeners stay on their views.
    target.llopt = null;
    target.ivUserImg = null;
    target.tvName = null;
    target.tvPictureNumber = null;
  }
}

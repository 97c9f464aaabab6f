/*
 * Connects a person row's ViewHolder to item_person: three fields are found by id and cast to
 * their types, and taps on the rl_product_count area call showUserPictureList.
 */
package com.galriro.shangpai.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;
import com.galriro.shangpai.view.NetworkCircularImageView;

public class PersonAdapter$ViewHolder$$ViewBinder<T extends PersonAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user_img, "field 'ivUserImg'");
    target.ivUserImg = finder.castView(view, R.id.iv_user_img, "field 'ivUserImg'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nick_name, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_product_count, "field 'tvProductCount'");
    target.tvProductCount = finder.castView(view, R.id.tv_product_count, "field 'tvProductCount'");
    view = finder.findRequiredView(source, R.id.rl_product_count, "method 'showUserPictureList'");
    // Clicks that follow the first in quick succession are ignored, so a quick double tap opens
    // the picture list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUserPictureList();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listener on rl_product_count is left in place; only the fields are cleared.
    target.ivUserImg = null;
    target.tvNickname = null;
    target.tvProductCount = null;
  }
}

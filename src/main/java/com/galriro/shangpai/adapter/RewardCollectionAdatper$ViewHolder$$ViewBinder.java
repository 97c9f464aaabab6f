/*
 * Attaches the five views of one reward row to the fields of RewardCollectionAdatper.ViewHolder.
 * For each field it looks the view up by id in source, casts it to the field's type, and names
 * that field in the error if the view is absent. No click listeners are set. unbind clears the
 * same five fields.
 */
package com.galriro.shangpai.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.android.volley.ui.NetworkImageView;
import com.galriro.shangpai.R;

public class RewardCollectionAdatper$ViewHolder$$ViewBinder<T extends com.galriro.shangpai.adapter.RewardCollectionAdatper.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name imageView differs from its id, iv_reward_cover, and the description string
    // uses the field name.
    view = (View) finder.findRequiredView(source, R.id.iv_reward_cover, "field 'imageView'");
    target.imageView = (NetworkImageView) finder.castView(view, R.id.iv_reward_cover, "field 'imageView'");
    view = (View) finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'");
    target.tvLikeCount = (TextView) finder.castView(view, R.id.tv_like_count, "field 'tvLikeCount'");
    view = (View) finder.findRequiredView(source, R.id.tv_task_title, "field 'tvTaskTitle'");
    target.tvTaskTitle = (TextView) finder.castView(view, R.id.tv_task_title, "field 'tvTaskTitle'");
    view = (View) finder.findRequiredView(source, R.id.cv_count_down, "field 'cvCountDown'");
    target.cvCountDown = (CountdownView) finder.castView(view, R.id.cv_count_down, "field 'cvCountDown'");
    view = (View) finder.findRequiredView(source, R.id.tv_count_down_suffix, "field 'tvCountDownSuffix'");
    target.tvCountDownSuffix = (TextView) finder.castView(view, R.id.tv_count_down_suffix, "field 'tvCountDownSuffix'");
  }

  /**
   * Only the references are cleared, and the CountdownView is not stopped here.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.tvLikeCount = null;
    target.tvTaskTitle = null;
    target.cvCountDown = null;
    target.tvCountDownSuffix = null;
  }
}

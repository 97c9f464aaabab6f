/*
 * Binds LauncherActivity's required tv_copy_right view into tvCopyRight and fails if the layout
 * lacks it. unbind clears that field, and no click handlers are attached.
 */
package com.galriro.shangpai.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galriro.shangpai.R;

public class LauncherActivity$$ViewBinder<T extends LauncherActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_copy_right, "field 'tvCopyRight'");
    target.tvCopyRight = finder.castView(view, R.id.tv_copy_right, "field 'tvCopyRight'");
  }

  @Override public void unbind(T target) {
    target.tvCopyRight = null;
  }
}

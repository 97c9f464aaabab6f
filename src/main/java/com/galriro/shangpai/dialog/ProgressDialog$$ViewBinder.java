/*
 * Binds the tv_msg TextView from the progress layout into ProgressDialog.mTvMsg, throwing if the
 * id is missing, and clears that field again in unbind.
 */
package com.galriro.shangpai.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galriro.shangpai.R;

public class ProgressDialog$$ViewBinder<T extends ProgressDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_msg, "field 'mTvMsg'");
    target.mTvMsg = (TextView) finder.castView(view, R.id.tv_msg, "field 'mTvMsg'");
  }

  @Override public void unbind(T target) {
    target.mTvMsg = null;
  }
}

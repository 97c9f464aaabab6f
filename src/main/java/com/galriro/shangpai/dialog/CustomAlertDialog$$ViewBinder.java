/*
 * Wires the views of the CustomAlertDialog layout into its fields through ButterKnife. bind looks
 * up each required view by id in the source and casts it into the target's field. It also attaches
 * debounced click listeners, so the left option calls cancel and the right option calls confirm.
 * unbind nulls the four fields, but the listeners stay on the views.
 */
package com.galriro.shangpai.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;

public class CustomAlertDialog$$ViewBinder<T extends CustomAlertDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent, so the layout
    // must contain all four ids.
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_opt_left, "field 'tvOptLeft' and method 'cancel'");
    target.tvOptLeft = (TextView) finder.castView(view, R.id.tv_opt_left, "field 'tvOptLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_opt_right, "field 'tvOptRight' and method 'confirm'");
    target.tvOptRight = (TextView) finder.castView(view, R.id.tv_opt_right, "field 'tvOptRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvContent = null;
    target.tvOptLeft = null;
    target.tvOptRight = null;
  }
}

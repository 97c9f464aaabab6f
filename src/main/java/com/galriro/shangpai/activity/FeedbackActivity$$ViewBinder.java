/*
 * Connects FeedbackActivity to its layout. bind stores the title, the nickname and the two input
 * fields by id and sets debounced click handlers, so btn_confirm runs submitFeedback and iv_back
 * runs back. unbind nulls the four fields.
 */
package com.galriro.shangpai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nick_name, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.et_contact_way, "field 'etContactWay'");
    target.etContactWay = finder.castView(view, R.id.et_contact_way, "field 'etContactWay'");
    view = finder.findRequiredView(source, R.id.et_feedback, "field 'etFeedback'");
    target.etFeedback = finder.castView(view, R.id.et_feedback, "field 'etFeedback'");
    // The debouncing listener drops a click that arrives before its re-enable, which is posted to
    // the main thread after each click, has run.
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'submitFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submitFeedback();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  /**
   * Only the fields are cleared; the two click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvNickname = null;
    target.etContactWay = null;
    target.etFeedback = null;
  }
}

/*
 * Butter Knife binder for an address row's ViewHolder. bind looks up each required view by id,
 * stores the email text view and default checkbox in the holder, and attaches debounced click
 * listeners that call selectedEmail, edit and del. unbind clears only the two stored fields; the
 * listeners stay attached to the views.
 */
package com.galriro.shangpai.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;

public class AddressManagementAdapter$ViewHolder$$ViewBinder<T extends AddressManagementAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method and appears in the error raised when the
    // id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail' and method 'selectedEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectedEmail();
      }
    });
    // The checkbox is only stored; no listener is attached, so toggling it calls nothing.
    view = finder.findRequiredView(source, R.id.cb_default, "field 'cbDefault'");
    target.cbDefault = finder.castView(view, R.id.cb_default, "field 'cbDefault'");
    view = finder.findRequiredView(source, R.id.tv_edit, "method 'edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.edit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_del, "method 'del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.del();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvEmail = null;
    target.cbDefault = null;
  }
}

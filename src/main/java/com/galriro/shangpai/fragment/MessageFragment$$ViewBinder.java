/*
 * Binds the two views that MessageFragment needs, the pull-down frame and the message list. bind
 * looks each one up by id in the source, casts it and stores it in the matching field, and fails
 * if either id is missing from the layout. unbind sets both fields back to null.
 */
package com.galriro.shangpai.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galriro.shangpai.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class MessageFragment$$ViewBinder<T extends com.galriro.shangpai.fragment.MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pfl_pull_down, "field 'pflPullDown'");
    target.pflPullDown = finder.castView(view, R.id.pfl_pull_down, "field 'pflPullDown'");
    view = finder.findRequiredView(source, R.id.rv_message, "field 'rvMessage'");
    target.rvMessage = finder.castView(view, R.id.rv_message, "field 'rvMessage'");
  }

  /**
   * Drops both references, so the fragment holds no views between unbind and the next bind.
   */
  @Override public void unbind(T target) {
    target.pflPullDown = null;
    target.rvMessage = null;
  }
}

/*
 * Connects a RewardFragment to its inflated views. It finds the pull-down frame and the reward
 * list by id, stores them in the target's fields, and forwards item clicks on the list and clicks
 * on the search icon to the target's itemClick and showSearchActivity. unbind clears only the two
 * fields.
 */
package com.galriro.shangpai.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;

public class RewardFragment$$ViewBinder<T extends RewardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pfl_pull_down, "field 'ptrPullDown'");
    target.ptrPullDown = finder.castView(view, R.id.pfl_pull_down, "field 'ptrPullDown'");
    // One lookup serves both the field and the item-click listener, so a missing view fails once,
    // with a message that names both uses.
    view = finder.findRequiredView(source, R.id.lv_reward_task, "field 'lvRewardTask' and method 'itemClick'");
    target.lvRewardTask = finder.castView(view, R.id.lv_reward_task, "field 'lvRewardTask'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the clicked position is forwarded; the parent, view and row id are dropped.
          target.itemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_search, "method 'showSearchActivity'");
    // ButterKnife's debouncing listener ignores a click that arrives too soon after another, so a
    // quick double tap opens search only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showSearchActivity();
        }
      });
  }

  /**
   * The search icon is never stored in a field, so only the two bound fields are cleared here.
   */
  @Override public void unbind(T target) {
    target.ptrPullDown = null;
    target.lvRewardTask = null;
  }
}

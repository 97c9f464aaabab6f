/*
 * Finds the reward list and pull-down frame of a RewardCollectionFragment by ID in the source and
 * casts them into its fields. Item clicks on the list are routed to showDetail. unbind sets both
 * fields back to null.
 */
package com.galriro.shangpai.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.galriro.shangpai.R;

public class RewardCollectionFragment$$ViewBinder<T extends com.galriro.shangpai.fragment.RewardCollectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_reward_collection, "field 'lvRewardCollection' and method 'showDetail'");
    target.lvRewardCollection = finder.castView(view, R.id.lv_reward_collection, "field 'lvRewardCollection'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // p2 is the clicked position and p3 the row id. showDetail receives them in that order
          // and uses the id for its lookup.
          target.showDetail(p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.pfl_pull_down, "field 'pflPullDown'");
    target.pflPullDown = finder.castView(view, R.id.pfl_pull_down, "field 'pflPullDown'");
  }

  @Override public void unbind(T target) {
    target.lvRewardCollection = null;
    target.pflPullDown = null;
  }
}

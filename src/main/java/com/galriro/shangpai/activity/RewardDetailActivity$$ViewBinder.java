/*
 * Connects RewardDetailActivity to its layout. bind looks up each required view in source through
 * the finder, casts it into the matching activity field, and attaches listeners that forward taps
 * and the editor action to the activity's handler methods. unbind sets the nineteen view fields
 * back to null but leaves every listener on its view. bind needs the content view already in
 * place, because every lookup is required and none is optional.
 */
package com.galriro.shangpai.activity;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.iwgang.countdownview.CountdownView;

import com.android.volley.ui.NetworkImageView;
import com.galriro.shangpai.R;

public class RewardDetailActivity$$ViewBinder<T extends com.galriro.shangpai.activity.RewardDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source, and castView throws when the view
   * is not the field's type. Both use the description string in the error, so every id here must
   * exist in the layout with a matching view class.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener is attached to the view just found,
    // before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'");
    target.ivCollection = finder.castView(view, R.id.iv_collection, "field 'ivCollection'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.iv_reward_task_cover, "field 'ivRewardTaskCover'");
    target.ivRewardTaskCover = finder.castView(view, R.id.iv_reward_task_cover, "field 'ivRewardTaskCover'");
    view = finder.findRequiredView(source, R.id.tv_reward_title, "field 'tvRewardTitle'");
    target.tvRewardTitle = finder.castView(view, R.id.tv_reward_title, "field 'tvRewardTitle'");
    view = finder.findRequiredView(source, R.id.tv_join_person_count, "field 'tvJoinPersonCount'");
    target.tvJoinPersonCount = finder.castView(view, R.id.tv_join_person_count, "field 'tvJoinPersonCount'");
    view = finder.findRequiredView(source, R.id.tv_reward_end_time_suffux, "field 'tvRewardEndTimeSuffux'");
    target.tvRewardEndTimeSuffux = finder.castView(view, R.id.tv_reward_end_time_suffux, "field 'tvRewardEndTimeSuffux'");
    view = finder.findRequiredView(source, R.id.countdown_view, "field 'countdownView'");
    target.countdownView = finder.castView(view, R.id.countdown_view, "field 'countdownView'");
    // This one view backs both a field and a listener, so its description names both. The later
    // setOnEditorActionListener call works on it because an EditText is a TextView.
    view = finder.findRequiredView(source, R.id.et_production_id, "field 'etProductionId' and method 'searchKeyChanged'");
    target.etProductionId = finder.castView(view, R.id.et_production_id, "field 'etProductionId'");
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The handler's boolean goes straight back as the listener's result, so searchKeyChanged
        // alone decides whether the editor action counts as consumed.
        return target.searchKeyChanged(p0, p1, p2);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_production_section, "field 'tvProductionSection'");
    target.tvProductionSection = finder.castView(view, R.id.tv_production_section, "field 'tvProductionSection'");
    view = finder.findRequiredView(source, R.id.gv_product, "field 'gvProduct'");
    target.gvProduct = finder.castView(view, R.id.gv_product, "field 'gvProduct'");
    view = finder.findRequiredView(source, R.id.tv_submit_end_suffux, "field 'tvSubmitEndSuffux'");
    target.tvSubmitEndSuffux = finder.castView(view, R.id.tv_submit_end_suffux, "field 'tvSubmitEndSuffux'");
    view = finder.findRequiredView(source, R.id.cv_join, "field 'cvJoin'");
    target.cvJoin = finder.castView(view, R.id.cv_join, "field 'cvJoin'");
    view = finder.findRequiredView(source, R.id.tv_join, "field 'tvJoin'");
    target.tvJoin = finder.castView(view, R.id.tv_join, "field 'tvJoin'");
    view = finder.findRequiredView(source, R.id.tv_reward_condition, "field 'tvRewardCondition'");
    target.tvRewardCondition = finder.castView(view, R.id.tv_reward_condition, "field 'tvRewardCondition'");
    view = finder.findRequiredView(source, R.id.tv_submit_end_time, "field 'tvSubmitEndTime'");
    target.tvSubmitEndTime = finder.castView(view, R.id.tv_submit_end_time, "field 'tvSubmitEndTime'");
    view = finder.findRequiredView(source, R.id.tv_reward_end_time, "field 'tvRewardEndTime'");
    target.tvRewardEndTime = finder.castView(view, R.id.tv_reward_end_time, "field 'tvRewardEndTime'");
    view = finder.findRequiredView(source, R.id.wv_reward_desc, "field 'wvRewardDesc'");
    target.wvRewardDesc = finder.castView(view, R.id.wv_reward_desc, "field 'wvRewardDesc'");
    view = finder.findRequiredView(source, R.id.btn_reward_desc, "field 'btnRewardDesc' and method 'showAllDescription'");
    target.btnRewardDesc = finder.castView(view, R.id.btn_reward_desc, "field 'btnRewardDesc'");
    // A DebouncingOnClickListener drops a second click that arrives before its debounce resets, so
    // a quick double tap calls showAllDescription once rather than opening two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.showAllDescription();
      }
    });
    // This view and the four below have no field and are bound only for clicks, so unbind does not
    // touch them; each still needs its id in the layout.
    view = finder.findRequiredView(source, R.id.rl_share, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_collection, "method 'collection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.collection();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_join, "method 'join'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.join();
      }
    });
    // The search button and the editor action on the id field both end in searchProduction, giving
    // two ways to start the same lookup.
    view = finder.findRequiredView(source, R.id.btn_search_production, "method 'searchProduction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.searchProduction();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.back();
      }
    });
  }

  /**
   * Only the fields are cleared. The anonymous listeners still capture target through the final
   * parameter for as long as the views hold them.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.ivCollection = null;
    target.ivShare = null;
    target.ivRewardTaskCover = null;
    target.tvRewardTitle = null;
    target.tvJoinPersonCount = null;
    target.tvRewardEndTimeSuffux = null;
    target.countdownView = null;
    target.etProductionId = null;
    target.tvProductionSection = null;
    target.gvProduct = null;
    target.tvSubmitEndSuffux = null;
    target.cvJoin = null;
    target.tvJoin = null;
    target.tvRewardCondition = null;
    target.tvSubmitEndTime = null;
    target.tvRewardEndTime = null;
    target.wvRewardDesc = null;
    target.btnRewardDesc = null;
  }
}

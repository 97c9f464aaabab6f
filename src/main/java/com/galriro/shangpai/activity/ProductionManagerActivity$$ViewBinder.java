/*
 * Connects ProductionManagerActivity's title, action text, filter banner and pager to their
 * fields. A click on the action text goes to startUploadProductionActivity, and a click on the
 * back icon goes to back. Every lookup is required, so the layout must contain all five ids, and
 * the explicit casts must match the real view types. unbind nulls the four fields; back has no
 * field, and its listener stays on the view.
 */
package com.galriro.shangpai.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;
import com.galriro.shangpai.widget.CustomBottomMenuView;

public class ProductionManagerActivity$$ViewBinder<T extends com.galriro.shangpai.activity.ProductionManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // tv_opt is both a field and a click target; the debounced listener suppresses immediate
    // repeat taps, so one quick double tap does not open the upload screen twice.
    view = finder.findRequiredView(source, R.id.tv_opt, "field 'tvOpt' and method 'startUploadProductionActivity'");
    target.tvOpt = (TextView) finder.castView(view, R.id.tv_opt, "field 'tvOpt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.startUploadProductionActivity();
        }
      });
    view = finder.findRequiredView(source, R.id.cbmv_banner, "field 'filterBanner'");
    target.filterBanner = (CustomBottomMenuView) finder.castView(view, R.id.cbmv_banner, "field 'filterBanner'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvOpt = null;
    target.filterBanner = null;
    target.viewPager = null;
  }
}

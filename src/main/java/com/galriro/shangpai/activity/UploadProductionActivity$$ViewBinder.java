/*
 * Connects the upload form's layout to UploadProductionActivity. bind looks up each required view
 * in the source and stores it in the matching field of the target. It also attaches listeners that
 * pass clicks and touches back to the target's handler methods, and unbind clears the fields
 * again. bind can only run after the layout has been set, because every lookup needs its view to
 * exist already.
 */
package com.galriro.shangpai.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galriro.shangpai.R;

/**
 * The bound type can be any subclass of UploadProductionActivity, so subclasses such as
 * UploadRewardProductionActivity get these fields and handlers without a binder of their own.
 */
public class UploadProductionActivity$$ViewBinder<T extends UploadProductionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws when the id is missing from the layout, and the description
   * string names the field or method in that error. A layout lacking any one of these ids
   * therefore cannot be bound at all.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView converts the found View to the field's declared type; rootView, llSumitProduction
    // and ivUpdateImgDefault are plain View fields, so they are assigned without a cast.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.activity_root, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.ll_submitProduction, "field 'llSumitProduction'");
    target.llSumitProduction = view;
    view = finder.findRequiredView(source, R.id.btn_submit_production, "field 'btnSubmitProduction' and method 'submitProduction'");
    target.btnSubmitProduction = finder.castView(view, R.id.btn_submit_production, "field 'btnSubmitProduction'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished
    // dispatching. A quick double tap on the submit button therefore reaches submitProduction only
    // once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.submitProduction();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_upload_img, "field 'ivUploadImg' and method 'showUploadImg'");
    target.ivUploadImg = finder.castView(view, R.id.iv_upload_img, "field 'ivUploadImg'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showUploadImg();
        }
      });
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_catalog, "field 'etCatalog' and method 'showChooiceCatalog'");
    target.etCatalog = finder.castView(view, R.id.et_catalog, "field 'etCatalog'");
    // The catalog field and its arrow icon both send touches to showChooiceCatalog. Its boolean
    // result becomes the onTouch result, and true stops the view's own touch handling from
    // running.
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override public boolean onTouch(
          View p0,
          MotionEvent p1
        ) {
          return target.showChooiceCatalog(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_catalog, "field 'ivCatalog' and method 'showChooiceCatalog'");
    target.ivCatalog = finder.castView(view, R.id.iv_catalog, "field 'ivCatalog'");
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override public boolean onTouch(
          View p0,
          MotionEvent p1
        ) {
          return target.showChooiceCatalog(p1);
        }
      });
    // The date field and its arrow icon are paired the same way, both forwarded to
    // showChooiceDate.
    view = finder.findRequiredView(source, R.id.et_time, "field 'etTime' and method 'showChooiceDate'");
    target.etTime = finder.castView(view, R.id.et_time, "field 'etTime'");
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override public boolean onTouch(
          View p0,
          MotionEvent p1
        ) {
          return target.showChooiceDate(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_time, "field 'ivTime' and method 'showChooiceDate'");
    target.ivTime = finder.castView(view, R.id.iv_time, "field 'ivTime'");
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override public boolean onTouch(
          View p0,
          MotionEvent p1
        ) {
          return target.showChooiceDate(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.et_price, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.et_price, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'");
    target.etDesc = finder.castView(view, R.id.et_desc, "field 'etDesc'");
    view = finder.findRequiredView(source, R.id.iv_update_img_default, "field 'ivUpdateImgDefault'");
    target.ivUpdateImgDefault = view;
    // The back arrow has a handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * Only the field references are set to null; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.rootView = null;
    target.llSumitProduction = null;
    target.btnSubmitProduction = null;
    target.ivUploadImg = null;
    target.etName = null;
    target.etCatalog = null;
    target.ivCatalog = null;
    target.etTime = null;
    target.ivTime = null;
    target.etPrice = null;
    target.etDesc = null;
    target.ivUpdateImgDefault = null;
  }
}

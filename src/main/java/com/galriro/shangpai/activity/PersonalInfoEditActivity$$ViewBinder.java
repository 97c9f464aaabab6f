/*
 * Wires PersonalInfoEditActivity's views and handlers through ButterKnife: bind looks up each view
 * by id in source, casts it into the matching target field, and attaches listeners that forward to
 * the activity. The date text field and its arrow icon share one handler, and so do the sex field
 * and its icon, so touching either one opens the same picker. unbind clears the view fields
 * afterwards and has to follow bind on the same target; the listeners set in bind stay on the
 * views.
 */
package com.galriro.shangpai.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;

public class PersonalInfoEditActivity$$ViewBinder<T extends com.galriro.shangpai.activity.PersonalInfoEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so every id
    // used here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_nick_name, "field 'etNickName'");
    target.etNickName = finder.castView(view, R.id.et_nick_name, "field 'etNickName'");
    view = finder.findRequiredView(source, R.id.et_birth_day, "field 'etBirthDay' and method 'showChooiceDate'");
    target.etBirthDay = finder.castView(view, R.id.et_birth_day, "field 'etBirthDay'");
    // The listener returns whatever showChooiceDate returns; because that is always true, the
    // EditText's own touch handling (focus, cursor, keyboard) does not run.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(
        View p0,
        MotionEvent p1
      ) {
        return target.showChooiceDate(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.et_sex, "field 'etSex' and method 'showChooiceSex'");
    target.etSex = finder.castView(view, R.id.et_sex, "field 'etSex'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(
        View p0,
        MotionEvent p1
      ) {
        return target.showChooiceSex(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_birth_day, "field 'ivBirthDay' and method 'showChooiceDate'");
    target.ivBirthDay = finder.castView(view, R.id.iv_birth_day, "field 'ivBirthDay'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(
        View p0,
        MotionEvent p1
      ) {
        return target.showChooiceDate(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex' and method 'showChooiceSex'");
    target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(
        View p0,
        MotionEvent p1
      ) {
        return target.showChooiceSex(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm_modify, "field 'btnConfirmModify' and method 'confirmModify'");
    target.btnConfirmModify = finder.castView(view, R.id.btn_confirm_modify, "field 'btnConfirmModify'");
    // DebouncingOnClickListener suppresses immediate repeat clicks, so a quick double tap does not
    // send confirmModify twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.confirmModify();
        }
      });
    // iv_back has only a click method and no field, so unbind has nothing to clear for it.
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
    // Only the fields are nulled here; the listeners attached in bind remain on the views and
    // still refer to target.
    target.tvTitle = null;
    target.etNickName = null;
    target.etBirthDay = null;
    target.etSex = null;
    target.ivBirthDay = null;
    target.ivSex = null;
    target.btnConfirmModify = null;
  }
}

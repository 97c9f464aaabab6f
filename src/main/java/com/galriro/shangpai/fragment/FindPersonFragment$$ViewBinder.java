/*
 * Connects the views of the find-person layout to FindPersonFragment. bind looks up each required
 * view by id, stores it in the matching field, and attaches the handlers. The sex arrow and sex
 * field both route touches to showChooiceSex, and both age views route to showChooiceAge. A grid
 * item click calls showUserDetailInfo with its position, and a debounced search button click calls
 * search. unbind nulls the seven fields but leaves the listeners on the views.
 */
package com.galriro.shangpai.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;

public class FindPersonFragment$$ViewBinder<T extends FindPersonFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_user_title, "field 'tvUserTitle'");
    target.tvUserTitle = (TextView) finder.castView(view, R.id.tv_user_title, "field 'tvUserTitle'");
    view = (View) finder.findRequiredView(source, R.id.et_nick_name, "field 'etNickName'");
    target.etNickName = (EditText) finder.castView(view, R.id.et_nick_name, "field 'etNickName'");
    view = (View) finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex' and method 'showChooiceSex'");
    target.ivSex = (ImageView) finder.castView(view, R.id.iv_sex, "field 'ivSex'");
    // The handler's return value goes straight back to the framework. showChooiceSex returns true,
    // which consumes the touch, so the touched EditText does not take focus or open its keyboard
    // from it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View p0, MotionEvent p1) {
        return target.showChooiceSex(p1);
      }
    })
;
    view = (View) finder.findRequiredView(source, R.id.et_sex, "field 'etSex' and method 'showChooiceSex'");
    target.etSex = (EditText) finder.castView(view, R.id.et_sex, "field 'etSex'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View p0, MotionEvent p1) {
        return target.showChooiceSex(p1);
      }
    })
;
    view = (View) finder.findRequiredView(source, R.id.iv_age, "field 'ivAge' and method 'showChooiceAge'");
    target.ivAge = (ImageView) finder.castView(view, R.id.iv_age, "field 'ivAge'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View p0, MotionEvent p1) {
        return target.showChooiceAge(p1);
      }
    })
;
    view = (View) finder.findRequiredView(source, R.id.et_age, "field 'etAge' and method 'showChooiceAge'");
    target.etAge = (EditText) finder.castView(view, R.id.et_age, "field 'etAge'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View p0, MotionEvent p1) {
        return target.showChooiceAge(p1);
      }
    })
;
    view = (View) finder.findRequiredView(source, R.id.gv_new_user, "field 'gvNewUser' and method 'showUserDetailInfo'");
    target.gvNewUser = (GridView) finder.castView(view, R.id.gv_new_user, "field 'gvNewUser'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position p2 is passed on; the clicked view and row id are dropped, so the
        // target looks up the item in its own list.
        target.showUserDetailInfo(p2);
      }
    });
    // The search button only gets a listener and has no field, so unbind has nothing to clear for
    // it.
    view = (View) finder.findRequiredView(source, R.id.btn_search, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvUserTitle = null;
    target.etNickName = null;
    target.ivSex = null;
    target.etSex = null;
    target.ivAge = null;
    target.etAge = null;
    target.gvNewUser = null;
  }
}

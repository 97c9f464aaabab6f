/*
 * Binds MainActivity's pager and bottom menu into its fields by id, and unbind nulls both. Both
 * lookups are required, so a layout missing either id fails at bind time.
 */
package com.galriro.shangpai.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galriro.shangpai.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.menu_main, "field 'menuView'");
    target.menuView = finder.castView(view, R.id.menu_main, "field 'menuView'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.menuView = null;
  }
}

/*
 * Connects the catalog holder to item_production_catalog_by_user. bind finds the cb_user_name
 * check box and the lv_production list, and attaches a listener that passes each check change to
 * the holder's checkChanged. unbind nulls both fields.
 */
package com.galriro.shangpai.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galriro.shangpai.R;

public class ProductionCatalogAdapter$ViewHolder$$ViewBinder<T extends ProductionCatalogAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_user_name, "field 'cbUserName' and method 'checkChanged'");
    target.cbUserName = finder.castView(view, R.id.cb_user_name, "field 'cbUserName'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        // Only the new state is forwarded; the button argument is dropped.
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.checkChanged(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_production, "field 'lvProduction'");
    target.lvProduction = finder.castView(view, R.id.lv_production, "field 'lvProduction'");
  }

  @Override public void unbind(T target) {
    target.cbUserName = null;
    target.lvProduction = null;
  }
}

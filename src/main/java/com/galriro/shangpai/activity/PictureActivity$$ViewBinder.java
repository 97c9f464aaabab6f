/*
 * Binds PictureActivity's photo view to its field and makes a click on it call singleClick, which
 * closes the screen. unbind clears the field but leaves the click listener on the view.
 */
package com.galriro.shangpai.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;
import com.galriro.shangpai.view.NetworkPhotoView;

public class PictureActivity$$ViewBinder<T extends com.galriro.shangpai.activity.PictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pv_picture, "field 'photoView' and method 'singleClick'");
    // The explicit cast requires the view with id pv_picture in the layout to be a
    // NetworkPhotoView.
    target.photoView = (NetworkPhotoView) finder.castView(view, R.id.pv_picture, "field 'photoView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.singleClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.photoView = null;
  }
}

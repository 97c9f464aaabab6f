/*
 * Connects the product detail layout to ProductDetailActivity. bind looks up each view by id and
 * stores it in the activity's package-visible field. It also attaches listeners that forward item
 * clicks, clicks and touches to the activity's handler methods. bind has to run after the layout
 * is set and before any of those fields is read. unbind sets the 21 fields back to null but leaves
 * the listeners on the views, so they still call into the activity.
 */
package com.galriro.shangpai.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.volley.ui.NetworkImageView;
import com.galriro.shangpai.R;

public class ProductDetailActivity$$ViewBinder<T extends com.galriro.shangpai.activity.ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, and the quoted text names the
    // field and method in that error. castView likewise fails when the view is not of the field's
    // type. The list's item listener passes the activity only the row position, dropping the
    // parent, view and row id.
    view = finder.findRequiredView(source, R.id.lv_message, "field 'lvMessage' and method 'messageItemClick'");
    target.lvMessage = finder.castView(view, R.id.lv_message, "field 'lvMessage'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // p2 is the tapped row's position, which the activity uses as an index into its own
          // comment list.
          target.messageItemClick(p2);
        }
      });
    // The views from here until the cover image are only stored; they get no listener.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_product_price, "field 'tvProductionPrice'");
    target.tvProductionPrice = finder.castView(view, R.id.tv_product_price, "field 'tvProductionPrice'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'");
    target.ivCollection = finder.castView(view, R.id.iv_collection, "field 'ivCollection'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    // The cover image is both stored and clickable; a tap opens the full picture through
    // showProductionImage.
    view = finder.findRequiredView(source, R.id.iv_product_cover, "field 'ivProductCover' and method 'showProductionImage'");
    target.ivProductCover = finder.castView(view, R.id.iv_product_cover, "field 'ivProductCover'");
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been handled, so a quick double tap does not run the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.showProductionImage();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sales, "field 'tvSales'");
    target.tvSales = finder.castView(view, R.id.tv_sales, "field 'tvSales'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_img_size, "field 'tvImageSize'");
    target.tvImageSize = finder.castView(view, R.id.tv_img_size, "field 'tvImageSize'");
    view = finder.findRequiredView(source, R.id.tv_img_capacity, "field 'tvImageCapacity'");
    target.tvImageCapacity = finder.castView(view, R.id.tv_img_capacity, "field 'tvImageCapacity'");
    view = finder.findRequiredView(source, R.id.tv_complete_time, "field 'tvCompleteTime'");
    target.tvCompleteTime = finder.castView(view, R.id.tv_complete_time, "field 'tvCompleteTime'");
    view = finder.findRequiredView(source, R.id.tv_img_owner_user_name, "field 'tvImgOwnerUserName'");
    target.tvImgOwnerUserName = finder.castView(view, R.id.tv_img_owner_user_name, "field 'tvImgOwnerUserName'");
    view = finder.findRequiredView(source, R.id.ll_description, "field 'llDescription'");
    // The description and leave-message containers are declared as plain View, so the looked-up
    // view is assigned without castView.
    target.llDescription = view;
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.btn_all_message, "field 'btnAllMessage' and method 'showAllMessage'");
    target.btnAllMessage = finder.castView(view, R.id.btn_all_message, "field 'btnAllMessage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.showAllMessage();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_message_title, "field 'tvMessageTitle'");
    target.tvMessageTitle = finder.castView(view, R.id.tv_message_title, "field 'tvMessageTitle'");
    view = finder.findRequiredView(source, R.id.ll_leave_message, "field 'llLeaveMessage'");
    target.llLeaveMessage = view;
    view = finder.findRequiredView(source, R.id.et_message_content, "field 'etMessageContent'");
    target.etMessageContent = finder.castView(view, R.id.et_message_content, "field 'etMessageContent'");
    // Buy and add-to-cart each get a field and a debounced handler; the activity itself shows,
    // hides and disables these buttons.
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'buy'");
    target.btnBuy = finder.castView(view, R.id.btn_buy, "field 'btnBuy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.buy();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_add_shopping_cart, "field 'btnAddShoppingCart' and method 'addShoppingCart'");
    target.btnAddShoppingCart = finder.castView(view, R.id.btn_add_shopping_cart, "field 'btnAddShoppingCart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.addShoppingCart();
        }
      });
    // The back, leave-message, send, share and user-holder areas are bound to methods only, with
    // no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_leave_message, "method 'showLeaveMessageLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.showLeaveMessageLayout();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_send_message, "method 'sendMessage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.sendMessage();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_share, "method 'share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.share();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_user_holder, "method 'jumpUserCenter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.jumpUserCenter();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_collection, "method 'collection'");
    // The collection area uses a raw touch listener instead of a debounced click, and the
    // activity's collection method decides whether the event is consumed. Because that method
    // returns true every time, the view never turns the gesture into a click.
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override
        public boolean onTouch(
          View p0,
          MotionEvent p1
        ) {
          return target.collection(p1);
        }
      });
  }

  /**
   * Clears only the view fields set in bind, so the activity stops holding the views; the handler
   * methods stay reachable through the listeners.
   */
  @Override public void unbind(T target) {
    target.lvMessage = null;
    target.scrollView = null;
    target.tvProductionPrice = null;
    target.ivBack = null;
    target.ivCollection = null;
    target.ivShare = null;
    target.ivProductCover = null;
    target.tvSales = null;
    target.tvProductName = null;
    target.tvImageSize = null;
    target.tvImageCapacity = null;
    target.tvCompleteTime = null;
    target.tvImgOwnerUserName = null;
    target.llDescription = null;
    target.tvDescription = null;
    target.btnAllMessage = null;
    target.tvMessageTitle = null;
    target.llLeaveMessage = null;
    target.etMessageContent = null;
    target.btnBuy = null;
    target.btnAddShoppingCart = null;
  }
}

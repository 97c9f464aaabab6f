/*
 * Connects the production detail screen to its layout. bind looks up each view by id in source and
 * stores most of them in the target activity's fields. It also attaches listeners that forward
 * item clicks and clicks to the activity's methods. unbind clears the stored fields again. bind
 * must run only after the layout has been set on source, because every lookup is required and one
 * missing id makes the whole bind fail. Views used only for a click handler are never stored, so
 * unbind has nothing of theirs to clear and their listeners stay attached.
 */
package com.galriro.shangpai.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galriro.shangpai.R;

/**
 * The type parameter accepts the activity or any subclass of it, since the binder only reads and
 * writes fields and methods that the activity itself declares.
 */
public class RewardProductionDetailActivity$$ViewBinder<T extends com.galriro.shangpai.activity.RewardProductionDetailActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView throws with the quoted description when the id is absent from source.
     * castView throws when the found view is not the field's declared type. A layout change that
     * drops or retypes any of these ids therefore fails here instead of leaving a null field
     * behind.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // rlProductionThumb is declared as a plain View, so the found view is assigned without
        // castView. The same holds for llDescription, llLeaveMessage and rlPraise further down.
        View view1 = finder.findRequiredView(source, R.id.rl_production_thumb, "field 'rlProductionThumb'");
        target.rlProductionThumb = view1;
        View view2 = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = finder.castView(view2, R.id.scroll_view, "field 'scrollView'");
        // One lookup serves both the field and the item-click handler, which is why the
        // description names both. A missing id reports the field and the method together.
        View view3 = finder.findRequiredView(source, R.id.lv_message, "field 'lvMessage' and method 'messageItemClick'");
        target.lvMessage = finder.castView(view3, R.id.lv_message, "field 'lvMessage'");
        ((AdapterView) view3).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the clicked row's position is forwarded; the parent, row view and row id
                // are dropped. The activity resolves the row itself by indexing its own message
                // list with this position.
                target.messageItemClick(p2);
            }
        });
        View view4 = finder.findRequiredView(source, R.id.tv_product_price, "field 'tvProductionPrice'");
        target.tvProductionPrice = finder.castView(view4, R.id.tv_product_price, "field 'tvProductionPrice'");
        View view5 = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view5, R.id.iv_back, "field 'ivBack'");
        View view6 = finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'");
        target.ivCollection = finder.castView(view6, R.id.iv_collection, "field 'ivCollection'");
        View view7 = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
        target.ivShare = finder.castView(view7, R.id.iv_share, "field 'ivShare'");
        View view8 = finder.findRequiredView(source, R.id.iv_product_cover, "field 'ivProductCover' and method 'showProductionImage'");
        target.ivProductCover = finder.castView(view8, R.id.iv_product_cover, "field 'ivProductCover'");
        // add debouncing listener
        view8.setOnClickListener(
            new DebouncingOnClickListener() {
                // DebouncingOnClickListener in ButterKnife ignores further clicks on any debounced
                // view until a re-enable that it posts to the main thread has run. A fast double
                // tap on the cover therefore opens one picture screen, not two.
                @Override
                public void doClick(
                    View view
                ) {
                    target.showProductionImage();
                }
            }
        );
        View view9 = finder.findRequiredView(source, R.id.tv_sales, "field 'tvSales'");
        target.tvSales = finder.castView(view9, R.id.tv_sales, "field 'tvSales'");
        View view10 = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
        target.tvProductName = finder.castView(view10, R.id.tv_product_name, "field 'tvProductName'");
        View view11 = finder.findRequiredView(source, R.id.tv_img_size, "field 'tvImageSize'");
        target.tvImageSize = finder.castView(view11, R.id.tv_img_size, "field 'tvImageSize'");
        View view12 = finder.findRequiredView(source, R.id.tv_img_capacity, "field 'tvImageCapacity'");
        target.tvImageCapacity = finder.castView(view12, R.id.tv_img_capacity, "field 'tvImageCapacity'");
        View view13 = finder.findRequiredView(source, R.id.tv_complete_time, "field 'tvCompleteTime'");
        target.tvCompleteTime = finder.castView(view13, R.id.tv_complete_time, "field 'tvCompleteTime'");
        View view14 = finder.findRequiredView(source, R.id.tv_img_owner_user_name, "field 'tvImgOwnerUserName'");
        target.tvImgOwnerUserName = finder.castView(view14, R.id.tv_img_owner_user_name, "field 'tvImgOwnerUserName'");
        View view15 = finder.findRequiredView(source, R.id.ll_description, "field 'llDescription'");
        target.llDescription = view15;
        View view16 = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
        target.tvDescription = finder.castView(view16, R.id.tv_description, "field 'tvDescription'");
        // Like the cover, this field's lookup also feeds a click handler, so the description names
        // both the field and showAllMessage.
        View view17 = finder.findRequiredView(source, R.id.btn_all_message, "field 'btnAllMessage' and method 'showAllMessage'");
        target.btnAllMessage = finder.castView(view17, R.id.btn_all_message, "field 'btnAllMessage'");
        // add debouncing listener
        view17.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View view
                ) {
                    target.showAllMessage();
                }
            }
        );
        View view18 = finder.findRequiredView(source, R.id.tv_message_title, "field 'tvMessageTitle'");
        target.tvMessageTitle = finder.castView(view18, R.id.tv_message_title, "field 'tvMessageTitle'");
        View view19 = finder.findRequiredView(source, R.id.ll_leave_message, "field 'llLeaveMessage'");
        target.llLeaveMessage = view19;
        View view20 = finder.findRequiredView(source, R.id.et_message_content, "field 'etMessageContent'");
        target.etMessageContent = finder.castView(view20, R.id.et_message_content, "field 'etMessageContent'");
        // rlPraise is stored as a plain View because the activity only changes its visibility, and
        // it also receives the praise click.
        View view21 = finder.findRequiredView(source, R.id.rl_praise, "field 'rlPraise' and method 'praise'");
        target.rlPraise = view21;
        // add debouncing listener
        view21.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View view
                ) {
                    target.praise();
                }
            }
        );
        // Buy and add-to-cart both use debounced listeners, so a rapid second tap is dropped
        // instead of opening a second order screen or repeating the cart insert.
        View view22 = finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'buy'");
        target.btnBuy = finder.castView(view22, R.id.btn_buy, "field 'btnBuy'");
        // add debouncing listener
        view22.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View view
                ) {
                    target.buy();
                }
            }
        );
        View view23 = finder.findRequiredView(source, R.id.btn_add_shopping_cart, "field 'btnAddShoppingCart' and method 'addShoppingCart'");
        target.btnAddShoppingCart = finder.castView(view23, R.id.btn_add_shopping_cart, "field 'btnAddShoppingCart'");
        // add debouncing listener
        view23.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View view
                ) {
                    target.addShoppingCart();
                }
            }
        );
        View view24 = finder.findRequiredView(source, R.id.tv_moods, "field 'tvMoods'");
        target.tvMoods = finder.castView(view24, R.id.tv_moods, "field 'tvMoods'");
        View view25 = finder.findRequiredView(source, R.id.tv_ranking, "field 'tvRanking'");
        target.tvRanking = finder.castView(view25, R.id.tv_ranking, "field 'tvRanking'");
        // From here on, views are looked up only to attach a listener. Nothing is stored on
        // target, and each description names just the method.
        View view26 = finder.findRequiredView(source, R.id.rl_back, "method 'back'");
        // add debouncing listener
        view26.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View view
                ) {
                    target.back();
                }
            }
        );
        View view27 = finder.findRequiredView(source, R.id.rl_leave_message, "method 'showLeaveMessageLayout'");
        // add debouncing listener
        view27.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View view
                ) {
                    target.showLeaveMessageLayout();
                }
            }
        );
        // Send, share and collection each start a request or another screen in the activity, so
        // the debounce keeps one quick double tap from firing two of them.
        View view28 = finder.findRequiredView(source, R.id.btn_send_message, "method 'sendMessage'");
        // add debouncing listener
        view28.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View view
                ) {
                    target.sendMessage();
                }
            }
        );
        View view29 = finder.findRequiredView(source, R.id.rl_share, "method 'share'");
        // add debouncing listener
        view29.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View view
                ) {
                    target.share();
                }
            }
        );
        View view30 = finder.findRequiredView(source, R.id.rl_collection, "method 'collection'");
        // add debouncing listener
        view30.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View view
                ) {
                    target.collection();
                }
            }
        );
        // ll_user_holder opens the owner's personal center through jumpUserCenter, which does
        // nothing until the activity has loaded the production detail.
        View view31 = finder.findRequiredView(source, R.id.ll_user_holder, "method 'jumpUserCenter'");
        // add debouncing listener
        view31.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View view
                ) {
                    target.jumpUserCenter();
                }
            }
        );
    }
    
    /**
     * Nulls the 25 stored view fields in the same order that bind set them. The listeners added in
     * bind, including those on the unstored views, remain on the views. Activity code that touches
     * these fields after this call sees null.
     */
    @Override public void unbind(T target) {
        target.rlProductionThumb = null;
        target.scrollView = null;
        target.lvMessage = null;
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
        target.rlPraise = null;
        target.btnBuy = null;
        target.btnAddShoppingCart = null;
        target.tvMoods = null;
        target.tvRanking = null;
    }
}

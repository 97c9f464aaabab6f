/*
 * Shows one reward production. The ProductionInfo passed in the intent fills the basic fields at
 * once. Two requests then fetch the detail (description, rank, praise count, collection state,
 * owner) and the first six comments. ButterKnife-bound handlers act on that state: buying, adding
 * to the cart, collecting, praising, sharing, and leaving or replying to comments. Most handlers
 * use productionInfo, while share, collection and the owner jump wait for productionDetailInfo. A
 * login-state event reloads the detail, and the EventBus and buy-task registrations made in
 * onCreate are undone in onDestroy.
 */
package com.galriro.shangpai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.android.volley.ui.NetworkImageView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.adapter.MessageAdatper;
import com.galriro.shangpai.appevent.UserLoginStateChagedEvent;
import com.galriro.shangpai.cache.UserCollectInfo;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.PageInfo;
import com.galriro.shangpai.net.model.CommentInfo;
import com.galriro.shangpai.net.model.PraiseResultInfo;
import com.galriro.shangpai.net.model.ProductionDetailInfo;
import com.galriro.shangpai.net.model.ProductionInfo;
import com.galriro.shangpai.net.model.UserInfo;
import com.galriro.shangpai.utils.DateUtil;
import com.galriro.shangpai.utils.KeyboradUtil;
import com.galriro.shangpai.utils.PageJumpUtil;
import com.galriro.shangpai.utils.ScreenUtil;
import com.galriro.shangpai.utils.ShadowEffectUtil;
import com.galriro.shangpai.utils.StringUtil;
import com.galriro.shangpai.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * dataService, accountManager, cacheManager, shareManager and progressHUD are not declared here
 * and come from BaseActivity. progressHUD is assigned in onCreate before any handler can use it.
 */
public class RewardProductionDetailActivity extends BaseActivity {
    /**
     * Intent extra key for a boolean; when it is true, the praise control is hidden. The key text
     * is matched exactly as it stands, so senders must use this constant rather than retyping the
     * string.
     */
    public static String INTENT_PARAM_REWARD_STATUS = "reward_is_end ";

    @Bind(R.id.rl_production_thumb)
    View rlProductionThumb;

    @Bind(R.id.scroll_view)
    ScrollView scrollView;

    @Bind(R.id.lv_message)
    ListView lvMessage;

    @Bind(R.id.tv_product_price)
    TextView tvProductionPrice;

    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Bind(R.id.iv_collection)
    ImageView ivCollection;

    @Bind(R.id.iv_share)
    ImageView ivShare;

    @Bind(R.id.iv_product_cover)
    NetworkImageView ivProductCover;

    @Bind(R.id.tv_sales)
    TextView tvSales;

    @Bind(R.id.tv_product_name)
    TextView tvProductName;

    @Bind(R.id.tv_img_size)
    TextView tvImageSize;

    @Bind(R.id.tv_img_capacity)
    TextView tvImageCapacity;

    @Bind(R.id.tv_complete_time)
    TextView tvCompleteTime;

    @Bind(R.id.tv_img_owner_user_name)
    TextView tvImgOwnerUserName;

    @Bind(R.id.ll_description)
    View llDescription;

    @Bind(R.id.tv_description)
    TextView tvDescription;

    @Bind(R.id.btn_all_message)
    Button btnAllMessage;

    @Bind(R.id.tv_message_title)
    TextView tvMessageTitle;

    @Bind(R.id.ll_leave_message)
    View llLeaveMessage;

    @Bind(R.id.et_message_content)
    EditText etMessageContent;

    @Bind(R.id.rl_praise)
    View rlPraise;

    @Bind(R.id.btn_buy)
    Button btnBuy;

    @Bind(R.id.btn_add_shopping_cart)
    Button btnAddShoppingCart;

    @Bind(R.id.tv_moods)
    TextView tvMoods;

    @Bind(R.id.tv_ranking)
    TextView tvRanking;

    /**
     * Built in onCreate over the messages list itself, so any code that changes messages must call
     * notifyDataSetChanged for the list view to follow.
     */
    MessageAdatper messageAdatper;

    ProductionInfo productionInfo;

    /**
     * Comment the user is replying to; null means the next send posts a top-level comment. It is
     * set by tapping a message row and cleared after a successful send or when the leave-message
     * panel is closed.
     */
    CommentInfo replyCommentInfo;

    List<CommentInfo> messages = new ArrayList<>();

    /**
     * Stays null until the detail request succeeds; share, collection and jumpUserCenter do
     * nothing while it is null.
     */
    ProductionDetailInfo productionDetailInfo;

    boolean rewardActivityIsEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // setContentView must come first, because bind looks the views up in the layout it has
        // just set.
        ButterKnife.bind(this);
        progressHUD = new SVProgressHUD(this);
        // The adapter is attached before any request starts, so the comment callback can notify
        // it.
        messageAdatper = new MessageAdatper(this, messages);
        lvMessage.setAdapter(messageAdatper);
        // The production arrives under ProductDetailActivity's key rather than a key of this
        // class. When it is missing, the header stays unfilled and no request is sent, but the
        // rest of the setup still runs.
        productionInfo = getIntent().getParcelableExtra(ProductDetailActivity.INTENT_PARAM_PRODUCTION_INFO);
        if (productionInfo != null) {
            initViews();
            loadingProductionDetailInfo();
            loadingMessages();
        }
        rlProductionThumb.setVisibility(View.VISIBLE);
        ShadowEffectUtil.setImageViewShadow(this, ivBack);
        ShadowEffectUtil.setImageViewShadow(this, ivCollection);
        ShadowEffectUtil.setImageViewShadow(this, ivShare);

        // The leave-message panel starts hidden; showLeaveMessageLayout toggles it.
        llLeaveMessage.setVisibility(View.GONE);

        // Defaults to false, so callers that omit the extra keep the praise control visible.
        rewardActivityIsEnd = getIntent().getBooleanExtra(INTENT_PARAM_REWARD_STATUS, false);
        if (rewardActivityIsEnd) {
            rlPraise.setVisibility(View.GONE);
        }
        // Registering lets updateUserLoginStateChagedEvent receive login changes. onDestroy
        // unregisters this, and the buy task, before calling super.onDestroy.
        EventBus.getDefault().register(this);
        ShangPaiApplication.registerBuyTask(this);
    }

    /**
     * Reloads only the detail, not the comments, so the collection icon and the owner-dependent
     * buttons reflect whichever account is now logged in.
     */
    @Subscriber
    void updateUserLoginStateChagedEvent(UserLoginStateChagedEvent loginStateChagedEvent) {
        loadingProductionDetailInfo();
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        ShangPaiApplication.unRegisterBuyTask(this);
        super.onDestroy();
    }

    /**
     * Fills the header straight from the intent's ProductionInfo, with no request. The cover is
     * requested at full screen width and at the product_detail_cover_height dimension, with
     * img_list_default passed for both drawable arguments.
     */
    void initViews() {
        int coverWidth = ScreenUtil.getScreenWidth();
        int coverHeight = getResources().getDimensionPixelSize(R.dimen.product_detail_cover_height);
        dataService.loadingImage(ivProductCover, productionInfo.getPic(), R.drawable.img_list_default, R.drawable.img_list_default, coverWidth, coverHeight);
        StringUtil.formatPriceUseIcon(tvProductionPrice, productionInfo.getPrice());
        tvSales.setText(StringUtil.formatSales(productionInfo.getSales()));
        tvProductName.setText(productionInfo.getTitle());

        StringUtil.formatImgSize(tvImageSize, productionInfo.getWidth(), productionInfo.getHeight());
        StringUtil.formatImgCapacity(tvImageCapacity, productionInfo.getPicSize());
        tvCompleteTime.setText(productionInfo.getOverTime());
        tvImgOwnerUserName.setText(productionInfo.getNickname());

        // The cart button is disabled rather than hidden when the production is already in the
        // local cart. This matches addShoppingCart, which disables it right after adding.
        btnAddShoppingCart.setEnabled(!cacheManager.isInShoppingCart(productionInfo));

    }

    void loadingMessages() {
        // Asks for page 1 with six comments per page. On success the rows are appended and the
        // title shows the server's total. The all-messages button appears only when that total
        // exceeds six. For example, a total of 10 shows six rows plus the button, while a total of
        // 4 shows four rows and no button.
        dataService.getComments(productionInfo.getId(), 6, 1, new JsonObjectListener<List<CommentInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<CommentInfo>> data) {
                if (data.getRespSuccess()) {
                    if (data.getResult().size() != 0) {
                        // addAll appends, so a second call would add the same first page again;
                        // onCreate is the only caller here.
                        messages.addAll(data.getResult());
                        messageAdatper.notifyDataSetChanged();
                        PageInfo pageInfo = data.getPageInfo();
                        tvMessageTitle.setText(String.format(getString(R.string.leave_message_format), pageInfo.getRowTotal()));
                        if (pageInfo.getRowTotal() > 6) {
                            btnAllMessage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // An empty page, a failed response and a network error all end in the same
                        // no-message state.
                        noMessageYet();
                    }
                } else {
                    noMessageYet();
                }
            }

            @Override
            public void OnError(String error) {
                noMessageYet();
            }
        });
    }

    /**
     * Shared fallback for empty, failed and errored comment loads: sets the no-message title and
     * hides the all-messages button.
     */
    private void noMessageYet() {
        tvMessageTitle.setText(R.string.no_message_yet);
        btnAllMessage.setVisibility(View.GONE);
    }

    /**
     * Stores the result in productionDetailInfo, which enables share, collection and the owner
     * jump. It also fills the description, rank, moods and collection icon. The description block
     * is only ever made visible here, so an earlier description stays on screen if a reload
     * returns empty content.
     */
    void loadingProductionDetailInfo() {
        dataService.getProductionDetail(productionInfo.getId(), 0, 0, new JsonObjectListener<ProductionDetailInfo>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<ProductionDetailInfo> data) {
                if (data.getRespSuccess()) {
                    productionDetailInfo = data.getResult();
                    if (!StringUtil.isEmpty(productionDetailInfo.getContent())) {
                        llDescription.setVisibility(View.VISIBLE);
                        tvDescription.setText(productionDetailInfo.getContent());

                    }
                    tvRanking.setText(String.format(getString(R.string.ranking_formatter), productionDetailInfo.getRank()));
                    tvMoods.setText(String.format(getString(R.string.moods_formatter), productionDetailInfo.getPraiseCount()));

                    ivCollection.setImageResource(productionDetailInfo.isCollection() ? R.drawable.icon_collection_on : R.drawable.icon_collection);

                    // Buy and add-to-cart are hidden when the logged-in user's id matches the
                    // owner's, and shown otherwise. A reload after a login change can therefore
                    // bring them back.
                    if (accountManager.isLogin() && accountManager.getUserId() == productionDetailInfo.getUserId()) {
                        btnAddShoppingCart.setVisibility(View.GONE);
                        btnBuy.setVisibility(View.GONE);
                    } else {
                        btnAddShoppingCart.setVisibility(View.VISIBLE);
                        btnBuy.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A failure only shows a toast; productionDetailInfo keeps whatever it held
                    // before.
                    ToastUtil.showText(RewardProductionDetailActivity.this, data.getRespDesc());
                }
            }

            @Override
            public void OnError(String error) {
                ToastUtil.showText(RewardProductionDetailActivity.this, error);
            }
        });

    }

    /**
     * Requires login; without it, the login screen opens and nothing is added. The cart lives in
     * cacheManager, so success is shown at once with no request.
     */
    @OnClick(R.id.btn_add_shopping_cart)
    public void addShoppingCart() {
        if (accountManager.isLogin()) {
            cacheManager.addShoppingCart(productionInfo);
            progressHUD.showSuccessWithStatus(getString(R.string.add_shopping_cart_success));
            btnAddShoppingCart.setEnabled(false);
        } else {
            accountManager.startLoginActivity(this);
        }
    }


    @OnClick(R.id.rl_back)
    void back() {
        finish();
    }

    /**
     * Guarded on productionInfo, so a tap does nothing when the intent carried no production.
     */
    @OnClick(R.id.iv_product_cover)
    void showProductionImage() {
        if (productionInfo != null) {
            Intent intent = new Intent(this, PictureActivity.class);
            intent.putExtra(PictureActivity.INTENT_PARAM_PICTURE_URL, productionInfo.getPic());
            startActivity(intent);
        }
    }

    /**
     * Hands the intent's ProductionInfo, not the fetched detail, to the order confirmation screen.
     */
    @OnClick(R.id.btn_buy)
    void buy() {
        if (productionInfo != null) {
            Intent intent = new Intent(this, ConfirmOrderActivity.class);
            intent.putExtra(ConfirmOrderActivity.INTENT_PARAM_PRODUCTION_INFO, productionInfo);
            startActivity(intent);
        }
    }


    @OnClick(R.id.btn_all_message)
    void showAllMessage() {
        if (productionInfo != null) {
            Intent intent = new Intent(this, MessageActivity.class);
            intent.putExtra(MessageActivity.INTENT_PARAM_PRODUCTION_ID, productionInfo.getId());
            startActivity(intent);
        }
    }

    @OnClick(R.id.rl_leave_message)
    void showLeaveMessageLayout() {
        // Toggles the panel. On opening, the scroll to the bottom is posted so it runs after the
        // current click handling, once the newly visible panel takes part in layout. On closing,
        // the reply target is dropped, the default hint is restored and the keyboard is hidden.
        if (llLeaveMessage.getVisibility() == View.GONE) {
            llLeaveMessage.setVisibility(View.VISIBLE);
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        } else {
            llLeaveMessage.setVisibility(View.GONE);
            replyCommentInfo = null;
            etMessageContent.setHint(getString(R.string.i_want_leave_message));
            KeyboradUtil.closeInputKeyBoard(this, etMessageContent);
        }
    }

    @OnItemClick(R.id.lv_message)
    void messageItemClick(int position) {
        // The position from the list view indexes messages directly. Only the reply target and the
        // hint change here; the panel itself is not opened.
        replyCommentInfo = messages.get(position);
        etMessageContent.setHint(String.format(getString(R.string.replay_any_one), replyCommentInfo.getNickname()));
    }

    @OnClick(R.id.btn_send_message)
    void sendMessage() {
        // Without login, the login screen opens and nothing is sent; an empty text only shows a
        // prompt. Otherwise the comment carries the production id and, when replying, the parent
        // comment's id as pid.
        if (!accountManager.isLogin()) {
            accountManager.startLoginActivity(this);
        } else {

            String messageContent = etMessageContent.getText().toString();
            if (StringUtil.isEmpty(messageContent)) {
                progressHUD.showInfoWithStatus(getString(R.string.alert_message_cant_be_empty));
            } else {
                final CommentInfo commentInfo = new CommentInfo();
                commentInfo.setContent(messageContent);
                commentInfo.setPdtId(productionInfo.getId());
                if (replyCommentInfo != null) {
                    commentInfo.setPid(replyCommentInfo.getId());
                }
                // The masked progress HUD stays up until the callback replaces it with a success
                // or info status.
                progressHUD.showWithProgress(getString(R.string.sending_message), SVProgressHUD.SVProgressHUDMaskType.Black);
                dataService.addComment(commentInfo, new JsonObjectListener<Object>() {
                    @Override
                    public void OnReceive(OpteratorResponseImpl<Object> data) {
                        if (data.getRespSuccess()) {
                            // The success reply carries no comment, so the local copy is completed
                            // from the device clock and the cached user before it is shown.
                            commentInfo.setAddTime(DateUtil.getTimeStr());
                            UserInfo userInfo = accountManager.getCacheUserEntity();
                            commentInfo.setHeadImg(userInfo.getHeadImg());
                            commentInfo.setNickname(userInfo.getNickname());
                            commentInfo.setReply(new ArrayList<CommentInfo>());
                            // replyCommentInfo is read when the response arrives. A reply is
                            // appended to its parent's reply list, while a top-level comment is
                            // inserted at index 0 so it appears first.
                            if (replyCommentInfo != null) {
                                replyCommentInfo.getReply().add(commentInfo);
                                messageAdatper.notifyDataSetChanged();
                            } else {
                                messages.add(0, commentInfo);
                                messageAdatper.notifyDataSetChanged();
                            }

                            // After success, the input, panel, reply target and keyboard are reset
                            // the same way as closing the panel by hand, and the text is also
                            // cleared.
                            etMessageContent.setText("");
                            llLeaveMessage.setVisibility(View.GONE);
                            replyCommentInfo = null;
                            KeyboradUtil.closeInputKeyBoard(RewardProductionDetailActivity.this, etMessageContent);
                            progressHUD.showSuccessWithStatus(getString(R.string.send_message_success));
                        } else {
                            progressHUD.showInfoWithStatus(data.getRespDesc());
                        }
                    }

                    @Override
                    public void OnError(String error) {
                        progressHUD.showInfoWithStatus(getString(R.string.error_network));
                    }
                });
            }
        }
    }

    @OnClick(R.id.rl_share)
    public void share() {
        // Does nothing until the detail has loaded, since the share content comes from
        // productionDetailInfo.
        if (productionDetailInfo != null) {
            shareManager.shareRewardProduct(this, productionDetailInfo);
        }
    }

    @OnClick(R.id.rl_collection)
    public void collection() {
        // Chooses store or cancelStore from productionDetailInfo.isCollection(). Each success
        // flips the icon and the flag together, so the next tap sends the opposite request. A
        // failed request leaves both unchanged. Without login, the login screen opens instead.
        if (productionDetailInfo != null) {
            if (accountManager.isLogin()) {
                progressHUD.showWithProgress(getString(R.string.store__), SVProgressHUD.SVProgressHUDMaskType.Black);
                if (!productionDetailInfo.isCollection()) {
                    dataService.store(productionInfo.getId(), UserCollectInfo.CollectType.PRODUCT.index(), new JsonObjectListener<Object>() {
                        @Override
                        public void OnReceive(OpteratorResponseImpl<Object> data) {
                            if (data.getRespSuccess()) {
                                ivCollection.setImageResource(R.drawable.icon_collection_on);
                                productionDetailInfo.setIsCollection(true);
                                progressHUD.showSuccessWithStatus(getString(R.string.store_success));
                            } else {
                                progressHUD.showInfoWithStatus(data.getRespDesc());
                            }
                        }

                        @Override
                        public void OnError(String error) {
                            progressHUD.showInfoWithStatus(getString(R.string.error_network));
                        }
                    });
                } else {
                    dataService.cancleStore(productionInfo.getId(), UserCollectInfo.CollectType.PRODUCT.index(), new JsonObjectListener<Object>() {
                        @Override
                        public void OnReceive(OpteratorResponseImpl<Object> data) {
                            if (data.getRespSuccess()) {
                                ivCollection.setImageResource(R.drawable.icon_collection);
                                productionDetailInfo.setIsCollection(false);
                                progressHUD.showSuccessWithStatus(getString(R.string.cancel_store_success));
                            } else {
                                progressHUD.showInfoWithStatus(data.getRespDesc());
                            }
                        }

                        @Override
                        public void OnError(String error) {
                            progressHUD.showInfoWithStatus(getString(R.string.error_network));
                        }
                    });
                }
            } else {
                accountManager.startLoginActivity(this);
            }
        }
    }

    @OnClick(R.id.rl_praise)
    void praise() {
        // Shows a masked HUD with empty text while the request runs. On success, the returned rank
        // and praise count overwrite the values set from the detail.
        progressHUD.showWithProgress("", SVProgressHUD.SVProgressHUDMaskType.Black);
        dataService.setPraiseProduction(productionInfo.getId(), new JsonObjectListener<PraiseResultInfo>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<PraiseResultInfo> data) {
                if (data.getRespSuccess()) {
                    tvRanking.setText(String.format(getString(R.string.ranking_formatter), data.getResult().getRank()));
                    tvMoods.setText(String.format(getString(R.string.moods_formatter), data.getResult().getPraiseCount()));
                    progressHUD.showSuccessWithStatus(getString(R.string.thumb_success));
                } else {
                    progressHUD.showInfoWithStatus(data.getRespDesc());
                }
            }

            @Override
            public void OnError(String error) {
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }

    @OnClick(R.id.ll_user_holder)
    void jumpUserCenter() {
        // Opens the owner's personal center with the owner id from the detail, passing progressHUD
        // along to the jump helper.
        if (productionDetailInfo != null) {
            PageJumpUtil.jumpToPersonCenter(this, progressHUD, productionDetailInfo.getUserId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result reaches shareManager before the base class handles it.
        shareManager.onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}

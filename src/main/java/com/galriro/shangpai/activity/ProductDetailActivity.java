/*
 * Shows one product: the ProductionInfo passed in the intent fills price, sales, title, size,
 * capacity and finish time at once. Two requests then fetch the detail record (description,
 * collection flag, owner) and the first comments. productionDetailInfo stays null until the detail
 * request succeeds, and share, collection and jumpUserCenter do nothing before then. Tapping a
 * comment row picks a reply target that sendMessage uses and that hiding the message panel clears.
 * The screen joins the event bus and the application's buy-task registry in onCreate and leaves
 * both in onDestroy.
 */
package com.galriro.shangpai.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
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
import butterknife.OnTouch;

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
import com.galriro.shangpai.net.model.ProductionDetailInfo;
import com.galriro.shangpai.net.model.ProductionInfo;
import com.galriro.shangpai.net.model.UserInfo;
import com.galriro.shangpai.utils.DateUtil;
import com.galriro.shangpai.utils.KeyboradUtil;
import com.galriro.shangpai.utils.PageJumpUtil;
import com.galriro.shangpai.utils.ScreenUtil;
import com.galriro.shangpai.utils.ShadowEffectUtil;
import com.galriro.shangpai.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends BaseActivity {
    /**
     * Intent extra key under which callers put the parcelable ProductionInfo that onCreate reads.
     */
    public static String INTENT_PARAM_PRODUCTION_INFO = "PRODUCTION_INFO";

    @Bind(R.id.lv_message)
    ListView lvMessage;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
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
    @Bind(R.id.btn_buy)
    Button btnBuy;
    @Bind(R.id.btn_add_shopping_cart)
    Button btnAddShoppingCart;

    /**
     * Basic product data from the intent; when the extra is missing it is null and onCreate skips
     * all loading.
     */
    ProductionInfo productionInfo;
    /**
     * Full detail from the server, replaced on each reload; null until the first successful
     * response.
     */
    ProductionDetailInfo productionDetailInfo;

    MessageAdatper messageAdatper;
    /**
     * Backing list of the adapter: every change to it below is followed by notifyDataSetChanged so
     * the list view stays in step.
     */
    List<CommentInfo> messages = new ArrayList<>();
    /**
     * Comment being replied to. When it is set, sendMessage tags the new comment with this
     * comment's id as parent and adds it under this comment instead of at the top.
     */
    CommentInfo replyCommentInfo;
    /**
     * Total comment count from the server's page info, raised by one after each successful send to
     * keep the title current.
     */
    int messageCount=0;

    @Override
    @TargetApi(23)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // Binding must come after setContentView and before the adapter is attached, because
        // lvMessage is null until then.
        ButterKnife.bind(this);

        messageAdatper=new MessageAdatper(this,messages);
        lvMessage.setAdapter(messageAdatper);

        productionInfo = getIntent().getParcelableExtra(INTENT_PARAM_PRODUCTION_INFO);
        if (productionInfo != null) {
            initViews();
            // The detail and comment requests are both started here, and each callback updates
            // only its own views, so the order of their answers does not matter.
            loadingProductionDetailInfo();
            loadingMessages();
        }
        ShadowEffectUtil.setImageViewShadow(this, ivBack);
        ShadowEffectUtil.setImageViewShadow(this, ivCollection);
        ShadowEffectUtil.setImageViewShadow(this, ivShare);

        // The message input panel starts hidden; showLeaveMessageLayout and messageItemClick open
        // it.
        llLeaveMessage.setVisibility(View.GONE);
        org.simple.eventbus.EventBus.getDefault().register(this);
        ShangPaiApplication.registerBuyTask(this);
    }

    /**
     * A login change alters both the collection flag and whether the viewer owns the product, so
     * the detail record is fetched again.
     */
    @org.simple.eventbus.Subscriber
    void updateUserLoginStateChagedEvent(UserLoginStateChagedEvent loginStateChagedEvent) {
    	//用户登录状态切换后重新加载制品信息以更新收藏状态等
        loadingProductionDetailInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Leaves the same two registries joined in onCreate before the base class tears down.
        org.simple.eventbus.EventBus.getDefault().unregister(this);
        ShangPaiApplication.unRegisterBuyTask(this);
        super.onDestroy();
    }

    void initViews() {
        // echoWidth is the width of one item in a two-column grid with padding on both sides and
        // between the columns. For a 1080-pixel screen and 20-pixel padding it is (1080 - 60) / 2
        // = 510.
        int itemPadding = getResources().getDimensionPixelSize(R.dimen.default_margin_middle);
        int echoWidth = (ScreenUtil.getScreenWidth() - itemPadding * 3) / 2;

        // A copy sized to echoWidth, with the list placeholder, shows first. One second later a
        // second request, with the full screen width for both size arguments and fade-in turned
        // off, replaces it.
        dataService.loadingImage(ivProductCover, productionInfo.getPic(), R.drawable.img_list_default, R.drawable.img_list_default, echoWidth, 0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int width = ScreenUtil.getScreenWidth();
                ivProductCover.setFadeInImage(false);
                dataService.loadingImage(ivProductCover, productionInfo.getPic(),0, 0, width, width,true);
            }
        }, 1000);

        StringUtil.formatPriceUseIcon(tvProductionPrice, productionInfo.getPrice());
        tvSales.setText(StringUtil.formatSales(productionInfo.getSales()));
        tvProductName.setText(productionInfo.getTitle());

        //图片尺寸 & 容量
        StringUtil.formatImgSize(tvImageSize, productionInfo.getWidth(), productionInfo.getHeight());
        StringUtil.formatImgCapacity(tvImageCapacity, productionInfo.getPicSize());
        //完稿时间
        tvCompleteTime.setText(productionInfo.getOverTime());

        // Add-to-cart starts disabled when the local cart cache already holds this product, the
        // same state addShoppingCart leaves after an add.
        btnAddShoppingCart.setEnabled(!cacheManager.isInShoppingCart(productionInfo));
    }

    void loadingProductionDetailInfo() {
        dataService.getProductionDetail(productionInfo.getId(), 0, 0, new JsonObjectListener<ProductionDetailInfo>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<ProductionDetailInfo> data) {
                if (data.getRespSuccess()) {
                    productionDetailInfo = data.getResult();
                    // The description area is only ever made visible here; an empty description
                    // leaves it as the layout set it.
                    if (!StringUtil.isEmpty(productionDetailInfo.getContent())) {
                        llDescription.setVisibility(View.VISIBLE);
                        tvDescription.setText(productionDetailInfo.getContent());
                    }

                    // The collect icon follows the server flag; collection later flips the flag
                    // locally after each successful store or cancel.
                    ivCollection.setImageResource(productionDetailInfo.isCollection() ? R.drawable.icon_collection_on : R.drawable.icon_collection);
                    tvImgOwnerUserName.setText(productionDetailInfo.getNickname());

                    // The poster cannot buy or add their own work to the cart. Each reload shows
                    // the buttons again for any other user.
                    if (accountManager.isLogin() && accountManager.getUserId() == productionDetailInfo.getUserId()) {//如果是拍主 就不能购买自己的作品 也不能加入购物车
                        btnAddShoppingCart.setVisibility(View.GONE);
                        btnBuy.setVisibility(View.GONE);
                    } else {
                        btnAddShoppingCart.setVisibility(View.VISIBLE);
                        btnBuy.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A failed response shows the server's own description; a transport error
                    // falls back to the generic network message.
                    progressHUD.showInfoWithStatus(data.getRespDesc());
                }
            }

            @Override
            public void OnError(String error) {
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }
    
    void loadingMessages(){
    	// Requests the first comments for this product. The all-messages button is shown only when
    	// the total in the page info is above 6: a total of 9 puts 9 in the title and shows the
    	// button, while a total of 4 updates only the title.
    	dataService.getComments(productionInfo.getId(), 6, 1, new JsonObjectListener<List<CommentInfo>>() {
			@Override
			public void OnReceive(OpteratorResponseImpl<List<CommentInfo>> data) {
				if(data.getRespSuccess()){
					// An empty list, a failed response and a network error all end in
					// noMessageYet, which hides the all-messages button.
					if(data.getResult().size()!=0){
						messages.addAll(data.getResult());
						messageAdatper.notifyDataSetChanged();
						PageInfo pageInfo=data.getPageInfo();
				        messageCount=pageInfo.getRowTotal();
				        tvMessageTitle.setText(String.format(getString(R.string.leave_message_format), messageCount));
				        if(messageCount>6){
				        	btnAllMessage.setVisibility(View.VISIBLE);
				        }
					}else{
						noMessageYet();
					}
				}else{
					noMessageYet();
				}
			}
			
			@Override
			public void OnError(String error) {
				noMessageYet();
			}
		});
    }
    
    private void noMessageYet(){
    	tvMessageTitle.setText(R.string.no_message_yet);
    	btnAllMessage.setVisibility(View.GONE);
    }

    @OnClick(R.id.rl_back)
    void back() {
        finish();
    }

    @OnClick(R.id.iv_product_cover)
    void showProductionImage() {
        if (productionInfo != null) {
            // Passes the picture screen the image URL and its original width and height.
            Intent intent = new Intent(this, PictureActivity.class);
            intent.putExtra(PictureActivity.INTENT_PARAM_PICTURE_URL, productionInfo.getPic());
            intent.putExtra(PictureActivity.INTENT_PARAM_PICTURE_ORG_WIDTH, productionInfo.getWidth());
            intent.putExtra(PictureActivity.INTENT_PARAM_PICTURE_ORG_HEIGHT, productionInfo.getHeight());
            startActivity(intent);
        }
    }

    @OnClick(R.id.btn_buy)
    void buy() {
        if (productionInfo != null) {
            Intent intent = new Intent(this, ConfirmOrderActivity.class);
            // The whole parcelable product goes to the order screen, not just its id.
            intent.putExtra(ConfirmOrderActivity.INTENT_PARAM_PRODUCTION_INFO, productionInfo);
            startActivity(intent);
        }
    }

    @OnClick(R.id.btn_all_message)
    void showAllMessage() {
    	if(productionInfo != null){
    		 Intent intent = new Intent(this, MessageActivity.class);
    		 // Only the product id is passed, so the message screen has to load the comments
    		 // itself.
    		 intent.putExtra(MessageActivity.INTENT_PARAM_PRODUCTION_ID, productionInfo.getId());
             startActivity(intent);
    	}
    }

    @OnClick(R.id.rl_leave_message)
    void showLeaveMessageLayout() {
        // Toggles the panel. Opening it posts the scroll so that it runs after the layout pass
        // that shows the panel; scrolling at once would stop at the old bottom. Closing also drops
        // the reply target, restores the default hint and hides the keyboard.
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
            replyCommentInfo=null;
            etMessageContent.setHint(getString(R.string.i_want_leave_message));
            KeyboradUtil.closeInputKeyBoard(this, etMessageContent);
        }
    }
    
    @OnItemClick(R.id.lv_message)
    void messageItemClick(int position){
    	// Always opens the panel rather than toggling it, and scrolls to the bottom with the same
    	// posted call.
    	llLeaveMessage.setVisibility(View.VISIBLE);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        
    	// position indexes the top-level comments in messages. A reply target is set only when a
    	// logged-in user taps someone else's comment; otherwise any earlier target is kept.
    	CommentInfo tempCommentInfo=messages.get(position);
    	if(accountManager.isLogin() && tempCommentInfo.getUserId()!=accountManager.getUserId()){
    		replyCommentInfo=messages.get(position);
    		etMessageContent.setHint(String.format(getString(R.string.replay_any_one), replyCommentInfo.getNickname()));
    	}
    }
    
    @OnClick(R.id.btn_send_message)
    void sendMessage(){
    	// Login is checked before content, so a guest is sent to log in even with text typed.
    	if(!accountManager.isLogin()){
    		accountManager.startLoginActivity(this);
    		return;
    	}
    	
    	String messageContent=etMessageContent.getText().toString();
    	if(StringUtil.isEmpty(messageContent)){
    		progressHUD.showInfoWithStatus(getString(R.string.alert_message_cant_be_empty));
    		return;
    	}
    	
    	// Only content, product id and, for replies, the parent id are sent; the other fields are
    	// filled in locally after success.
    	final CommentInfo commentInfo=new CommentInfo();
    	commentInfo.setContent(messageContent);
    	commentInfo.setPdtId(productionInfo.getId());
    	
    	if(replyCommentInfo!=null){
    		commentInfo.setPid(replyCommentInfo.getId());
    	}
    	
    	progressHUD.showWithProgress(getString(R.string.sending_message), SVProgressHUD.SVProgressHUDMaskType.Black);
    	dataService.addComment(commentInfo, new JsonObjectListener<Object>() {
			@Override
			public void OnReceive(OpteratorResponseImpl<Object> data) {
				if(data.getRespSuccess()){
					// The success answer carries no comment record, so time, avatar, nickname,
					// user id and an empty reply list are set from the cached user, which lets the
					// adapter draw the comment at once.
					commentInfo.setAddTime(DateUtil.getTimeStr());
					UserInfo userInfo=accountManager.getCacheUserEntity();
					commentInfo.setHeadImg(userInfo.getHeadImg());
					commentInfo.setNickname(userInfo.getNickname());
					commentInfo.setReply(new ArrayList<CommentInfo>());
					commentInfo.setUserId(accountManager.getUserId());
					
					// A reply is appended to the target's reply list; a new top-level comment goes
					// to index 0 so it shows first. replyCommentInfo is not cleared here, so later
					// sends reply to the same comment until the panel is closed.
					if(replyCommentInfo!=null){
						replyCommentInfo.getReply().add(commentInfo);
						messageAdatper.notifyDataSetChanged();
					}else{
						messages.add(0, commentInfo);
						messageAdatper.notifyDataSetChanged();
					}
					
					etMessageContent.setText("");
					KeyboradUtil.closeInputKeyBoard(ProductDetailActivity.this, etMessageContent);
					progressHUD.showSuccessWithStatus(getString(R.string.send_message_success));
					
					// The count rises for replies as well as for top-level comments.
					messageCount++;
					tvMessageTitle.setText(String.format(getString(R.string.leave_message_format), messageCount));
				}else{
					progressHUD.showInfoWithStatus(data.getRespDesc());
				}
			}
			
			@Override
			public void OnError(String error) {
				progressHUD.showInfoWithStatus(getString(R.string.error_network));
			}
		});
    }

    @OnClick(R.id.rl_share)
    public void share() {
        // Sharing needs the detail record, so it does nothing until the detail request has
        // succeeded.
        if (productionDetailInfo != null) {
        	shareManager.shareProduct(this, productionDetailInfo);
        }
    }

    @OnClick(R.id.btn_add_shopping_cart)
    public void addShoppingCart() {
        // Adding only writes to the local cart cache and sends no request. The button is then
        // disabled, as initViews does for products already in the cart.
        if (accountManager.isLogin()) {//登录了就可以加入购物车
            cacheManager.addShoppingCart(productionInfo);
            progressHUD.showSuccessWithStatus(getString(R.string.add_shopping_cart_success));
            btnAddShoppingCart.setEnabled(false);
        } else {//否则需要先进行用户登录
            accountManager.startLoginActivity(this);
        }
    }

    @OnTouch(R.id.rl_collection)
    boolean collection(MotionEvent event) {
        // Acts only on the press, not the release. Because the method always returns true, every
        // touch is consumed and no click fires on this area.
        if (event.getAction() == MotionEvent.ACTION_DOWN && productionDetailInfo != null) {
            if (accountManager.isLogin()) {
                // The progress HUD has no text; each outcome below replaces it with a success or
                // info message.
                progressHUD.showWithProgress("", SVProgressHUD.SVProgressHUDMaskType.Black);
                // Chooses store or cancel from the current flag. The icon and the flag change only
                // when the server reports success, so a failed call leaves both as they were.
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
        return true;
    }

    @OnClick(R.id.ll_user_holder)
    void jumpUserCenter() {
        if (productionDetailInfo != null) {
            // Opens the owner's page by the user id from the detail record and passes along the
            // shared progress HUD.
            PageJumpUtil.jumpToPersonCenter(this, progressHUD, productionDetailInfo.getUserId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// The result goes to shareManager before the base class sees it, so share callbacks are
    	// handled here.
    	shareManager.onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}

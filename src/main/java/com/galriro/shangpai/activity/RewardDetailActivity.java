/*
 * Shows one reward task: title, cover, join count, size condition, deadlines with two live
 * countdowns, an HTML description and a two-column grid of submitted productions. It also offers
 * collect, share, join, search by production number and open production. Data comes in through the
 * intent as a RewardInfo summary, a full RewardDetailInfo, or both; the summary path fills what it
 * can and then fetches the detail, and both paths load a page of productions. rewardDetailInfo is
 * the state most handlers read: share and the description button do nothing until it is set, and
 * neither does collection for a logged-in user. A login-state event on the bus fetches the detail
 * again.
 */
package com.galriro.shangpai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import cn.iwgang.countdownview.CountdownView;

import com.android.volley.ui.NetworkImageView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.adapter.ProductRecyclerViewAdapter;
import com.galriro.shangpai.appevent.UserLoginStateChagedEvent;
import com.galriro.shangpai.cache.UserCollectInfo;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.ProductionDetailInfo;
import com.galriro.shangpai.net.model.ProductionInfo;
import com.galriro.shangpai.net.model.ProductionSearchCondition;
import com.galriro.shangpai.net.model.RewardDetailInfo;
import com.galriro.shangpai.net.model.RewardInfo;
import com.galriro.shangpai.utils.DateUtil;
import com.galriro.shangpai.utils.KeyboradUtil;
import com.galriro.shangpai.utils.ScreenUtil;
import com.galriro.shangpai.utils.ShadowEffectUtil;
import com.galriro.shangpai.utils.StringUtil;
import com.galriro.shangpai.utils.ToastUtil;
import com.galriro.shangpai.utils.WebViewUtil;
import com.galriro.shangpai.view.ExStaggeredGridLayoutManager;
import com.galriro.shangpai.view.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class RewardDetailActivity extends BaseActivity {

    /**
     * Intent key for a RewardInfo summary. When it is present, onCreate fills title and countdowns
     * from it and then requests the full detail.
     */
    public static String INTENT_PARAM_REWARD_TASK_INFO = "reward_task_info";
    /**
     * Intent key for a full RewardDetailInfo. With it, onCreate fills every view without making a
     * detail request.
     */
    public static String INTENT_PARAM_REWARD_DETAIL_INFO = "reward_detial_info";
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_collection)
    ImageView ivCollection;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.iv_reward_task_cover)
    NetworkImageView ivRewardTaskCover;
    @Bind(R.id.tv_reward_title)
    TextView tvRewardTitle;
    @Bind(R.id.tv_join_person_count)
    TextView tvJoinPersonCount;
    @Bind(R.id.tv_reward_end_time_suffux)
    TextView tvRewardEndTimeSuffux;
    @Bind(R.id.countdown_view)
    CountdownView countdownView;
    @Bind(R.id.et_production_id)
    EditText etProductionId;
    @Bind(R.id.tv_production_section)
    TextView tvProductionSection;
    @Bind(R.id.gv_product)
    RecyclerView gvProduct;
    @Bind(R.id.tv_submit_end_suffux)
    TextView tvSubmitEndSuffux;
    @Bind(R.id.cv_join)
    CountdownView cvJoin;
    @Bind(R.id.tv_join)
    TextView tvJoin;
    @Bind(R.id.tv_reward_condition)
    TextView tvRewardCondition;
    @Bind(R.id.tv_submit_end_time)
    TextView tvSubmitEndTime;
    @Bind(R.id.tv_reward_end_time)
    TextView tvRewardEndTime;
    @Bind(R.id.wv_reward_desc)
    WebView wvRewardDesc;
    @Bind(R.id.btn_reward_desc)
    Button btnRewardDesc;

    ProductRecyclerViewAdapter productAdatper;
    /**
     * Backing list handed to productAdatper. loadingProductionList appends to it and item clicks
     * index into it, so it has to stay the same instance the adapter holds.
     */
    List<ProductionInfo> products = new ArrayList<ProductionInfo>();
    /**
     * Summary from the intent. When it is non-null, its id takes precedence in getId.
     */
    RewardInfo rewardInfo;
    /**
     * Full detail. Every successful fetch replaces it through initDetailView, and it stays null
     * until then if only the summary was passed.
     */
    RewardDetailInfo rewardDetailInfo;

    /**
     * ButterKnife.bind has to come before initProductionView and the shadow calls, since they use
     * the bound views. The grid and its adapter are also ready before either intent path starts
     * loading productions, so the adapter exists when results arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_detail);

        ButterKnife.bind(this);
        progressHUD = new SVProgressHUD(this);

        initProductionView();
        ShadowEffectUtil.setImageViewShadow(this, ivBack);
        ShadowEffectUtil.setImageViewShadow(this, ivCollection);
        ShadowEffectUtil.setImageViewShadow(this, ivShare);

        rewardInfo = getIntent().getParcelableExtra(INTENT_PARAM_REWARD_TASK_INFO);
        if (rewardInfo != null) {
            initViews();
        }
        rewardDetailInfo = getIntent().getParcelableExtra(INTENT_PARAM_REWARD_DETAIL_INFO);
        if (rewardDetailInfo != null) {
            initDetailViews();
            initDetailView(rewardDetailInfo);
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Fetches the detail again when the login state changes, so initDetailView redraws the
     * collection icon from the server's isCollection for the new state, for example after
     * collection sent a logged-out user to log in.
     */
    @Subscriber
    void updateUserLoginStateChagedEvent(UserLoginStateChagedEvent loginStateChagedEvent) {
        loadingDetailData();
    }

    /**
     * Unregistering before super stops login events from reaching a destroyed activity and
     * touching its views.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Prefers the summary's id, then the detail's, and returns 0 when neither is set; collection
     * treats 0 as no reward and stops there.
     */
    private int getId() {
        return rewardInfo != null ? rewardInfo.getId() : rewardDetailInfo != null ? rewardDetailInfo.getId() : 0;
    }

    /**
     * Two vertical staggered columns, with the same middle-margin spacing given to both the layout
     * manager and the item decoration so gaps stay even. Item clicks arrive as adapter positions,
     * which productionItemClick uses as indexes into products.
     */
    private void initProductionView() {
        productAdatper = new ProductRecyclerViewAdapter(this, products);

        gvProduct.setAdapter(productAdatper);

        final int spanCount = 2;
        int spacing = getResources().getDimensionPixelSize(R.dimen.default_margin_middle);
        final StaggeredGridLayoutManager mLayoutManager = new ExStaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL, spacing);
        gvProduct.addItemDecoration(new RecyclerViewItemDecoration(spacing));
        gvProduct.setLayoutManager(mLayoutManager);
        gvProduct.setAdapter(productAdatper);
        productAdatper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                productionItemClick(position);
            }
        });
        productAdatper.setShowProductionId(true);
    }

    /**
     * Used when the intent carried a full detail. It loads productions for that id and sets the
     * title and both countdowns; onCreate then calls initDetailView for the other fields, so no
     * detail request is made here.
     */
    private void initDetailViews() {
        loadingProductionList(rewardDetailInfo.getId());

        tvRewardTitle.setText(rewardDetailInfo.getTitle());

        // A positive result is used as the countdown length. For example, 90000 ms runs a
        // 90-second countdown whose end listener switches the suffix to the ended text and hides
        // the view; 0 or less shows the ended text at once.
        long countdownMilliSecond = DateUtil.countdownMillisecond(rewardDetailInfo.getEndTime());
        if (countdownMilliSecond > 0) {
            tvRewardEndTimeSuffux.setText(R.string.time_from_reward_task_end);
            countdownView.setVisibility(View.VISIBLE);
            countdownView.start(countdownMilliSecond);
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    tvRewardEndTimeSuffux.setText(R.string.count_down_over);
                    countdownView.setVisibility(View.GONE);
                }
            });
        } else {
            tvRewardEndTimeSuffux.setText(R.string.count_down_over);
            countdownView.setVisibility(View.GONE);
        }

        // The submission countdown also drives tvJoin. It is enabled with the join text while time
        // remains, and disabled with the submission-over text when none is left or once the
        // countdown ends; join uses that enabled state as its gate.
        long submitCountDownMilliSecond = DateUtil.countdownMillisecond(rewardDetailInfo.getEndSubmitTime());
        if (submitCountDownMilliSecond > 0) {
            tvSubmitEndSuffux.setVisibility(View.VISIBLE);
            cvJoin.setVisibility(View.VISIBLE);
            cvJoin.start(submitCountDownMilliSecond);
            cvJoin.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    tvSubmitEndSuffux.setVisibility(View.GONE);
                    cvJoin.setVisibility(View.GONE);
                    tvJoin.setEnabled(false);
                    tvJoin.setText(R.string.submit_production_over);
                }
            });
            tvJoin.setEnabled(true);
            tvJoin.setText(R.string.wanner_be);
        } else {
            tvSubmitEndSuffux.setVisibility(View.GONE);
            cvJoin.setVisibility(View.GONE);
            tvJoin.setEnabled(false);
            tvJoin.setText(R.string.submit_production_over);
        }
    }

    /**
     * Used when only a summary was passed. It starts the detail fetch and the production load,
     * then fills the title and countdowns from the summary's times, the same way initDetailViews
     * does; the other fields wait for initDetailView after the fetch returns.
     */
    private void initViews() {
        loadingDetailData();
        loadingProductionList(rewardInfo.getId());

        int height = getResources().getDimensionPixelSize(R.dimen.reward_detail_cover_height);
        int width = ScreenUtil.getScreenWidth();

        tvRewardTitle.setText(rewardInfo.getTitle());

        long countdownMilliSecond = DateUtil.countdownMillisecond(rewardInfo.getEndTime());
        if (countdownMilliSecond > 0) {
            tvRewardEndTimeSuffux.setText(R.string.time_from_reward_task_end);
            countdownView.setVisibility(View.VISIBLE);
            countdownView.start(countdownMilliSecond);
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    tvRewardEndTimeSuffux.setText(R.string.count_down_over);
                    countdownView.setVisibility(View.GONE);
                }
            });
        } else {
            tvRewardEndTimeSuffux.setText(R.string.count_down_over);
            countdownView.setVisibility(View.GONE);
        }

        long submitCountDownMilliSecond = DateUtil.countdownMillisecond(rewardInfo.getEndSubmitTime());
        if (submitCountDownMilliSecond > 0) {
            tvSubmitEndSuffux.setVisibility(View.VISIBLE);
            cvJoin.setVisibility(View.VISIBLE);
            cvJoin.start(submitCountDownMilliSecond);
            cvJoin.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    tvSubmitEndSuffux.setVisibility(View.GONE);
                    cvJoin.setVisibility(View.GONE);
                    tvJoin.setEnabled(false);
                    tvJoin.setText(R.string.submit_production_over);
                }
            });
            tvJoin.setEnabled(true);
            tvJoin.setText(R.string.wanner_be);
        } else {
            tvSubmitEndSuffux.setVisibility(View.GONE);
            cvJoin.setVisibility(View.GONE);
            tvJoin.setEnabled(false);
            tvJoin.setText(R.string.submit_production_over);
        }
    }

    /**
     * Requests the detail for getId(). Success passes the result to initDetailView, a failed
     * response shows the server's description in a toast, and a transport error shows the error
     * text. The login event also calls it, so it may run several times.
     */
    private void loadingDetailData() {
        dataService.getRewardDetail(getId(), new JsonObjectListener<RewardDetailInfo>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<RewardDetailInfo> data) {
                if (data.getRespSuccess()) {
                    initDetailView(data.getResult());
                } else {
                    ToastUtil.showText(RewardDetailActivity.this, data.getRespDesc());
                }
            }

            @Override
            public void OnError(String error) {
                ToastUtil.showText(RewardDetailActivity.this, error);
            }
        });
    }

    /**
     * Stores the given detail in the field first, so later taps and item clicks read the newest
     * copy. Then it fills the cover, join count, size condition, both formatted deadlines, the web
     * description and the collection icon.
     */
    private void initDetailView(RewardDetailInfo rewardDetailInfo) {
        this.rewardDetailInfo = rewardDetailInfo;
        int height = getResources().getDimensionPixelSize(R.dimen.reward_detail_cover_height);
        int width = ScreenUtil.getScreenWidth();
        // The cover is requested at full screen width by the cover-height dimension, with the
        // default banner drawable given for both fallback image arguments.
        dataService.loadingImage(ivRewardTaskCover, rewardDetailInfo.getDetailPic(), R.drawable.img_banner_default, R.drawable.img_banner_default, width, height);
        tvJoinPersonCount.setText(StringUtil.formatJoinPersonCount(rewardDetailInfo.getJoinCount()));
        tvRewardCondition.setText(StringUtil.formatRewardCondition(rewardDetailInfo.getMinWidth(), rewardDetailInfo.getMinHeight()));
        tvSubmitEndTime.setText(DateUtil.getFormatTimeString(rewardDetailInfo.getEndSubmitTime(), getString(R.string.deadline_formatter)));
        tvRewardEndTime.setText(DateUtil.getFormatTimeString(rewardDetailInfo.getEndTime(), getString(R.string.activity_end_time_formatter)));
        WebViewUtil.setSetting(wvRewardDesc);
        WebViewUtil.setContent(wvRewardDesc, rewardDetailInfo.getContent());
        ivCollection.setImageResource(rewardDetailInfo.isCollection() ? R.drawable.icon_collection_on : R.drawable.icon_collection);
    }

    /**
     * Requests one page of eight productions filtered by activity id. Results are appended to
     * products rather than replacing them, so each further call adds to the grid.
     */
    private void loadingProductionList(int id) {
        final ProductionSearchCondition searchCondition = new ProductionSearchCondition();
        searchCondition.setPageSize(8);
        searchCondition.setActivityId(id);

        dataService.getProductionList(searchCondition, new JsonObjectListener<List<ProductionInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<ProductionInfo>> data) {
                // Only a successful, non-empty page fills the grid. It also fixes the description
                // WebView at the dimension height, and the cast needs the WebView's parent to be a
                // RelativeLayout. An empty page, a failed response and an error all go to
                // notProductionYet.
                if (data.getRespSuccess() && data.getResult().size() > 0) {
                    products.addAll(data.getResult());
                    productAdatper.notifyDataSetChanged();

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) wvRewardDesc.getLayoutParams();
                    layoutParams.height = getResources().getDimensionPixelSize(R.dimen.reward_detail_webview_height);
                    wvRewardDesc.setLayoutParams(layoutParams);
                } else {
                    notProductionYet();
                }
            }

            @Override
            public void OnError(String error) {
                notProductionYet();
            }
        });
    }

    /**
     * Swaps the section heading for the no-production text and hides the full-description button.
     */
    private void notProductionYet() {
        tvProductionSection.setText(R.string.no_production);
        btnRewardDesc.setVisibility(View.GONE);
    }

    /**
     * Passes the reward's ended flag along with the item, false while the detail has not loaded.
     */
    void productionItemClick(int position) {
        Intent intent = new Intent(this, RewardProductionDetailActivity.class);
        intent.putExtra(ProductDetailActivity.INTENT_PARAM_PRODUCTION_INFO, products.get(position));
        intent.putExtra(RewardProductionDetailActivity.INTENT_PARAM_REWARD_STATUS, rewardDetailInfo != null && rewardDetailInfo.isEnd());
        startActivity(intent);
    }

    /**
     * Opens the detail's content in WebActivity with flag 1. Taps before the detail is known are
     * ignored, because the content comes from it.
     */
    @OnClick(R.id.btn_reward_desc)
    void showAllDescription() {
        if (rewardDetailInfo != null) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra(WebActivity.INTENT_PARAM_FLAG, 1);
            intent.putExtra(WebActivity.INTENT_PARAM_CONTENT, rewardDetailInfo.getContent());
            startActivity(intent);
        }
    }

    /**
     * The share needs the detail object, so taps before it has loaded do nothing.
     */
    @OnClick(R.id.rl_share)
    void share() {
        if (rewardDetailInfo != null) {
            shareManager.shareReward(this, rewardDetailInfo);
        }
    }

    /**
     * Toggles on the current isCollection value, so a logged-in tap does nothing until the detail
     * has loaded. Icon and flag change only after the server reports success.
     */
    @OnClick(R.id.rl_collection)
    public void collection() {
        int id = getId();
        // A zero id means neither intent extra was present. Returning before the login check keeps
        // such a screen from opening the login page.
        if (id == 0) {
            return;
        }

        if (accountManager.isLogin()) {
            if (rewardDetailInfo == null) {
                return;
            }
            // Each callback branch below replaces this progress display with a success or info
            // status, so the HUD never stays spinning after a response or error.
            progressHUD.showWithProgress(getString(R.string.store__), SVProgressHUD.SVProgressHUDMaskType.Black);
            if (!rewardDetailInfo.isCollection()) {
                dataService.store(id, UserCollectInfo.CollectType.REWARD.index(), new JsonObjectListener<Object>() {
                    @Override
                    public void OnReceive(OpteratorResponseImpl<Object> data) {
                        if (data.getRespSuccess()) {
                            ivCollection.setImageResource(R.drawable.icon_collection_on);
                            rewardDetailInfo.setIsCollection(true);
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
                dataService.cancleStore(id, UserCollectInfo.CollectType.REWARD.index(), new JsonObjectListener<Object>() {
                    @Override
                    public void OnReceive(OpteratorResponseImpl<Object> data) {
                        if (data.getRespSuccess()) {
                            ivCollection.setImageResource(R.drawable.icon_collection);
                            rewardDetailInfo.setIsCollection(false);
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
            // A logged-out tap only opens login. The login event that follows reloads the detail,
            // and the user has to tap again to collect.
            accountManager.startLoginActivity(this);
        }
    }

    /**
     * tvJoin's enabled state, set by the submission countdown, is the only gate. getId() is passed
     * as the reward id to the upload screen.
     */
    @OnClick(R.id.rl_join)
    void join() {
        if (tvJoin.isEnabled()) {
            Intent intent = new Intent(this, UploadRewardProductionActivity.class);
            intent.putExtra(UploadRewardProductionActivity.INTENT_PARAM_REWARD_ID, getId());
            startActivity(intent);
        }
    }

    /**
     * Soft-keyboard actions usually arrive with a null event and hardware keys with one, so both
     * null and key-down are accepted. Only IME_ACTION_GO starts a search, yet any action in that
     * branch returns true, while a key-up event returns false.
     */
    @OnEditorAction(R.id.et_production_id)
    boolean searchKeyChanged(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (event == null || event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                searchProduction();
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Empty text does nothing. Otherwise the text is parsed as a decimal int code and looked up
     * together with getId(). A found result closes the keyboard and opens its detail, and anything
     * else leaves the HUD showing a not-found or network message.
     */
    @OnClick(R.id.btn_search_production)
    void searchProduction() {
        String productionIdStr = etProductionId.getText().toString();
        if (!StringUtil.isEmpty(productionIdStr)) {
            int code = Integer.parseInt(productionIdStr);
            progressHUD.showWithProgress("", SVProgressHUD.SVProgressHUDMaskType.Black);
            dataService.getProductionDetail(0, getId(), code, new JsonObjectListener<ProductionDetailInfo>() {
                @Override
                public void OnReceive(OpteratorResponseImpl<ProductionDetailInfo> data) {
                    if (data.getRespSuccess() && data.getResult() != null) {
                        KeyboradUtil.closeInputKeyBoard(RewardDetailActivity.this, etProductionId);
                        startProductionDetailActivity(data.getResult());
                        progressHUD.dismiss();
                    } else {
                        progressHUD.showInfoWithStatus(getString(R.string.unfind_relative_production));
                    }
                }

                @Override
                public void OnError(String error) {
                    progressHUD.showInfoWithStatus(getString(R.string.error_network));
                }
            });
        }
    }

    /**
     * Takes the search result as a ProductionInfo and sends the same two extras as
     * productionItemClick, so both ways of opening a production show the same reward status.
     */
    private void startProductionDetailActivity(ProductionInfo productionInfo) {
        Intent intent = new Intent(this, RewardProductionDetailActivity.class);
        intent.putExtra(ProductDetailActivity.INTENT_PARAM_PRODUCTION_INFO, productionInfo);
        intent.putExtra(RewardProductionDetailActivity.INTENT_PARAM_REWARD_STATUS, rewardDetailInfo != null && rewardDetailInfo.isEnd());
        startActivity(intent);
    }

    @OnClick(R.id.rl_back)
    void back() {
        finish();
    }

    /**
     * shareManager gets every result first, with the request and result codes unchanged, before
     * the base class handles it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        shareManager.onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}

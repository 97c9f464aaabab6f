/*
 * Drives the home tab, which shows a banner carousel, a two-column product grid, a new-user grid,
 * an unread-message badge and shortcut buttons. onCreateView binds the views, sets up
 * pull-to-refresh and the banner, starts loads through dataService, and triggers an automatic
 * refresh whose handler reloads banners, products and users. Each load clears and refills a list
 * that its adapter shares, then notifies that adapter, so those lists must never be reassigned.
 * EventBus registration in onCreateView is paired with unregistration in onDestroy, and the
 * subscribers refresh the badge and the join button. onResume and onPause start and stop banner
 * paging and analytics page tracking.
 */
package com.galriro.shangpai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTouch;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.activity.MainActivity;
import com.galriro.shangpai.activity.MessageListActivity;
import com.galriro.shangpai.activity.PersonalCenterActivity;
import com.galriro.shangpai.activity.ProductDetailActivity;
import com.galriro.shangpai.activity.RegisterActivity;
import com.galriro.shangpai.activity.RewardDetailActivity;
import com.galriro.shangpai.activity.CaptureActivityAnyOrientation;
import com.galriro.shangpai.activity.SearchActivity;
import com.galriro.shangpai.activity.WebActivity;
import com.galriro.shangpai.adapter.NewUserAdatper;
import com.galriro.shangpai.adapter.ProductRecyclerViewAdapter;
import com.galriro.shangpai.appevent.MessageStatusChangeEvent;
import com.galriro.shangpai.appevent.UserLoginStateChagedEvent;
import com.galriro.shangpai.component.IAccountManager;
import com.galriro.shangpai.component.ICacheManager;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.BannerInfo;
import com.galriro.shangpai.net.model.ProductionDetailInfo;
import com.galriro.shangpai.net.model.ProductionInfo;
import com.galriro.shangpai.net.model.ProductionSearchCondition;
import com.galriro.shangpai.net.model.RewardDetailInfo;
import com.galriro.shangpai.net.model.UserInfo;
import com.galriro.shangpai.net.model.UserInfoWithPdtCount;
import com.galriro.shangpai.net.model.UserSearchCondition;
import com.galriro.shangpai.utils.ToastUtil;
import com.galriro.shangpai.view.BadgeView;
import com.galriro.shangpai.view.ExStaggeredGridLayoutManager;
import com.galriro.shangpai.view.RecyclerViewItemDecoration;
import com.galriro.shangpai.widget.BannerImageHolderView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HomeFragment extends Fragment {

    @Bind(R.id.tv_user_title)
    TextView tvUserTitle;

    @Bind(R.id.bv_message)
    BadgeView bvMessage;

    @Bind(R.id.iv_message)
    ImageView ivMessage;

    @Bind(R.id.pfl_pull_down)
    PtrClassicFrameLayout pflPullDown;

    @Bind(R.id.sv_holder)
    ScrollView svHolder;

    @Bind(R.id.gv_product)
    RecyclerView gvProduct;

    @Bind(R.id.gv_new_user)
    GridView gvNewUser;

    @Bind(R.id.convenient_banner)
    ConvenientBanner convenientBanner;

    @Bind(R.id.btn_I_wanner_join)
    Button btnJoin;

    @Bind(R.id.et_search)
    EditText etSearch;

    /**
     * Created in onCreateView; it shows network errors and the modal progress while banner details
     * load.
     */
    private SVProgressHUD progressHUD;
    /**
     * Adapter and list are created together in initProductView, and the adapter keeps this exact
     * list, so loads mutate it in place.
     */
    ProductRecyclerViewAdapter productAdatper;
    List<ProductionInfo> products;


    NewUserAdatper userAdapter;

    /**
     * Shared with userAdapter; loadingUserData clears and refills it, and userItemClick indexes it
     * by grid position.
     */
    List<UserInfoWithPdtCount> users = new ArrayList<>();

    /**
     * setPages is given this same list, so a banner page position is also an index into it.
     */
    List<BannerInfo> bannerImageSource = new ArrayList<>();

    /**
     * These services are read from the application singleton when the fragment is constructed, so
     * that instance must already exist by then.
     */
    protected IAccountManager accountManager = ShangPaiApplication.instance.getAccountManager();

    protected IDataService dataService = ShangPaiApplication.instance.getDataService();

    protected ICacheManager cacheManager = ShangPaiApplication.instance.getCacheManager();

    /**
     * The three type checks are separate ifs, so a banner reporting more than one type opens each
     * matching screen in turn, and one reporting none does nothing.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            BannerInfo bannerInfo = bannerImageSource.get(position);
            if (bannerInfo.isWebPage()) {
                showWebPage(bannerInfo);
            }
            if (bannerInfo.isProduct()) {
                showProudctDetail(bannerInfo);
            }
            if (bannerInfo.isReward()) {
                showRewardDetail(bannerInfo);
            }
        }
    };

    /**
     * Order matters here. Views must be bound before any field use, and progressHUD must exist
     * before a load can report an error. The product list and adapter must exist before
     * loadingProductData's callback fills them. userAdapter is set before autoRefresh, whose
     * handler calls loadingUserData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);

        initMessageView();

        tvUserTitle.setText(R.string.new_user_list);
        progressHUD = new SVProgressHUD(getActivity());

        settingPullDown();
        setttingBanner();
        loadingBanner();

        initProductView();
        loadingProductData();

        userAdapter = new NewUserAdatper(getActivity(), users);
        gvNewUser.setAdapter(userAdapter);
        // With TYPE_NULL no soft keyboard opens, so the field acts like a button that
        // showSearchActivity turns into a jump to SearchActivity.
        etSearch.setInputType(InputType.TYPE_NULL);

        // This runs the ptrHandler refresh, so banners and products are requested again right
        // after the direct calls above, together with the first user load.
        pflPullDown.autoRefresh();

        // Registered last so that subscriber calls only arrive once every bound view is in place.
        EventBus.getDefault().register(this);

        return view;
    }

    /**
     * The count comes from cacheManager. A count of 0 hides the badge, and any other value is
     * shown as text, so 3 shows "3".
     */
    private void initMessageView() {
        int unReadMessageCount = cacheManager.getUnreadMessage();
        if (unReadMessageCount == 0) {
            bvMessage.setVisibility(View.GONE);
        } else {
            bvMessage.setVisibility(View.VISIBLE);
            bvMessage.setText(Integer.toString(unReadMessageCount));
        }
    }

    @Subscriber
    void updateMessageStatusChangeEvent(MessageStatusChangeEvent stateChangedEvent) {
        initMessageView();
    }

    /**
     * A login change can change the unread count as well as whether the join button applies, so
     * both are refreshed.
     */
    @Subscriber
    void updateUserLoginStateChagedEvent(UserLoginStateChagedEvent userLoginStateChagedEvent) {
        initMessageView();
        btnJoin.setVisibility(accountManager.isLogin() ? View.GONE : View.VISIBLE);
    }

    /**
     * A span count of 2 gives two vertical columns. The same itemPadding feeds both the item
     * decoration and the layout manager, so spacing stays consistent. Making the grid
     * non-focusable keeps it from taking focus inside the scroll view.
     */
    private void initProductView() {
        products = new ArrayList<ProductionInfo>();
        productAdatper = new ProductRecyclerViewAdapter(getActivity(), products);
        int spanCount = 2;
        int itemPadding = getResources().getDimensionPixelSize(R.dimen.default_margin_middle);
        StaggeredGridLayoutManager mLayoutManager = new ExStaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL, itemPadding);
        gvProduct.addItemDecoration(new RecyclerViewItemDecoration(itemPadding));
        gvProduct.setLayoutManager(mLayoutManager);
        gvProduct.setAdapter(productAdatper);
        productAdatper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                productItemClick(position);
            }
        });
        productAdatper.setShowProductionId(false);

        gvProduct.setFocusableInTouchMode(false);
        gvProduct.setFocusable(false);
    }


    /**
     * Resistance 1.7 makes the pull move slower than the finger. Ratio 1.2 means the header must
     * be pulled to 1.2 times its height before a refresh starts. With pull-to-refresh off, the
     * refresh fires on release. Durations are in milliseconds, and the header stays visible while
     * refreshing.
     */
    private void settingPullDown() {
        pflPullDown.setLastUpdateTimeRelateObject(HomeFragment.this);
        pflPullDown.setPtrHandler(ptrHandler);
        pflPullDown.setResistance(1.7f);
        pflPullDown.setRatioOfHeaderHeightToRefresh(1.2f);
        pflPullDown.setDurationToClose(200);
        pflPullDown.setDurationToCloseHeader(1000);
        pflPullDown.setPullToRefresh(false);
        pflPullDown.setKeepHeaderWhenRefresh(true);
    }

    /**
     * The pull is checked against svHolder instead of the content view, so a refresh can start
     * only when the scroll view is at its top.
     */
    private PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, svHolder, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {

            loadingBanner();
            loadingProductData();
            loadingUserData();

            // The header closes 100 ms after the requests are sent, whether or not any of them has
            // answered; each list updates on its own when its response arrives.
            pflPullDown.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pflPullDown.refreshComplete();
                }
            }, 100);
        }
    };

    private void setttingBanner() {
        //设置点击监听事件
        convenientBanner.setOnItemClickListener(itemClickListener);

        // The first drawable marks unselected pages and the second marks the current page.
        convenientBanner.setPageIndicator(new int[]{R.drawable.home_banner_dot_drawable, R.drawable.home_banner_dot_selected_drawable});
        //设置指示器的方向
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);


    }

    /**
     * On success the banner list is replaced and handed to setPages; on failure the server's
     * description is toasted. notifyDataSetChanged runs either way.
     */
    private void loadingBanner() {
        dataService.getBannerList(new JsonObjectListener<List<BannerInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<BannerInfo>> data) {
                if (data.getRespSuccess()) {
                    bannerImageSource.clear();
                    bannerImageSource.addAll(data.getResult());

                    convenientBanner.setPages(
                            new CBViewHolderCreator<BannerImageHolderView>() {
                                @Override
                                public BannerImageHolderView createHolder() {
                                    return new BannerImageHolderView();
                                }
                            }, bannerImageSource);
                } else {
                    ToastUtil.showText(getActivity(), data.getRespDesc());
                }

                convenientBanner.notifyDataSetChanged();
            }

            @Override
            public void OnError(String error) {
                // Once the fragment is detached, getString has no context to read from, so the
                // error is dropped instead.
                if (!isAdded()) {
                    return;
                }
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }


    /**
     * The join button's visibility is set from login state on every resume, so a logout made
     * elsewhere shows it again.
     */
    @Override
    public void onResume() {
        // Hidden while logged in, shown again after a logout.
        if (accountManager.isLogin()) {
            btnJoin.setVisibility(View.GONE);
        } else {
            btnJoin.setVisibility(View.VISIBLE);
        }
        super.onResume();

        //开始自动翻页
        convenientBanner.startTurning(10000);
        convenientBanner.setScrollDuration(2000);

        MobclickAgent.onPageStart("Home");
    }


    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        convenientBanner.stopTurning();

        MobclickAgent.onPageEnd("Home");
    }


    /**
     * Requests page 1 with 10 users; each response replaces the whole list rather than appending
     * to it.
     */
    private void loadingUserData() {
        UserSearchCondition searchCondition = new UserSearchCondition();
        searchCondition.setPageSize(10);
        searchCondition.setPageNum(1);
        dataService.searchUser(searchCondition, new JsonObjectListener<List<UserInfoWithPdtCount>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<UserInfoWithPdtCount>> data) {
                if (data.getRespSuccess()) {
                    users.clear();
                    users.addAll(data.getResult());
                } else {
                    ToastUtil.showText(getActivity(), data.getRespDesc());
                }

                userAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnError(String error) {
                if (!isAdded()) {
                    return;
                }
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }

    /**
     * Requests page 1 with 10 products, passing order code "4" as given; like the user load, a
     * success replaces the list instead of appending.
     */
    private void loadingProductData() {
        ProductionSearchCondition condition = new ProductionSearchCondition();
        condition.setPageSize(10);
        condition.setPageNum(1);
        condition.setOrderBy("4");

        dataService.getProductionList(condition, new JsonObjectListener<List<ProductionInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<ProductionInfo>> data) {
                if (data.getRespSuccess()) {
                    products.clear();
                    products.addAll(data.getResult());
                } else {
                    ToastUtil.showText(getActivity(), data.getRespDesc());
                }
                productAdatper.notifyDataSetChanged();
            }

            @Override
            public void OnError(String error) {
                if (!isAdded()) {
                    return;
                }
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }

    void startRewardDetailActivity() {
        // 转到悬赏详情页面
        Intent intent = new Intent(getActivity(), RewardDetailActivity.class);
        startActivity(intent);
    }

    /**
     * Only ACTION_DOWN starts SearchActivity, so a tap's later move and up events launch nothing
     * more. Returning false leaves the touch unconsumed.
     */
    @OnTouch(R.id.et_search)
    boolean showSearchActivity(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Log.i("START ACTIVITY", "start search activity");
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            startActivity(intent);
        }
        return false;
    }

    @OnClick(R.id.iv_message)
    void showMessageListActivity() {
        Intent intent = new Intent(getActivity(), MessageListActivity.class);
        startActivity(intent);
    }

    /**
     * The position indexes products, the same list the adapter displays, so it matches the tapped
     * card.
     */
    void productItemClick(int position) {
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        ProductionInfo productionInfo = products.get(position);
        intent.putExtra(ProductDetailActivity.INTENT_PARAM_PRODUCTION_INFO, productionInfo);
        startActivity(intent);
    }

    /**
     * When the tapped user is the logged-in one, the MainActivity pager moves to index 4 instead
     * of opening a profile screen; the cast requires the host activity to be MainActivity.
     */
    @OnItemClick(R.id.gv_new_user)
    void userItemClick(int position) {
        UserInfo userInfo = users.get(position);
        if (userInfo.getId() == accountManager.getUserId()) {
            // 切换到用户中心选项卡
            ((MainActivity) getActivity()).setPagerIndex(4);
        } else {
            Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
            intent.putExtra("userInfo", userInfo);
            startActivity(intent);
        }
    }

    /**
     * Moves the host MainActivity's pager to index 1 and records a "picture" analytics event.
     */
    @OnClick(R.id.btn_favorite)
    void showProductionList() {
        // 切换到作品选项卡
        ((MainActivity) getActivity()).setPagerIndex(1);
        MobclickAgent.onEvent(getActivity(), "picture");
    }

    @OnClick(R.id.btn_reward_task)
    void showRewardList() {
        // 切换到悬赏选项卡
        ((MainActivity) getActivity()).setPagerIndex(2);
    }

    @OnClick(R.id.btn_I_wanner_join)
    void join() {
        Intent intent = new Intent(getActivity(), RegisterActivity.class);
        startActivity(intent);
    }

    /**
     * The integrator is built on the activity, so the scan result is delivered to the host
     * activity rather than to this fragment. The orientation lock is off, so the capture screen
     * can rotate.
     */
    @OnClick(R.id.ib_scan)
    void scan() {
        IntentIntegrator integrator = new IntentIntegrator(getActivity());
        integrator.setCaptureActivity(CaptureActivityAnyOrientation.class);
        integrator.setOrientationLocked(false);
        integrator.setPrompt(getString(R.string.please_put_the_qr_code_in_scanning_frame));
        integrator.initiateScan();
    }

    /**
     * For reward banners the url field holds a numeric id, and a non-numeric value makes parseInt
     * throw before any request is sent. The black-masked progress stays up until the response
     * arrives. A success opens the detail screen and dismisses the progress, while a failure
     * replaces it with the server's message.
     */
    private void showRewardDetail(BannerInfo bannerInfo) {
        progressHUD.showWithProgress(getString(R.string.please_get_reward_detail), SVProgressHUD.SVProgressHUDMaskType.Black);
        int rewardId = Integer.parseInt(bannerInfo.getUrl());
        dataService.getRewardDetail(rewardId, new JsonObjectListener<RewardDetailInfo>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<RewardDetailInfo> data) {
                if (data.getRespSuccess()) {
                    Intent intent = new Intent(getActivity(), RewardDetailActivity.class);
                    intent.putExtra(RewardDetailActivity.INTENT_PARAM_REWARD_DETAIL_INFO, data.getResult());
                    startActivity(intent);
                    progressHUD.dismiss();
                } else {
                    progressHUD.showInfoWithStatus(data.getRespDesc());
                }
            }

            @Override
            public void OnError(String error) {
                if (!isAdded()) {
                    return;
                }
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }

    private void showProudctDetail(BannerInfo bannerInfo) {
        progressHUD.showWithProgress(getString(R.string.please_get_product_detail), SVProgressHUD.SVProgressHUDMaskType.Black);
        int productId = Integer.parseInt(bannerInfo.getUrl());
        // The product id is parsed from the banner url the same way as the reward id; the two
        // zeros are passed through unchanged.
        dataService.getProductionDetail(productId, 0, 0, new JsonObjectListener<ProductionDetailInfo>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<ProductionDetailInfo> data) {
                if (data.getRespSuccess()) {
                    Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra(ProductDetailActivity.INTENT_PARAM_PRODUCTION_INFO, data.getResult());
                    startActivity(intent);
                    progressHUD.dismiss();
                } else {
                    progressHUD.showInfoWithStatus(data.getRespDesc());
                }
            }

            @Override
            public void OnError(String error) {
                if (!isAdded()) {
                    return;
                }
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }

    /**
     * Web banners open WebActivity with flag 0, passing the banner title and its url as the
     * content.
     */
    private void showWebPage(BannerInfo bannerInfo) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra(WebActivity.INTENT_PARAM_FLAG, 0);
        intent.putExtra(WebActivity.INTENT_PARAM_TITLE, bannerInfo.getTitle());
        intent.putExtra(WebActivity.INTENT_PARAM_CONTENT, bannerInfo.getUrl());
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        // Unregistering here balances the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

/*
 * Shows a paged list of productions for the account's user id in a recycler view with
 * pull-to-refresh and load-more. The search filter is chosen by the type argument given to
 * newInstance. A pull or an upload-complete event refreshes through reloadPictureData, which
 * resets pageNum to 1 and replaces the list. The scroll listener's onLoadMore increments pageNum
 * and appends results. Both paths share pageNum, so each load-more callback compares the page it
 * captured with pageNum to detect a refresh that happened meanwhile.
 */
package com.galriro.shangpai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.activity.ProductDetailActivity;
import com.galriro.shangpai.adapter.UserProductionAdapter;
import com.galriro.shangpai.appevent.PictureUploadCompleteEvent;
import com.galriro.shangpai.component.IAccountManager;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.constant.AuditStatusType;
import com.galriro.shangpai.net.model.ProductionInfo;
import com.galriro.shangpai.net.model.ProductionSearchCondition;
import com.galriro.shangpai.view.DividerItemDecoration;
import com.galriro.shangpai.view.OnRecyclerViewScrollListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 我的作品
 * 我的上传
 * 我的收藏在别处实现
 */
public class PictureFragment extends Fragment {

    @Bind(R.id.pfl_pull_down)
    PtrClassicFrameLayout pflPullDown;

    @Bind(R.id.rv_production)
    RecyclerView rvProduction;
    UserProductionAdapter userProductionAdapter;

    List<ProductionInfo> products = new ArrayList<>();

    PtrHandler ptrHandler = new PtrHandler(){

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            reloadPictureData();
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    };

    /**
     * Both are looked up when the fragment object is constructed, so the application instance must
     * exist first.
     */
    IDataService dataService = ShangPaiApplication.instance.getDataService();
    IAccountManager accountManager = ShangPaiApplication.instance.getAccountManager();

    /**
     * 作品的类型标识
     *      1.我的作品
     *      2.我的上传
     */
    private static final String ARG_PARAM_PICTURE_TYPE = "picture_type";
    /**
     * 我的作品和我的上传数据查询是分页的
     */
    int pageSize = 8;
    /**
     * Starts at 1. reloadPictureData resets it to 1, each onLoadMore adds one, and a failed
     * load-more takes it back.
     */
    int pageNum = 1;
    /**
     * With 1, getSearchCondition adds the activity flag. With 2, it switches both audit filters to
     * WAIT. Any other value, including 0 when no arguments were set, keeps the AUDIT defaults.
     */
    private int picture_type;

    /**
     * Kept as a field so the reload callback can update its has-more flag.
     */
    OnRecyclerViewScrollListener onRecyclerViewScrollListener;

    SVProgressHUD progressHUD;

    /**
     *
     * 不能在构造函数里面做初始化，应该把参数传入Fragment的实例中
     */
    public static PictureFragment newInstance(int pictureType) {
        PictureFragment fragment = new PictureFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_PICTURE_TYPE, pictureType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, picture_type stays 0 and neither type branch applies.
        if (getArguments() != null) {
            picture_type = getArguments().getInt(ARG_PARAM_PICTURE_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture, container, false);
        ButterKnife.bind(this, view);
        progressHUD = new SVProgressHUD(getActivity());
        // settingListView runs first because the refresh started by settingPullDown uses the
        // adapter and the scroll listener it creates.
        settingListView();
        settingPullDown();
        // Lets upload-complete events trigger a refresh; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        return view;

    }


    @Subscriber
    void updatePictureUploadCompleteEvent(PictureUploadCompleteEvent event){
        // Goes through the same pull-to-refresh path, so the list reloads from page 1.
        pflPullDown.autoRefresh();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private ProductionSearchCondition getSearchCondition(){
        ProductionSearchCondition searchCondition = new ProductionSearchCondition();
        searchCondition.setUserId(accountManager.getUserId());
        searchCondition.setAuditStatus(AuditStatusType.AUDIT.toString());
        searchCondition.setActivityAuditStatus(AuditStatusType.AUDIT.toString());
        // Reads the shared pageNum, so callers set it before building the condition.
        searchCondition.setPageNum(pageNum);
        searchCondition.setPageSize(pageSize);
        // Example: type 1 queries AUDIT items with the activity flag, while type 2 queries WAIT
        // items without it.
        if (picture_type == 1){
            searchCondition.setActivity(true);
        }
        if (picture_type == 2){
            searchCondition.setAuditStatus(AuditStatusType.WAIT.toString());
            searchCondition.setActivityAuditStatus(AuditStatusType.WAIT.toString());
        }
        return searchCondition;
    }

    private void reloadPictureData(){
        // Reset before getSearchCondition reads it; a load-more still in flight then sees page !=
        // pageNum and drops its result.
        pageNum = 1;
        dataService.getProductionList(getSearchCondition(), new JsonObjectListener<List<ProductionInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<ProductionInfo>> data) {
                if (data.getRespSuccess()){
                    // Replaced only on success; on failure the old rows stay on screen.
                    products.clear();
                    products.addAll(data.getResult());
                    onRecyclerViewScrollListener.setHasMore(data.getPageInfo().hasMore());
                }else{
                    progressHUD.showInfoWithStatus(data.getRespDesc());
                }
                // Runs for both outcomes, ending the header animation.
                userProductionAdapter.notifyDataSetChanged();
                pflPullDown.refreshComplete();
            }

            @Override
            public void OnError(String error) {
                // Returns early when detached, since getString would throw.
                if (!isAdded()) {
                    return;
                }
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
                pflPullDown.refreshComplete();
            }
        });
    }


    private void settingListView(){
        rvProduction.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvProduction.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        userProductionAdapter = new UserProductionAdapter(getActivity(), products);
        userProductionAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPictureItemClick(position);
            }
        });
        rvProduction.setAdapter(userProductionAdapter);

        onRecyclerViewScrollListener = new OnRecyclerViewScrollListener(){

            @Override
            public void onLoadMore() {
                // Example: with pageNum at 1, this requests page 2 and captures 2. If a refresh
                // sets pageNum back to 1 before the reply arrives, the reply is discarded.
                pageNum++;
                final int page = pageNum;
                // Shows a loading footer and scrolls toward the end so it comes into view.
                userProductionAdapter.setFooterView(R.layout.loading_view);
                rvProduction.smoothScrollToPosition(userProductionAdapter.getItemCount());
                dataService.getProductionList(getSearchCondition(), new JsonObjectListener<List<ProductionInfo>>() {
                    @Override
                    public void OnReceive(OpteratorResponseImpl<List<ProductionInfo>> data) {
                        if (page != pageNum) {
                            // A refresh went back to page 1 while this page loaded: it is dropped.
                        } else if (data.getRespSuccess()){
                            products.addAll(data.getResult());
                            onRecyclerViewScrollListener.setHasMore(data.getPageInfo().hasMore());
                        }else{
                            // Undoes the increment, so the next load-more asks for the same page
                            // again.
                            pageNum--;
                            progressHUD.showInfoWithStatus(data.getRespDesc());
                        }
                        // Runs in every case, resetting the footer set before the request and
                        // clearing the listener's loading flag so another load-more can start.
                        userProductionAdapter.notifyDataSetChanged();
                        userProductionAdapter.setFooterView(0);
                        setIsLoadingMore(false);
                    }

                    @Override
                    public void OnError(String error) {
                        if (!isAdded()) {
                            return;
                        }
                        // Rolls back only if no refresh has reset pageNum meanwhile; otherwise it
                        // would turn page 1 into 0.
                        if (page == pageNum) {
                            pageNum--;
                        }
                        progressHUD.showInfoWithStatus(getString(R.string.error_network));
                        userProductionAdapter.setFooterView(0);
                        setIsLoadingMore(false);
                    }
                });
            }
        };
        rvProduction.addOnScrollListener(onRecyclerViewScrollListener);
    }


    private void settingPullDown(){
        pflPullDown.setLastUpdateTimeRelateObject(this);
        pflPullDown.setPtrHandler(ptrHandler);
        // A resistance of 1.7 makes the header move slower than the finger, and a refresh triggers
        // once it is pulled to 1.2 times the header height.
        pflPullDown.setResistance(1.7f);
        pflPullDown.setRatioOfHeaderHeightToRefresh(1.2f);
        pflPullDown.setDurationToClose(200);
        pflPullDown.setDurationToCloseHeader(1000);
        // With false, the refresh starts on release rather than at the threshold.
        pflPullDown.setPullToRefresh(false);
        pflPullDown.setKeepHeaderWhenRefresh(true);
        // Posted rather than called directly, so autoRefresh runs on a later pass of the main
        // thread's message queue, after onCreateView has returned.
        pflPullDown.postDelayed(new Runnable() {
            @Override
            public void run() {
                pflPullDown.autoRefresh();
            }
        }, 0);
    }

    /**
     * index is the adapter position from its click listener and indexes products directly; the
     * whole ProductionInfo is sent as the extra.
     */
    private void onPictureItemClick(int index){
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        intent.putExtra(ProductDetailActivity.INTENT_PARAM_PRODUCTION_INFO, products.get(index));
        startActivity(intent);
    }

}

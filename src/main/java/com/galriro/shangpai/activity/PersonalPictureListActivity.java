/*
 * Lists the published works of the user passed in the intent, with pull-down refresh and paging
 * when the list is scrolled to its end. getSearchCondition builds each request from userInfo and
 * the current pageNum. loadingData fetches page 1 and replaces products, and loadingMore appends
 * the next page. Both loaders share pageNum and the list the adapter draws from, and both report
 * failures on the progress HUD rather than with toasts.
 */
package com.galriro.shangpai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.adapter.UserProductionAdapter;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.constant.AuditStatusType;
import com.galriro.shangpai.net.model.ProductionInfo;
import com.galriro.shangpai.net.model.ProductionSearchCondition;
import com.galriro.shangpai.net.model.UserInfo;
import com.galriro.shangpai.view.DividerItemDecoration;
import com.galriro.shangpai.view.OnRecyclerViewScrollListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * One user's published works, listed like PictureFragment's own works but for the user passed in
 * INTENT_PARAM_USER_INFO. A row opens the production detail.
 */
public class PersonalPictureListActivity extends BaseActivity {

    /**
     * Key of the Parcelable UserInfo the caller puts in the intent. Its nickname titles the screen
     * and its id selects whose works are listed.
     */
    public static String INTENT_PARAM_USER_INFO = "user_info";

    PtrClassicFrameLayout pflPullDown;
    RecyclerView rvProduction;
    UserProductionAdapter userProductionAdapter;
    OnRecyclerViewScrollListener onRecyclerViewScrollListener;

    /**
     * The adapter holds this same list, so it is changed in place and the adapter notified.
     */
    List<ProductionInfo> products = new ArrayList<ProductionInfo>();

    UserInfo userInfo;
    /**
     * Page last asked for. getSearchCondition reads it at call time, so each loader sets it before
     * building the condition.
     */
    int pageNum = 1;
    /**
     * Eight works per page.
     */
    int pageSize = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_picture_list);

        // The extra is required: userInfo is dereferenced at once for the title and again in every
        // search condition.
        userInfo = getIntent().getParcelableExtra(INTENT_PARAM_USER_INFO);
        ((TextView) findViewById(R.id.tv_title)).setText(userInfo.getNickname());
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rvProduction = (RecyclerView) findViewById(R.id.rv_production);
        rvProduction.setLayoutManager(new LinearLayoutManager(this));
        rvProduction.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
        userProductionAdapter = new UserProductionAdapter(this, products);
        userProductionAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PersonalPictureListActivity.this, ProductDetailActivity.class);
                // The clicked position is used directly as an index into products.
                intent.putExtra(ProductDetailActivity.INTENT_PARAM_PRODUCTION_INFO, products.get(position));
                startActivity(intent);
            }
        });
        rvProduction.setAdapter(userProductionAdapter);
        onRecyclerViewScrollListener = new OnRecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                loadingMore();
            }
        };
        // onLoadMore hands scroll-triggered paging to loadingMore. Both loaders report hasMore and
        // the end of each load back to this listener.
        rvProduction.addOnScrollListener(onRecyclerViewScrollListener);

        pflPullDown = (PtrClassicFrameLayout) findViewById(R.id.pfl_pull_down);
        pflPullDown.setLastUpdateTimeRelateObject(this);
        pflPullDown.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadingData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the library's default check finds the content can be
                // pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // The refresh starts on release rather than while pulling, and the header stays shown
        // while the data loads.
        pflPullDown.setPullToRefresh(false);
        pflPullDown.setKeepHeaderWhenRefresh(true);

        // First load; the same method serves every later pull.
        loadingData();
    }

    /**
     * The user's audited works, page pageNum; pageNum must be set before this is called.
     */
    private ProductionSearchCondition getSearchCondition() {
        ProductionSearchCondition searchCondition = new ProductionSearchCondition();
        // Restricts the search to this user's works.
        searchCondition.setUserId(userInfo.getId());
        // Both audit fields are set to the string form of AuditStatusType.AUDIT.
        searchCondition.setAuditStatus(AuditStatusType.AUDIT.toString());
        searchCondition.setActivityAuditStatus(AuditStatusType.AUDIT.toString());
        // loadingData passes 1 here, and loadingMore passes its already raised value.
        searchCondition.setPageNum(pageNum);
        searchCondition.setPageSize(pageSize);
        return searchCondition;
    }

    /**
     * A reload goes back to page 1 and replaces the list; a failed one keeps the rows shown.
     */
    void loadingData() {
        pageNum = 1;
        // The condition is built after pageNum is reset, so this request always asks for page 1.
        dataService.getProductionList(getSearchCondition(), new JsonObjectListener<List<ProductionInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<ProductionInfo>> data) {
                if (data.getRespSuccess()) {
                    products.clear();
                    products.addAll(data.getResult());
                    // The response's page info decides whether the scroll listener keeps offering
                    // further pages.
                    onRecyclerViewScrollListener.setHasMore(data.getPageInfo().hasMore());
                } else {
                    // A server failure shows its description on the HUD, and the rows already
                    // shown stay.
                    progressHUD.showInfoWithStatus(data.getRespDesc());
                }
                // Runs on both outcomes, so a failed reload redraws the unchanged list.
                userProductionAdapter.notifyDataSetChanged();
                pflPullDown.refreshComplete();
            }

            @Override
            public void OnError(String error) {
                // Only the header is reset here; the list and its adapter are left as they were.
                pflPullDown.refreshComplete();
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }

    /**
     * The page number is advanced before the request and rolled back on failure, so the next
     * attempt asks for the same page again.
     */
    void loadingMore() {
        // Example: with two pages shown, pageNum goes from 2 to 3, and the condition asks for page
        // 3, the next 8 works.
        pageNum++;
        final int page = pageNum;
        // The loading footer is set before the request. Each callback below resets it with
        // setFooterView(0).
        userProductionAdapter.setFooterView(R.layout.loading_view);
        // Scrolls to the end of the list so the footer comes into view.
        rvProduction.smoothScrollToPosition(userProductionAdapter.getItemCount());
        dataService.getProductionList(getSearchCondition(), new JsonObjectListener<List<ProductionInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<ProductionInfo>> data) {
                // Example: page 3 is in flight when a pull resets pageNum to 1. 3 != 1, so that
                // page is neither appended nor rolled back.
                if (page != pageNum) {
                    // A refresh went back to page 1 while this page loaded: it is dropped.
                } else if (data.getRespSuccess()) {
                    products.addAll(data.getResult());
                    onRecyclerViewScrollListener.setHasMore(data.getPageInfo().hasMore());
                } else {
                    // Example: pageNum goes from 3 back to 2, so the next scroll builds a
                    // condition for page 3 again.
                    pageNum--;
                    progressHUD.showInfoWithStatus(data.getRespDesc());
                }
                userProductionAdapter.notifyDataSetChanged();
                userProductionAdapter.setFooterView(0);
                onRecyclerViewScrollListener.setIsLoadingMore(false);
            }

            @Override
            public void OnError(String error) {
                // After a refresh, pageNum is already 1, and this check keeps it from dropping to
                // 0.
                if (page == pageNum) {
                    pageNum--;
                }
                // The footer is reset and the loading flag cleared on every failure, as in
                // OnReceive.
                userProductionAdapter.setFooterView(0);
                onRecyclerViewScrollListener.setIsLoadingMore(false);
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }
}

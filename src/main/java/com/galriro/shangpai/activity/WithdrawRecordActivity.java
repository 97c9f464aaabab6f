/*
 * Lists the user's withdraw records in a RecyclerView, with pull-down refresh and paging when the
 * list is scrolled to its end. loadingData fetches page 1 and replaces records, and loadingMore
 * appends the next page. Both loaders share pageNum and the list the adapter draws from. Unlike
 * the order list, its rows take no clicks.
 */
package com.galriro.shangpai.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.adapter.WithdrawRecordAdapter;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.WithdrawRecordInfo;
import com.galriro.shangpai.utils.ToastUtil;
import com.galriro.shangpai.view.DividerItemDecoration;
import com.galriro.shangpai.view.OnRecyclerViewScrollListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录: the user's withdraw records, pageSize rows per page, reloaded by pulling down and
 * extended by scrolling to the end.
 */
public class WithdrawRecordActivity extends BaseActivity {

    PtrClassicFrameLayout pflPullDown;
    RecyclerView rvWithdrawRecord;
    WithdrawRecordAdapter recordAdapter;
    OnRecyclerViewScrollListener onRecyclerViewScrollListener;

    /**
     * The adapter holds this same list, so it is changed in place and the adapter notified.
     */
    List<WithdrawRecordInfo> records = new ArrayList<WithdrawRecordInfo>();

    /**
     * Page of the newest loaded rows, starting at 1. loadingMore raises it before asking and
     * lowers it again when that page fails.
     */
    int pageNum = 1;
    /**
     * Twenty records per request.
     */
    int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.withdraw_record);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rvWithdrawRecord = (RecyclerView) findViewById(R.id.rv_withdraw_record);
        rvWithdrawRecord.setLayoutManager(new LinearLayoutManager(this));
        rvWithdrawRecord.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
        // The adapter gets the records list itself, so the loaders only change that list and
        // notify the adapter.
        recordAdapter = new WithdrawRecordAdapter(this, records);
        rvWithdrawRecord.setAdapter(recordAdapter);
        onRecyclerViewScrollListener = new OnRecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                loadingMore();
            }
        };
        // onLoadMore hands scroll-triggered paging to loadingMore. Both loaders report hasMore and
        // the end of each load back to this listener.
        rvWithdrawRecord.addOnScrollListener(onRecyclerViewScrollListener);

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
     * A reload goes back to page 1 and replaces the list; a failed one keeps the rows shown.
     */
    void loadingData() {
        pageNum = 1;
        // Asks for page 1 of 20 records.
        dataService.getWithdrawRecords(pageSize, pageNum, new JsonObjectListener<List<WithdrawRecordInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<WithdrawRecordInfo>> data) {
                if (data.getRespSuccess()) {
                    records.clear();
                    records.addAll(data.getResult());
                    // The response's page info decides whether the scroll listener keeps offering
                    // further pages.
                    onRecyclerViewScrollListener.setHasMore(data.getPageInfo().hasMore());
                } else {
                    ToastUtil.showText(WithdrawRecordActivity.this, data.getRespDesc());
                }
                // Runs on both outcomes, so after a server failure the unchanged list is redrawn.
                recordAdapter.notifyDataSetChanged();
                pflPullDown.refreshComplete();
            }

            @Override
            public void OnError(String error) {
                // On a network error, only the header is reset and a toast shown; the records
                // stay.
                pflPullDown.refreshComplete();
                ToastUtil.showText(WithdrawRecordActivity.this, R.string.error_network);
            }
        });
    }

    /**
     * The page number is advanced before the request and rolled back on failure, so the next
     * attempt asks for the same page again.
     */
    void loadingMore() {
        // Example: with one page shown, pageNum goes from 1 to 2, and page 2 is requested.
        pageNum++;
        final int page = pageNum;
        // The loading footer is set before the request. Each callback below resets it with
        // setFooterView(0).
        recordAdapter.setFooterView(R.layout.loading_view);
        // Scrolls to the end of the list so the footer comes into view.
        rvWithdrawRecord.smoothScrollToPosition(recordAdapter.getItemCount());
        dataService.getWithdrawRecords(pageSize, pageNum, new JsonObjectListener<List<WithdrawRecordInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<WithdrawRecordInfo>> data) {
                // Example: page 2 is in flight when a pull resets pageNum to 1. 2 != 1, so that
                // page is neither appended nor rolled back.
                if (page != pageNum) {
                    // A refresh went back to page 1 while this page loaded: it is dropped.
                } else if (data.getRespSuccess()) {
                    records.addAll(data.getResult());
                    onRecyclerViewScrollListener.setHasMore(data.getPageInfo().hasMore());
                } else {
                    // Example: pageNum goes from 2 back to 1, so the next scroll asks for page 2
                    // again.
                    pageNum--;
                    ToastUtil.showText(WithdrawRecordActivity.this, data.getRespDesc());
                }
                recordAdapter.notifyDataSetChanged();
                recordAdapter.setFooterView(0);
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
                recordAdapter.setFooterView(0);
                onRecyclerViewScrollListener.setIsLoadingMore(false);
                ToastUtil.showText(WithdrawRecordActivity.this, R.string.error_network);
            }
        });
    }
}

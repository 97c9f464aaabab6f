/*
 * Lists the user's order records in pages of 20, using the list, adapter, scroll listener and
 * pull-down view of TradeRecordFragment. loadingData resets to page 1 and replaces the list, while
 * loadingMore requests the next page and appends it. Both paths share pageNum, and each
 * loadingMore callback compares it with the page it requested, so a reply that arrives after a
 * refresh is not appended.
 */
package com.galriro.shangpai.fragment;

import com.galriro.shangpai.R;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.OrderInfo;

import java.util.List;

public class BuyRecordFragment extends TradeRecordFragment {
    int pageNum = 1;
    int pageSize = 20;

    @Override
    void loadingData() {
        pageNum = 1;
        // Clearing before the request empties the visible list at once, so a refresh shows no old
        // rows while it waits.
        tradeRecords.clear();
        tradeItemRecordAdatper.notifyDataSetChanged();

        dataService.getOrderList(0, "", pageSize, pageNum, new JsonObjectListener<List<OrderInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<OrderInfo>> data) {
                if (data.getRespSuccess()) {
                    tradeRecords.clear();
                    tradeRecords.addAll(data.getResult());
                    onRecyclerViewScrollerListener.setHasMore(data.getPageInfo().hasMore());
                } else {
                    progressHUD.showInfoWithStatus(data.getRespDesc());
                }
                tradeItemRecordAdatper.notifyDataSetChanged();
                pflPullDown.refreshComplete();
            }

            @Override
            public void OnError(String error) {
                // The fragment may be detached by the time the error arrives, and getString would
                // then throw, so the callback stops early.
                if (!isAdded()) {
                    return;
                }
                pflPullDown.refreshComplete();
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }

    @Override
    void loadingMore() {
        // Example: after a refresh pageNum is 1, so the first loadingMore asks for page 2. If that
        // request fails, pageNum drops back to 1 and the next scroll asks for page 2 again.
        pageNum++;
        final int page = pageNum;
        tradeItemRecordAdatper.setFooterView(R.layout.loading_view);
        // 滚动到底部，显示加载更多页面
        rvTradeRecord.smoothScrollToPosition(tradeItemRecordAdatper.getItemCount());

        dataService.getOrderList(0, "", pageSize, pageNum, new JsonObjectListener<List<OrderInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<OrderInfo>> data) {
                if (page != pageNum) {
                    // A refresh went back to page 1 while this page loaded: it is dropped.
                } else if (data.getRespSuccess()) {
                    tradeRecords.addAll(data.getResult());
                    onRecyclerViewScrollerListener.setHasMore(data.getPageInfo().hasMore());
                } else {
                    pageNum--;
                    progressHUD.showInfoWithStatus(data.getRespDesc());
                }

                tradeItemRecordAdatper.notifyDataSetChanged();
                // setFooterView(0) removes the loading row added before the request.
                tradeItemRecordAdatper.setFooterView(0);
                onRecyclerViewScrollerListener.setIsLoadingMore(false);
            }


            @Override
            public void OnError(String error) {
                if (!isAdded()) {
                    return;
                }
                if (page == pageNum) {
                    pageNum--;
                }
                tradeItemRecordAdatper.setFooterView(0);
                onRecyclerViewScrollerListener.setIsLoadingMore(false);
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }
}

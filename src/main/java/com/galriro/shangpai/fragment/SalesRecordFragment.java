/*
 * Supplies the trade record list with sales orders. It fetches pages of 20 from the data service,
 * always passing 1 and an empty string as the first two arguments. loadingData fetches page 1 and
 * replaces tradeRecords; loadingMore requests the next page and appends it. Each load-more
 * callback compares the page it asked for with pageNum, so a reply that a refresh has made stale
 * is ignored. The hasMore flag from the page info is handed to the inherited scroll listener.
 */
package com.galriro.shangpai.fragment;

import com.galriro.shangpai.R;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.OrderInfo;

import java.util.List;

public class SalesRecordFragment extends TradeRecordFragment {

    /**
     * The number of the most recently requested page; it is stepped back when a load-more request
     * fails.
     */
    int  pageNum  =  1;
    int  pageSize  =  20;

    @Override
    void loadingData() {
        // A reload resets paging to page 1, so the next loadingMore asks for page 2 if page 1
        // reports more.
        pageNum  =  1;
        dataService.getOrderList(1, "", pageSize, pageNum, new JsonObjectListener<List<OrderInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<OrderInfo>> data) {
                if(data.getRespSuccess()){
                    tradeRecords.clear();
                    tradeRecords.addAll(data.getResult());
                    // Reported to the scroll listener so it knows whether further pages exist.
                    onRecyclerViewScrollerListener.setHasMore(data.getPageInfo().hasMore());
                }
                else {
                    progressHUD.showInfoWithStatus(data.getRespDesc());
                }
                // The adapter is notified and the refresh ended on both success and failure.
                tradeItemRecordAdatper.notifyDataSetChanged();
                pflPullDown.refreshComplete();
            }

            @Override
            public void OnError(String error) {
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
        pageNum ++;
        // Example: after page 1 loads, pageNum becomes 2 and page is 2. If a refresh then resets
        // pageNum to 1 before the reply arrives, page no longer matches pageNum and the reply is
        // discarded.
        final int page = pageNum;
        // A loading footer is shown and the list scrolls to its end so the footer is visible while
        // the page loads.
        this.tradeItemRecordAdatper.setFooterView(R.layout.loading_view);
        this.rvTradeRecord.smoothScrollToPosition(tradeItemRecordAdatper.getItemCount());

        dataService.getOrderList(1, "", pageSize, pageNum, new JsonObjectListener<List<OrderInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<OrderInfo>> data) {
                if (page != pageNum) {
                    // A refresh went back to page 1 while this page loaded: it is dropped.
                } else if(data.getRespSuccess()){
                    tradeRecords.addAll(data.getResult());
                    onRecyclerViewScrollerListener.setHasMore(data.getPageInfo().hasMore());
                }
                else {
                    // Stepping back means the next loadingMore asks for the same page again.
                    pageNum --;
                    progressHUD.showInfoWithStatus(data.getRespDesc());
                }
                tradeItemRecordAdatper.notifyDataSetChanged();
                // Whatever the outcome, the footer is removed and the loading flag cleared, so the
                // list can ask for more again.
                tradeItemRecordAdatper.setFooterView(0);
                onRecyclerViewScrollerListener.setIsLoadingMore(false);
            }

            @Override
            public void OnError(String error) {
                if (!isAdded()) {
                    return;
                }
                // The counter is stepped back only if no refresh intervened. Otherwise a failed
                // page 2 after a reset to 1 would drop pageNum to 0.
                if (page == pageNum) {
                    pageNum --;
                }
                tradeItemRecordAdatper.setFooterView(0);
                onRecyclerViewScrollerListener.setIsLoadingMore(false);
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }
}

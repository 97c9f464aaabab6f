/*
 * Read-only withdrawal row for a RecyclerViewAdapter; the time and amount are kept as text.
 */
package com.galriro.shangpai.net.model;

import com.galriro.shangpai.view.RecyclerViewAdapter;

/**
 * 提现记录
 */
public class WithdrawRecordInfo implements RecyclerViewAdapter.Item {

    private String yearmonth;
    private String payTime;
    private String payAmount;

    public String getYearmonth() {
        return yearmonth;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayAmount() {
        return payAmount;
    }

    /**
     * View type 2, the same value that TradeFlowInfo returns.
     */
    @Override
    public int getType() {
        return 2;
    }
}

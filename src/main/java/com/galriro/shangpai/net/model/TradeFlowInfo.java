/*
 * Read-only monthly trade row that a RecyclerViewAdapter can list as an Item.
 */
package com.galriro.shangpai.net.model;

import com.galriro.shangpai.view.RecyclerViewAdapter;

/**
 * 月度交易流水：time为yyyy-MM，finalAmount为扣除费用后的到账金额
 */
public class TradeFlowInfo implements RecyclerViewAdapter.Item {

    private String time;
    private int count;
    /**
     * Amounts are boxed Double, so they can be null; unboxing a null directly would throw.
     */
    private Double amount;
    private Double finalAmount;

    public String getTime() {
        return time;
    }

    public int getCount() {
        return count;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getFinalAmount() {
        return finalAmount;
    }

    /**
     * View type 2, the same value that WithdrawRecordInfo returns.
     */
    @Override
    public int getType() {
        return 2;
    }
}

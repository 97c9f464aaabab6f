/*
 * Displays WithdrawRecordInfo entries in a RecyclerView, one item_withdraw_record row each,
 * showing year-month, pay time and pay amount as returned by the record. Each row stores its
 * position in its tag when bound. This adapter, set as every row's click listener, passes that
 * position to an optional item-click listener.
 */
package com.galriro.shangpai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galriro.shangpai.R;
import com.galriro.shangpai.net.model.WithdrawRecordInfo;
import com.galriro.shangpai.view.RecyclerViewAdapter;

import java.util.List;

public class WithdrawRecordAdapter extends RecyclerViewAdapter<WithdrawRecordInfo> implements View.OnClickListener {
    Context context;
    LayoutInflater inflater;
    AdapterView.OnItemClickListener onItemClickListener;
    List<WithdrawRecordInfo> records;

    public WithdrawRecordAdapter(Context context, List<WithdrawRecordInfo> records) {
        super(records);
        this.context = context;
        this.records = records;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            // The Integer tag from setData is used as both the position and the id.
            onItemClickListener.onItemClick(null, view, (int) view.getTag(), (int) view.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_withdraw_record, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(this);
        view.setTag(holder);
        return holder;
    }

    @Override
    protected void onBindHeaderView(View view) {

    }

    @Override
    protected void onBindFooterView(View view) {

    }

    @Override
    protected void onBindItemView(RecyclerView.ViewHolder holder, WithdrawRecordInfo data, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The record comes from records at this position; the data argument is not used.
        viewHolder.setData(records.get(position), position);
    }

    /**
     * 提现历史记录adpter的viewholder
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * As a static class, the holder cannot reach the adapter's context, and its setData uses
         * none.
         */
        @Bind(R.id.tv_period)
        TextView tvPeriod;
        @Bind(R.id.tv_money)
        TextView tvMoney;
        @Bind(R.id.tv_time)
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(WithdrawRecordInfo item, int position) {
            // Replaces the holder tag from onCreateHolder so that onClick can cast the tag to int.
            itemView.setTag(position);
            tvPeriod.setText(item.getYearmonth());
            tvTime.setText(item.getPayTime());
            tvMoney.setText(item.getPayAmount());
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        this.onItemClickListener = l;
    }
}

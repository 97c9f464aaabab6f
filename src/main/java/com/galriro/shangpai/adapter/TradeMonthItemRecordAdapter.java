/*
 * Lists TradeFlowInfo records, one row per month, in a RecyclerView. setData parses each record's
 * time into a date and shows its month and year. It enables the month block only when that date is
 * earlier than now, shows the date one month later as the arrival date, and fills in the final
 * amount and a description built from count, amount and their difference. The item view's tag
 * holds the bound position, which onClick passes to the optional listener as both position and id.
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
import com.galriro.shangpai.net.model.TradeFlowInfo;
import com.galriro.shangpai.utils.DateUtil;
import com.galriro.shangpai.utils.StringUtil;
import com.galriro.shangpai.view.RecyclerViewAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class TradeMonthItemRecordAdapter extends RecyclerViewAdapter<TradeFlowInfo> implements View.OnClickListener {
    Context context;
    LayoutInflater inflater;
    AdapterView.OnItemClickListener onItemClickListener;
    List<TradeFlowInfo> records;

    public TradeMonthItemRecordAdapter(Context context, List<TradeFlowInfo> records) {
        super(records);
        this.context = context;
        this.records = records;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            // The tag read here is the Integer position written by setData, not the holder set in
            // onCreateHolder.
            onItemClickListener.onItemClick(null, view, (int) view.getTag(), (int) view.getTag());
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_month_trade_record, parent, false);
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
    protected void onBindItemView(RecyclerView.ViewHolder holder, TradeFlowInfo data, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(context, data, position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rl_month)
        View rlMonth;
        @Bind(R.id.tv_month)
        TextView tvMonth;
        @Bind(R.id.tv_year)
        TextView tvYear;
        @Bind(R.id.tv_desc)
        TextView tvDesc;
        @Bind(R.id.tv_arrive_time)
        TextView tvArriveTime;
        @Bind(R.id.tv_month_money)
        TextView tvMonthMoney;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(Context context, TradeFlowInfo data, int position) {
            itemView.setTag(position);
            // The parsed date feeds calendar.setTime, which needs a non-null Date to read its time
            // from.
            Date date = DateUtil.strToMonthDate(data.getTime());
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            // Calendar.MONTH is zero-based, hence the +1: a March date yields 2 and shows 3月.
            tvMonth.setText(String.format("%d月", calendar.get(Calendar.MONTH) + 1));
            tvYear.setText(Integer.toString(calendar.get(Calendar.YEAR)));
            // Enabled only when the parsed instant is strictly earlier than the current time; a
            // date later than now leaves the block disabled.
            rlMonth.setEnabled(calendar.getTime().getTime() < new Date().getTime());
            // Adding one month also moves the year when needed, so a December date becomes January
            // of the next year before formatting.
            calendar.add(Calendar.MONTH, 1);
            tvArriveTime.setText(DateUtil.getStr(calendar.getTime(), "yyyy年MM月dd日"));
            StringUtil.formatPriceUseIcon(tvMonthMoney, data.getFinalAmount());
            String descFormatter = context.getString(R.string.trade_month_desc_formatter);
            // The format receives count, amount, and amount minus final amount as a double, in
            // that order; for example, amount 100.0 and final 95.5 give 4.5 as the third argument.
            tvDesc.setText(String.format(descFormatter, data.getCount(), data.getAmount(), data.getAmount()
                    .doubleValue() - data.getFinalAmount()
                    .doubleValue()));
        }
    }
}

/*
 * Shows OrderInfo rows in a RecyclerView through the RecyclerViewAdapter base, which calls
 * onCreateHolder to inflate item_trade_record and onBindItemView to fill it. Every row view shares
 * this adapter as its click listener. Binding stores the row position in the view's tag, and
 * onClick reads the tag back to call the listener set through setOnItemClickListener. Header and
 * footer binding does nothing here.
 */
package com.galriro.shangpai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.net.model.OrderInfo;
import com.galriro.shangpai.utils.StringUtil;
import com.galriro.shangpai.view.RecyclerViewAdapter;
import com.galriro.shangpai.view.RoundImageView;

import java.util.List;

/**
 * Lists orders: each row shows the production's cover and title, the price paid and the pay time.
 * A tap reports the row's position as both position and id, with a null parent.
 */
public class TradeItemRecordAdatper extends RecyclerViewAdapter<OrderInfo> implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Optional; while it is unset, taps are ignored. Only its callback shape is borrowed from
     * AdapterView.
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    public TradeItemRecordAdatper(Context context, List<OrderInfo> records) {
        super(records);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    @Override
    public void onClick(View view) {
        // The tag is set only in setData, so a tap carries the position of the row's latest bind;
        // the cast unboxes the stored Integer.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(null, view, (int) view.getTag(), (int) view.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_trade_record, parent, false);
        // One listener object serves all rows. The tapped row comes from the tag rather than from
        // a listener per row, so rebinding a recycled view to a new position only needs the tag
        // updated.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    /**
     * Left empty: this adapter puts no data into header or footer views.
     */
    @Override
    protected void onBindHeaderView(View view) {

    }

    @Override
    protected void onBindFooterView(View view) {

    }

    /**
     * The cast holds because onCreateHolder returns only this adapter's ViewHolder.
     */
    @Override
    protected void onBindItemView(RecyclerView.ViewHolder holder, OrderInfo data, int position) {
        ((ViewHolder) holder).setData(data, position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView ivProductCover;
        TextView tvProductName;
        TextView tvPrice;
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ivProductCover = (RoundImageView) itemView.findViewById(R.id.iv_product_cover);
            tvProductName = (TextView) itemView.findViewById(R.id.tv_product_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }

        public void setData(OrderInfo item, int position) {
            // The position tag lets the shared click listener identify the row.
            itemView.setTag(position);
            // Uses the same dimensions as the collected-picture list, so covers in both lists are
            // requested at one size.
            int width = context.getResources().getDimensionPixelSize(R.dimen.order_product_cover_width);
            int height = context.getResources().getDimensionPixelSize(R.dimen.order_product_cover_height);
            ShangPaiApplication.instance.getDataService().loadingImage(ivProductCover, item.getPdtPic(),
                    R.drawable.img_list_default, R.drawable.img_list_default, width, height);
            tvProductName.setText(item.getPdtTitle());
            StringUtil.formatPriceUseIcon(tvPrice, item.getNowPrice());
            // payTime is shown as received, with no date formatting.
            tvTime.setText(item.getPayTime());
        }
    }
}

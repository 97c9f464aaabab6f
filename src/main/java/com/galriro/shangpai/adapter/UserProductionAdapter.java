/*
 * Shows a user's ProductionInfo items in a RecyclerView through the RecyclerViewAdapter base,
 * inflating item_user_production for each holder. Binding looks up the item in the products list
 * by position and writes price, title, end time and a formatted sales count. It then asks the
 * application's data service to load the cover at a resource-defined size. Clicks come to this
 * adapter, which reads the position from the item view's tag and forwards it to an optional
 * item-click listener.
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
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.net.model.ProductionInfo;
import com.galriro.shangpai.utils.StringUtil;
import com.galriro.shangpai.view.RecyclerViewAdapter;
import com.galriro.shangpai.view.RoundImageView;

import java.util.List;

public class UserProductionAdapter extends RecyclerViewAdapter<ProductionInfo> implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The same list given to the base adapter; onBindItemView indexes into it, so every bound
     * position must be a valid index here.
     */
    private List<ProductionInfo> products;

    private AdapterView.OnItemClickListener onItemClickListener;

    public UserProductionAdapter(Context context, List<ProductionInfo> products) {
        super(products);
        this.context = context;
        this.products = products;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            // Passes the tagged position as both position and id, with no AdapterView.
            onItemClickListener.onItemClick(null, view, (int) view.getTag(), (int) view.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_user_production, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(this);
        // Placeholder tag; onClick's int cast works only after setData has stored the Integer
        // position.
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
    protected void onBindItemView(RecyclerView.ViewHolder holder, ProductionInfo data, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Reads products.get(position) rather than the data argument, so it shows the item at that
        // index in this adapter's list.
        viewHolder.setData(products.get(position), position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_product)
        RoundImageView ivProduction;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_sales)
        TextView tvSales;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(ProductionInfo item, int position) {
            itemView.setTag(position);
            StringUtil.formatPriceUseIcon(tvPrice, item.getPrice());
            tvName.setText(item.getTitle());
            tvTime.setText(item.getOverTime());
            // The sales_formatter string resource takes the sales value as its single format
            // argument.
            tvSales.setText(String.format(context.getString(R.string.sales_formatter), item.getSales()));
            IDataService dataService = ShangPaiApplication.instance.getDataService();
            // Pixel sizes from dimension resources go to the loader together with img_list_default
            // for both drawable arguments.
            int width = context.getResources().getDimensionPixelSize(R.dimen.user_production_img_cover_width);
            int height = context.getResources().getDimensionPixelSize(R.dimen.user_production_img_cover_height);
            dataService.loadingImage(ivProduction, item.getPic(), R.drawable.img_list_default, R.drawable.img_list_default, width, height);
        }
    }
}

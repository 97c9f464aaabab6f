/*
 * Adapts a list of ProductionInfo into a staggered-grid RecyclerView, inflating one item layout
 * per holder and filling image, title, price, sales and end-time views from each record. Every
 * item view shares this adapter as its click listener. setData stores the bound position in the
 * view's tag, and onClick reads it back to report that position to the registered
 * AdapterView.OnItemClickListener. Header and footer binding do nothing.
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
import com.galriro.shangpai.view.RoundImageView;
import com.galriro.shangpai.view.StaggeredGridLayoutAdapter;

import java.util.List;

public class SearchResultAdatper extends StaggeredGridLayoutAdapter<ProductionInfo> implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private List<ProductionInfo> products;

    /**
     * Optional; while it is null, clicks on items are ignored.
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    public SearchResultAdatper(Context context, List<ProductionInfo> products) {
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
            // The int cast depends on setData having replaced the holder tag set in onCreateHolder
            // with the Integer position. No AdapterView is passed, and the id argument is always
            // 0.
            onItemClickListener.onItemClick(null, view, (int) view.getTag(), 0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_user_product, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(this);
        // This holder tag lasts only until setData stores the position in its place.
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
        ViewHolder viewholder = (ViewHolder) holder;
        // Uses the item handed in by the base adapter, not a lookup in the products list.
        viewholder.setData(data, position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_product)
        RoundImageView ivProduct;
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

        public void setData(ProductionInfo data, int position) {
            // onClick reads this tag to learn which position was tapped.
            itemView.setTag(position);
            IDataService dataService = ShangPaiApplication.instance.getDataService();
            // Cover width and height come from dimension resources in pixels and go to the image
            // loader, with img_list_default passed for both drawable arguments.
            int width = context.getResources()
                    .getDimensionPixelSize(R.dimen.user_production_img_cover_width);
            int height = context.getResources()
                    .getDimensionPixelSize(R.dimen.user_production_img_cover_height);
            dataService.loadingImage(ivProduct, data.getPic(), R.drawable.img_list_default,
                    R.drawable.img_list_default, width, height);
            tvName.setText(data.getTitle());
            StringUtil.formatPriceUseIcon(tvPrice, data.getPrice());
            tvSales.setText(StringUtil.formatSales(data.getSales()));
            tvTime.setText(data.getOverTime());
        }
    }
}

/*
 * Binds a list of stored productions to rows of a list view. getView reuses a recycled row when
 * one is given; otherwise it inflates item_picture_collect, finds its views once in a ViewHolder
 * and keeps that holder in the row's tag. It then fills the holder from the ProductionInfo inside
 * the StoreProductionInfo at that position. The list passed in is held as given, so every call
 * reads whatever the caller's list holds at that moment.
 */
package com.galriro.shangpai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.net.model.ProductionInfo;
import com.galriro.shangpai.net.model.StoreProductionInfo;
import com.galriro.shangpai.utils.StringUtil;
import com.galriro.shangpai.view.RoundImageView;

import java.util.List;

/**
 * ListView adapter for collected pictures: each row shows the cover, title, author and price.
 * Ids are positions.
 */
public class PictureCollectAdatper extends BaseAdapter {

    private Context context;
    /**
     * Must not be null: getCount calls size on it, and getItem and getView index into it directly.
     */
    private List<StoreProductionInfo> products;
    private LayoutInflater inflater;

    public PictureCollectAdatper(Context context, List<StoreProductionInfo> products) {
        this.context = context;
        this.products = products;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag, set below when it was first
        // inflated, so the findViewById lookups run only once per row view.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // attachToRoot is false so the list view adds the row itself, while the parent still
            // supplies the layout params.
            convertView = inflater.inflate(R.layout.item_picture_collect, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // All four views are set on every bind, so nothing from the row's previous position stays
        // visible.
        holder.setData(products.get(position).getProductionInfo());
        return convertView;
    }

    class ViewHolder {
        RoundImageView ivProductCover;
        TextView tvProductName;
        TextView tvUserName;
        TextView tvPrice;

        public ViewHolder(View view) {
            ivProductCover = (RoundImageView) view.findViewById(R.id.iv_product_cover);
            tvProductName = (TextView) view.findViewById(R.id.tv_product_name);
            tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
        }

        public void setData(ProductionInfo info) {
            // The cover size is read from dimension resources on each bind, as pixels for the
            // current density, and passed to the image loader with the same default drawable for
            // both drawable arguments.
            int width = context.getResources().getDimensionPixelSize(R.dimen.order_product_cover_width);
            int height = context.getResources().getDimensionPixelSize(R.dimen.order_product_cover_height);
            ShangPaiApplication.instance.getDataService().loadingImage(ivProductCover, info.getPic(),
                    R.drawable.img_list_default, R.drawable.img_list_default, width, height);
            tvProductName.setText(info.getTitle());
            tvUserName.setText(info.getNickname());
            // The price goes through StringUtil rather than setText, so its display format is
            // decided there.
            StringUtil.formatPriceUseIcon(tvPrice, info.getPrice());
        }
    }
}

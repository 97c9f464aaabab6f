/*
 * Lists productions for a plain ListView, each with a selection check box. getView either reuses
 * the holder stored in the row's tag, or inflates item_production and creates one, and then calls
 * setData with the row's item. setData redraws the texts and the cover only when the holder gets a
 * different item. It always syncs the box to the model's selected flag with listener calls
 * switched off. A user tap reaches checkChanged, which writes the flag back to the ProductionInfo
 * and tells the listener set through setOnCheckedChangeListener.
 */
package com.galriro.shangpai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.net.model.ProductionInfo;
import com.galriro.shangpai.utils.StringUtil;
import com.galriro.shangpai.view.RoundImageView;

import java.lang.reflect.Field;
import java.util.List;

public class ProductionAdapter extends BaseAdapter {

    private Context context;
    private List<ProductionInfo> products;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private LayoutInflater inflater;

    public ProductionAdapter(Context context, List<ProductionInfo> products) {
        this.context = context;
        this.products = products;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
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
        // The id is the row position; ProductionCatalogAdapter.showDetail uses this id as an index
        // into the same list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row was inflated by this method, so its tag holds the holder set below.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_production, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder.setData(products.get(position));
        return convertView;
    }


    class ViewHolder {
        @Bind(R.id.cb_selected)
        CheckBox cbSelected;
        @Bind(R.id.iv_product_cover)
        RoundImageView roundImageView;
        @Bind(R.id.tv_product_name)
        TextView tvProductName;
        @Bind(R.id.tv_img_size)
        TextView tvImgSize;
        @Bind(R.id.tv_img_capacity)
        TextView tvImgCapacity;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        /**
         * Holds the item last drawn into this holder; setData compares against it by reference and
         * skips the redraw when the same object is bound again.
         */
        ProductionInfo info;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void setData(ProductionInfo info) {
            // The check is identity, not equals, so a different object with the same content is
            // still redrawn.
            if (this.info != info) {
                this.info = info;
                tvProductName.setText(info.getTitle());
                tvImgSize.setText(StringUtil.formatImgSize(info.getWidth(), info.getHeight()));
                tvImgCapacity.setText(StringUtil.formatImgCapacity(info.getPicSize()));
                // The cover size comes from dimension resources, converted to whole pixels.
                int coverWidth = context.getResources().getDimensionPixelSize(R.dimen.order_product_cover_width);
                int coverHeight = context.getResources().getDimensionPixelSize(R.dimen.order_product_cover_height);
                IDataService dataService = ShangPaiApplication.instance.getDataService();
                dataService.loadingImage(roundImageView, info.getPic(), R.drawable.img_list_default, R.drawable.img_list_default, coverWidth, coverHeight);
                StringUtil.formatPriceUseIcon(tvPrice, info.getPrice());
            }
            // Listener calls are switched off while the box mirrors the model, so setting it from
            // data does not run checkChanged and notify the listener.
            setCheckBroadCast(cbSelected, true);
            cbSelected.setChecked(info.isSelected());
            setCheckBroadCast(cbSelected, false);
        }

        /**
         * Writes the private mBroadcasting flag, which is declared on the class directly above the
         * box's runtime class. While the flag is true, setChecked changes the state without
         * calling the change listener. Any failure, such as that field not being found, is
         * swallowed, and the box then notifies as usual.
         */
        private void setCheckBroadCast(CheckBox checkBox, boolean flag) {
            try {
                Field field = checkBox.getClass().getSuperclass().getDeclaredField("mBroadcasting");
                field.setAccessible(true);
                field.set(checkBox, flag);
            } catch (Exception e) {

            }
        }

        @OnCheckedChanged(R.id.cb_selected)
        void checkChanged(boolean checked) {
            info.setSelected(checked);
            onCheckedChangeListener.onCheckedChanged(null, checked);

        }
    }
}

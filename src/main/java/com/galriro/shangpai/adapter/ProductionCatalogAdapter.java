/*
 * Shows productions grouped by sale owner. Each row has an owner check box and a nested ListView
 * driven by its own ProductionAdapter, and the two levels keep their selections in step through
 * the models. Ticking the owner box selects or clears every production of that owner. Ticking a
 * production recomputes the owner box as "any selected", and both directions report the owner
 * state to the listener set through setOnCheckedChangeListener. Tapping a production fetches its
 * detail and then opens ProductDetailActivity.
 */
package com.galriro.shangpai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.activity.ProductDetailActivity;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.model.ProductionCatalogModel;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.ProductionDetailInfo;
import com.galriro.shangpai.net.model.ProductionInfo;

import java.lang.reflect.Field;
import java.util.List;

public class ProductionCatalogAdapter extends BaseAdapter {


    Context context;
    /**
     * Each model supplies an owner name, a selected flag and its own production list; the holders
     * read and write these directly.
     */
    List<ProductionCatalogModel> productionCatalogModels;
    LayoutInflater inflater;
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public ProductionCatalogAdapter(Context context, List<ProductionCatalogModel> productionCatalogModels) {
        this.context = context;
        this.productionCatalogModels = productionCatalogModels;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public int getCount() {
        return productionCatalogModels.size();
    }

    @Override
    public Object getItem(int position) {
        return productionCatalogModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_production_catalog_by_user, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder.setData(context, productionCatalogModels.get(position));
        return convertView;
    }


    class ViewHolder {
        @Bind(R.id.cb_user_name)
        CheckBox cbUserName;
        @Bind(R.id.lv_production)
        ListView lvProduction;
        ProductionAdapter productionAdapter;
        ProductionCatalogModel item;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Attached once per holder. The click goes through showDetail, which reads the
            // holder's current item, so it follows the holder when it is reused.
            lvProduction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    ViewHolder.this.showDetail(position, id);
                }


            });
        }

        public void setData(Context context, ProductionCatalogModel item) {
            // The nested adapter and its listener are replaced only when the holder gets a
            // different model object; rebinding the same model keeps them.
            if (this.item != item) {
                this.item = item;
                cbUserName.setText(item.getSaleOwnerName());
                productionAdapter = new ProductionAdapter(context, item.getProductions());
                lvProduction.setAdapter(productionAdapter);
                productionAdapter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // An OR over all productions: the owner box ends up checked if at least
                        // one production is selected, and unchecked if none is or the list is
                        // empty.
                        boolean check = false;
                        for (ProductionInfo productionInfo : item.getProductions()) {
                            check |= productionInfo.isSelected();
                        }
                        // Kept on the model too, so a rebind shows the same state. Set without
                        // broadcasting, so checkChanged does not run and reselect or clear every
                        // production.
                        item.setIsSelected(check);
                        setCheckBroadCast(cbUserName, true);
                        cbUserName.setChecked(check);
                        setCheckBroadCast(cbUserName, false);
                        if (onCheckedChangeListener != null) {
                            onCheckedChangeListener.onCheckedChanged(null, check);
                        }
                    }
                });
            }

            // Runs on every bind. The owner box is synced to the model quietly, and the nested
            // list is told to redraw so that each production row picks up its flag.
            setCheckBroadCast(cbUserName, true);
            cbUserName.setChecked(item.isSelected());
            setCheckBroadCast(cbUserName, false);
            productionAdapter.notifyDataSetChanged();

        }


        private void setCheckBroadCast(CheckBox checkBox, boolean flag) {
            try {
                // The same reflective switch as in ProductionAdapter: true mutes the box's
                // listener for the setChecked that follows, and any error is swallowed.
                Field field = checkBox.getClass().getSuperclass().getDeclaredField("mBroadcasting");
                field.setAccessible(true);
                field.set(checkBox, flag);
            } catch (Exception e) {

            }
        }

        void showDetail(int position, long id) {
            // The nested adapter's id is the row position, so it indexes the owner's production
            // list.
            final ProductionInfo productionInfo = item.getProductions().get((int) id);

            final SVProgressHUD progressHUD = new SVProgressHUD(context);
            // A HUD with a black mask covers the screen while the detail request runs.
            progressHUD.showWithProgress("", SVProgressHUD.SVProgressHUDMaskType.Black);
            IDataService dataService = ShangPaiApplication.instance.getDataService();
            dataService.getProductionDetail(productionInfo.getId(), 0, 0, new JsonObjectListener<ProductionDetailInfo>() {
                @Override
                public void OnReceive(OpteratorResponseImpl<ProductionDetailInfo> data) {
                    // On success, the detail result goes to ProductDetailActivity and the HUD is
                    // dismissed. On a failed response, the HUD shows the server's description
                    // instead.
                    if (data.getRespSuccess()) {
                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        intent.putExtra(ProductDetailActivity.INTENT_PARAM_PRODUCTION_INFO, data.getResult());
                        context.startActivity(intent);
                        progressHUD.dismiss();
                    } else {
                        progressHUD.showInfoWithStatus(data.getRespDesc());
                    }
                }

                @Override
                public void OnError(String errorMsg) {
                    // Transport errors show a generic network message rather than errorMsg.
                    progressHUD.showInfoWithStatus(context.getString(R.string.error_network));
                }
            });

        }

        @OnCheckedChanged(R.id.cb_user_name)
        void checkChanged(boolean isChecked) {
            item.setIsSelected(isChecked);
            for (ProductionInfo productionInfo : item.getProductions()) {
                productionInfo.setSelected(isChecked);
                productionAdapter.notifyDataSetChanged();
            }

            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(null, isChecked);
            }
        }
    }
}

/*
 * Shows the shopping cart grouped by seller and keeps the select-all box, per-item selections and
 * the total price in step. onCreate builds the list and its listeners, and loadingData groups the
 * cached cart items into productionCatalogs. Every selection change ends in calcTotalPrice, which
 * sets the total and the confirm button. In edit mode the confirm button removes the selected
 * items; otherwise it places an order, and a successful order opens the pay-way screen. A
 * PaySuccessEvent from the event bus then removes the items still selected.
 */
package com.galriro.shangpai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.adapter.ProductionCatalogAdapter;
import com.galriro.shangpai.appevent.PaySuccessEvent;
import com.galriro.shangpai.model.ProductionCatalogModel;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.CreateOrderResultInfo;
import com.galriro.shangpai.net.model.DeliveryAddressInfo;
import com.galriro.shangpai.net.model.ProductionInfo;
import com.galriro.shangpai.utils.StringUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ShoppingCartActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView  tvTitle;
    @Bind(R.id.tv_opt)
    TextView  tvOpt;
    @Bind(R.id.tv_total_price)
    TextView  tvTotalPrice;
    @Bind(R.id.rb_select_all)
    CheckBox  rbSelectAll;
    @Bind(R.id.btn_confirm)
    Button    btnConfirm;
    @Bind(R.id.tv_delivery_address)
    TextView  tvDeliveryAddress;
    @Bind(R.id.lv_production_catalog)
    ListView  lvProductionCatalog;

    ProductionCatalogAdapter productionCatalogAdapter;

    /**
     * Shared list of seller groups: the adapter renders it, and loadingData, edit and both
     * selection listeners change it in place, so each change is followed by notifyDataSetChanged.
     */
    List<ProductionCatalogModel> productionCatalogs = new ArrayList<>();
    boolean isEditMode = false;
    /**
     * Sum of selected item prices from the last calcTotalPrice; startChooicePayWay passes it to
     * the payment screen, so it must be current when an order succeeds.
     */
    double totalPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        ButterKnife.bind(this);
        progressHUD = new SVProgressHUD(this);
        tvTitle.setText(R.string.shopping_cart);
        tvOpt.setText(R.string.edit);

        // Checked before its listener is attached below, so no loop runs here; loadingData marks
        // every item selected to match.
        rbSelectAll.setChecked(true);

        productionCatalogAdapter = new ProductionCatalogAdapter(this, productionCatalogs);
        lvProductionCatalog.setAdapter(productionCatalogAdapter);

        // Runs when an item's check state changes in the list and rescans every item. For example,
        // three items with one unchecked give isAllChecked false and hasChecked true.
        productionCatalogAdapter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                boolean isAllChecked = true;
                boolean hasChecked = false;

                for(ProductionCatalogModel productionCatalog : productionCatalogs) {
                    for(ProductionInfo productionInfo : productionCatalog.getProductions()) {
                        isAllChecked &= productionInfo.isSelected();
                        hasChecked |= productionInfo.isSelected();
                    }
                }

                // The broadcasting flag is raised around setChecked so that updating the
                // select-all box here does not fire its own listener, which would overwrite every
                // item's selection with this value.
                setCheckBroadCast(rbSelectAll, true);
                rbSelectAll.setChecked(isAllChecked);
                setCheckBroadCast(rbSelectAll, false);

                if(!hasChecked) {
                    btnConfirm.setEnabled(false);
                } else {
                    btnConfirm.setEnabled(true);
                }

                // Runs last, so its rule (enabled only when the total is above zero) decides the
                // final button state.
                calcTotalPrice();

            }
        });

        loadingData();

        loadingDefaultAddress();

        // Attached only after loading. A user tap on select-all copies the new state to every
        // group and item, then redraws the list and recomputes the total.
        rbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                for(ProductionCatalogModel productionCatalog : productionCatalogs) {

                    productionCatalog.setIsSelected(isChecked);

                    for(ProductionInfo productionInfo : productionCatalog.getProductions()) {
                        productionInfo.setSelected(isChecked);
                    }
                }

                productionCatalogAdapter.notifyDataSetChanged();

                calcTotalPrice();
            }
        });

        calcTotalPrice();

        EventBus.getDefault().register(this);
    }

    @Subscriber
    void updatePaySuccessEvent(PaySuccessEvent event) {
        // Removes the items still marked selected from the list and the cache.
        edit();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // Toggles CompoundButton's internal broadcasting flag so setChecked does not notify the listener
    private void setCheckBroadCast(CheckBox checkBox, boolean broadCast) {
        try {
            // Reads the field from the direct superclass of the box's runtime class. Any failure
            // is ignored, and setChecked then notifies the listener as usual.
            Field field = checkBox.getClass().getSuperclass().getDeclaredField("mBroadcasting");
            field.setAccessible(true);
            field.set(checkBox, broadCast);

        } catch(Exception e) {
        }
    }

    private void loadingDefaultAddress() {
        // Shows the first returned address's getEmail value. An empty list, an unsuccessful
        // response or a network error leaves the field empty, which makes buy refuse to order.
        dataService.getDeliveryAddress(true, new JsonObjectListener<List<DeliveryAddressInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<DeliveryAddressInfo>> data) {
                if (data.getRespSuccess() && data.getResult().size() > 0) {
                    DeliveryAddressInfo defaultAddressInfo = data.getResult().get(0);
                    tvDeliveryAddress.setText(defaultAddressInfo.getEmail());
                } else {
                    tvDeliveryAddress.setText("");
                }
            }

            @Override
            public void OnError(String error) {
                tvDeliveryAddress.setText("");
            }
        });
    }

    /**
     * Groups the cached cart items by seller nickname, in order of first appearance, and marks
     * every item and each new group selected. For example, items A by x, B by y and C by x give
     * two groups: x with A and C, then y with B.
     */
    public void loadingData() {
        List<ProductionInfo> cartList = cacheManager.getShoppingCartList();
        for (ProductionInfo productionInfo : cartList) {

            ProductionCatalogModel productionCatalogModel = getProducationCatalogModel(productionInfo.getNickname());
            if (productionCatalogModel == null) {
                productionCatalogModel = new ProductionCatalogModel();
                productionCatalogModel.setSaleOwnerName(productionInfo.getNickname());
                productionCatalogModel.setIsSelected(true);
                productionCatalogs.add(productionCatalogModel);
            }

            productionInfo.setSelected(true);

            productionCatalogModel.addProduction(productionInfo);
        }

        productionCatalogAdapter.notifyDataSetChanged();
    }

    /**
     * Sums the prices of selected items across all groups. Selected items at 10.5 and 4.5 give
     * 15.0 and enable the button, while no selection gives 0 and disables it.
     */
    private void calcTotalPrice() {
        totalPrice = 0;
        for (ProductionCatalogModel productionCatalogModel : productionCatalogs) {
            for(ProductionInfo productionInfo : productionCatalogModel.getProductions()) {
                if(productionInfo.isSelected()) {
                    totalPrice += productionInfo.getPrice();
                }
            }
        }

        StringUtil.formatPriceUseIcon(tvTotalPrice, totalPrice);
        btnConfirm.setEnabled(totalPrice > 0);
    }

    /**
     * Linear search by exact seller name; it returns null when no group matches, and loadingData
     * then creates one.
     */
    private ProductionCatalogModel getProducationCatalogModel(String salerName) {
        ProductionCatalogModel result = null;
        for (ProductionCatalogModel model : productionCatalogs) {
            if (model.getSaleOwnerName().equals(salerName)) {
                result = model;
                break;
            }
        }
        return result;
    }

    @OnClick(R.id.tv_opt)
    void switchMode() {
        if (isEditMode) {
            isEditMode = false;
            tvOpt.setText(R.string.edit);
            btnConfirm.setText(R.string.confirm);
            tvTotalPrice.setVisibility(View.VISIBLE);
        } else {
            isEditMode = true;
            tvOpt.setText(R.string.complete);
            btnConfirm.setText(R.string.remove);
            tvTotalPrice.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.btn_confirm)
    void confirmClick() {
        if (isEditMode) {
            edit();
        } else {
            buy();
        }
    }

    /**
     * Removes each selected item from its group and from the cached cart, then drops groups left
     * empty. Both loops run backwards so that removing at index j or i does not shift entries
     * still to be visited.
     */
    void edit() {
        for (int i = productionCatalogs.size() - 1; i >= 0; i--) {
            ProductionCatalogModel catalogModel = productionCatalogs.get(i);
            for (int j = catalogModel.getProductions().size() - 1; j >= 0; j--) {
                ProductionInfo productionInfo = catalogModel.getProductions().get(j);
                if (productionInfo.isSelected()) {
                    catalogModel.getProductions().remove(j);

                    cacheManager.removeShoppingCartBy(productionInfo);
                }

                // Items are removed only at index j, so a group can reach size zero only when j is
                // zero, on the last pass of the inner loop.
                if (catalogModel.getProductions().size() == 0) {
                    productionCatalogs.remove(i);
                }
            }
        }

        productionCatalogAdapter.notifyDataSetChanged();

        calcTotalPrice();
    }

    /**
     * Refuses to order without an address; otherwise it sends the ids of all selected items, with
     * the address text, to createOrder.
     */
    void buy() {
        String address = tvDeliveryAddress.getText().toString();

        if(StringUtil.isEmpty(address)) {
            progressHUD.showInfoWithStatus(getString(R.string.alert_delivery_address_cant_be_empty));
        } else {
            List<Integer> pdtIds = new ArrayList<>();
            for (ProductionCatalogModel catalogModel : productionCatalogs) {
                for (ProductionInfo productionInfo : catalogModel.getProductions()) {
                    if (productionInfo.isSelected()) {
                        pdtIds.add(productionInfo.getId());
                    }
                }
            }

            // On success the returned pay number and the current totalPrice go to the payment
            // screen. A failed response shows its own description, and a network error shows a
            // generic message.
            dataService.createOrder(pdtIds, address, new JsonObjectListener<CreateOrderResultInfo>() {
                @Override
                public void OnReceive(OpteratorResponseImpl<CreateOrderResultInfo> data) {
                    if (data.getRespSuccess()) {
                        startChooicePayWay(data.getResult().getPayNo());
                    } else {
                        progressHUD.showInfoWithStatus(data.getRespDesc());
                    }
                }

                @Override
                public void OnError(String error) {
                    progressHUD.showInfoWithStatus(getString(R.string.error_network));
                }
            });
        }
    }

    void startChooicePayWay(String payNo) {
        Intent intent = new Intent(ShoppingCartActivity.this, ChoosePayWayActivity.class);
        intent.putExtra(ChoosePayWayActivity.INTENT_PARAMS_PAY_NO, payNo);
        intent.putExtra(ChoosePayWayActivity.INTENT_PARAMS_TOTAL_PRICE, totalPrice);
        startActivity(intent);
    }

    @OnClick(R.id.iv_chooice_address)
    void chooiceAddress() {
        Intent intent = new Intent(this, DeliveryAddressManagementActivity.class);
        // Asks the address screen to return a choice; onActivityResult reads it back under the
        // same request code.
        intent.putExtra(DeliveryAddressManagementActivity.INTENT_PARAM_NEED_RESULT, true);
        startActivityForResult(intent, DeliveryAddressManagementActivity.REQUEST_ADDRESS_RESULT);
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for the address request is handled. Its data is expected to
        // carry the chosen address, whose getEmail value replaces the shown address that buy
        // sends.
        if(requestCode == DeliveryAddressManagementActivity.REQUEST_ADDRESS_RESULT && resultCode == RESULT_OK) {
            DeliveryAddressInfo addressInfo = data.getParcelableExtra(DeliveryAddressManagementActivity.RESULT_ADDRESS);
            tvDeliveryAddress.setText(addressInfo.getEmail());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

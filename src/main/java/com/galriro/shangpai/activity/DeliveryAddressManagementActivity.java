/*
 * Lists the delivery addresses fetched from dataService and, when started for a result, returns
 * the tapped one. onCreate binds the views and attaches the adapter to the shared addressInfos
 * list. Each onResume fetches the addresses again and replaces the list contents, so the adapter
 * shows fresh rows, for instance after a return from the add screen that addAddress opens.
 */
package com.galriro.shangpai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.adapter.AddressManagementAdapter;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.DeliveryAddressInfo;
import com.galriro.shangpai.utils.ToastUtil;
import com.galriro.shangpai.widget.CustomBottomMenuView;

import java.util.ArrayList;
import java.util.List;

public class DeliveryAddressManagementActivity extends BaseActivity {

    public static int REQUEST_ADDRESS_RESULT = 101;

    public static String INTENT_PARAM_NEED_RESULT = "is_choocie_address";

    public static String RESULT_ADDRESS = "result_address";

    boolean isNeedResult;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_opt)
    TextView tvOpt;

    @Bind(R.id.cbmv_banner)
    CustomBottomMenuView cbmvSwitchAddress;

    @Bind(R.id.lv_address)
    ListView lvAddress;
    AddressManagementAdapter addressManagementAdapter;

    /**
     * The adapter holds this same list instance, so the list is cleared and refilled in place
     * rather than replaced, and notifyDataSetChanged then shows the new rows.
     */
    List<DeliveryAddressInfo> addressInfos = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address_management);

        ButterKnife.bind(this);

        cbmvSwitchAddress.setVisibility(View.GONE);
        tvTitle.setText(R.string.address_management);
        tvOpt.setText(R.string.add);

        cbmvSwitchAddress.setSelected(0);
        addressManagementAdapter = new AddressManagementAdapter(this, addressInfos);
        lvAddress.setAdapter(addressManagementAdapter);

        // Only callers that pass true get an item selection listener; without the extra, none is
        // registered here.
        isNeedResult = getIntent().getBooleanExtra(INTENT_PARAM_NEED_RESULT, false);
        if (isNeedResult) {
            addressManagementAdapter.setOnSelectedEmail(new AddressManagementAdapter.OnItemSelectedListener() {
                @Override
                public void onSelected(int position) {
                    Intent intent = new Intent();
                    // position indexes addressInfos, the list the adapter displays, so the
                    // returned DeliveryAddressInfo is the tapped row's.
                    intent.putExtra(RESULT_ADDRESS, addressInfos.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

    }

    void loadingData() {
        dataService.getDeliveryAddress(false, new JsonObjectListener<List<DeliveryAddressInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<DeliveryAddressInfo>> data) {
                // On failure the current list stays as it was and the server's description is
                // shown as a toast.
                if (data.getRespSuccess()) {
                    addressInfos.clear();
                    addressInfos.addAll(data.getResult());
                    addressManagementAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showText(DeliveryAddressManagementActivity.this, data.getRespDesc());
                }
            }

            @Override
            public void OnError(String error) {
                // A network error also leaves the list unchanged and only shows a status message.
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }

    @Override
    protected void onResume() {
        // Loading here rather than in onCreate refreshes the list each time the screen comes back
        // to the foreground, including after AddressInfoEditActivity closes.
        super.onResume();
        loadingData();
    }

    @OnClick(R.id.tv_opt)
    void addAddress() {
        Intent intent = new Intent(this, AddressInfoEditActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

}

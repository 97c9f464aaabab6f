/*
 * Edits one delivery address. With no address in the intent it acts as an add screen; with one, it
 * prefills the text and the default box so the address can be changed. save checks the text,
 * copies it onto an address object and sends it through dataService.addDeliveryAddress, and the
 * screen closes only when the server reports success.
 */
package com.galriro.shangpai.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.DeliveryAddressInfo;
import com.galriro.shangpai.utils.StringUtil;
import com.galriro.shangpai.utils.ToastUtil;

public class AddressInfoEditActivity extends BaseActivity {
    /**
     * Key for the DeliveryAddressInfo Parcelable extra read in onCreate; callers put the address
     * to edit under it, or leave it out to add a new one.
     */
    public static String INTENT_PARAM_ADDRESS_INFO = "address_info";

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_opt)
    TextView tvOpt;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.cb_default)
    CheckBox cbDefault;
    //通过intent传递过来的对象
    DeliveryAddressInfo deliveryAddressInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);

        tvOpt.setText(R.string.complete);
        //接收传递来到intent
        deliveryAddressInfo = getIntent().getParcelableExtra(INTENT_PARAM_ADDRESS_INFO);
        if (deliveryAddressInfo == null) {//添加收货地址
            tvTitle.setText(R.string.add_delivery_address);
        } else  {//修改收货地址
            tvTitle.setText(R.string.modify_delivery_address);
            etAddress.setText(deliveryAddressInfo.getAddr());
            // isDefault is held as text; Boolean.parseBoolean yields true only for "true" in any
            // letter case, so null or any other value leaves the box unchecked.
            cbDefault.setChecked(Boolean.parseBoolean(deliveryAddressInfo.getIsDefault()));
        }
    }

    @OnClick(R.id.tv_opt)
    void save() {
        String address = etAddress.getText().toString();
        // The text is checked with StringUtil.isEmail; on failure nothing is sent and the HUD
        // shows the prompt.
        if(!StringUtil.isEmail(address)) {
            progressHUD.showInfoWithStatus(getString(R.string.please_input_valid_email_address));
            return;
        }

        DeliveryAddressInfo addressToSave = new DeliveryAddressInfo();
        // In modify mode the object from the intent is changed in place and sent, so it keeps
        // every other field it arrived with.
        if(deliveryAddressInfo != null) {
            addressToSave = deliveryAddressInfo;
        }
        addressToSave.setType(0);
        addressToSave.setEmail(address);
        addressToSave.setAddr(address);
        // Written back as "true" or "false", the same form onCreate reads.
        addressToSave.setIsDefault(Boolean.toString(cbDefault.isChecked()));
        addOrModifyAddress(addressToSave);
    }

    void addOrModifyAddress(DeliveryAddressInfo deliveryAddr) {
        dataService.addDeliveryAddress(deliveryAddr, new JsonObjectListener<Integer>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<Integer> data) {
                // On a failed reply the screen stays open with the server's message shown, so the
                // user can correct the text and save again.
                if(data.getRespSuccess()) {
                    finish();
                } else {
                    ToastUtil.showText(AddressInfoEditActivity.this, data.getRespDesc());
                }
            }

            @Override
            public void OnError(String error) {
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }
}

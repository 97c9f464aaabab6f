package com.galriro.shangpai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.appevent.PaySuccessEvent;

import org.simple.eventbus.EventBus;

/**
 * Tells the buyer the payment succeeded. ChoosePayWayActivity has already closed the buy flow, so
 * both the back arrow and the button return to the screen the purchase started from.
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.pay_success);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);

        // The cart drops what was just paid for.
        EventBus.getDefault().post(new PaySuccessEvent());
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}

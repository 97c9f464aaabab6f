package com.galriro.shangpai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.dialog.CustomAlertDialog;

/**
 * Settings, reached from the "My" tab while logged in. Logging out posts the login-state event
 * that MyFragment redraws on, then closes the screen.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.setting);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    /**
     * Nothing is cleared until the user confirms in the dialog.
     */
    void logout() {
        CustomAlertDialog alertDialog = new CustomAlertDialog(this);
        alertDialog.setRightOptOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountManager.logout(SettingActivity.this);
                finish();
            }
        });
        alertDialog.show(R.string.alert, R.string.logout_alert_message, R.string.cancel, R.string.confirm);
    }
}

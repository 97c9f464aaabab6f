package com.galriro.shangpai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.component.IAccountManager;
import com.galriro.shangpai.utils.DeviceUtil;
import com.galriro.shangpai.utils.ToastUtil;

import java.util.Calendar;

public class LauncherActivity extends AppCompatActivity implements IAccountManager.ILoginListener {

    private final int SPLASH_DISPLAY_INTERVAL = 2000;

    @Bind(R.id.tv_copy_right)
    TextView tvCopyRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        ButterKnife.bind(this);

        Calendar calendar = Calendar.getInstance();
        // The current calendar year is the only format argument passed to the copy_right string.
        tvCopyRight.setText(String.format(getString(R.string.copy_right), calendar.get(Calendar.YEAR)));

        getSupportActionBar().hide();

        if (!DeviceUtil.hasNetwork(LauncherActivity.this)) {
            ToastUtil.showText(this, R.string.alert_no_network);
        }

        ShangPaiApplication.instance.getAccountManager().login(this);

    }

    @Override
    public void onFinish(boolean login) {
        // The login result is ignored, so both success and failure lead to the main screen.
        delayStartMainActivity();
    }

    private void delayStartMainActivity() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A splash screen the user has already left opens nothing.
                if (isFinishing()) {
                    return;
                }
                Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
                // If a MainActivity is already in the task, the activities above it are cleared.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }, SPLASH_DISPLAY_INTERVAL);
    }

}

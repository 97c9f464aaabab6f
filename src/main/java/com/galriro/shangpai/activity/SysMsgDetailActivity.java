package com.galriro.shangpai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;

/**
 * Shows one system message: its title in the title bar, then its time and content.
 */
public class SysMsgDetailActivity extends BaseActivity {

    public static String INTENT_PARAM_TITLE = "title";
    public static String INTENT_PARAM_CONTENT = "content";
    public static String INTENT_PARAM_TIME = "time";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_msg_detail);

        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(INTENT_PARAM_TITLE));
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra(INTENT_PARAM_CONTENT));
        // A time extra that is not a String reads as null and leaves the line empty.
        ((TextView) findViewById(R.id.tv_time)).setText(getIntent().getStringExtra(INTENT_PARAM_TIME));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Shows a page in one WebView under a title read from the intent. The page is either loaded from a
 * URL or drawn from an HTML string. The flag extra picks the path and defaults to 0 when absent,
 * so anything but 1 is treated as a URL.
 */
package com.galriro.shangpai.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.utils.WebViewUtil;

/**
 * Shows a web page under the given title: flag 0 loads the url in INTENT_PARAM_CONTENT, flag 1
 * shows INTENT_PARAM_CONTENT as html.
 */
public class WebActivity extends BaseActivity {

    /**
     * Key of an int extra: 1 means the content is HTML, and any other value, or none, means it is
     * a URL.
     */
    public static String INTENT_PARAM_FLAG = "flag";
    public static String INTENT_PARAM_TITLE = "title";
    /**
     * Key of the string that holds either the URL or the HTML, as the flag decides.
     */
    public static String INTENT_PARAM_CONTENT = "content";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getIntent().getStringExtra(INTENT_PARAM_TITLE));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebView wvContent = (WebView) findViewById(R.id.wv_content);
        // WebViewUtil applies its settings before either path loads content.
        WebViewUtil.setSetting(wvContent);
        String content = getIntent().getStringExtra(INTENT_PARAM_CONTENT);
        if (getIntent().getIntExtra(INTENT_PARAM_FLAG, 0) == 1) {
            WebViewUtil.setContent(wvContent, content);
        } else {
            // Links and redirects of the page stay in this view.
            wvContent.setWebViewClient(new WebViewClient());
            wvContent.loadUrl(content);
        }
    }
}

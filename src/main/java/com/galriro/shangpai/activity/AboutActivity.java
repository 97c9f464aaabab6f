/*
 * Shows the About screen: it fills in the title and the installed version name, and four rows each
 * open WebActivity with a title and a URL taken from string resources, while the back icon closes
 * the screen.
 */
package com.galriro.shangpai.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding has to come after setContentView and before tvTitle and tvVersion are used,
        // because it is what fills those fields.
        ButterKnife.bind(this);

        tvTitle.setText(R.string.abort);

        String pkName = this.getPackageName();
        try {
            String versionName = this.getPackageManager()
                    .getPackageInfo(pkName, 0).versionName;
            tvVersion.setText("版本号：" + versionName + "-(DE)");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_about_us)
    void showAboutUsActivity() {
        showWebPage(R.string.about_us, R.string.url_about_us);
    }

    @OnClick(R.id.tv_contact_us)
    void showContactUs() {
        showWebPage(R.string.contact_us, R.string.url_contact_us);
    }

    @OnClick(R.id.tv_disclaimer)
    void showDisclaimer() {
        showWebPage(R.string.disclaimer, R.string.url_disclaimer);
    }

    @OnClick(R.id.tv_faq)
    void showFAQ() {
        showWebPage(R.string.frequently_asked_question, R.string.url_faq);
    }

    /**
     * Both arguments are resource ids resolved with getString, so callers pass R.string values,
     * not text; the flag extra is always 0 from here.
     */
    void showWebPage(int appbarTitleResId, int urlResId) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra(WebActivity.INTENT_PARAM_FLAG, 0);
        intent.putExtra(WebActivity.INTENT_PARAM_TITLE, getString(appbarTitleResId));
        intent.putExtra(WebActivity.INTENT_PARAM_CONTENT, getString(urlResId));
        startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }
}

/*
 * Base screen whose subclasses get their shared services from it: the account, cache, data, push
 * and share managers are taken from the application singleton as fields, so
 * ShangPaiApplication.instance must already be set when the activity is constructed. onCreate
 * fixes the screen to portrait, hides the action bar, builds a progress HUD and reports app start
 * to the push agent. onResume asks the account manager to relogin when its session is stale and,
 * paired with onPause, reports the screen to MobclickAgent.
 */
package com.galriro.shangpai;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.component.IAccountManager;
import com.galriro.shangpai.component.ICacheManager;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.component.IShareManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class FragmentBaseActivity extends AppCompatActivity {
    protected IAccountManager accountManager = ShangPaiApplication.instance.getAccountManager();
    protected ICacheManager cacheManager = ShangPaiApplication.instance.getCacheManager();
    protected IDataService dataService = ShangPaiApplication.instance.getDataService();
    protected SVProgressHUD progressHUD;
    protected PushAgent pushAgent = ShangPaiApplication.instance.getPushAgent();
    protected IShareManager shareManager = ShangPaiApplication.instance.getShareManager();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.progressHUD = new SVProgressHUD(this);
        getSupportActionBar().hide();
        this.pushAgent.onAppStart();
    }

    protected void onResume() {
        super.onResume();
        this.accountManager.relogin();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

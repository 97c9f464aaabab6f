/*
 * Main screen: a ViewPager of five fragment pages kept in step with a custom bottom menu, plus
 * handling of scan results used to log in a web session. Menu selections move the pager and page
 * changes update the menu. The menu's tag serves as a flag so neither side echoes the other. An
 * activity result goes to the current page if that page is MyFragment; otherwise a non-null result
 * is parsed as a barcode scan, and its contents drive loginWebWith.
 */
package com.galriro.shangpai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.FragmentBaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.adapter.FragmentPagerAdapter;
import com.galriro.shangpai.fragment.FindPersonFragment;
import com.galriro.shangpai.fragment.HomeFragment;
import com.galriro.shangpai.fragment.MyFragment;
import com.galriro.shangpai.fragment.ProductFragment;
import com.galriro.shangpai.fragment.RewardFragment;
import com.galriro.shangpai.model.WebLoginModel;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.utils.StringUtil;
import com.galriro.shangpai.widget.CustomBottomMenuView;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends FragmentBaseActivity implements ViewPager.OnPageChangeListener {

	@Bind( R.id.view_pager )
	ViewPager viewPager;
	@Bind( R.id.menu_main )
	CustomBottomMenuView menuView;

	FragmentPagerAdapter viewPagerAdatper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		UmengUpdateAgent.update(this);
		ButterKnife.bind(this);
		initViewPager();
		// With five pages, no page is ever more than four away from the current one, so a limit of
		// 5 keeps every page alive and switching from the menu never recreates a fragment.
		viewPager.setOffscreenPageLimit(5);

		progressHUD = new SVProgressHUD(this);
	}

	/**
	 * 初始化ViewPager
	 */
	@SuppressWarnings( "unchecked" )
	public void initViewPager() {
		//初始化ViewPager
		viewPagerAdatper = new FragmentPagerAdapter(getSupportFragmentManager(), new Class[] {
				HomeFragment.class,
				ProductFragment.class,
				RewardFragment.class,
				FindPersonFragment.class,
				MyFragment.class
		},
				new Bundle[0]);
		viewPager.setAdapter(viewPagerAdatper);
		viewPager.addOnPageChangeListener(this);
		viewPager.setCurrentItem(0);

		//设置底部菜单监听
		menuView.setCallBack(new CustomBottomMenuView.OnMenuSelectedItemChangedListener() {
			@Override
			public void changed(int prevIndex, int currentIndex) {
				// A non-null tag marks a menu-driven change. setCurrentItem triggers
				// onPageSelected, which sees the tag and skips calling menuView.setSelected back,
				// avoiding a loop. The tag is cleared right after, so swipes update the menu
				// again.
				menuView.setTag(new Object()); //防止递归
				viewPager.setCurrentItem(currentIndex, false);
				menuView.setTag(null);
			}
		});
		// Puts the menu on its first item to match page 0, which was selected above.
		menuView.setSelected(0);
	}

	/**
	 * Jumps without animation; the resulting onPageSelected also moves the bottom menu, because
	 * the tag is null here.
	 */
	public void setPagerIndex(int index) {
		viewPager.setCurrentItem(index, false);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if (menuView.getTag() == null) {
			menuView.setSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Asks the adapter for the fragment at the current page index to decide where the
			// result belongs.
			Fragment currentFragment =
					(Fragment) viewPagerAdatper.instantiateItem(viewPager, viewPager.getCurrentItem());
			if (currentFragment instanceof MyFragment) {
				currentFragment.onActivityResult(requestCode, resultCode, data);
			} else {
				// Only RESULT_OK results get here, and a null intent is skipped. On any page other
				// than MyFragment, the result is treated as a scan, whatever its requestCode.
				if (data != null) {
					IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
					Log.i("zxing-contents", result.getContents());
					Log.i("zxing-formatName", result.getFormatName());
					loginWebWith(result.getContents());
				}
			}
		}
	}

	/**
	 * 用验证参数登录WEB
	 *
	 * @param mark 扫码得到的登录信息
	 */
	void loginWebWith(final String mark) {
		// A parse failure is caught and leaves webLoginInfo null. Malformed scan contents, or a
		// missing or empty login mark, end the method without any message.
		WebLoginModel webLoginInfo = null;
		try {
			Gson gson = new Gson();
			webLoginInfo = gson.fromJson(mark, WebLoginModel.class);
		} catch (Exception e) {

		}
		if (webLoginInfo == null || StringUtil.isEmpty(webLoginInfo.getLoginMark())) {
			return;
		}

		// A logged-out user is sent to login, and the scanned mark is not stored here, so the code
		// has to be scanned again afterwards.
		if (!accountManager.isLogin()) {
			accountManager.startLoginActivity(MainActivity.this);
		} else {
			progressHUD.showWithProgress(getString(R.string.verify_login_mark), SVProgressHUD.SVProgressHUDMaskType.Black);
			dataService.loginWeb(webLoginInfo, new JsonObjectListener<Object>() {
				@Override
				public void OnReceive(OpteratorResponseImpl<Object> data) {
					if (data.getRespSuccess()) {
						progressHUD.showSuccessWithStatus(getString(R.string.login_success));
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
}

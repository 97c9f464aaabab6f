/*
 * Logs a user in through a third-party account. doThirdPartAuthVerify records the platform and
 * starts authorization; loginListener then requests the profile, and platformInfoListener maps
 * each platform's keys to an open id, nickname, avatar and sex string. doThirdPartLogin sends
 * these to the server, and on success caches the platform identity and the returned user and
 * finishes the hosting activity, while failures appear in the progress HUD. The host passes
 * activity results to onActivityResult so the SDK can complete authorization.
 */
package com.galriro.shangpai;

import android.app.Activity;
import android.content.Intent;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.component.IAccountManager;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.constant.Sex;
import com.galriro.shangpai.net.model.UserInfo;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ThirdPartLoginClient {
	UMShareAPI mShareAPI;

	/**
	 * Set by doThirdPartAuthVerify and read by doThirdPartLogin, so login must start through that
	 * method.
	 */
	SHARE_MEDIA platform;
	private Activity context;
	private SVProgressHUD progressHUD;
	private final IDataService dataService;
	private final IAccountManager accountManager;

	public ThirdPartLoginClient(Activity context, IDataService dataService, IAccountManager accountManager, SVProgressHUD progressHUD) {
		this.context = context;
		this.dataService = dataService;
		this.accountManager = accountManager;
		this.progressHUD = progressHUD;
		mShareAPI = UMShareAPI.get(context);
	}

	private String getString(int resid) {
		return context.getString(resid);
	}

	public void doThirdPartAuthVerify(SHARE_MEDIA platform) {
		this.platform = platform;
		// 微信未安装时不发起授权
		if (mShareAPI.isInstall(context, platform) || platform != SHARE_MEDIA.WEIXIN) {
			// Any platform other than WEIXIN proceeds regardless of installation; the result
			// arrives in loginListener.
			mShareAPI.doOauthVerify(context, platform, loginListener);
		}
	}

	private UMAuthListener loginListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			// Successful authorization is followed by a profile request; errors and cancels here
			// end silently, with no HUD message.
			mShareAPI.getPlatformInfo(context, platform, platformInfoListener);
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
		}
	};

	void doThirdPartLogin(String openId, String nickname, String headImg, String sex) {
		UserInfo userInfo = new UserInfo();
		userInfo.setNickname(nickname);
		// The sex string chosen by platformInfoListener, either a mapped 男/女 or QQ's own gender
		// value, is handed to Sex.nameOf.
		userInfo.setSex(Sex.nameOf(sex).index());
		userInfo.setHeadImg(headImg);

		dataService.thirdPartLogin(openId, userInfo, platform, new JsonObjectListener<UserInfo>() {
			@Override
			public void OnReceive(OpteratorResponseImpl<UserInfo> data) {
				if (data.getRespSuccess()) {
					// The platform identity and then the server user are cached before the
					// activity closes.
					accountManager.cacheThirdPartUserInfo(platform, openId, nickname, headImg, sex);
					accountManager.cacheUserEntity(data.getResult());
					progressHUD.showSuccessWithStatus(getString(R.string.login_success));
					context.finish();
				}
				else {
					progressHUD.showInfoWithStatus(data.getRespDesc());
				}
			}

			@Override
			public void OnError(String error) {
				progressHUD.showInfoWithStatus(getString(R.string.error_network));
			}
		});
	}

	private UMAuthListener platformInfoListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
			// A null profile map ends the flow with no login and no message.
			if (info != null) {

				// These stay empty strings for platforms other than SINA, QQ and WEIXIN.
				String openId = "";
				String nickName = "";
				String sex = "";
				String headImg = "";

				if (platform == SHARE_MEDIA.SINA) {
					openId = info.get("uid");
					headImg = info.get("profile_image_url");
					nickName = info.get("screen_name");

					// Sina profiles may carry either gender or sex; "1" maps to 男, and any other
					// value, including a missing one, maps to 女.
					if (info.containsKey("gender")) {
						if ("1".equals(info.get("gender"))) {
							sex = "男";

						}
						else {
							sex = "女";
						}
					}
					else {
						if ("1".equals(info.get("sex"))) {
							sex = "男";

						}
						else {
							sex = "女";
						}
					}
				}

				if (platform == SHARE_MEDIA.QQ) {
					openId = info.get("openid");
					nickName = info.get("screen_name");
					headImg = info.get("profile_image_url");
					// QQ's gender text is passed through unchanged rather than mapped from a
					// number.
					sex = info.get("gender");
				}

				if (platform == SHARE_MEDIA.WEIXIN) {
					// The WEIXIN identity comes from unionid rather than openid.
					openId = info.get("unionid");
					nickName = info.get("nickname");
					headImg = info.get("headimgurl");
					if ("1".equals(info.get("sex"))) {
						sex = "男";

					}
					else {
						sex = "女";
					}
				}

				doThirdPartLogin(openId, nickName, headImg, sex);
			}
			
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
			progressHUD.showInfoWithStatus(getString(R.string.fail_get_user_info));
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
		}
	};

	void delThirdPartAuthVerify(SHARE_MEDIA platform) {

		// Removes stored authorization; logoffListener ignores every outcome.
		mShareAPI.deleteOauth(context, platform, logoffListener);
	}

	private UMAuthListener logoffListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {

		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {

		}
	};

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mShareAPI.onActivityResult(requestCode, resultCode, data);
	}

}

/*
 * Sets up process-wide services when the app starts and hands them to the rest of the code.
 * onCreate first stores the instance in a static field and builds the data, account, cache and
 * share managers. It then creates the image folder, configures update checks, push handling and
 * social platform keys, and registers activity lifecycle callbacks. The push message handler feeds
 * notification payloads into the cache manager and the event bus. A static activity list lets a
 * purchase flow close all of its screens at once.
 */
package com.galriro.shangpai;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.galriro.shangpai.appevent.MessageStatusChangeEvent;
import com.galriro.shangpai.cache.PushMessageStateInfo;
import com.galriro.shangpai.component.IAccountManager;
import com.galriro.shangpai.component.ICacheManager;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.component.IShareManager;
import com.galriro.shangpai.net.DataService;
import com.galriro.shangpai.utils.Constants;
import com.galriro.shangpai.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class ShangPaiApplication extends Application {

	/**
	 * Assigned at the start of onCreate, so it is null until the application object has been
	 * created; it gives static access to the getters below.
	 */
	public static ShangPaiApplication instance;

	/**
	 * Computed once when the class loads: the public external storage folder named shangpai plus
	 * /image/, with a trailing slash so file names can be appended directly.
	 */
	public static final String IMAGE_PATH = Environment.getExternalStoragePublicDirectory("shangpai")
			.getAbsolutePath() + "/image/";

	private IDataService dataService;
	private IAccountManager accountManager;
	private IShareManager shareManager;
	private ICacheManager cacheManager;

	private ActivityLifecycleCallbacksImp callbacksImp;

	private PushAgent pushAgent;
	
	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;

		// Managers are built before push setup because the push handler's getNotification writes
		// through cacheManager.
		dataService = new DataService(this);
		accountManager = new AccountManager(this);
		cacheManager = new CacheManager(this);
		shareManager = new ShareManager(this);

		createImgCacheDir();

		updateConfigure();

		pushAgentConfigure();

		PlatformConfig.setWeixin(Constants.wxAppId, Constants.wxAppSecret);
		PlatformConfig.setSinaWeibo(Constants.sinaAppId, Constants.sinaAppSecret);
		PlatformConfig.setQQZone(Constants.qqAppId, Constants.qqSecret);

		callbacksImp = new ActivityLifecycleCallbacksImp();
		registerActivityLifecycleCallbacks(callbacksImp);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		Log.i("Configuration", "Configuration");
	}

	@Override
	public void onTerminate() {
		unregisterActivityLifecycleCallbacks(callbacksImp);
		super.onTerminate();
	}

	private void pushAgentConfigure() {
		// Enabling starts device registration; the callback only logs the string the SDK returns.
		pushAgent = PushAgent.getInstance(this);
		pushAgent.enable(new IUmengRegisterCallback() {
			@Override
			public void onRegistered(String s) {
				Log.i("UMESSAGE", s);
			}
		});

		pushAgent.setDebugMode(false);

		UmengMessageHandler messageHandler = new UmengMessageHandler() {
			/**
			 * 自定义消息的回调方法
			 * */
			@Override
			public void dealWithCustomMessage(final Context context, final UMessage msg) {
				Log.i("UMESSAGE", "title=" + msg.title + "text=" + msg.text + "custom" + msg.custom);
				// Handler() binds to the looper of the thread running this callback, so the
				// statistic and the toast run later on that thread.
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						// The flag is fixed to true, so only the click statistic is recorded
						// before the toast shows the raw custom payload.
						boolean isClickOrDismissed = true;
						if (isClickOrDismissed) {
							// 自定义消息的点击统计
							UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
						} else {
							// 自定义消息的忽略统计
							UTrack.getInstance(getApplicationContext()).trackMsgDismissed(msg);
						}
						Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
					}
				});

			}

			/**
			 *
			 * Notification的回调方法
			 * */
			@Override
			public Notification getNotification(final Context context, final UMessage msg) {
				// Only a JSON payload with integer id and userId is cached and announced; a
				// missing key or bad JSON throws JSONException, which skips both, and the default
				// notification is still built.
				if (!StringUtil.isEmpty(msg.custom)) {
					PushMessageStateInfo messageInfo = new PushMessageStateInfo();
					try {
						JSONObject jsonObject = new JSONObject(msg.custom);
						messageInfo.setId(jsonObject.getInt("id"));
						messageInfo.setUserId(jsonObject.getInt("userId"));

						cacheManager.cachePushMessageStateInfo(messageInfo);

						// Posted after caching, so subscribers that read the cache see the new
						// message state.
						EventBus.getDefault().post(MessageStatusChangeEvent.NewMsgArrivedEvent);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return super.getNotification(context, msg);
			}
		};
		pushAgent.setMessageHandler(messageHandler);

		UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
			@Override
			public void dealWithCustomAction(Context context, UMessage msg) {
				Log.i("UMESSAGE", "message clicked" + msg.custom);

				// Opens the app the same way a default notification click would.
				super.launchApp(context, msg);
			}
		};

		pushAgent.setNotificationClickHandler(notificationClickHandler);

	}

	/**
	 * 创建图片缓存文件夹
	 */
	private void createImgCacheDir() {
		// mkdirs also creates the parent shangpai folder; its boolean result is ignored.
		File file = new File(IMAGE_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	private void updateConfigure() {
		// Turns off the analytics agent's automatic per-activity duration tracking.
		MobclickAgent.openActivityDurationTrack(false);

		// 开启更新检测
		UmengUpdateAgent.setUpdateCheckConfig(true);

		// 非WiFi网络下也检测更新
		UmengUpdateAgent.setUpdateOnlyWifi(false);

		// 关闭增量更新
		UmengUpdateAgent.setDeltaUpdate(false);
	}

	public IDataService getDataService() {
		return dataService;
	}

	public IAccountManager getAccountManager() {
		return accountManager;
	}

	public ICacheManager getCacheManager() {
		return cacheManager;
	}

	public IShareManager getShareManager() {
		return shareManager;
	}

	public PushAgent getPushAgent() {
		return pushAgent;
	}

	/**
	 * Activities taking part in a purchase flow; entries leave the list only through
	 * unRegisterBuyTask, not through endBuyTask.
	 */
	private static List<Activity> BUYTASKLIST = new ArrayList<Activity>();

	public static void registerBuyTask(Activity activity) {
		BUYTASKLIST.add(activity);
	}

	public static void unRegisterBuyTask(Activity activity) {
		// The contains guard makes unregistering an activity that was never added a no-op; remove
		// drops only the first match, so an activity registered twice needs two calls.
		if (BUYTASKLIST.contains(activity)) {
			BUYTASKLIST.remove(activity);
		}
	}

	public static void endBuyTask() {
		// Walks from the last registered activity back to the first, so the newest screen finishes
		// first; finishing does not remove entries from the list.
		for (int i = BUYTASKLIST.size() - 1; i >= 0; i--) {
			Activity activity = BUYTASKLIST.get(i);
			activity.finish();
		}
	}

}

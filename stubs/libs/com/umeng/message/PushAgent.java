/*
 * Stand-in for the Umeng push SDK's PushAgent (not served; the real one talks to the maker's push
 * servers). It registers at once with a token made on this device, keeps the aliases and the
 * handlers the app sets, and deliver(UMessage) is the one way for a run or a test to hand it a
 * push message as the push service would.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private final String registrationId = UUID.randomUUID().toString();
    private final Map<String, Set<String>> aliases = new HashMap<String, Set<String>>();
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();
    private int notificationId;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void enable(IUmengRegisterCallback callback) {
        if (callback != null) {
            callback.onRegistered(registrationId);
        }
    }

    public void setDebugMode(boolean debug) {
    }

    public void onAppStart() {
    }

    public synchronized boolean addAlias(String alias, String aliasType) {
        Set<String> set = aliases.get(aliasType);
        if (set == null) {
            set = new HashSet<String>();
            aliases.put(aliasType, set);
        }
        return set.add(alias);
    }

    public synchronized boolean removeAlias(String alias, String aliasType) {
        Set<String> set = aliases.get(aliasType);
        return set != null && set.remove(alias);
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    /**
     * Delivers msg on the main thread as the push service would: a message with a custom payload
     * and no title or text goes to the message handler's dealWithCustomMessage; any other becomes
     * the handler's Notification, posted with the NotificationManager.
     */
    public void deliver(final UMessage msg) {
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(msg.custom) && TextUtils.isEmpty(msg.title) && TextUtils.isEmpty(msg.text)) {
                    messageHandler.dealWithCustomMessage(context, msg);
                    return;
                }
                Notification notification = messageHandler.getNotification(context, msg);
                if (notification != null) {
                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.notify(++notificationId, notification);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delivery.run();
        } else {
            new Handler(Looper.getMainLooper()).post(delivery);
        }
    }
}

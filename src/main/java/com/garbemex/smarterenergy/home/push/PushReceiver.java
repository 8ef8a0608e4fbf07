/*
 * Handles JPush broadcast intents: it logs every intent with its extras and acts only on custom
 * messages. A custom message is parsed into a NotifyBean and shown as a notification. For type 0
 * it also raises a per-user alarm count kept in preferences, sets it as the launcher badge, and
 * broadcasts within the app so CommonMainActivity's receiver refreshes the home alarm. The count
 * key uses the "register_push_id" preference that CommonMainActivity stores after push
 * registration.
 */
package com.garbemex.smarterenergy.home.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.util.LogFacade;
import app.util.PreferenceUtil;
import app.push.model.NotifyBean;
import app.push.notify.NotificationHelper;

import java.util.Iterator;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // getExtras() can be null, so an empty bundle stands in for it before bundleToString and
        // the branches below read it.
        if (bundle == null) {
            bundle = new Bundle();
        }
        Log.d("JPush", "[PushReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        // The registration id is only logged, and nothing here stores it.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d("JPush", "[PushReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // The alarmBroadCast below is sent after every custom message, even when handleMessage
            // returned early on an unparsable message or skipped a non-type-0 bean.
            handleMessage(context, bundle);
            Log.d("JPush", "[PushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            Intent alarmIntent = new Intent();
            alarmIntent.setAction("com.garbemex.smarterenergy.alarmBroadCast");
            context.sendBroadcast(alarmIntent);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d("JPush", "[PushReceiver] 接收到推送下来的通知");
            // A missing id reads as 0 through Bundle.getInt.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d("JPush", "[PushReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d("JPush", "[PushReceiver] 用户点击打开了通知");
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d("JPush", "[PushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // A missing extra is logged as false.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w("JPush", "[PushReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("JPush", "[PushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    public final void handleMessage(Context context, Bundle bundle) {
        String message = bundle.getString("cn.jpush.android.MESSAGE");

        NotifyBean nb = NotificationHelper.parseNotifyBean(message);
        // A null bean ends handling here, so no notification, badge or in-app broadcast follows.
        if (nb == null) return;

        LogFacade.debugDefault(nb.toString());

        // Every parsed bean produces a notification, but only type 0 changes the alarm count.
        NotificationHelper.showNotification(context, nb);

        if (nb.getType() == 0) {
            // Example: with "register_push_id" = "42" and a stored count of 3 under
            // "alarm_num_prefix_42", the pre-increment gives 4. The badge shows 4 and 4 is saved,
            // so the badge and the stored value agree.
            String registerId = PreferenceUtil.getString(context, "register_push_id");
            int orgCount = PreferenceUtil.getIntOrDefault(context, "alarm_num_prefix_" + registerId, 0);
            ShortcutBadger.applyCount(context, ++orgCount);
            PreferenceUtil.putInt(context, "alarm_num_prefix_" + registerId, orgCount);
            Intent intent = new Intent("com.garbemex.intelligentenergy.MESSAGE_RECEIVED_ACTION");
            // Limiting the broadcast to this package lets the not-exported receiver in
            // CommonMainActivity get it.
            intent.setPackage(context.getPackageName());
            intent.putExtra("message", message);
            context.sendBroadcast(intent);
        }
    }

    // 打印所有的 intent extra 数据
    public static String bundleToString(Bundle bundle) {
        // Keys are read by their expected type: the notification id as an int, the connection flag
        // as a boolean, and everything else as a string. EXTRA is expanded from JSON instead.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA is skipped with an info log and does not appear in the
                // output.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i("JPush", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // Example: an EXTRA of {"a":"1","b":"2"} adds two lines,
                        // "key:cn.jpush.android.EXTRA, value: [a - 1]" and the same for b.
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Invalid JSON only drops this key's lines, and the loop goes on with the
                    // remaining keys.
                    Log.e("JPush", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

}

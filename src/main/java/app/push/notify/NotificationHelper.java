/*
 * Turns push JSON into system notifications. parseNotifyBean reads pushType, reparses the same
 * string with the payload class for that type, and copies the first data item into a NotifyBean.
 * showNotification then picks the title and tap target from the type and posts the notification.
 * On API 26 and above it posts through a channel; below that it uses NotificationCompat. The
 * sys_voice preference decides sound in both cases. A type outside 0, 1, 2 and 6 would post
 * without a tap action, but parseNotifyBean leaves its content empty, so showNotification drops
 * it.
 */
package app.push.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.Role;
import com.garbemex.smarterenergy.allpublic.alarm.AlarmListActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.common.message.MessageActivity;
import com.garbemex.smarterenergy.allpublic.webview.WebViewActivity;
import com.garbemex.smarterenergy.protocols.bean.response.AlarmPushResponse;
import com.garbemex.smarterenergy.protocols.bean.response.BasePushResponse;
import com.garbemex.smarterenergy.protocols.bean.response.InformationPushResponse;
import com.garbemex.smarterenergy.protocols.bean.response.OrderPushResponse;

import androidx.core.app.NotificationManagerCompat;

import app.util.LogFacade;
import app.util.PreferenceUtil;
import app.ids.AppSession;
import app.push.model.NotifyBean;

public class NotificationHelper {
    /**
     * Returns without posting when content is empty, or, for type 0, when no role is set.
     */
    public static void showNotification(Context context, NotifyBean notifyBean) {
        Intent intent;
        if (TextUtils.isEmpty(notifyBean.getContent())) {
            return;
        }
        // sys_voice picks the channel on API 26 and above, and the sound and vibration settings
        // below it.
        boolean isSound = PreferenceUtil.getBoolean(BaseApplication.getInstance(), "sys_voice");
        String string = context.getResources().getString(R.string.app_name);
        // Types 1 and 2 open MessageActivity, 6 opens the content URL and 0 opens the alarm list;
        // any other type keeps the app name as title and gets no tap action.
        int type = notifyBean.getType();
        if (type != 0) {
            if (type == 1 || type == 2) {
                intent = MessageActivity.createIntent(context, notifyBean.getType());
                string = context.getResources().getString(R.string.order_message);
            } else if (type != 6) {
                intent = null;
            } else {
                intent = WebViewActivity.createIntent(context, notifyBean.getContentUrl(), notifyBean.getTypeName());
                // typeName is passed to the web view and also becomes the notification title.
                string = notifyBean.getTypeName();
            }
        } else if (AppSession.getInstance().getRole() == null) {
            return;
        } else {
            // The Install role gets the alarm list without a project filter; every other role gets
            // it for the push's projectId.
            intent = AppSession.getInstance().getRole() == Role.Install ? AlarmListActivity.createIntent(context, null) : AlarmListActivity.createIntent(context, notifyBean.getProjectId());
            string = context.getResources().getString(R.string.alarm);
        }
        // On API 26 and above, notifications need a channel. Creating a channel with the same id
        // again reuses the existing one. A channel keeps the importance it was created with, so
        // with sys_voice off the notification goes to a second, silent channel.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = isSound ? "0x1001" : "0x1002";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "alarm", isSound ? 3 : 2);
            // Without a NotificationManager nothing is posted.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
                Notification.Builder contentIntent = new Notification.Builder(context, channelId).setContentTitle(string).setContentText(notifyBean.getContent()).setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true).setWhen(System.currentTimeMillis());
                if (intent != null) {
                    // The request code comes from the current time, so each pending intent stays
                    // distinct and earlier notifications keep their own extras. Two posts in the
                    // same millisecond would share one.
                    // Immutable, as pending intents must declare from Android 12 on.
                    contentIntent.setContentIntent(PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, 134217728 | PendingIntent.FLAG_IMMUTABLE));
                }
                // The notification id also comes from the clock, truncated from long to int, so
                // each push adds a new entry instead of replacing the last one.
                notificationManager.notify((int) System.currentTimeMillis(), contentIntent.build());
                return;
            }
            return;
        }
        // Below API 26 there are no channels, so sound and vibration are set on the notification
        // itself.
        NotificationCompat.Builder contentText = new NotificationCompat.Builder(context).setSmallIcon(R.mipmap.ic_launcher).setContentTitle(string).setContentText(notifyBean.getContent());
        contentText.setWhen(System.currentTimeMillis());
        contentText.setAutoCancel(true);
        contentText.setDefaults(4);
        if (intent != null) {
            // This branch runs only below API 26, so the pending intent is created without the
            // immutability flag.
            contentText.setContentIntent(PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, 134217728));
        }
        if (isSound) {
            // Timings in milliseconds alternate wait and vibrate: start at once, buzz 100, pause
            // 200, buzz 300.
            contentText.setVibrate(new long[]{0, 100, 200, 300});
            // setDefaults replaces the earlier value rather than adding to it, so the value set
            // above is dropped.
            contentText.setDefaults(1);
        } else {
            // All-zero timings and a null sound leave the notification silent.
            contentText.setVibrate(new long[]{0, 0, 0, 0});
            contentText.setSound(null);
        }
        NotificationManagerCompat.from(context).notify((int) System.currentTimeMillis(), contentText.build());
    }

    /**
     * Parses twice: first into a raw BasePushResponse only to read pushType, then again with the
     * payload class for that type. Any exception in the first parse returns null. A null first
     * result returns an empty bean, which showNotification drops for lack of content.
     */
    public static NotifyBean parseNotifyBean(String str) {
        NotifyBean notifyBean = new NotifyBean();
        Gson gson = new Gson();
        BasePushResponse basePushResponse = null;
        try {
            basePushResponse = gson.fromJson(str, BasePushResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (basePushResponse != null) {
            int pushType = basePushResponse.getPushType();
            notifyBean.setType(pushType);
            LogFacade.debugDefault("" + basePushResponse.getPushType());
            // A pushType outside 0, 1, 2 and 6 returns a bean with only the type set.
            if (pushType != 0) {
                if (pushType == 1 || pushType == 2) {
                    BasePushResponse basePushResponse2 = null;
                    try {
                        // A JsonSyntaxException leaves the result null, which returns null just as
                        // a missing or empty datas list does.
                        basePushResponse2 = gson.fromJson(str, new TypeToken<BasePushResponse<OrderPushResponse>>() {
                        }.getType());
                    } catch (JsonSyntaxException e2) {
                        e2.printStackTrace();
                    }
                    if (basePushResponse2 == null || basePushResponse2.getDatas() == null || basePushResponse2.getDatas().isEmpty()) {
                        return null;
                    }
                    // Only the first data item is used; any others are ignored.
                    notifyBean.setContent(((OrderPushResponse) basePushResponse2.getDatas().get(0)).getContent());
                    // pkID arrives as a string; a non-numeric value throws NumberFormatException
                    // out of this method.
                    notifyBean.setId(Long.parseLong(((OrderPushResponse) basePushResponse2.getDatas().get(0)).getPkID()));
                } else if (pushType == 6) {
                    BasePushResponse basePushResponse3 = null;
                    try {
                        basePushResponse3 = gson.fromJson(str, new TypeToken<BasePushResponse<InformationPushResponse>>() {
                        }.getType());
                    } catch (JsonSyntaxException e3) {
                        e3.printStackTrace();
                    }
                    if (basePushResponse3 == null || basePushResponse3.getDatas() == null || basePushResponse3.getDatas().isEmpty()) {
                        return null;
                    }
                    notifyBean.setContent(((InformationPushResponse) basePushResponse3.getDatas().get(0)).getContent());
                    notifyBean.setContentUrl(((InformationPushResponse) basePushResponse3.getDatas().get(0)).getContentUrl());
                    notifyBean.setTypeName(((InformationPushResponse) basePushResponse3.getDatas().get(0)).getInformationTypeName());
                }
            } else {
                BasePushResponse basePushResponse4 = null;
                try {
                    basePushResponse4 = gson.fromJson(str, new TypeToken<BasePushResponse<AlarmPushResponse>>() {
                    }.getType());
                } catch (JsonSyntaxException e4) {
                    e4.printStackTrace();
                }
                if (basePushResponse4 == null || basePushResponse4.getDatas() == null || basePushResponse4.getDatas().isEmpty()) {
                    return null;
                }
                notifyBean.setContent(((AlarmPushResponse) basePushResponse4.getDatas().get(0)).getContent());
                // Alarm pushes carry the project id that showNotification uses to filter the alarm
                // list for roles other than Install.
                notifyBean.setProjectId(((AlarmPushResponse) basePushResponse4.getDatas().get(0)).getProjectid());
            }
        }
        return notifyBean;
    }
}

/*
 * Robolectric tests of the app's handling of push messages. push() delivers a message the way the
 * push service does: it broadcasts MESSAGE_RECEIVED with the JSON in the message extra and runs
 * the queued work. The tests then read the posted notifications through the shadow
 * NotificationManager. latest() picks the newest notification by its when time, and channelOf()
 * finds its channel so the tests can read its importance. The tests cover the alarm's title, text,
 * target screen, factory id and bell count. They also cover the quieter channel after the voice
 * switch is turned off and the screens that order and news messages open. Finally they check that
 * an alarm without a session posts nothing, that screens opened after a forced kill go to the
 * login, and that an opened notification with no extras is ignored.
 */
package com.garbemex.smarterenergy.home.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Switch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import com.garbemex.common.base.application.BaseApplication;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.allpublic.alarm.AlarmListActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.common.message.MessageActivity;
import com.garbemex.smarterenergy.allpublic.slide.systemsetting.SystemSettingActivity;
import com.garbemex.smarterenergy.allpublic.webview.WebViewActivity;
import com.garbemex.smarterenergy.home.login.LoginActivity;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.ids.AppSession;
import app.util.PreferenceUtil;
import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    /**
     * An alarm (pushType 0) for project 1; the first test expects that 1 back as the
     * defaultFactoryId extra of the intent the notification opens.
     */
    static final String ALARM = "{\"pushType\":0,\"datas\":[{\"content\":\"1# Incoming Line over current\",\"projectid\":1}]}";
    private final Context app = RuntimeEnvironment.getApplication();
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void anAlarmIsNotifiedAndCountedOnTheHomeBell() {
        CommonMainActivity main = SignIn.main("client", "Client@123");
        // The alarm is pushed only after the app has stored register_push_id, which shows that
        // push registration has finished.
        TestServer.waitFor(() -> PreferenceUtil.getString(app, "register_push_id") != null);

        push(ALARM);

        Notification shown = latest();
        assertEquals(app.getString(R.string.alarm), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("1# Incoming Line over current", shown.extras.getString(Notification.EXTRA_TEXT));
        // The shadow returns the intent saved in the notification's PendingIntent, so the test can
        // read its target and extras without starting it.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(AlarmListActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(1, ((Number) opens.getSerializableExtra("defaultFactoryId")).intValue());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channelOf(shown).getImportance());
        // One alarm must raise the home screen's bell count to exactly 1.
        assertEquals(1, main.getAlarmCount());
    }

    @Test
    public void systemSettingSilencesNotifications() {
        CommonMainActivity main = SignIn.main("client", "Client@123");
        SystemSettingActivity settings = Steps.openFromDrawer(main, R.string.system_setting, SystemSettingActivity.class);
        Switch voice = settings.findViewById(R.id.system_setting_voice);
        // The voice switch starts on; clicking it turns it off before the next alarm arrives.
        assertTrue(voice.isChecked());
        voice.performClick();

        push(ALARM);
        // With the voice setting off, the alarm goes to a channel of IMPORTANCE_LOW instead of the
        // IMPORTANCE_DEFAULT seen in the first test.
        assertEquals(NotificationManager.IMPORTANCE_LOW, channelOf(latest()).getImportance());
    }

    @Test
    public void ordersAndNewsOpenTheirPagesAndAlarmsNeedASession() {
        // No sign-in happens in this test, so orders and news are notified without a session.
        push("{\"pushType\":1,\"datas\":[{\"content\":\"Repair order RO-1001 dispatched\",\"pkID\":\"1001\"}]}");
        assertEquals(MessageActivity.class.getName(), shadowOf(latest().contentIntent).getSavedIntent().getComponent().getClassName());

        push("{\"pushType\":6,\"datas\":[{\"content\":\"New tariff from July\",\"contentUrl\":\"http://news.example/1\",\"informationTypeName\":\"Policy\"}]}");
        Intent news = shadowOf(latest().contentIntent).getSavedIntent();
        assertEquals(WebViewActivity.class.getName(), news.getComponent().getClassName());
        // A news notification takes its title from informationTypeName.
        assertEquals("Policy", latest().extras.getString(Notification.EXTRA_TITLE));

        // Once the session is cleared, the count stays the same across the alarm push, which shows
        // that alarms need a signed-in session.
        AppSession.clear();
        int before = notifications().size();
        push(ALARM);
        assertEquals(before, notifications().size());
    }

    @Test
    public void notificationsOpenedAfterTheAppWasKilledAskForTheLogin() {
        SignIn.as("client", "Client@123");
        push(ALARM);
        Intent alarm = shadowOf(latest().contentIntent).getSavedIntent();
        // The clock moves on between the two pushes, so the order's notification gets a later when
        // time than the alarm's and latest() returns it.
        Steps.passTime(1);
        push("{\"pushType\":1,\"datas\":[{\"content\":\"Repair order RO-1001 dispatched\",\"pkID\":\"1001\"}]}");
        Intent order = shadowOf(latest().contentIntent).getSavedIntent();
        AppSession.clear();
        // Marks the app as force-killed with no session, the state in which an opened
        // notification's screen must send the user to the login.
        BaseApplication.appStatus = BaseApplication.STATUS_FORCE_KILLED;

        asksForTheLogin(Robolectric.buildActivity(AlarmListActivity.class, alarm));
        asksForTheLogin(Robolectric.buildActivity(MessageActivity.class, order));
    }

    /** The screen closes at once, opening the login, and is destroyed without a crash. */
    private static void asksForTheLogin(ActivityController<?> screen) {
        // Only create runs: the screen must already be finishing by then. It is destroyed before
        // its started intent is read, so a crash during teardown fails the test.
        screen.create();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOpenedNotificationWithoutExtrasIsTakenQuietly() {
        // An opened-notification broadcast that carries no extras must be handled without posting
        // anything or throwing.
        Intent intent = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        intent.setPackage(app.getPackageName());
        app.sendBroadcast(intent);
        Steps.idle();
        assertTrue(notifications().isEmpty());
    }

    /** Delivers a custom message as the push service does. */
    void push(String message) {
        // The push service's action and message extra. setPackage limits delivery to this app's
        // receivers, and Steps.idle runs the work they queue.
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intent.setPackage(app.getPackageName());
        intent.putExtra("cn.jpush.android.MESSAGE", message);
        app.sendBroadcast(intent);
        Steps.idle();
    }

    List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The notification posted last (the manager lists them in no order; ids come from the clock). */
    Notification latest() {
        List<Notification> all = notifications();
        assertFalse("no notification", all.isEmpty());
        // The notification with the greatest when value, i.e. the one posted last.
        return Collections.max(all, Comparator.comparingLong(n -> n.when));
    }

    NotificationChannel channelOf(Notification notification) {
        // Looks up the channel by id on the manager, so the importance the app set on the channel
        // can be checked.
        return ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(notification.getChannelId());
    }
}

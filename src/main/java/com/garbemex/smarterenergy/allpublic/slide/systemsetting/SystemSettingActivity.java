/*
 * Keeps one on/off preference in step with a switch. initViews reads the stored value into the
 * switch, and the listener writes every later toggle straight back. There is no save step, so a
 * change counts as soon as the switch moves.
 */
package com.garbemex.smarterenergy.allpublic.slide.systemsetting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.garbemex.smarterenergy.allpublic.R;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.slide.about.AboutActivity;

import app.util.PreferenceUtil;

/**
 * System settings: whether push notifications ring (the sys_voice preference, on by default), and
 * the way to the About page.
 */
public class SystemSettingActivity extends MobileBaseActivity {
    /**
     * The preference key under which the flag is stored. Any code that reads the flag has to use
     * this same key.
     */
    public static final String KEY_SYS_VOICE = "sys_voice";

    public Switch voiceSwitch;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SystemSettingActivity.class));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.system_setting_activity);
    }

    @Override
    public void initData() {
        voiceSwitch = findView(R.id.system_setting_voice);
    }

    @Override
    public void initViews() {
        // A key that has never been written reads as true, so the switch starts on for a fresh
        // install. The listener is only attached in initListeners, so if that runs after this,
        // filling in the initial state writes nothing back.
        voiceSwitch.setChecked(PreferenceUtil.getBooleanOrDefault(context, KEY_SYS_VOICE, true));
    }

    @Override
    public void initListeners() {
        voiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtil.putBoolean(context, KEY_SYS_VOICE, isChecked);
            }
        });
        findView(R.id.system_setting_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AboutActivity.class));
            }
        });
    }
}

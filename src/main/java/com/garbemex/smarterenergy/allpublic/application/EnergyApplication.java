/*
 * Application object that owns the app's one Volley queue and exposes it through RequestQueue, so
 * screens can enqueue requests and cancel them by tag. onCreate builds the queue first, then
 * starts push only after the stored protocol consent, and seeds the voice preference. A static
 * block sets the pull-to-refresh header for every SmartRefreshLayout, and any uncaught exception
 * ends the process.
 */
package com.garbemex.smarterenergy.allpublic.application;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Request;
import com.garbemex.common.base.application.BaseApplication;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;

import com.android.volley.toolbox.Volley;
import app.ids.ColorRes2;
import app.net.RequestQueue;
import app.util.PreferenceUtil;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.Objects;

public class EnergyApplication extends BaseApplication implements RequestQueue {
    public com.android.volley.RequestQueue requestQueue;

    @Override
    public void onTeardown() {

    }

    @Override
    public void onSetupComplete() {

    }

    @Override
    public <T> void addRequest(Request<T> request) {
        // Fails with a NullPointerException carrying this message if a request arrives before
        // onCreate has built the queue.
        Objects.requireNonNull(requestQueue,"volley queue null");
        requestQueue.add(request);
    }

    @Override
    public void cancelRequest(Object tag) {
        Objects.requireNonNull(requestQueue,"volley queue null");
        requestQueue.cancelAll(tag);
    }

    @Override
    public void handleUncaughtException(Context context,Thread thread,Throwable ex){
      // 关闭应用
        System.exit(1);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        requestQueue= Volley.newRequestQueue(getApplicationContext());

        initPush();

        // Writes true only when the key is absent, so a value saved later, including false, is
        // kept across launches.
        if(!PreferenceUtil.contains(this,"sys_voice")) {
            PreferenceUtil.putBoolean(this,"sys_voice",true);
        }

    }

    public void initPush(){
        // 推送
        if(PreferenceUtil.getBoolean(appContext,"agree_protocol")){
            // 关闭 debug 模式
            JPushInterface.setDebugMode(false);

            // 初始化 JPush
            JPushInterface.init(this);
        }
    }

    static {

        // Runs once when the class loads, so every SmartRefreshLayout built afterwards gets a
        // ClassicsHeader drawn in the primary colour on white.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {

            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setPrimaryColorsId(ColorRes2.primary, android.R.color.white);
                return new ClassicsHeader(context);
            }
        });
    }
}

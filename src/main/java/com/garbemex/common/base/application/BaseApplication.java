package com.garbemex.common.base.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's Application: keeps the process-wide instance and context, tracks the live
 * activities so they can all be finished at once, routes uncaught exceptions to
 * {@link #handleUncaughtException}, and holds appStatus, which tells a screen whether the app went
 * through its normal start (SplashActivity) or was recreated by the system after the process died.
 */
public abstract class BaseApplication extends Application {
    /** The process was (re)created and nothing has gone through SplashActivity yet. */
    public static final int STATUS_FORCE_KILLED = -1;
    /** SplashActivity has run, so the session was built in this process. */
    public static final int STATUS_NORMAL = 1;

    /**
     * Static, so every new process starts at STATUS_FORCE_KILLED, whatever an earlier process had
     * set.
     */
    public static int appStatus = STATUS_FORCE_KILLED;

    public static BaseApplication instance;
    public static Context appContext;

    /**
     * Guarded by its own monitor in the tracker and in finishAllActivities. Entries are kept in
     * order of creation.
     */
    public final List<Activity> activities = new ArrayList<Activity>();

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** Called at the end of onCreate, once the base setup is done. */
    public abstract void onSetupComplete();

    /** Called when the application is terminated. */
    public abstract void onTeardown();

    /** Called for any exception no thread caught. */
    public abstract void handleUncaughtException(Context context, Thread thread, Throwable ex);

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance, getAppContext and the crash handler work for everything that
        // follows.
        instance = this;
        appContext = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityTracker());
        // Replaces the default handler without calling the previous one, so whether the process
        // ends is up to handleUncaughtException.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Log.e("BaseApplication", "uncaught exception in " + thread.getName(), ex);
                handleUncaughtException(appContext, thread, ex);
            }
        });
        // Runs last, so subclasses find the instance, the context, the tracker and the handler in
        // place.
        onSetupComplete();
    }

    @Override
    public void onTerminate() {
        onTeardown();
        super.onTerminate();
    }

    /** Finishes every activity that is still alive, newest first. */
    public void finishAllActivities() {
        List<Activity> snapshot;
        synchronized (activities) {
            // The list is copied and cleared under the lock and the activities are finished
            // outside it. Destroy callbacks then neither wait on the lock nor change the list
            // being walked.
            snapshot = new ArrayList<Activity>(activities);
            activities.clear();
        }
        for (int i = snapshot.size() - 1; i >= 0; i--) {
            Activity activity = snapshot.get(i);
            // Activities already finishing are skipped so finish is not called on them twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Finishes every activity and ends the process. */
    public void exitApp() {
        // Activities are finished before the process is killed.
        finishAllActivities();
        Process.killProcess(Process.myPid());
    }

    /** Keeps {@link #activities} in step with the activities' lives. */
    public class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (activities) {
                // The list holds exactly the activities created and not yet destroyed.
                activities.add(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activities) {
                activities.remove(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}

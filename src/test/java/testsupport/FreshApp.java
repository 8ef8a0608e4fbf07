package testsupport;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.smarterenergy.allpublic.Role;
import com.garbemex.smarterenergy.allpublic.application.EnergyApplication;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.config.AppConfig;
import app.ids.AppSession;
import app.net.UserSession;
import app.scada.ui.ToastUtil;
import app.ui.theme.FontCache;
import io.flutter.embedding.engine.FlutterEngineCache;
import ui.click.DebouncedClickListener;

/**
 * Gives each test the app as a newly started process has it. All test classes run in one JVM, and
 * Robolectric keeps the app's classes from one test to the next: it resets Android's state
 * (preferences, activities, the main looper) but not the app's static fields. This rule puts them
 * back before each test and again after it (so that a following test without the rule starts clean
 * too), and stops the requests the test left running.
 */
public class FreshApp extends ExternalResource {
    /** The server settings the process starts with (read before any test changed them). */
    private static final String[] SERVER = {AppConfig.baseUrl, AppConfig.serverUrl, AppConfig.upgradeUrl,
            AppConfig.downloadUrl};

    @Override
    protected void before() {
        reset();
    }

    @Override
    protected void after() {
        Application app = RuntimeEnvironment.getApplication();
        // The queue exists only once something created it. Cancelling and stopping it keeps a
        // finished test's responses from reaching the next test.
        if (app instanceof EnergyApplication && ((EnergyApplication) app).requestQueue != null) {
            RequestQueue queue = ((EnergyApplication) app).requestQueue;
            queue.cancelAll(request -> true);
            queue.stop();
        }
        // Drops Glide's process-wide instance so the next test builds its own.
        Glide.tearDown();
        reset();
    }

    /** Puts the app's process-wide state back as the process starts with it. */
    private static void reset() {
        // With the singletons null, the next getInstance builds them new.
        AppSession.instance = null;
        UserSession.instance = null;
        // The status a newly started process has, as the login tests rely on.
        BaseApplication.appStatus = BaseApplication.STATUS_FORCE_KILLED;
        AppConfig.baseUrl = SERVER[0];
        AppConfig.serverUrl = SERVER[1];
        AppConfig.upgradeUrl = SERVER[2];
        AppConfig.downloadUrl = SERVER[3];
        // Zero, so a click in the next test is not measured against one from the previous test.
        DebouncedClickListener.lastClickTime = 0;
        // The enum constants live for the whole JVM, so the user types set by one login would
        // carry over.
        for (Role role : Role.values()) {
            role.setAppUserType(null);
        }
        FontCache.typefaceCache.clear();
        // Drops the cached engine under the app's id.
        FlutterEngineCache.getInstance().put(AppSession.FLUTTER_ENGINE_ID, null);
        // Private statics are reached through reflection, by name.
        clearStatic(ToastUtil.class.getName(), "toast");
        // Material's snackbar queue: the previous test's snackbar would hold this test's back.
        clearStatic("com.google.android.material.snackbar.SnackbarManager", "snackbarManager");
    }

    private static void clearStatic(String type, String name) {
        try {
            Field field = Class.forName(type).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            // Thrown, so a renamed or missing field fails the test rather than leaving stale state
            // behind.
            throw new IllegalStateException(e);
        }
    }
}

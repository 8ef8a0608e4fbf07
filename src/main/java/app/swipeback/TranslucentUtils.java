/*
 * Offers one static helper, called by SwipeBackDelegate on each edge touch, that asks the platform
 * to switch an activity's window to translucent.
 */
package app.swipeback;

import android.app.Activity;

import java.lang.reflect.Method;

public class TranslucentUtils {

    // Calls the hidden Activity#convertToTranslucent through reflection; failures are ignored.
    public static void makeTranslucent(Activity activity) {
        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            // The loop keeps the last nested class whose simple name contains the text. If none
            // does, the null parameter type matches no method, getDeclaredMethod throws, and the
            // catch absorbs it.
            for (final Class<?> clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz);
            method.setAccessible(true);
            // Passing a null listener means no callback reports when the conversion finishes.
            method.invoke(activity, new Object[]{
                    null
            });
        } catch (Throwable ignored) {
        }
    }
}

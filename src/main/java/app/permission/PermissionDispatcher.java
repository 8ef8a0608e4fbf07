/*
 * Turns a runtime permission result into a call of the host method that carries PermissionSuccess
 * or PermissionFail with the same requestCode. Activity and Fragment results both go to
 * dispatchResult, which decides granted or denied. PermissionMethodFinder then looks the method up
 * on the host's own class, and invokeHandler calls it by reflection.
 */
package app.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import app.permission.lookup.PermissionMethodFinder;

import com.garbemex.smarterenergy.allpublic.permission.PermissionFail;
import com.garbemex.smarterenergy.allpublic.permission.PermissionSuccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请结果回调派发处理
 */
public class PermissionDispatcher {

    /**
     * Searches only the methods declared on the host's runtime class; if none matches, nothing
     * happens.
     */
    public static void notifyDenied(Object host, int requestCode) {
        Method failMethod = PermissionMethodFinder.findAnnotatedMethod(host.getClass(), PermissionFail.class, requestCode);
        invokeHandler(host, failMethod);
    }

    public static void notifyGranted(Object host, int requestCode) {
        Method granted = PermissionMethodFinder.findAnnotatedMethod(host.getClass(), PermissionSuccess.class, requestCode);
        invokeHandler(host, granted);
    }


    /**
     * The handler is called with no arguments, so it must declare no parameters; setAccessible
     * lets a private handler be called. An exception thrown inside the handler arrives wrapped in
     * InvocationTargetException and is only printed.
     */
    public static void invokeHandler(Object host, Method method) {
        if (method != null) {
            try {
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                method.invoke(host);
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public static void dispatchActivityResult(final Activity host, final int requestCode, final String[] permissions,
            int[] grantResults) {
        dispatchResult(host, requestCode, permissions, grantResults);
    }

    public static void dispatchFragmentResult(Fragment host, int requestCode, String[] permissions, int[] grantResults) {
        dispatchResult(host, requestCode, permissions, grantResults);
    }

    /**
     * One refused permission is enough to count the whole request as denied. The loop walks
     * grantResults, so permissions must be at least as long. With an empty result array the
     * request was interrupted and counts as denied.
     */
    public static void dispatchResult(Object host, int requestCode, String[] permissions, int[] grantResults) {
        List<String> permissionList = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            // 未授予的权限加入列表
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permissions[i]);
            }
        }
        // Example: results [GRANTED, DENIED] put one name in the list and reach the fail handler;
        // [GRANTED, GRANTED] reach the success handler.
        if (permissionList.size() > 0 || grantResults.length == 0) {
            notifyDenied(host, requestCode);
        }
        else {
            notifyGranted(host, requestCode);
        }
    }
}

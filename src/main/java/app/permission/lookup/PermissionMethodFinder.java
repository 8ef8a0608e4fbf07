/*
 * Finds, among the methods a class declares itself (inherited ones are not seen), the first whose
 * PermissionFail or PermissionSuccess annotation carries the wanted requestCode.
 */
package app.permission.lookup;

import com.garbemex.smarterenergy.allpublic.permission.PermissionFail;
import com.garbemex.smarterenergy.allpublic.permission.PermissionSuccess;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * 查找成功和失败方法
 */
public class PermissionMethodFinder {

    public static <A extends Annotation> Method findAnnotatedMethod(Class clazz,
            Class<A> annotationClass, int requestCode) {
        // getDeclaredMethods returns methods in no fixed order, so when two handlers match, either
        // may be picked.
        for (Method method : clazz.getDeclaredMethods()) {
            // isAnnotationPresent is checked first, so matchesRequestCode never reads a missing
            // annotation.
            if (method.isAnnotationPresent(annotationClass) && matchesRequestCode(method, annotationClass, requestCode)) {
                return method;
            }
        }
        return null;
    }


    public static boolean matchesRequestCode(Method method, Class annotationClass, int requestCode) {
        if (annotationClass.equals(PermissionFail.class)) {
            PermissionFail permissionFail = method.getAnnotation(PermissionFail.class);
            return requestCode == permissionFail.requestCode();
        }else if (annotationClass.equals(PermissionSuccess.class)) {
            PermissionSuccess permissionSuccess = method.getAnnotation(PermissionSuccess.class);
            return requestCode == permissionSuccess.requestCode();
        }
        // Any other annotation type never matches, so the search then returns null.
        return false;
    }
}

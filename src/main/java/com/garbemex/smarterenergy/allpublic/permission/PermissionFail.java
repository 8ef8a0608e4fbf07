/*
 * Marks a method tied to a permission request code for failure; runtime retention keeps it
 * reflectable.
 */
package com.garbemex.smarterenergy.allpublic.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionFail {
    int requestCode();
}

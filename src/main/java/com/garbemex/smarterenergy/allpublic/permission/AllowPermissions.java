/*
 * Marks a type with the permission strings it declares; runtime retention lets them be read by
 * reflection.
 */
package com.garbemex.smarterenergy.allpublic.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface AllowPermissions {
    String[] value();
}

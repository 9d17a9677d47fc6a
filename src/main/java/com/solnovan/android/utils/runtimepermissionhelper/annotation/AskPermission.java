/*
 * Marks methods with a permission string kept at runtime so reflection can read it; defaults to
 * empty.
 */
package com.solnovan.android.utils.runtimepermissionhelper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.METHOD)
public @interface AskPermission {
    String permission() default "";
}

/*
 * Runtime-visible annotation for classes, carrying one optional string value that is empty when
 * left unset.
 */
package com.alvavan.xueba.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TypeName {
    String value() default "";
}

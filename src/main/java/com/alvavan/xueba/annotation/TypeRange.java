package com.alvavan.xueba.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类注解，两个整数值，缺省为-1
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TypeRange {
    /**
     * Both bounds default to -1 when not given explicitly.
     */
    int min() default -1;

    int max() default -1;

    /**
     * The layout, as callers name it: @TypeRange(R.layout.x) or @TypeRange(layout = R.layout.x).
     */
    int value() default -1;

    int layout() default -1;
}

/*
 * A one-argument Kotlin lambda, shared as one INSTANCE, that maps a Boolean to a text color. It
 * gives the content color for true and the orange color for false. getTextColor offers the same
 * mapping without boxing.
 */
package com.alvavan.xueba.fragment;

import com.alvavan.xueba.R;
import com.alvavan.xueba.util.ViewUtils;

final class TextColorFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final TextColorFunction INSTANCE;

    static {
        final TextColorFunction textColorFunction = new TextColorFunction();
        INSTANCE = textColorFunction;
    }

    TextColorFunction() {
        // The 1 is the lambda's arity, matching Function1.
        super(1);
    }

    public static int getTextColor(boolean b) {
        if (b) {
            return ViewUtils.getColor(R.color.text_content);
        } else {
            return ViewUtils.getColor(R.color.text_orange);
        }
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a non-null Boolean; anything else throws when it is cast or
        // unboxed.
        return getTextColor(((Boolean) o).booleanValue());
    }
}

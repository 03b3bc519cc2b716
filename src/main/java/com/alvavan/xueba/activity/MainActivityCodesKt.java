/*
 * Exposes five MainActivity tag values through getters that each forward to a MainActivity static
 * accessor, and it holds no state.
 */
package com.alvavan.xueba.activity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MainActivityCodesKt {
    private MainActivityCodesKt() {
    }

    /**
     * The marker is ignored, and the call delegates to the private constructor.
     */
    public MainActivityCodesKt(DefaultConstructorMarker marker) {
        this();
    }

    public final int getFirstCode() {
        return MainActivity.getTagDialogShow();
    }

    public final int getSecondCode() {
        return MainActivity.getTagDialogDismiss();
    }

    public final int getThirdCode() {
        return MainActivity.getTagGotoPoints();
    }

    public final int getFourthCode() {
        return MainActivity.getTagGotoSign();
    }

    public final int getFifthCode() {
        return MainActivity.getTagGotoRts();
    }
}

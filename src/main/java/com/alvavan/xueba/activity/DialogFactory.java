/*
 * Kotlin function object that builds a new loading dialog bound to the main activity each time it
 * is invoked.
 */
package com.alvavan.xueba.activity;

import com.alvavan.xueba.dialog.LoadingDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DialogFactory extends Lambda<LoadingDialog> implements Function0<LoadingDialog> {

    final MainActivity activity;

    DialogFactory(MainActivity activity) {
        // Arity 0 matches Function0, so invoke takes no arguments.
        super(0);
        this.activity = activity;
    }

    @Override
    public final LoadingDialog invoke() {
        return new LoadingDialog(this.activity);
    }
}

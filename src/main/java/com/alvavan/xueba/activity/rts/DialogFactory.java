package com.alvavan.xueba.activity.rts;

import android.content.Context;

import com.alvavan.xueba.dialog.LoadingDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A no-argument function that builds a LoadingDialog bound to the CourseDetailActivity it was
 * created with.
 */
final class DialogFactory extends Lambda implements Function0 {
     final CourseDetailActivity activity;

     public final LoadingDialog createDialog() {
          return new LoadingDialog((Context)this.activity);
     }

     @Override
     public Object invoke() {
          // Each invoke builds a new dialog and does not reuse an earlier one.
          return this.createDialog();
     }

     DialogFactory(CourseDetailActivity activity) {
          // Arity 0 matches invoke, which takes no arguments.
          super(0);
          this.activity = activity;
     }
}

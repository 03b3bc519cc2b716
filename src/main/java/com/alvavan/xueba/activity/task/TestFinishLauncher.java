/*
 * Opens the test finish screen carrying a month test result and its title; the calling activity
 * stays open.
 */
package com.alvavan.xueba.activity.task;

import android.content.Intent;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.bean.homework.ExamMonthResult;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class TestFinishLauncher {

    private TestFinishLauncher() {
    }

    public final void launch(BaseActivity baseActivity, String title, ExamMonthResult result) {
        Intent intent = new Intent(baseActivity, TestFinishActivity.class);
        intent.putExtra("ExamMonthResult", (Serializable) result);
        intent.putExtra("title", title);
        baseActivity.startActivity(intent);
    }

    /**
     * The only constructor reachable outside the class; the marker argument is ignored.
     */
    public /*synthetic*/ TestFinishLauncher(DefaultConstructorMarker marker) {
        this();
    }
}

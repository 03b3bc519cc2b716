/*
 * Opens CallActivity from any BaseActivity. The title, content and phone strings travel as Intent
 * extras under the keys "title", "content" and "phone", so the receiving screen must read the same
 * keys.
 */
package com.alvavan.xueba.activity;

import android.content.Intent;

import com.alvavan.xueba.BaseActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CallLauncher {

    private CallLauncher() {
    }

    // 带构造标记参数的构造方法
    public CallLauncher(DefaultConstructorMarker marker) {
        // The marker argument is ignored. Because the no-argument constructor is private, this is
        // the only public way to create an instance.
        this();
    }

    /**
     * 跳转到拨打电话界面
     */
    public final void launch(BaseActivity from, String title, String content, String phone) {
        // Every argument is null-checked before the Intent is built, so a null throws and nothing
        // is started.
        Intrinsics.checkParameterIsNotNull(from, "activity");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(content, "content");
        Intrinsics.checkParameterIsNotNull(phone, "phone");

        from.startActivity(new Intent(from, CallActivity.class)
                .putExtra("title", title)
                .putExtra("content", content)
                .putExtra("phone", phone)
        );
    }
}

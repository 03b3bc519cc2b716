package com.alvavan.xueba.activity;

import android.content.Intent;

import com.alvavan.xueba.BaseActivity;

import a.d.b.j;

public final class CallLauncher {

    private CallLauncher() {
    }

    // 带构造标记参数的构造方法
    public CallLauncher(a.d.b.h marker) {
        this();
    }

    /**
     * 跳转到拨打电话界面
     */
    public final void launch(BaseActivity from, String title, String content, String phone) {
        j.b(from, "activity");
        j.b(title, "title");
        j.b(content, "content");
        j.b(phone, "phone");

        // The extra keys "title", "content" and "phone" must match the keys CallActivity reads.
        from.startActivity(new Intent(from, CallActivity.class)
                .putExtra("title", title)
                .putExtra("content", content)
                .putExtra("phone", phone)
        );
    }
}

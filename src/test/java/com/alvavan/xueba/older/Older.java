package com.alvavan.xueba.older;

import android.content.Intent;

/** Intents for the older screens, which nothing in the app starts. */
final class Older {
    private Older() {
    }

    static Intent screen(Class<?> cls) {
        return new Intent().setClassName("com.alvavan.xueba", cls.getName());
    }
}

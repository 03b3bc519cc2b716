/*
 * Reads and writes booleans in the app's private SharedPreferences file, named after the package
 * and reached through the application context from AppUtils. Every call fetches the preferences
 * again, and each write opens a fresh Editor. Kotlin Intrinsics checks throw on a null key or a
 * null platform result.
 */
package com.selrevan.mylibrary.util;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description: SharedPreferences工具类
 */
public final class PrefsHelper {

    public static final PrefsHelper instance = new PrefsHelper();

    private PrefsHelper(){

    }

    public static final SharedPreferences getSharedPreferences() {
        Context context = AppUtils.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), 0);
        Intrinsics.checkExpressionValueIsNotNull(sp, "context.getSharedPrefere…me, Context.MODE_PRIVATE)");
        return sp;
    }

    public static final boolean containsKey(String key) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        return getSharedPreferences().contains(key);
    }

    public static final SharedPreferences.Editor getEditor() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        Intrinsics.checkExpressionValueIsNotNull(editor, "getSharedPreferences().edit()");
        return editor;
    }

    public static final void saveBoolean(String key, boolean value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        // commit writes synchronously on the calling thread and returns success, which is
        // discarded here.
        getEditor().putBoolean(key, value).commit();
    }

    public static final boolean getBoolean2(String key, boolean defaultValue) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        // defaultValue comes back when the key has never been saved.
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

}

/*
 * Callback that receives a single result message string.
 */
package com.alvavan.xueba.util;

public interface ResultCallback {
    void onResult(String msg);
}

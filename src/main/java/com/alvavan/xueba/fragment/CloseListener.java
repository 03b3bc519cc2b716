/*
 * A single-method callback that JsBridge.close invokes just before it finishes the host activity.
 */
package com.alvavan.xueba.fragment;

public interface CloseListener {
    void onClose();
}

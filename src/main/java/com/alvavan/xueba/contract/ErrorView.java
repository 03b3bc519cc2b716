package com.alvavan.xueba.contract;

import com.loopj.android.http.RequestHandle;

/**
 * Base view contract: every view must handle empty and error states.
 */
public interface ErrorView {
    void showEmpty();

    void showError(String msg, RequestHandle error);

    /**
     * Back to the normal state once loading is over.
     */
    default void showNormal() {
        showEmpty();
    }
}

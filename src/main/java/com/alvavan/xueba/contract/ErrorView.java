package com.alvavan.xueba.contract;

import com.b.a.a.x;

/**
 * Base view contract: every view must handle empty and error states.
 */
public interface ErrorView {
    void showEmpty();

    void showError(String msg, x error);
}

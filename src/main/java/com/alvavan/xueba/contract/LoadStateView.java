package com.alvavan.xueba.contract;

import com.alvavan.xueba.view.LoadState;

/**
 * A list screen that shows the load-more state of its list.
 */
public interface LoadStateView {
    void setLoadState(LoadState state);
}

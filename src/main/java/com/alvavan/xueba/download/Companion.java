/*
 * Gives the tickers and the network listener the presenter's state codes, so they can compare them
 * with getState without reaching the private fields.
 */
package com.alvavan.xueba.download;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Companion {
    public final int getStateAudio() {
        return AudioOrNetTestPresenter.getStateAudio();
    }

    public final int getStateNet() {
        return AudioOrNetTestPresenter.getStateNet();
    }

    public final int getStateNetNet() {
        return AudioOrNetTestPresenter.getStateNetNet();
    }

    private Companion() {
    }

    /**
     * This constructor only forwards to the private one; the presenter builds its single instance
     * with a null marker.
     */
    public Companion(DefaultConstructorMarker marker) {
        this();
    }
}

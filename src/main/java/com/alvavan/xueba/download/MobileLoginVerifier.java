/*
 * Verifier variant that also keeps its listener as a MarkedStateView, which must be a StateView to
 * reach super.
 */
package com.alvavan.xueba.download;

import com.alvavan.xueba.contract.MarkedStateView;

public class MobileLoginVerifier extends MobileVerifier {
    private MarkedStateView listener;

    public MobileLoginVerifier(MarkedStateView listener) {
        super(listener);
        this.listener = listener;
    }
}

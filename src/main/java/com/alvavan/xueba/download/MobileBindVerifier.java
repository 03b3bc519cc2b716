/*
 * Verifier variant that also keeps its listener as a ProgressView, which must be a StateView to
 * reach super.
 */
package com.alvavan.xueba.download;

import com.alvavan.xueba.contract.ProgressView;

public class MobileBindVerifier extends MobileVerifier {
    private ProgressView listener;

    public MobileBindVerifier(ProgressView listener) {
        super(listener);
        this.listener = listener;
    }
}

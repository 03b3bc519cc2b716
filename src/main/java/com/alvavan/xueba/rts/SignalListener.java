/*
 * Receives AgoraSignalBody messages and a final end notice.
 */
package com.alvavan.xueba.rts;

import com.alvavan.xueba.bean.rts.AgoraSignalBody;

public interface SignalListener {

    public void onSignal(AgoraSignalBody data);

    public void onEnd();
}

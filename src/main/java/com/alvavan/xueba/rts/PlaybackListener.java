/*
 * Callback for playback: a change of the scroll state and a stop.
 */
package com.alvavan.xueba.rts;

public interface PlaybackListener {

    public void onStateChanged(int scroll);

    public void onStop();
}

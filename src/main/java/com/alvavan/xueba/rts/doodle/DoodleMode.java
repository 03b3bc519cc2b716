/*
 * Chooses which DoodleView layers setup creates: local painting, remote playback, or both.
 */
package com.alvavan.xueba.rts.doodle;

public enum DoodleMode {
    PAINT, PLAYBACK, BOTH
}

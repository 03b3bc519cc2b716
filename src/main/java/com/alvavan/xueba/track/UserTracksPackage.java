/*
 * Bundles a list of UserTrack records with an int learning-time delta; the list reference is
 * stored and returned as given and stays null until setTracks is called.
 */
package com.alvavan.xueba.track;

import java.util.List;

public class UserTracksPackage {
    
    private int deltaLearningTime;
    private List<UserTrack> tracks;

    public int getDeltaLearningTime() {
        return deltaLearningTime;
    }

    public List<UserTrack> getTracks() {
        return tracks;
    }

    public void setDeltaLearningTime(int deltaLearningTime) {
        this.deltaLearningTime = deltaLearningTime;
    }

    public void setTracks(List<UserTrack> tracks) {
        this.tracks = tracks;
    }

    
    
    
}

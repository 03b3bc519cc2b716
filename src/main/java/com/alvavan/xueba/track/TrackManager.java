package com.alvavan.xueba.track;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.analytics.TrackLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The study-behaviour log: what the user does on a topic's segments ("in", "out", "ch_check",
 * "co_check", "s_check", "look_video", "look_video_lose", ...), each with its segment and time.
 * flush writes the collected tracks, with the learning time since the last flush, to the
 * analytics log (TrackLogger) and uploads it.
 */
public class TrackManager {
    private static TrackManager instance;

    private final List<UserTrack> tracks = new ArrayList<>();
    private int unitId;
    private int topicId;
    private long learningStart = System.currentTimeMillis();

    private TrackManager() {
    }

    public static synchronized TrackManager getInstance() {
        if (instance == null) {
            instance = new TrackManager();
        }
        return instance;
    }

    /**
     * Starts the log of a topic; the learning time counts from here.
     */
    public synchronized void setTopic(int unitId, int topicId) {
        this.unitId = unitId;
        this.topicId = topicId;
        learningStart = System.currentTimeMillis();
    }

    public void trackTopic(int unitId, int topicId) {
        setTopic(unitId, topicId);
    }

    public synchronized void record(long segmentId, String event, String value) {
        UserTrack track = new UserTrack();
        track.setAction(event);
        track.setStamp(System.currentTimeMillis());
        track.setSegment(segmentId);
        track.setContent(value == null ? "" : value);
        tracks.add(track);
    }

    public void track(long segmentId, String event, String value) {
        record(segmentId, event, value);
    }

    public void trackEvent(int id, String event, String value) {
        record(id, event, value);
    }

    public void logEvent(int id, String event, String value) {
        record(id, event, value);
    }

    /**
     * A track of a task's learning; the learning id goes before the value.
     */
    public void track(long learningId, long segmentId, String event, String value) {
        record(segmentId, event, value == null || value.isEmpty() ? "learning:" + learningId : "learning:" + learningId + " " + value);
    }

    public void flush() {
        flush(true);
    }

    /**
     * upload: send the analytics log now; otherwise the tracks wait in it for the next upload.
     */
    public synchronized void flush(boolean upload) {
        if (tracks.isEmpty()) {
            return;
        }
        long now = System.currentTimeMillis();
        UserTracksPackage tracksPackage = new UserTracksPackage();
        tracksPackage.setDeltaLearningTime((int) ((now - learningStart) / 1000));
        tracksPackage.setTracks(new ArrayList<>(tracks));
        tracks.clear();
        learningStart = now;
        TrackLogger.append2("unit=" + unitId + " topic=" + topicId + " " + JSON.toJSONString(tracksPackage));
        if (upload) {
            TrackLogger.uploadBuffer();
        }
    }

    /**
     * The topic is left: what was collected is flushed and the topic forgotten.
     */
    public synchronized void release() {
        flush(true);
        unitId = 0;
        topicId = 0;
    }
}

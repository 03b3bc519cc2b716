// Stand-in for the Agora voice SDK's event handler.
package io.agora.rtc;

/** Voice-engine events; each does nothing until overridden. */
public abstract class IRtcEngineEventHandler {

    /** Figures of a finished call. */
    public static class RtcStats {
        /** Seconds in the channel. */
        public int totalDuration;
        /** Members at the time of leaving, this one included. */
        public int users;
    }

    public static class AudioVolumeInfo {
        /** 0 is this user. */
        public int uid;
        public int volume;
    }

    public static class RemoteAudioStats {
        public int uid;
        public int quality;
        public int jitterBufferDelay;
        public int audioLossRate;
    }

    public void onError(int err) {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }

    public void onConnectionLost() {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onAudioRouteChanged(int routing) {
    }

    public void onLastmileQuality(int quality) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onRemoteAudioStats(RemoteAudioStats stats) {
    }

    public void onActiveSpeaker(int uid) {
    }
}

// Stand-in for the Agora signaling SDK's callback holder.
package io.agora;

public class NativeAgoraAPI {
    /** Signaling events; each does nothing until overridden. */
    public static class CallBack {
        public void onLoginSuccess(int uid, int fd) {
        }

        public void onLog(String txt) {
        }

        public void onLoginFailed(int ecode) {
        }

        public void onChannelJoined(String channelID) {
        }

        public void onChannelJoinFailed(String channelID, int ecode) {
        }

        public void onMessageSendError(String messageID, int ecode) {
        }

        public void onMessageChannelReceive(String channelID, String account, int uid, String msg) {
        }

        public void onChannelUserJoined(String account, int uid) {
        }

        public void onChannelUserList(String[] accounts, int[] uids) {
        }

        public void onChannelUserLeaved(String account, int uid) {
        }

        public void onReconnected(int fd) {
        }

        public void onReconnecting(int nretry) {
        }
    }
}

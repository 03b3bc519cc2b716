// Stand-in for the Agora signaling client: carries messages between clients of this process.
package io.agora;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Clients logged in and joined to one channel name in this process hear each other: a channel
 * message reaches every member, the sender included (its own echo). Callbacks run synchronously
 * on the calling thread.
 */
public class AgoraAPIOnlySignal {
    private static final int ERR_BAD_ACCOUNT = 101;
    private static final int ERR_NOT_ONLINE = 102;
    private static final int ERR_NOT_IN_CHANNEL = 103;

    private static final Object LOCK = new Object();
    /** Channel name to its members, in joining order. */
    private static final Map<String, List<AgoraAPIOnlySignal>> CHANNELS = new HashMap<>();
    /** uids handed to accounts that are not numbers. */
    private static int nextUid = 0x40000000;

    private volatile NativeAgoraAPI.CallBack callback = new NativeAgoraAPI.CallBack();
    private boolean online;
    private String account;
    private int uid;
    private final Set<String> channels = new LinkedHashSet<>();

    private AgoraAPIOnlySignal() {
    }

    /** A new client each call, so one process can hold several. */
    public static AgoraAPIOnlySignal getInstance(Context context, String appId) {
        return new AgoraAPIOnlySignal();
    }

    public String getSdkVersion() {
        return "stand-in";
    }

    public void callbackSet(NativeAgoraAPI.CallBack callback) {
        this.callback = callback != null ? callback : new NativeAgoraAPI.CallBack();
    }

    public int isOnline() {
        synchronized (LOCK) {
            return online ? 1 : 0;
        }
    }

    /**
     * The uid is the given one, else the account read as a number, else a fresh one. Logging in
     * again logs the previous account out first.
     */
    public void login2(String appId, String account, String token, int uid, String deviceId,
                       int retryTimeInS, int retryCount) {
        if (isOnline() == 1) {
            logout();
        }
        if (account == null || account.isEmpty()) {
            callback.onLoginFailed(ERR_BAD_ACCOUNT);
            return;
        }
        int assigned;
        synchronized (LOCK) {
            if (uid != 0) {
                assigned = uid;
            } else {
                try {
                    assigned = Integer.parseInt(account);
                } catch (NumberFormatException e) {
                    assigned = nextUid++;
                }
            }
            this.account = account;
            this.uid = assigned;
            online = true;
        }
        callback.onLoginSuccess(assigned, 0);
    }

    /** Leaves every channel, then goes offline. */
    public void logout() {
        List<String> joined;
        synchronized (LOCK) {
            joined = new ArrayList<>(channels);
        }
        for (String name : joined) {
            channelLeave(name);
        }
        synchronized (LOCK) {
            online = false;
        }
    }

    /** Joined reports the channel and its member list; the others hear of the newcomer. */
    public void channelJoin(String name) {
        boolean rejoin;
        List<AgoraAPIOnlySignal> others = new ArrayList<>();
        String[] accounts;
        int[] uids;
        String me;
        int myUid;
        synchronized (LOCK) {
            if (!online) {
                rejoin = false;
                accounts = null;
                uids = null;
                me = null;
                myUid = 0;
            } else {
                rejoin = !channels.add(name);
                List<AgoraAPIOnlySignal> members = CHANNELS.get(name);
                if (members == null) {
                    members = new ArrayList<>();
                    CHANNELS.put(name, members);
                }
                if (!rejoin) {
                    members.add(this);
                }
                accounts = new String[members.size()];
                uids = new int[members.size()];
                for (int i = 0; i < members.size(); i++) {
                    AgoraAPIOnlySignal m = members.get(i);
                    accounts[i] = m.account;
                    uids[i] = m.uid;
                    if (m != this) {
                        others.add(m);
                    }
                }
                me = account;
                myUid = uid;
            }
        }
        if (accounts == null) {
            callback.onChannelJoinFailed(name, ERR_NOT_ONLINE);
            return;
        }
        callback.onChannelJoined(name);
        callback.onChannelUserList(accounts, uids);
        if (!rejoin) {
            for (AgoraAPIOnlySignal other : others) {
                other.callback.onChannelUserJoined(me, myUid);
            }
        }
    }

    /** The other members hear that this one left. */
    public void channelLeave(String name) {
        List<AgoraAPIOnlySignal> others;
        String me;
        int myUid;
        synchronized (LOCK) {
            if (!channels.remove(name)) {
                return;
            }
            List<AgoraAPIOnlySignal> members = CHANNELS.get(name);
            members.remove(this);
            if (members.isEmpty()) {
                CHANNELS.remove(name);
            }
            others = new ArrayList<>(members);
            me = account;
            myUid = uid;
        }
        for (AgoraAPIOnlySignal other : others) {
            other.callback.onChannelUserLeaved(me, myUid);
        }
    }

    /** Reaches every member of the channel, the sender included; fails unless joined to it. */
    public void messageChannelSend(String channelID, String msg, String msgID) {
        List<AgoraAPIOnlySignal> members = null;
        String me;
        int myUid;
        int error = 0;
        synchronized (LOCK) {
            me = account;
            myUid = uid;
            if (!online) {
                error = ERR_NOT_ONLINE;
            } else if (!channels.contains(channelID)) {
                error = ERR_NOT_IN_CHANNEL;
            } else {
                members = new ArrayList<>(CHANNELS.get(channelID));
            }
        }
        if (members == null) {
            callback.onMessageSendError(msgID, error);
            return;
        }
        for (AgoraAPIOnlySignal member : members) {
            member.callback.onMessageChannelReceive(channelID, me, myUid, msg);
        }
    }
}

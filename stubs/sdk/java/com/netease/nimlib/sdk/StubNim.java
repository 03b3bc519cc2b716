// Stand-in NetEase IM services kept in memory, with the hooks that play the other accounts; profiles come from the IM service's account registry.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What one call stores the next reads. Results reach the callbacks on the main thread: success
 * (code 200), or onFailed(404) for an account that is not in the list it is taken out of.
 * Profiles are kept as the SDK keeps them: those of the accounts one is linked with (friends,
 * requests, the blacklist) are synced when the link is made, others on fetchUserInfo; they come
 * from the IM service's account registry, which the stand-in backend serves at
 * {backend.url}/im/users (every account of the backend under its IM account).
 */
public final class StubNim implements FriendService, SystemMessageService, UserService, MsgService, MsgServiceObserve {
    public static final int CODE_OK = 200;
    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_EXCEPTION = 1000;

    /** Whether the other account accepts a friend request at once; when not, it stays pending. */
    public static volatile boolean peersAccept = true;

    static final StubNim INSTANCE = new StubNim();

    private final Set<String> friends = new LinkedHashSet<>();
    private final Set<String> pendingRequests = new LinkedHashSet<>();
    private final List<String> blackList = new ArrayList<>();
    /** Oldest first. */
    private final List<SystemMessage> systemMessages = new ArrayList<>();
    private final Map<String, NimUserInfo> users = new LinkedHashMap<>();
    /** Chat messages of every session, oldest first. */
    private final List<IMMessage> chatMessages = new ArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();

    private StubNim() {
    }

    /** Copies the profiles of the accounts not yet known from the IM service's registry. */
    private void sync(List<String> accounts) {
        String server = System.getProperty("backend.url");
        List<String> missing = new ArrayList<>();
        for (String account : accounts) {
            if (account != null && !users.containsKey(account)) {
                missing.add(account);
            }
        }
        if (server == null || missing.isEmpty()) {
            return;
        }
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(server + "/im/users?accids="
                    + URLEncoder.encode(String.join(",", missing), "UTF-8")).openConnection();
            http.setConnectTimeout(3000);
            http.setReadTimeout(3000);
            try (InputStream in = http.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                JSONArray list = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
                for (int i = 0; i < list.length(); i++) {
                    JSONObject user = list.getJSONObject(i);
                    users.put(user.getString("accid"), new NimUserInfo(user.getString("accid"), user.getString("name")));
                }
            }
        } catch (Exception e) {
            // the service cannot be reached: the profiles stay unknown
        }
    }

    /** Adds or replaces the profile of an account. */
    public static void putUser(String account, String name) {
        synchronized (INSTANCE) {
            INSTANCE.users.put(account, new NimUserInfo(account, name));
        }
    }

    /** Another account asks to become a friend. */
    public static void receiveFriendRequest(String fromAccount, String content) {
        synchronized (INSTANCE) {
            INSTANCE.sync(Collections.singletonList(fromAccount));
            INSTANCE.systemMessages.add(new SystemMessage(SystemMessageType.AddFriend, fromAccount, content));
        }
    }

    /** The other account accepts a pending request. Returns false when none was pending. */
    public static boolean acceptRequest(String account) {
        synchronized (INSTANCE) {
            if (!INSTANCE.pendingRequests.remove(account)) {
                return false;
            }
            INSTANCE.friends.add(account);
            return true;
        }
    }

    /** Another account sends a text message; the registered observers get it on the main thread. */
    public static void receiveMessage(String fromAccount, String text) {
        final List<IMMessage> incoming = Collections.singletonList(new IMMessage(fromAccount, SessionTypeEnum.P2P, text,
                MsgDirectionEnum.In, System.currentTimeMillis()));
        final List<Observer<List<IMMessage>>> observers;
        synchronized (INSTANCE) {
            INSTANCE.chatMessages.addAll(incoming);
            observers = new ArrayList<>(INSTANCE.receiveObservers);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer<List<IMMessage>> observer : observers) {
                    observer.onEvent(incoming);
                }
            }
        });
    }

    /** Forgets everything and restores the default setting. */
    public static void reset() {
        synchronized (INSTANCE) {
            INSTANCE.friends.clear();
            INSTANCE.pendingRequests.clear();
            INSTANCE.blackList.clear();
            INSTANCE.systemMessages.clear();
            INSTANCE.users.clear();
            INSTANCE.chatMessages.clear();
            INSTANCE.receiveObservers.clear();
        }
        peersAccept = true;
    }

    @Override
    public synchronized InvocationFuture<Void> addFriend(AddFriendData data) {
        String account = data.getAccount();
        sync(Collections.singletonList(account));
        if (!friends.contains(account)) {
            // With peersAccept left at its default true, a request needing verification becomes a
            // friendship at once; in the real SDK such a request waits until the other account
            // accepts it.
            if (peersAccept || data.getVerifyType() == VerifyType.DIRECT_ADD) {
                pendingRequests.remove(account);
                friends.add(account);
            } else {
                pendingRequests.add(account);
            }
        }
        return done(CODE_OK, null);
    }

    @Override
    public synchronized InvocationFuture<Void> deleteFriend(String account) {
        return done(friends.remove(account) ? CODE_OK : CODE_NOT_FOUND, null);
    }

    @Override
    public synchronized List<String> getFriendAccounts() {
        return new ArrayList<>(friends);
    }

    @Override
    public synchronized boolean isMyFriend(String account) {
        return friends.contains(account);
    }

    @Override
    public synchronized InvocationFuture<Void> addToBlackList(String account) {
        if (!blackList.contains(account)) {
            sync(Collections.singletonList(account));
            blackList.add(account);
        }
        return done(CODE_OK, null);
    }

    @Override
    public synchronized InvocationFuture<Void> removeFromBlackList(String account) {
        return done(blackList.remove(account) ? CODE_OK : CODE_NOT_FOUND, null);
    }

    @Override
    public synchronized boolean isInBlackList(String account) {
        return blackList.contains(account);
    }

    @Override
    public synchronized List<String> getBlackList() {
        return new ArrayList<>(blackList);
    }

    @Override
    public synchronized List<SystemMessage> querySystemMessageByTypeBlock(List<SystemMessageType> types,
                                                                        int offset, int limit) {
        List<SystemMessage> result = new ArrayList<>();
        int skipped = 0;
        for (int i = systemMessages.size() - 1; i >= 0 && result.size() < limit; i--) {
            SystemMessage message = systemMessages.get(i);
            if (types.contains(message.getType())) {
                if (skipped < offset) {
                    skipped++;
                } else {
                    result.add(message);
                }
            }
        }
        return result;
    }

    @Override
    public synchronized InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        sync(accounts);
        return done(CODE_OK, getUserInfoList(accounts));
    }

    @Override
    public synchronized List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> result = new ArrayList<>();
        for (String account : accounts) {
            NimUserInfo info = users.get(account);
            if (info != null) {
                result.add(info);
            }
        }
        return result;
    }

    @Override
    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        chatMessages.add(message);
        return done(CODE_OK, null);
    }

    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                          int limit, boolean asc) {
        // The direction argument is ignored here: messages at or before the anchor time are always
        // returned, newest first unless asc is set, while the real SDK uses the direction to
        // choose between older and newer messages.
        long before = anchor.getTime() == 0 ? Long.MAX_VALUE : anchor.getTime();
        List<IMMessage> result = new ArrayList<>();
        for (int i = chatMessages.size() - 1; i >= 0 && result.size() < limit; i--) {
            IMMessage message = chatMessages.get(i);
            if (message.getSessionId().equals(anchor.getSessionId()) && message.getTime() <= before) {
                result.add(message);
            }
        }
        if (asc) {
            Collections.reverse(result);
        }
        return done(CODE_OK, result);
    }

    @Override
    public synchronized void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receiveObservers.remove(observer);
        if (register) {
            receiveObservers.add(observer);
        }
    }

    private static <T> InvocationFuture<T> done(final int code, final T result) {
        return new InvocationFuture<T>() {
            @Override
            public void setCallback(final RequestCallback<T> callback) {
                if (callback == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == CODE_OK) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailed(code);
                        }
                    }
                });
            }
        };
    }
}

/*
 * Runs a one-to-one text chat with one IM account over a single message list, which the presenter
 * and the adapter share. init binds the adapter, starts listening for incoming messages and loads
 * up to HISTORY_LIMIT earlier messages. sendMessage adds the outgoing message to the list at once,
 * without waiting for the send result. destroy stops the listening that init started, so each init
 * needs a matching destroy. The view only redraws when notifyDataChanged is called after the list
 * changes.
 */
package com.alvavan.xueba.presenter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvavan.xueba.contract.P2pChatView;
import com.alvavan.xueba.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * A text chat with one IM account: the last messages on open, what is typed goes out, and what the
 * account sends comes in while the screen is open.
 */
public class P2pChatPresenter {
    /** How many earlier messages the chat opens with. */
    private static final int HISTORY_LIMIT = 20;

    private final P2pChatView view;
    private final String account;
    /**
     * The adapter is given this same list, so any change here reaches the screen once
     * notifyDataChanged runs.
     */
    private final List<IMMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter(messages);

    /**
     * The receive listener gets messages from every session, so only those whose session id equals
     * account are kept.
     */
    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> incoming) {
            boolean added = false;
            for (IMMessage message : incoming) {
                // When account is null, nothing ever matches and no incoming message is added.
                if (account != null && account.equals(message.getSessionId())) {
                    messages.add(message);
                    added = true;
                }
            }
            if (added) {
                // This reads the position before the new rows reach the view, so it reflects where
                // the user was scrolled before the arrival.
                boolean atBottom = view.isAtBottom();
                view.notifyDataChanged();
                // Someone reading older messages is not pulled down.
                if (atBottom) {
                    view.scrollToBottom();
                }
            }
        }
    };

    /**
     * Nothing is registered here, and init must run before the chat shows or receives anything.
     */
    public P2pChatPresenter(P2pChatView view, String account) {
        this.view = view;
        this.account = account;
    }

    public void init() {
        view.setAdapter(adapter);
        // Passing true registers the listener, and destroy passes false to remove it. Registering
        // before the history query means messages that arrive during the query are not lost.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
        // The anchor belongs to this account's P2P session. The query reads at most HISTORY_LIMIT
        // messages going toward older ones from it.
        IMMessage anchor = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, 0);
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, HISTORY_LIMIT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // The result code is not checked. A failed or empty query leaves the list
                        // unchanged and shows nothing.
                        if (result == null || result.isEmpty()) {
                            return;
                        }
                        // History goes in at index 0, so any message received while the query ran
                        // stays after it.
                        messages.addAll(0, result);
                        view.notifyDataChanged();
                        view.scrollToBottom();
                    }
                });
    }

    /** Sends the typed text. Blank input sends nothing. */
    public void sendMessage() {
        String text = view.getInputText();
        // Text that is only whitespace, such as "  ", is refused, and getInputText must not return
        // null. Text that passes is sent untrimmed.
        if (TextUtils.isEmpty(text.trim())) {
            ToastUtil.show("不能发送空消息");
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text);
        // The false argument sends the message as new rather than as a resend.
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
                ToastUtil.show("消息发送失败");
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.show("消息发送失败");
            }
        });
        // The message is listed and the input cleared before the send result arrives. A failure
        // only shows a toast, and the row stays in the list.
        messages.add(message);
        view.clearInput();
        view.notifyDataChanged();
        view.scrollToBottom();
    }

    public void destroy() {
        // Without this call, the listener stays registered and keeps the presenter and view
        // reachable.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
    }

    /** One row per message: mine on the right, theirs on the left. */
    static class MessageAdapter extends BaseAdapter {
        private final List<IMMessage> messages;

        MessageAdapter(List<IMMessage> messages) {
            this.messages = messages;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public IMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so it changes when history is inserted at the front.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is. The cast holds because the root of
            // simple_list_item_1 is a TextView.
            TextView row = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
            IMMessage message = getItem(position);
            row.setText(message.getContent());
            // Outgoing messages are aligned to the end and received ones to the start.
            row.setGravity(message.getDirect() == MsgDirectionEnum.Out ? Gravity.END : Gravity.START);
            return row;
        }
    }
}

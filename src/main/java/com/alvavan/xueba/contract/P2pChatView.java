package com.alvavan.xueba.contract;

import android.widget.BaseAdapter;

/**
 * The one-to-one chat screen as P2pChatPresenter drives it: the message list, its scrolling and
 * the input box.
 */
public interface P2pChatView {
    void setAdapter(BaseAdapter adapter);

    void notifyDataChanged();

    void scrollToBottom();

    void scrollToPosition(int position, int offset, boolean animated);

    boolean isAtBottom();

    String getInputText();

    void clearInput();
}

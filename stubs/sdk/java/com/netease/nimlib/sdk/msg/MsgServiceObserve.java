// Stand-in for NetEase IM's message observers.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface MsgServiceObserve {
    /** Registers (register true) or removes an observer of incoming messages. */
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);
}

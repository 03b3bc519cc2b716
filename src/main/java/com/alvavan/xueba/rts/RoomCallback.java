/*
 * Callback for room member uid sets and size changes; ViewportUpdateTask calls onMembersChanged.
 */
package com.alvavan.xueba.rts;

import java.util.HashSet;

public interface RoomCallback {

    public void onMembersChanged(HashSet<String> uids, HashSet<String> signals);

    public void onSizeChanged(int width, int height);
}

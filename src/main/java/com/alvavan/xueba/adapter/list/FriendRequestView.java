package com.alvavan.xueba.adapter.list;

/**
 * The screen behind a BaseListAdapter: it says which item view shows each row and whether the row
 * can be tapped.
 */
public interface FriendRequestView {
    boolean isItemEnabled(int position);

    Class<? extends ListItemView> getItemViewClass(int position);

    /** Which page the list is on, for item views that look different per page. */
    int getPageType();
}

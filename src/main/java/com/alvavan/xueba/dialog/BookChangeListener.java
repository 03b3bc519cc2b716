package com.alvavan.xueba.dialog;

/**
 * Told which book was picked in the PopupListDialog.
 */
public interface BookChangeListener {
    void onBookChanged(String book);
}

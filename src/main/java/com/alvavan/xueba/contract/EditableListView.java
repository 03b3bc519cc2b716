/*
 * Callbacks a presenter uses to drive an editable string list: loading, replacement, per-position
 * edits.
 */
package com.alvavan.xueba.contract;

import java.util.ArrayList;

public interface EditableListView {
    void showLoading();

    void hideLoading();

    void setItems(ArrayList<String> tasks);

    void insertItem(int position);

    void deleteItem(int position);

    void moveItem(int fromPosition, int toPosition);
    void selectItem(int position);
}

package com.selrevan.viewmodule;

import android.view.View;

/**
 * Both callbacks receive the touched view together with the item position.
 */
public interface ItemListener {

    /**
     * 点击事件
     *
     * @param view
     * @param position
     */
    void onClick(View view, int position);

    /**
     * 长点击
     *
     * @param convertView
     * @param position
     */
    void onItemLongClick(View convertView, int position);
}

/*
 * Handles the detail request for one homework row and opens HomeworkChoiceActivity with the
 * homework from the server.
 */
package com.alvavan.xueba.fragment;

import android.content.Intent;

import com.alvavan.xueba.activity.MainActivity;
import com.alvavan.xueba.activity.task.HomeworkChoiceActivity;
import com.alvavan.xueba.bean.HYSimpleData;
import com.alvavan.xueba.bean.homework.Homework;
import com.alvavan.xueba.net.ResponseHandler2;

public final class HomeworkChoiceCallback extends ResponseHandler2<HYSimpleData<Homework>> {
    final MainHomeWorkFragment fragment;
    /**
     * The tapped row; it is cast to Homework for the title, so other types fail there.
     */
    final Object item;

    HomeworkChoiceCallback(MainHomeWorkFragment fragment, Object item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onStart() {
        MainHomeWorkFragment.getHostActivity(fragment).setMessage(null, MainActivity.Companion.getHIDE_LOADING());
    }

    @Override
    public void onSuccess(HYSimpleData<Homework> data) {
        Intent intent = new Intent(MainHomeWorkFragment.getHostActivity(fragment), HomeworkChoiceActivity.class);
        // The title comes from the tapped item, but the Homework extra is the server's data, not
        // the item.
        intent.putExtra("title", ((Homework) item).getDate_format()).putExtra("Homework", data.getData());

        fragment.startActivity(intent);
    }
}

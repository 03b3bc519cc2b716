/*
 * Forwards a click to the HomeworkViewHolder's callback view, passing the Homework stored on the
 * view.
 */
package com.alvavan.xueba.adapter;

import android.view.View;

import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.homework.Homework;

final class HomeworkClickListener implements View.OnClickListener {

    final HomeworkViewHolder presenter;

    HomeworkClickListener(HomeworkViewHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        // The view's id_tag1 tag must hold a Homework, otherwise the cast fails.
        presenter.getCallbackView().showData((Homework) v.getTag(R.id.id_tag1));
    }
}

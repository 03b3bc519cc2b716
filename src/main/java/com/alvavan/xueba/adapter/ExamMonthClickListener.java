/*
 * Forwards a click to the ExamMonthViewHolder's callback view, passing on the ExamMonthsItem
 * stored on the view.
 */
package com.alvavan.xueba.adapter;

import android.view.View;

import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.homework.ExamMonthsItem;

final class ExamMonthClickListener implements View.OnClickListener {

    final ExamMonthViewHolder presenter;

    ExamMonthClickListener(ExamMonthViewHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        // The tag under id_tag1 must hold an ExamMonthsItem; a tag of another type throws
        // ClassCastException.
        presenter.getCallbackView().showData((ExamMonthsItem) v.getTag(R.id.id_tag1));
    }
}

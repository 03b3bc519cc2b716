/*
 * Passes each click to its CoursesViewHolder's callback view by calling showData with the clicked
 * view.
 */
package com.alvavan.xueba.adapter;

import android.view.View;

final class DelegateClickListener implements View.OnClickListener {

    final CoursesViewHolder presenter;

    DelegateClickListener(CoursesViewHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        presenter.getCallbackView().showData(v);
    }
}

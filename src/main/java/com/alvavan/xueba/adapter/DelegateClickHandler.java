/*
 * Forwards a click to the showData method of its CoursesViewHolder's callback view, passing the
 * clicked view itself.
 */
package com.alvavan.xueba.adapter;

import android.view.View;

final class DelegateClickHandler implements View.OnClickListener {

    final CoursesViewHolder presenter;

    DelegateClickHandler(CoursesViewHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        presenter.getCallbackView().showData(v);
    }
}

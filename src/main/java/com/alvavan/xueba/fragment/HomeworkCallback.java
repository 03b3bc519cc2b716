/*
 * Handles the homework list response. It appends a header marker and the homework rows to the
 * fragment's list, then calls refreshExamMonths. refreshExamMonths also runs after an error, so
 * the exam-month part still loads.
 */
package com.alvavan.xueba.fragment;

import com.alvavan.xueba.bean.HYSimpleData;
import com.alvavan.xueba.bean.homework.Homeworks;
import com.alvavan.xueba.net.ResponseHandler2;

public final class HomeworkCallback extends ResponseHandler2<HYSimpleData<Homeworks>> {
    final MainHomeWorkFragment fragment;

    HomeworkCallback(MainHomeWorkFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Code -1 skips the normal error display, but the refresh below still runs for every code.
     */
    @Override
    public void showError(int code, String msg) {
        // Code -1 is not reported to the user
        if (code != -1) {
            super.showError(code, msg);
        }
        MainHomeWorkFragment.refreshExamMonths(fragment);
    }

    @Override
    public void onSuccess(HYSimpleData<Homeworks> data) {
        // The list is left untouched and no refresh is made while the fragment's no-data view or
        // list view is null.
        if (MainHomeWorkFragment.getNoDataView(fragment) == null
                || MainHomeWorkFragment.getListView(fragment) == null)
            return;
        else {
            if (data.getData().getHw().size() != 0) {
                // The Integer 1 marker renders as a title row in HomeworkAdapter; it is added only
                // when there are homework rows. The list is appended to here and not cleared.
                MainHomeWorkFragment.getList(fragment).add(Integer.valueOf(1));
                MainHomeWorkFragment.getList(fragment).addAll(data.getData().getHw());
            }

            MainHomeWorkFragment.refreshExamMonths(fragment);
        }
    }
}

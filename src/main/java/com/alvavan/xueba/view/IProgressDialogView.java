package com.alvavan.xueba.view;

import com.loopj.android.http.RequestHandle;

/**
 * A screen that shows a progress dialog for a running request; cancelling the dialog cancels the
 * request.
 */
public interface IProgressDialogView {
    void showProgressDialog(String tip, RequestHandle requestHandle);

    void dismissProgressDialog();
}

/*
 * Turns the HTTP outcome of a leave request into one Kotlin callback: success passes the Leave,
 * while failure and error pass null. onFinish clears the repository's loading view.
 */
package com.alvavan.xueba.download;

import com.alvavan.xueba.bean.leave.Leave;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LeaveResponseHandler extends ResponseHandler<Leave> {
    final Function1 callback;
    final LeaveRepository repository;

    @Override
    public void onSuccess(int status, Header[] headers, Leave data) {
        Intrinsics.checkParameterIsNotNull(headers, "headers");
        Intrinsics.checkParameterIsNotNull(data, "data");
        // headers and data are checked for null first, so a null value throws before the callback
        // runs.
        this.callback.invoke(data);
    }

    @Override
    public void onFailure(int status, Header[] headers, String content, Throwable e) {
        this.callback.invoke(null);
    }

    @Override
    public void onError(Throwable e) {
        this.callback.invoke(null);
    }

    @Override
    public void onFinish() {
        // Clears the view that loadLeave set with showError.
        this.repository.getView().showEmpty();
    }

    LeaveResponseHandler(LeaveRepository repository, Function1 callback) {
        this.repository = repository;
        this.callback = callback;
    }
}

/*
 * Response handler for a Courses request that sends successes to one callback and failures to
 * another as an int code. loadingView and errorCallback may both be null, and each use of them is
 * guarded.
 */
package com.alvavan.xueba.net;

import com.alvavan.xueba.bean.rts.Courses;
import com.alvavan.xueba.contract.ErrorView;

import org.apache.http.Header;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CoursesHandler extends ResponseHandler<Courses> {
  final ErrorView loadingView;
  final Function1<? super Courses, Unit> successCallback;
  /**
   * Receives the HTTP status code of a failed reply, or -1 from the overload that has no status.
   */
  final Function1<? super Integer, Unit> errorCallback;

  CoursesHandler(ErrorView loadingView, Function1<? super Courses, Unit> successCallback, Function1<? super Integer, Unit> errorCallback) {
    this.loadingView = loadingView;
    this.successCallback = successCallback;
    this.errorCallback = errorCallback;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, Courses data) {
    successCallback.invoke(data);
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, String responseString, Throwable ex) {

    Function1<? super Integer, Unit> errorCallback = this.errorCallback;
    if (errorCallback != null) {
      errorCallback.invoke(statusCode);
    }
  }

  @Override
  public void onFailure(Throwable ex) {
    Function1<? super Integer, Unit> errorCallback = this.errorCallback;
    if (errorCallback != null) {
      // This overload has no status code, so -1 is passed.
      errorCallback.invoke(-1);
    }
  }

  @Override
  public void onFinish() {
    ErrorView errorView = this.loadingView;
    if (errorView != null) {
      errorView.showEmpty();
    }
  }
}

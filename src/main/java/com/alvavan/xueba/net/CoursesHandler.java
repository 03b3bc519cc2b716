package com.alvavan.xueba.net;

import com.alvavan.xueba.bean.rts.Courses;
import com.alvavan.xueba.contract.ErrorView;

import org.apache.http.Header;

/**
 * The loading view and the error callback may be null and are checked before use; the success
 * callback is not.
 */
public final class CoursesHandler extends ResponseHandler<Courses> {
  final ErrorView loadingView;
  final a.d.a.b_2 successCallback;
  final a.d.a.b_2 errorCallback;

  CoursesHandler(ErrorView loadingView, a.d.a.b_2 successCallback, a.d.a.b_2 errorCallback) {
    this.loadingView = loadingView;
    this.successCallback = successCallback;
    this.errorCallback = errorCallback;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, Courses data) {
    successCallback.a(data);
  }

  /**
   * The error callback receives the HTTP status code.
   */
  @Override
  public void onFailure(int statusCode, Header[] headers, String responseString, Throwable ex) {

    a.d.a.b_2 errorCallback = this.errorCallback;
    if (errorCallback != null) {
      errorCallback.a(statusCode);
    }
  }

  /**
   * -1 marks a failure with no HTTP status, unlike the status passed by the other overload.
   */
  @Override
  public void onFailure(Throwable ex) {
    a.d.a.b_2 errorCallback = this.errorCallback;
    if (errorCallback != null) {
      errorCallback.a(-1);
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

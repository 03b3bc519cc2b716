/*
 * Response handler for a PostResult reply: on success the result goes to callback, and onFinish
 * puts loadingView into its empty state. Failure handling is inherited from ResponseHandler.
 */
package com.alvavan.xueba.net;

import com.alvavan.xueba.bean.leave.PostResult;
import com.alvavan.xueba.contract.ErrorView;

import org.apache.http.Header;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PostResultHandler extends ResponseHandler<PostResult> {
  final ErrorView loadingView;
  final Function1<? super PostResult, Unit> callback;

  PostResultHandler(ErrorView loadingView, Function1<? super PostResult, Unit> callback) {
    this.loadingView = loadingView;
    this.callback = callback;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, PostResult data) {
    callback.invoke(data);
  }

  @Override
  public void onFinish() {
    // A non-null loadingView is required here.
    loadingView.showEmpty();
  }
}

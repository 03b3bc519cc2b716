package com.alvavan.xueba.net;

import com.alvavan.xueba.bean.leave.PostResult;
import com.alvavan.xueba.contract.ErrorView;

import org.apache.http.Header;

/**
 * Passes the parsed PostResult to the callback; onFinish always switches the loading view to its
 * empty state.
 */
public final class PostResultHandler extends ResponseHandler<PostResult> {
  final ErrorView loadingView;
  final a.d.a.b_2 callback;

  PostResultHandler(ErrorView loadingView, a.d.a.b_2 callback) {
    this.loadingView = loadingView;
    this.callback = callback;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, PostResult data) {
    callback.a(data);
  }

  @Override
  public void onFinish() {
    loadingView.showEmpty();
  }
}

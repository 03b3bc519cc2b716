package com.alvavan.xueba.net;

import java.util.HashMap;

import org.apache.http.Header;

import com.alvavan.xueba.contract.ErrorView;

/**
 * Passes the parsed map to the callback; onFinish always switches the loading view to its empty
 * state.
 */
public final class MapResponseHandler extends ResponseHandler<HashMap<String, Object>> {
  final ErrorView loadingView;
  final a.d.a.b_2 callback;

  MapResponseHandler(ErrorView loadingView, a.d.a.b_2 callback) {
    this.loadingView = loadingView;
    this.callback = callback;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, HashMap<String, Object> data) {
    callback.a(data);
  }

  @Override
  public void onFinish() {
    loadingView.showEmpty();
  }
}

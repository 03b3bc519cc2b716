/*
 * Response handler whose data is a HashMap of String keys to Object values: a success goes to the
 * callback, and onFinish shows loadingView's empty state.
 */
package com.alvavan.xueba.net;

import java.util.HashMap;

import org.apache.http.Header;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.alvavan.xueba.contract.ErrorView;

public final class MapResponseHandler extends ResponseHandler<HashMap<String, Object>> {
  final ErrorView loadingView;
  final Function1<? super HashMap<String, Object>, Unit> callback;

  MapResponseHandler(ErrorView loadingView, Function1<? super HashMap<String, Object>, Unit> callback) {
    this.loadingView = loadingView;
    this.callback = callback;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, HashMap<String, Object> data) {
    callback.invoke(data);
  }

  @Override
  public void onFinish() {
    // There is no null check, so a loadingView must be given.
    loadingView.showEmpty();
  }
}

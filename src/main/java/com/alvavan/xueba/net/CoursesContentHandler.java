package com.alvavan.xueba.net;

import com.alvavan.xueba.bean.rts.CoursesContent;
import com.alvavan.xueba.contract.ErrorView;

import org.apache.http.Header;

/**
 * Passes the parsed CoursesContent to the callback; onFinish always switches the loading view to
 * its empty state.
 */
public final class CoursesContentHandler extends ResponseHandler<CoursesContent> {
  final ErrorView loadingView;
  final a.d.a.b_2 callback;

  CoursesContentHandler(ErrorView loadingView, a.d.a.b_2 callback) {
    this.loadingView = loadingView;
    this.callback = callback;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, CoursesContent data) {
    callback.a(data);
  }

  @Override
  public void onFinish() {
    loadingView.showEmpty();
  }
}

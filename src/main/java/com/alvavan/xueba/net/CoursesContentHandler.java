/*
 * Response handler for a CoursesContent request: a success hands the parsed data to the callback,
 * and onFinish switches loadingView to its empty state. Failures fall through to ResponseHandler's
 * own handling.
 */
package com.alvavan.xueba.net;

import com.alvavan.xueba.bean.rts.CoursesContent;
import com.alvavan.xueba.contract.ErrorView;

import org.apache.http.Header;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CoursesContentHandler extends ResponseHandler<CoursesContent> {
  final ErrorView loadingView;
  final Function1<? super CoursesContent, Unit> callback;

  CoursesContentHandler(ErrorView loadingView, Function1<? super CoursesContent, Unit> callback) {
    this.loadingView = loadingView;
    this.callback = callback;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, CoursesContent data) {
    callback.invoke(data);
  }

  @Override
  public void onFinish() {
    // There is no null check here, so a non-null loadingView must be given.
    loadingView.showEmpty();
  }
}

/*
 * Response handler for a Teacher reply. A success first stores the teacher in TeacherHolder and
 * then passes it to the callback. Either kind of failure passes a new Teacher to the callback and
 * leaves TeacherHolder unchanged, so the holder keeps the last successful value.
 */
package com.alvavan.xueba.net;

import com.alvavan.xueba.bean.Teacher;
import com.alvavan.xueba.contract.ErrorView;

import org.apache.http.Header;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TeacherHandler extends ResponseHandler<Teacher> {
  final ErrorView loadingView;
  final Function1<? super Teacher, Unit> callback;

  TeacherHandler(ErrorView loadingView, Function1<? super Teacher, Unit> callback) {
    this.loadingView = loadingView;
    this.callback = callback;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, Teacher data) {
    TeacherHolder.INSTANCE.setTeacher(data);
    callback.invoke(data);
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, String responseString, Throwable ex) {
    callback.invoke(new Teacher());
  }

  @Override
  public void onFailure(Throwable ex) {
    callback.invoke(new Teacher());
  }

  @Override
  public void onFinish() {
    // loadingView may be null; the empty state is shown only if one was given.
    ErrorView errorView = this.loadingView;
    if (errorView != null) {
      errorView.showEmpty();
    }
  }
}

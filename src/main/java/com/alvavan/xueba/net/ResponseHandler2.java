package com.alvavan.xueba.net;

import a.f_2;
import a.h_2;

import android.text.TextUtils;

import b.be;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.alvavan.xueba.bean.HYSimpleData;
import com.alvavan.xueba.util.ViewUtils;

import d.av;

/**
 * Turns each call result into onSuccess or a toast via showError. onStart runs first on both the
 * response path and the failure path.
 */
public abstract class ResponseHandler2<T> implements d.j<T> {
  public void onStart() {
  }

  /**
   * -1 comes from a JSONException, 0 from a missing response or another throwable, and 400 from a
   * body carrying a message.
   */
  public void showError(int errorCode, String errorBody) {
    String message;
    switch (errorCode) {
      case -1:
        ViewUtils.showToast("服务器数据异常");
        return;
      case 0:
        ViewUtils.showToast("网络超时，请稍后再试！");
        return;
      case 400:
        message = null;
        // Tries msg, then err_msg, then detail. A body that is not JSON falls through to the
        // generic busy toast.
        try {
          JSONObject jsonObject = JSON.parseObject(errorBody);
          message = jsonObject.getString("msg");
          if (TextUtils.isEmpty(message)) {
            message = jsonObject.getString("err_msg");
          }
          if (TextUtils.isEmpty(message)) {
            message = jsonObject.getString("detail");
          }
        } catch (Exception e) {
        }
        ViewUtils.showToast(TextUtils.isEmpty(message)?"服务器繁忙":message);
        return;
      case 502:
        ViewUtils.showToast("请稍后重试！");
        return;
      default:
        ViewUtils.showToast("数据异常:" + errorCode);
        return;
    }
  }

  public abstract void onSuccess(T t);

  @Override
  public final void a(d.g<T> call, av<T> response) {
    String errorBody;
    onStart();
    if (response != null) {
      T result = response.b();
      int errCode = response.a();
      // Any status outside 200 to 300, or a missing parsed body, goes to showError with the raw
      // error body, or "" if there is none.
      if (200 > errCode || 300 < errCode || result == null) {
        int code = response.a();
        be body = response.c();
        if (body == null || (errorBody = body.e()) == null) {
          errorBody = "";
        }
        showError(code, errorBody);
        return;
      }
      // Only HYSimpleData carries err_code. Other result types succeed once the HTTP check passes.
      HYSimpleData hySimpleData = (HYSimpleData) (!(result instanceof HYSimpleData) ? null : result);
      if (hySimpleData == null || hySimpleData.getErr_code() == 0) {
        onSuccess(result);
        return;
      }
      // a business error is reported like an HTTP 400 body
      String data = JSON.toJSONString(a.a.v.a(new f_2[]{h_2.a("msg", hySimpleData.getErr_msg())}));
      showError(400, data);
      return;
    }
    showError(0, "");
  }

  @Override
  public final void a(d.g<T> call, Throwable throwable) {
    String message;
    // Only a JSONException maps to -1. Any other throwable, or a null one, shows the timeout
    // toast.
    int code = 0;
    if (throwable != null) {
      ThrowableExtension.printStackTrace(throwable);
      if (throwable instanceof JSONException) {
        code = -1;
        message = throwable.getMessage();
        if (message == null) {
          message = "";
        }
      } else {
        message = "";
      }
    } else {
      message = "";
    }
    onStart();
    showError(code, message);
  }
}

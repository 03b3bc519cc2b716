/*
 * Retrofit callback base that turns each outcome into either onSuccess or a toast from showError,
 * calling onStart first on both paths. A reply counts as a success when its status is from 200 to
 * 300, it has a body, and, if that body is an HYSimpleData, its err_code is 0. A nonzero err_code
 * is wrapped into a JSON body with a msg key and shown like an HTTP 400. A transport failure maps
 * to -1 for a fastjson JSONException and to 0 otherwise.
 */
package com.alvavan.xueba.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alvavan.xueba.bean.HYSimpleData;
import com.alvavan.xueba.util.ViewUtils;

import java.io.IOException;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseHandler2<T> implements Callback<T> {
  public void onStart() {
  }

  public void showError(int errorCode, String errorBody) {
    String message;
    // Codes -1, 0 and 502 show fixed texts. For 400, the toast is the first non-empty value among
    // msg, err_msg and detail in the JSON body, or a busy message if none is found or parsing
    // fails. Any other code is shown with its number, so 404 gives a text ending in 404.
    switch (errorCode) {
      case -1:
        ViewUtils.showToast("服务器数据异常");
        return;
      case 0:
        ViewUtils.showToast("网络超时，请稍后再试！");
        return;
      case 400:
        message = null;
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
  public final void onResponse(Call<T> call, Response<T> response) {
    String errorBody;
    onStart();
    if (response != null) {
      T result = response.body();
      int errCode = response.code();
      // For example, 304 and 500 are errors, and so is 200 with a null body; all of them read
      // errorBody, which becomes an empty string if it is missing or cannot be read.
      if (200 > errCode || 300 < errCode || result == null) {
        int code = response.code();
        ResponseBody body = response.errorBody();
        try {
          errorBody = body == null ? null : body.string();
        } catch (IOException e) {
          errorBody = null;
        }
        if (errorBody == null) {
          errorBody = "";
        }
        showError(code, errorBody);
        return;
      }
      // Bodies that are not HYSimpleData skip the err_code check.
      HYSimpleData hySimpleData = (HYSimpleData) (!(result instanceof HYSimpleData) ? null : result);
      if (hySimpleData == null || hySimpleData.getErr_code() == 0) {
        onSuccess(result);
        return;
      }
      // a business error is reported like an HTTP 400 body
      String data = JSON.toJSONString(MapsKt.mapOf(TuplesKt.to("msg", hySimpleData.getErr_msg())));
      showError(400, data);
      return;
    }
    // A null response is reported with code 0.
    showError(0, "");
  }

  @Override
  public final void onFailure(Call<T> call, Throwable throwable) {
    String message;
    int code = 0;
    if (throwable != null) {
      throwable.printStackTrace();
      // Only a JSONException keeps its message and code -1; every other failure shows the code-0
      // timeout toast.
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

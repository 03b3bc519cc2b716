package com.alvavan.xueba.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvavan.xueba.util.NavigationUtil;
import com.alvavan.xueba.util.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.nio.charset.StandardCharsets;

/**
 * The base of the app's HTTP handlers. A 2xx body is handed to onSuccess as T: the raw text when T
 * is String, else the JSON parsed into T. Any other status goes to onFailure(status, headers, body,
 * error), whose default shows the server's message (and sends the user back to log in on 401/403);
 * no response at all goes to onFailure(Throwable). onFinish comes last either way.
 */
public abstract class ResponseHandler<T> extends AsyncHttpResponseHandler {
    protected Context context;
    private WeakReference<Activity> activityRef;

    public ResponseHandler() {
    }

    public ResponseHandler(Context context) {
        this.context = context;
    }

    public void attach(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void bind(Activity activity) {
        attach(activity);
    }

    public void bindActivity(Activity activity) {
        attach(activity);
    }

    public void setActivity(Activity activity) {
        attach(activity);
    }

    public void onSuccess(Activity activity) {
        attach(activity);
    }

    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String body = responseBody == null ? "" : new String(responseBody, StandardCharsets.UTF_8);
        T data;
        try {
            data = parse(body);
        } catch (Exception e) {
            onFailure(statusCode, headers, body, e);
            return;
        }
        onSuccess(statusCode, headers, data);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (statusCode == 0 && responseBody == null) {
            onFailure(error);
        } else {
            onFailure(statusCode, headers,
                    responseBody == null ? "" : new String(responseBody, StandardCharsets.UTF_8), error);
        }
    }

    @SuppressWarnings("unchecked")
    private T parse(String body) {
        Type type = resolveType();
        if (type == null || type == String.class || type == Object.class) {
            return (T) body;
        }
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        return JSON.parseObject(body, type);
    }

    /**
     * The T of the concrete handler class, found through its generic superclasses.
     */
    private Type resolveType() {
        Class<?> cls = getClass();
        Type wanted = ResponseHandler.class.getTypeParameters()[0];
        java.util.List<Type> path = new java.util.ArrayList<>();
        while (cls != null && cls != ResponseHandler.class) {
            path.add(0, cls.getGenericSuperclass());
            cls = cls.getSuperclass();
        }
        // walk down from ResponseHandler<X> to the concrete class, substituting type variables
        Type current = null;
        for (Type step : path) {
            if (!(step instanceof ParameterizedType)) {
                return current instanceof Class ? current : null;
            }
            ParameterizedType pt = (ParameterizedType) step;
            if (current == null) {
                current = pt.getActualTypeArguments()[0];
            } else if (current instanceof TypeVariable) {
                TypeVariable<?>[] vars = ((Class<?>) pt.getRawType()).getTypeParameters();
                for (int i = 0; i < vars.length; i++) {
                    if (vars[i].getName().equals(((TypeVariable<?>) current).getName())) {
                        current = pt.getActualTypeArguments()[i];
                    }
                }
            }
        }
        return current instanceof TypeVariable ? null : current;
    }

    public void onSuccess(int statusCode, Header[] headers, T data) {
        onSuccess(data);
    }

    public void onSuccess(T data) {
    }

    /**
     * The server answered with an error status: its msg / err_msg / detail is shown, else a text by
     * status; 401 and 403 mean the login is gone.
     */
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        if (statusCode == 401 || statusCode == 403) {
            NavigationUtil.logout();
        } else {
            String message = null;
            try {
                JSONObject json = JSON.parseObject(responseBody);
                if (json != null) {
                    message = json.getString("msg");
                    if (TextUtils.isEmpty(message)) message = json.getString("err_msg");
                    if (TextUtils.isEmpty(message)) message = json.getString("detail");
                }
            } catch (Exception e) {
                // not JSON: the status decides the text
            }
            if (TextUtils.isEmpty(message)) {
                if (statusCode == 0) {
                    message = "网络超时，请稍后再试！";
                } else if (statusCode == 502) {
                    message = "请稍后重试！";
                } else {
                    message = "数据异常:" + statusCode;
                }
            }
            ToastUtil.show(message);
            onFailure(statusCode, message);
        }
        onFailure();
    }

    public void onFailure(int statusCode, String message) {
    }

    /**
     * No response at all (network error or timeout).
     */
    public void onFailure(Throwable error) {
        onError(error);
        onFailure();
    }

    public void onError(Throwable error) {
        onThrowable(error);
    }

    public void onThrowable(Throwable error) {
        onConnectionError(error);
    }

    public void onConnectionError(Throwable error) {
        ToastUtil.show("网络超时，请稍后再试！");
    }

    public void onFailure() {
    }

    @Override
    public void onFinish() {
        onComplete();
    }

    public void onComplete() {
    }
}

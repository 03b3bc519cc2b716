/*
 * Process-wide singleton around one OkHttpClient for form posts, multipart posts and resumable
 * file downloads. Posts use headers from newRequestBuilder, and execute calls the listener's
 * onStart on the caller's thread before enqueuing the call with a ResponseCallback. Every request
 * passes first through OneShotInterceptor, which applies any interceptor set by setInterceptor to
 * one request only, then through a second interceptor that rewrites the URL through
 * ServerConfig.redirect. Downloads are written to a hidden temp folder named after the app package
 * on external storage.
 */
package com.selrevan.mylibrary.network;

import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.selrevan.mylibrary.BaseApplication;
import com.selrevan.mylibrary.util.AppUtils;
import com.selrevan.mylibrary.utils.LogUtils;
import com.selrevan.mylibrary.utils.UrlUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpManager {
    /**
     * Folder path of the form /package/.temp/, appended to the external storage root in
     * getDownloadFile.
     */
    private static final String tempDir;
    private static HttpManager instance;

    static {
        instance = new HttpManager();
        tempDir = "/" + AppUtils.getPackageInfo().packageName + "/.temp/";
    }

    /**
     * Package-private so OneShotInterceptor can read and clear it while holding the manager's
     * lock; null lets requests pass unchanged.
     */
    Interceptor interceptor;
    private OkHttpClient client;

    private HttpManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Keeps at most 3 idle connections, each for up to 5 minutes.
        builder.connectionPool(new ConnectionPool(3, 5, TimeUnit.MINUTES));
        builder.addInterceptor(new OneShotInterceptor(this));
        // after the app's own interceptor (which matches the URL it asked for): the backend setting
        builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(com.alvavan.xueba.config.ServerConfig.redirect(chain.request().url().toString())).build()));
        client = builder.build();
    }

    /**
     * Null params give an empty form body; entries whose value is null are left out.
     */
    private RequestBody buildFormBody(HashMap<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            Iterator it = params.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = params.get(key);
                if (value != null) {
                    builder.add(key, value);
                }
            }
        }
        return builder.build();
    }

    /**
     * onStart runs before the request is queued, so it comes before every callback from
     * ResponseCallback.
     */
    private Call execute(RequestCallback listener, Request request) {
        LogUtils.i(request.toString());
        Call call = client.newCall(request);
        listener.onStart();
        call.enqueue(new ResponseCallback(this, listener));
        return call;
    }

    public static HttpManager getInstance() {
        return instance;
    }

    private Request.Builder newRequestBuilder() {
        // Posts send a JSON content type, the os tag, the app version code or -1, and the stored
        // app key as both token and Authorization when it is not empty.
        Request.Builder requestBuilder = new Request.Builder().addHeader("Content-Type", "application/json").addHeader("os", "android");
        String token = BaseApplication.getInstance().getAppKey();
        if (!TextUtils.isEmpty(token)) {
            requestBuilder.addHeader("token", token);
            requestBuilder.addHeader("Authorization", token);
        }
        PackageInfo packageInfo = AppUtils.getPackageInfo();
        if (packageInfo != null) {
            requestBuilder.addHeader("ver", "" + packageInfo.versionCode);
        } else {
            requestBuilder.addHeader("ver", "-1");
        }
        return requestBuilder;
    }

    /**
     * Resumes from the current file length: a new or empty file sends bytes=0-, a 4000-byte
     * partial sends bytes=4000-. This request is built without newRequestBuilder, so it carries no
     * token or version headers.
     */
    public Call download(String url, DownloadCallback listener) {
        File file = getDownloadFile(url);
        long startPos = file.length();
        Request request = new Request.Builder().addHeader("RANGE", "bytes=" + startPos + "-").url(url).build();
        Call call = client.newCall(request);
        listener.notifyStart();
        call.enqueue(new FileDownloadCallback(this, listener, file, startPos));
        return call;
    }

    public Call postForm(String url, HashMap<String, String> params, RequestCallback listener) {
        return execute(listener, newRequestBuilder().url(url).post(buildFormBody(params)).build());
    }

    /**
     * A URL ending in /files/app.apk maps to the temp folder plus app.apk; other URLs get a name
     * from UrlUtils.toFileName. Parent folders are created before the file is returned.
     */
    public File getDownloadFile(String url) {
        String dir = Environment.getExternalStorageDirectory().getPath() + tempDir;
        File file;
        if (url.endsWith(".apk")) {
            String[] split = url.split("/");
            file = new File(dir + split[split.length - 1]);
        } else {
            file = new File(dir + UrlUtils.toFileName(url));
        }
        file.getParentFile().mkdirs();
        return file;
    }

    /**
     * Used by only the next request that reaches OneShotInterceptor; setting it again before then
     * replaces the earlier one.
     */
    public void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * File values become file parts with their file name and no media type; other non-null values
     * are sent as text through toString, and null values are dropped.
     */
    public Call postMultipart(String url, HashMap<String, Object> params, RequestCallback listener) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (String key : params.keySet()) {
            RequestBody requestBody;
            Object value = params.get(key);
            if (value instanceof File) {
                File file = (File) value;
                requestBody = RequestBody.create((MediaType) null, file);
                builder.addFormDataPart(key, file.getName(), requestBody);
            } else if (value != null) {
                builder.addFormDataPart(key, value.toString());
            }
        }
        return execute(listener, newRequestBuilder().url(url).post(builder.build()).build());
    }
}

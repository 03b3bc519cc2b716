package com.selrevan.mylibrary.network;

import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.TextUtils;

import b.ae;
import b.al;
import b.ao;
import b.ap;
import b.ar;
import b.at;
import b.ax;
import b.ay;
import b.az;
import b.g;

import com.selrevan.mylibrary.BaseApplication;
import com.selrevan.mylibrary.util.AppUtils;
import com.selrevan.mylibrary.utils.LogUtils;
import com.selrevan.mylibrary.utils.UrlUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class HttpManager {
    private static final String tempDir;
    private static HttpManager instance;

    static {
        instance = new HttpManager();
        tempDir = "/" + AppUtils.getPackageInfo2().packageName + "/.temp/";
    }

    al interceptor;
    private ar client;

    private HttpManager() {
        at builder = new at();
        builder.a(new b.p(3, 5, TimeUnit.MINUTES));
        builder.a(new OneShotInterceptor(this));
        client = builder.a();
    }

    private az buildFormBody(HashMap<String, String> params) {
        ae builder = new ae();
        if (params != null) {
            Iterator it = params.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = params.get(key);
                if (value != null) {
                    builder.a(key, value);
                }
            }
        }
        return builder.a();
    }

    private g execute(RequestCallback listener, ax request) {
        LogUtils.i(request.toString());
        g call = client.a(request);
        listener.onStart();
        call.a(new ResponseCallback(this, listener));
        return call;
    }

    public static HttpManager getInstance() {
        return instance;
    }

    private ay newRequestBuilder() {
        ay requestBuilder = new ay().b("Content-Type", "application/json").b("os", "android");
        String token = BaseApplication.getInstance().getAppKey();
        if (!TextUtils.isEmpty(token)) {
            requestBuilder.b("token", token);
            requestBuilder.b("Authorization", token);
        }
        PackageInfo packageInfo = AppUtils.getPackageInfo2();
        if (packageInfo != null) {
            requestBuilder.b("ver", "" + packageInfo.versionCode);
        } else {
            requestBuilder.b("ver", "-1");
        }
        return requestBuilder;
    }

    public g download(String url, DownloadCallback listener) {
        File file = getDownloadFile(url);
        long startPos = file.length();
        ax request = new ay().b("RANGE", "bytes=" + startPos + "-").a(url).a();
        g call = client.a(request);
        listener.notifyStart();
        call.a(new FileDownloadCallback(this, listener, file, startPos));
        return call;
    }

    public g postForm(String url, HashMap<String, String> params, RequestCallback listener) {
        return execute(listener, newRequestBuilder().a(url).a(buildFormBody(params)).a());
    }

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

    public void setInterceptor(al interceptor) {
        this.interceptor = interceptor;
    }

    public g postMultipart(String url, HashMap<String, Object> params, RequestCallback listener) {
        ap builder = new ap();
        builder.a(ao.e);
        for (String key : params.keySet()) {
            az requestBody;
            Object value = params.get(key);
            if (value instanceof File) {
                File file = (File) value;
                requestBody = az.a(null, file);
                builder.a(key, file.getName(), requestBody);
            } else {
                builder.a(key, value.toString());
            }
        }
        return execute(listener, newRequestBuilder().a(url).a(builder.a()).a());
    }
}

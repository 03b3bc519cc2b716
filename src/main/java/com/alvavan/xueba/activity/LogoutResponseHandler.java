package com.alvavan.xueba.activity;

import com.b.a.a.h;

import org.apache.http.Header;

import a.d.b.j;

/**
 * Neither callback acts on the reply, so server success or failure does not change the local
 * logout.
 */
public final class LogoutResponseHandler extends h {
    LogoutResponseHandler() {
    }

    @Override
    public void a(int i, Header[] headers, byte[] responseBody) {
        j.b(headers, "headers");
        j.b(responseBody, "responseBody");
    }

    @Override
    public void a(int i, Header[] headers, byte[] responseBody, Throwable error) {
        j.b(headers, "headers");
        j.b(responseBody, "responseBody");
        j.b(error, "error");
    }
}

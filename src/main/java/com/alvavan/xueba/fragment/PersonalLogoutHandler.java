package com.alvavan.xueba.fragment;

import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

/**
 * The logout reply; the local logout does not wait for it, so neither outcome changes anything.
 */
class PersonalLogoutHandler extends ResponseHandler<String> {
    final PersonalFragment fragment;

    PersonalLogoutHandler(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String data) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
    }

    @Override
    public void onFailure(Throwable error) {
    }
}

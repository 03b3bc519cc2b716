/*
 * Response handler for a String reply whose success callback and both failure callbacks do
 * nothing, so the reply is dropped and only inherited behaviour runs.
 */
package com.alvavan.xueba.net;

import org.apache.http.Header;

public final class StringResponseHandler extends ResponseHandler<String> {
  StringResponseHandler() {
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, String responseString) {
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, String responseString, Throwable ex) {
  }

  @Override
  public void onFailure(Throwable ex) {
  }
}

package com.alvavan.xueba.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.config.ServerConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one HTTP client (older code named it ApiClient and RequestManager). One shared client
 * carries the headers callers add to it (the verification "code"); the *WithFreshClient calls use a
 * new client without them. Every request sends the token as Authorization once logged in, and
 * goes to the address the backend setting gives (ServerConfig.redirect).
 */
public class HttpClientPool {
    private static final HttpClientPool instance = new HttpClientPool();
    private final AsyncHttpClient client = newClient();

    private HttpClientPool() {
    }

    public static HttpClientPool getInstance() {
        return instance;
    }

    private static AsyncHttpClient newClient() {
        // Each request gets its own context: calls at once on the client's one shared context take
        // each other's connection ("Connection has been shut down").
        AsyncHttpClient c = new AsyncHttpClient() {
            @Override
            protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                                String contentType, ResponseHandlerInterface handler, Context context) {
                return super.sendRequest(client, new BasicHttpContext(), uriRequest, contentType, handler, context);
            }
        };
        c.setTimeout(15000);
        return c;
    }

    public AsyncHttpClient getClient() {
        return client;
    }

    private static Header[] headers(boolean json) {
        List<Header> list = new ArrayList<>();
        list.add(new BasicHeader("os", "android"));
        String token = MyApplication.token;
        if (token != null && token.length() > 0) {
            list.add(new BasicHeader("Authorization", token));
        }
        if (json) {
            list.add(new BasicHeader("Accept", "application/json"));
        }
        return list.toArray(new Header[0]);
    }

    private static HttpJsonEntity json(Object body) {
        HttpJsonEntity entity = new HttpJsonEntity(false);
        entity.setPayload(body == null ? "{}" : body);
        return entity;
    }

    private RequestHandle doGet(AsyncHttpClient c, String url, Object params, ResponseHandlerInterface handler) {
        RequestParams rp = params instanceof RequestParams ? (RequestParams) params : null;
        return c.get(null, ServerConfig.redirect(url), headers(false), rp, handler);
    }

    private RequestHandle doSend(AsyncHttpClient c, String method, String url, Object body, ResponseHandlerInterface handler) {
        url = ServerConfig.redirect(url);
        if (body instanceof RequestParams) {
            RequestParams rp = (RequestParams) body;
            if ("PUT".equals(method)) {
                try {
                    return c.put(null, url, headers(false), rp.getEntity(handler), null, handler);
                } catch (java.io.IOException e) {
                    handler.sendFailureMessage(0, null, null, e);
                    return null;
                }
            }
            return c.post(null, url, headers(false), rp, null, handler);
        }
        HttpEntity entity = body instanceof HttpEntity ? (HttpEntity) body : json(body);
        // a multipart or other entity carries its own type
        String type = entity instanceof HttpJsonEntity ? "application/json" : null;
        if ("PUT".equals(method)) {
            return c.put(null, url, headers(true), entity, type, handler);
        }
        return c.post(null, url, headers(true), entity, type, handler);
    }

    private static Object asJson(Object body) {
        return body instanceof String || body instanceof HttpEntity || body == null ? body : JSON.toJSONString(body);
    }

    /** GET with the params as the query string. */
    public RequestHandle get(String url, Object params, ResponseHandlerInterface handler) {
        return doGet(client, url, params, handler);
    }

    public RequestHandle getWithFreshClient(String url, Object params, ResponseHandlerInterface handler) {
        return doGet(newClient(), url, params, handler);
    }

    public RequestHandle getWithEntity(String url, HttpEntity entity, ResponseHandlerInterface handler) {
        return doGet(client, url, null, handler);
    }

    public RequestHandle getWithData(String url, Object params, ResponseHandlerInterface handler) {
        return doGet(client, url, params, handler);
    }

    /** GET when given no params or query params; POST of a JSON body otherwise. */
    public RequestHandle request(String url, Object params, ResponseHandlerInterface handler) {
        if (params == null || params instanceof RequestParams) {
            return doGet(client, url, params, handler);
        }
        return doSend(client, "POST", url, asJson(params), handler);
    }

    public RequestHandle request(String url, ResponseHandlerInterface handler) {
        return doGet(client, url, null, handler);
    }

    public RequestHandle send(String url, Object params, ResponseHandlerInterface handler) {
        return request(url, params, handler);
    }

    public RequestHandle execute(String url, Object params, ResponseHandlerInterface handler) {
        return request(url, params, handler);
    }

    /** POST of an entity (JSON or multipart) or of form params. */
    public RequestHandle post(String url, Object body, ResponseHandlerInterface handler) {
        return doSend(client, "POST", url, body, handler);
    }

    public RequestHandle put(String url, Object body, ResponseHandlerInterface handler) {
        return doSend(client, "PUT", url, body instanceof RequestParams ? body : asJson(body), handler);
    }

    /** POST of the body as JSON. */
    public RequestHandle getJson(String url, Object body, ResponseHandlerInterface handler) {
        return doSend(client, "POST", url, asJson(body), handler);
    }

    public RequestHandle requestJson(String url, Object body, ResponseHandlerInterface handler) {
        return getJson(url, body, handler);
    }

    public RequestHandle getJsonWithFreshClient(String url, Object body, ResponseHandlerInterface handler) {
        return doSend(newClient(), "POST", url, asJson(body), handler);
    }

    public RequestHandle postJsonWithFreshClient(String url, String json, ResponseHandlerInterface handler) {
        return doSend(newClient(), "POST", url, json, handler);
    }

    /** PUT of the body as JSON (logout on auth, cancelling a wish, a bargain). */
    public RequestHandle getJsonDefault(String url, Object body, ResponseHandlerInterface handler) {
        return doSend(client, "PUT", url, asJson(body), handler);
    }

    /** POST of form params (none when null). */
    public RequestHandle postForm(String url, RequestParams params, ResponseHandlerInterface handler) {
        return doSend(client, "POST", url, params == null ? new RequestParams() : params, handler);
    }
}

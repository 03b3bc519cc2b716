/*
 * Holds a JSON request body as bytes that are encoded once in setPayload. Every write and every
 * getContent call then serves those same bytes, so the entity can be sent more than once.
 */
package com.alvavan.xueba.net;

import com.alibaba.fastjson.JSON;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A request body of JSON (UTF-8) made from the payload with fastjson.
 */
public class HttpJsonEntity extends AbstractHttpEntity {
    /**
     * Until setPayload runs, the body is empty and its length is 0.
     */
    private byte[] content = new byte[0];

    public HttpJsonEntity(boolean chunked) {
        setChunked(chunked);
        setContentType("application/json; charset=utf-8");
    }

    /**
     * A String is sent unchanged, so it must already be JSON. org.json objects are sent as their
     * own text, and anything else goes through fastjson.
     */
    public void setPayload(Object payload) {
        // org.json's objects (the password change, the profile) write themselves; fastjson sees no fields in them
        String json = payload instanceof String || payload instanceof org.json.JSONObject || payload instanceof org.json.JSONArray
                ? String.valueOf(payload) : JSON.toJSONString(payload);
        content = json.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public long getContentLength() {
        // This is the length in UTF-8 bytes, not in characters. For example, "题" counts as 3.
        return content.length;
    }

    @Override
    public InputStream getContent() {
        return new ByteArrayInputStream(content);
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(content);
        out.flush();
    }

    @Override
    public boolean isStreaming() {
        return false;
    }
}

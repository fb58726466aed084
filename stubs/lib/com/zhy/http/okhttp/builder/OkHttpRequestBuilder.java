/*
 * Stand-in for okhttputils' GetBuilder and PostStringBuilder (see OkHttpUtils).
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpRequestBuilder {
    private final boolean post;
    private final Request.Builder request = new Request.Builder();
    private final Map<String, String> params = new LinkedHashMap<>();
    private String url;
    private String content;
    private MediaType mediaType;

    public OkHttpRequestBuilder(boolean post) {
        this.post = post;
    }

    public OkHttpRequestBuilder url(String url) {
        // Unlike okhttputils, which requests the URL as given, this stub passes it through
        // OkHttpUtils.resolve, so the service.url property can redirect the service host.
        this.url = OkHttpUtils.resolve(url);
        return this;
    }

    public OkHttpRequestBuilder addHeader(String key, String value) {
        request.addHeader(key, value);
        return this;
    }

    public OkHttpRequestBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public OkHttpRequestBuilder content(String content) {
        this.content = content;
        return this;
    }

    public OkHttpRequestBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public RequestCall build() {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            httpUrl.addQueryParameter(param.getKey(), param.getValue());
        }
        request.url(httpUrl.build());
        if (post) {
            request.post(RequestBody.create(mediaType, content));
        }
        return new RequestCall(request.build());
    }
}

/*
 * Stand-in for com.zhy:okhttputils, which no registry serves: only what the app calls, handing the
 * work to okhttp3. The system property service.url (for example http://127.0.0.1:8080) sends each
 * request for the service host there instead.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final String HOST = "https://www.service.example";
    private static final OkHttpClient client = new OkHttpClient();

    public static OkHttpRequestBuilder get() {
        return new OkHttpRequestBuilder(false);
    }

    public static OkHttpRequestBuilder postString() {
        return new OkHttpRequestBuilder(true);
    }

    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    public static String resolve(String url) {
        String base = System.getProperty("service.url");
        return base != null && url.startsWith(HOST) ? base + url.substring(HOST.length()) : url;
    }
}

package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Stand-in for okhttputils' StringCallback (com.zhy.http.okhttp, no registry serves it), on the
 * served com.squareup.okhttp 2.7.5 classes: the caller of a request turns the answer into its text
 * with parseNetworkResponse and hands it to onResponse, or reports a failure to onError.
 */
public abstract class StringCallback {
    /** 响应体转成字符串 */
    public String parseNetworkResponse(Response response) throws IOException {
        return response.body().string();
    }

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(String response);
}

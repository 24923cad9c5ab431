/*
 * Stand-in for okhttputils' form POST builder (com.zhy.http.okhttp, not served), written from the
 * app's calls: the params become the url-encoded form body.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    @Override
    public RequestCall build() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        return new RequestCall(new Request.Builder().url(url).post(body.build()).build());
    }
}

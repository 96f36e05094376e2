// Stand-in for okgo 2.x, which no registry serves: a small replacement on OkHttp 3 with the members the app calls.
package com.lzy.okgo.request;

import okhttp3.Request;

/** A GET request for a URL. */
public class GetRequest {
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** The OkHttp request this stands for. */
    public Request generateRequest() {
        return new Request.Builder().url(url).get().build();
    }
}

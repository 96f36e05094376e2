package com.melnetec.plugin.certification.http;

import com.melnetec.plugin.certification.model.BaseModel;

/**
 * The answer to one request of RequestManager, delivered on the main thread: onSuccess with the
 * parsed model, or onError when the request failed or its answer could not be read.
 */
public abstract class ResponseCallback {

    public abstract <T> void onSuccess(T data);

    public void onError(BaseModel error) {
    }
}

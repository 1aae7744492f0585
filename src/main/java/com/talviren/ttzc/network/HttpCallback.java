package com.talviren.ttzc.network;

import org.json.JSONException;

/**
 * Receives the result of an HttpHelper request on the main thread.
 */
public interface HttpCallback<T> {

    void onSuccess(T result) throws JSONException;

    void onFailure(String msg);
}

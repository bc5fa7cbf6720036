package io.nn.neun;

import java.io.InputStream;
import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * What a NetworkRequestTask asks of its caller and tells it. getHeaders, getRequestBody and
 * onResponse run off the main thread; onStart, onError and onSuccess on it.
 */
public interface RequestCallback {
    void onStart();

    /**
     * This runs off the main thread, as getRequestBody and onResponse do, so none of the three may
     * touch views.
     */
    HashMap<String, String> getHeaders();

    RequestBody getRequestBody();

    void onResponse(String response);

    void onStream(InputStream inputStream);

    void onError(String error, int errorcode);

    void onSuccess();
}

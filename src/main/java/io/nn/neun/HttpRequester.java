package io.nn.neun;

import android.content.Context;
import android.view.View;

public class HttpRequester {

    /**
     * GETs the URL and hands its body to the callback as text, JSON or not.
     */
    public void request(Context context, String url, RequestCallback callback, View progressView) {
        // Builds a new task for each request and starts it at once.
        NetworkRequestTask task = new NetworkRequestTask(context, NetworkRequestTask.REQUEST_GET, url, progressView, callback);
        task.setSkipJson(true);
        task.execute();
    }
}

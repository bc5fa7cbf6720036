package io.nn.neun;

import android.os.AsyncTask;

/**
 * Runs doInBackground off the main thread and hands its result to onPostExecute on the main
 * thread. Tasks started with execute() run one after another, in the order they were started.
 */
public abstract class BackgroundTask<P, R> extends AsyncTask<P, Void, R> {
}

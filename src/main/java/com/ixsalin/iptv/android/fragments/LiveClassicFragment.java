/*
 * Holds a static helper that finds where a URL's redirects end.
 */
package com.ixsalin.iptv.android.fragments;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class LiveClassicFragment extends Fragment {

    /**
     * Follows the URL's redirects and returns the URL they end at.
     */
    public static URL resolveUrl(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setInstanceFollowRedirects(true);
        connection.setRequestMethod("HEAD");
        // Reading the status sends the request, after which getURL gives the redirected URL; as a
        // blocking network call, this cannot run on Android's main thread.
        connection.getResponseCode();
        connection.disconnect();
        return connection.getURL();
    }
}

/*
 * Runs a single HTTP GET or POST with OkHttp as a BackgroundTask and reports the outcome to an
 * optional RequestCallback. onPreExecute shows the optional progress view and calls onStart.
 * doInBackground takes the request body and headers from the callback, executes the call, passes
 * an accepted response body to onResponse, and records the outcome in resultCode, errorCode and
 * errorMessage. onPostExecute hides the progress view and calls onSuccess or onError based on
 * those fields. The fields are the only channel between the steps, because doInBackground returns
 * -1 on every path.
 */
package io.nn.neun;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixsalin.iptv.android.utils.UtilMethods;
import com.vivid.purple.pro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

public class NetworkRequestTask extends BackgroundTask<Object, Object> {
    public static final boolean DEBUG = false;
    /**
     * Only REQUEST_POST is tested in doInBackground; any requestType other than -1 that is not
     * REQUEST_POST is sent as a GET.
     */
    public static final int REQUEST_GET = 11011;
    public static final int REQUEST_POST = 11111;
    public static final String TAG = "MyAsyncClass";
    public final Context context;
    /**
     * Codes set in doInBackground: 3 for a missing network response or body, 0 for a status other
     * than 200 or 401, 2 for an unparsable body or no listener, 4 for an exception, and 5 for an
     * empty body.
     */
    public int errorCode = 3;
    public String errorMessage = "";
    public HashMap<String, String> headers;
    public final RequestCallback listener;
    public final View progressBar;
    public final int requestType;
    public final String requestUrl;
    public RequestBody requestBody;
    /**
     * 1 means success and 0 means a recorded error. The field starts at 0, so a run that returns
     * before setting it, such as one stopped by the URL guard, is reported through onError with
     * errorCode 3 and the initial errorMessage.
     */
    public int resultCode;
    /**
     * When true, a non-empty 200 or 401 body is passed to onResponse even if Gson cannot parse it.
     */
    public boolean skipJson = false;

    public NetworkRequestTask(Context context, int requestType, String requestUrl, View progressBar, RequestCallback listener) {
        this.context = context;
        this.requestType = requestType;
        this.requestUrl = requestUrl;
        this.progressBar = progressBar;
        this.listener = listener;
    }

    /**
     * Parses into a generic Object only to test the syntax; it returns false only when Gson throws
     * JsonSyntaxException, after logging the message.
     */
    public static boolean isJsonValid(String str) {
        try {
            new Gson().fromJson(str, Object.class);
            return true;
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "isJSONValid: " + e.getMessage());
            return false;
        }
    }

    @Override
    public void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
        if (this.listener != null) {
            // Example: a 200 response with a valid JSON body and a listener sets resultCode to 1,
            // so onSuccess runs. Any recorded failure leaves resultCode at 0, so onError receives
            // the message and code set in doInBackground.
            if (this.resultCode == 1) {
                this.listener.onSuccess();
            } else if (this.resultCode == 0) {
                this.listener.onError(this.errorMessage, this.errorCode);
            } else {
                // Reached only if resultCode holds a value other than 0 or 1; the stored message
                // is replaced with the generic unknown-error string.
                this.errorMessage = this.context.getString(R.string.str_error_unknown);
                this.listener.onError(this.errorMessage, this.errorCode);
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (this.progressBar != null) {
            // The view stays visible until onPostExecute sets it to GONE.
            this.progressBar.setVisibility(View.VISIBLE);
        }
        if (this.listener != null) {
            this.listener.onStart();
        }
    }

    @Override
    public Object doInBackground(Object... params) {
        String errorLog;
        // A null URL, a requestType of -1, or a URL without "http" ends the run before the
        // callback is consulted.
        if (this.requestUrl == null || this.requestType == -1 || !this.requestUrl.contains("http")) {
            return -1;
        }
        if (this.listener != null) {
            // Body and headers are read from the callback when the task runs, not when it is
            // constructed, so they reflect the callback's state at that moment.
            this.requestBody = this.listener.getRequestBody();
        }
        if (this.listener != null) {
            this.headers = this.listener.getHeaders();
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(this.requestUrl);
        if (this.requestType == REQUEST_POST) {
            requestBuilder.post(this.requestBody);
        } else {
            requestBuilder.get();
        }
        if (this.headers != null) {
            for (String headerName : this.headers.keySet()) {
                String headerValue = this.headers.get(headerName);
                // Headers with null values are dropped. addHeader appends, so repeated names
                // produce multiple header lines.
                if (headerValue != null) {
                    requestBuilder.addHeader(headerName, headerValue);
                }
            }
        }
        // Added after the callback's headers, so a Connection header from the callback is followed
        // by this one rather than replaced.
        requestBuilder.addHeader("Connection", "keep-alive");
        Request request = requestBuilder.build();
        ArrayList<ConnectionSpec> connectionSpecs = new ArrayList<>();
        ConnectionSpec defaultSpec = ConnectionSpec.MODERN_TLS;
        // The custom spec is MODERN_TLS narrowed to TLS 1.2, 1.1 and 1.0 and the six listed cipher
        // suites.
        connectionSpecs.add(new ConnectionSpec.Builder(defaultSpec).supportsTlsExtensions(true).tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0).cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384, CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA).build());
        // The spec list ends with unmodified MODERN_TLS and then CLEARTEXT; CLEARTEXT is what lets
        // OkHttp call plain http URLs.
        connectionSpecs.addAll(Arrays.asList(defaultSpec, ConnectionSpec.CLEARTEXT));
        try {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // At Level.NONE the interceptor logs nothing.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            Response response = new OkHttpClient.Builder().hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Delegates every hostname check to the platform default verifier used by
                    // HttpsURLConnection.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            }).connectionSpecs(connectionSpecs).connectTimeout(60, TimeUnit.SECONDS).writeTimeout(1, TimeUnit.MINUTES).readTimeout(3, TimeUnit.MINUTES).addInterceptor(loggingInterceptor).build().newCall(request).execute();
            if (response.networkResponse() == null || response.body() == null) {
                this.resultCode = 0;
                this.errorCode = 3;
                this.errorMessage = this.context.getString(R.string.str_error_unknown);
                return -1;
            }
            int statusCode = response.networkResponse().code();
            // Status 200 and status 401 both go through the body checks below. Any other status
            // closes the response and records errorCode 0.
            if (statusCode == 200 || statusCode == 401) {
                // string() reads the whole body into memory and closes it.
                String responseBody = response.body().string();
                if (responseBody.equalsIgnoreCase("")) {
                    this.resultCode = 0;
                    this.errorCode = 5;
                    this.errorMessage = this.context.getString(R.string.str_error_unknown);
                    return -1;
                } else if (isJsonValid(responseBody) || this.skipJson) {
                    if (this.listener != null) {
                        this.listener.onResponse(responseBody);
                        this.resultCode = 1;
                    } else {
                        this.errorCode = 2;
                        this.resultCode = 0;
                        Log.e(TAG, "doInBackground: error code:2");
                        this.errorMessage = this.context.getString(R.string.str_error_internal_server_error);
                    }
                    // Returns -1 on the success path as well; onPostExecute reads the outcome from
                    // resultCode, not from this value.
                    return -1;
                } else {
                    this.errorCode = 2;
                    this.resultCode = 0;
                    errorLog = "doInBackground: error code:2";
                }
            } else {
                response.close();
                this.resultCode = 0;
                this.errorCode = 0;
                errorLog = "doInBackground: error code:0";
            }
            // Shared tail for an unparsable body and for a status other than 200 or 401: it logs
            // the code and sets the server-error message.
            Log.e(TAG, errorLog);
            this.errorMessage = this.context.getString(R.string.str_error_internal_server_error);
            return -1;
        } catch (Exception e) {
            Log.e(TAG, "doInBackground: catch:" + e.getMessage());
            this.resultCode = 0;
            this.errorCode = 4;
            e.printStackTrace();
            UtilMethods.logDebug("response_eeeee", String.valueOf(e));
            Log.e(TAG, "doInBackground: error code:4");
            if (this.context != null) {
                this.errorMessage = this.context.getString(R.string.str_error_internal_server_error);
                return -1;
            }
            this.errorMessage = "Internal Server Error…";
            return -1;
        }
    }

    public void setSkipJson(boolean skipJson) {
        this.skipJson = skipJson;
    }
}

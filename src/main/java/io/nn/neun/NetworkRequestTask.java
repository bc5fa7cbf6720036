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

public class NetworkRequestTask extends BackgroundTask<Object, Object> {
    public static final boolean DEBUG = false;
    public static final int REQUEST_GET = 11011;
    public static final int REQUEST_POST = 11111;
    public static final String TAG = "MyAsyncClass";
    public final Context context;
    public int errorCode = 3;
    public String errorMessage = "";
    public HashMap<String, String> headers;
    public final RequestCallback listener;
    public final View progressBar;
    public final int requestType;
    public final String requestUrl;
    public ur5 requestBody;
    public int resultCode;
    public boolean skipJson = false;

    public NetworkRequestTask(Context context, int requestType, String requestUrl, View progressBar, RequestCallback listener) {
        this.context = context;
        this.requestType = requestType;
        this.requestUrl = requestUrl;
        this.progressBar = progressBar;
        this.listener = listener;
    }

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
            this.progressBar.setVisibility(8);
        }
        if (this.listener != null) {
            if (this.resultCode == 1) {
                this.listener.onSuccess();
            } else if (this.resultCode == 0) {
                this.listener.onError(this.errorMessage, this.errorCode);
            } else {
                this.errorMessage = this.context.getString(R.string.str_error_unknown);
                this.listener.onError(this.errorMessage, this.errorCode);
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (this.progressBar != null) {
            this.progressBar.setVisibility(0);
        }
        if (this.listener != null) {
            this.listener.onStart();
        }
    }

    @Override
    public Object doInBackground(Object... params) {
        String errorLog;
        if (this.requestUrl == null || this.requestType == -1 || !this.requestUrl.contains("http")) {
            return -1;
        }
        if (this.listener != null) {
            this.requestBody = this.listener.getRequestBody();
        }
        if (this.listener != null) {
            this.headers = this.listener.getHeaders();
        }
        rr5.u1820u1834u182f requestBuilder = new rr5.u1820u1834u182f();
        requestBuilder.ᠺᠺ᠕(this.requestUrl);
        if (this.requestType == 11111) {
            requestBuilder.ᠼᠼᠷ(this.requestBody);
        } else {
            requestBuilder.ᠨᠧᠬ();
        }
        if (this.headers != null) {
            for (String headerName : this.headers.keySet()) {
                String headerValue = this.headers.get(headerName);
                if (headerValue != null) {
                    requestBuilder.ᠨᠺᠦ(headerName, headerValue);
                }
            }
        }
        requestBuilder.ᠨᠺᠦ("Connection", "keep-alive");
        rr5 request = requestBuilder.ᠳ᠑ᠦ();
        ArrayList connectionSpecs = new ArrayList();
        u182eu1811u1833 defaultSpec = u182eu1811u1833.ᠾ᠕ᠵ;
        connectionSpecs.add(new u182eu1811u1833.u1820u1834u182f(defaultSpec).ᠨᠺᠦ(true).ᠲᠲᠷ(le7.TLS_1_2, le7.TLS_1_1, le7.TLS_1_0).ᠨᠨ᠓(u1828u1838u1824.ᠷᠴ᠒, u1828u1838u1824.ᠳᠽᠥ, u1828u1838u1824.ᠢᠭᠪ, u1828u1838u1824.ᠭᠨᠰ, u1828u1838u1824.ᠴᠪᠣ, u1828u1838u1824.ᠨ᠐᠙).ᠪ᠔ᠶ());
        connectionSpecs.addAll(Arrays.asList(defaultSpec, u182eu1811u1833.ᠵᠣᠷ));
        try {
            ke1 loggingInterceptor = new ke1();
            loggingInterceptor.ᠨᠧᠬ(ke1.u1820u1834u182f.NONE);
            mv5 response = new ng4.u1820u1834u182f().ᠹ᠖ᠫ(new HostnameVerifier() {
                @Override // javax.net.ssl.HostnameVerifier
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            }).ᠨᠺᠦ(connectionSpecs).ᠵᠣᠷ(60, TimeUnit.SECONDS).ᠼ᠕ᠱ(1, TimeUnit.MINUTES).ᠿᠳᠻ(3, TimeUnit.MINUTES).ᠪ᠔ᠶ(loggingInterceptor).ᠧᠢᠬ().ᠳ᠑ᠦ(request).execute();
            if (response.ᠯᠤᠷ() == null || response.ᠶᠪᠿ() == null) {
                this.resultCode = 0;
                this.errorCode = 3;
                this.errorMessage = this.context.getString(R.string.str_error_unknown);
                return -1;
            }
            int statusCode = response.ᠯᠤᠷ().ᠯᠱᠪ();
            if (statusCode == 200 || statusCode == 401) {
                String responseBody = response.ᠶᠪᠿ().ᠯᠱᠪ();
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
                    return -1;
                } else {
                    this.errorCode = 2;
                    this.resultCode = 0;
                    errorLog = "doInBackground: error code:2";
                }
            } else {
                this.resultCode = 0;
                this.errorCode = 0;
                errorLog = "doInBackground: error code:0";
            }
            Log.e(TAG, errorLog);
            this.errorMessage = this.context.getString(R.string.str_error_internal_server_error);
            return -1;
        } catch (Exception e) {
            Log.e(TAG, "doInBackground: catch:" + e.getMessage());
            this.resultCode = 0;
            this.errorCode = 4;
            e.printStackTrace();
            UtilMethods.printLog("response_eeeee", String.valueOf(e));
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

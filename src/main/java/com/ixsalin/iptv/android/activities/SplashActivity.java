package com.ixsalin.iptv.android.activities;

import android.content.Context;

import com.ixsalin.iptv.android.utils.PrefManager;

public class SplashActivity {

    /**
     * Keeps the raw remote-config response, before its Base64 layers are peeled.
     */
    public static void saveResponse(String response, Context context) {
        // Stores the string exactly as given; nothing is decoded here.
        new PrefManager(context).saveConfigResponse(response);
    }
}

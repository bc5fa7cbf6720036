/*
 * Keeps the running Application in a static field and creates one PrefManager for it in onCreate.
 * The static getters reach preferences and remote config through these, so they work only after
 * onCreate has run.
 */
package com.ixsalin.iptv.android;

import android.app.Application;

import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.utils.PrefManager;

public class MyApplication extends Application {
    public static MyApplication instance;
    public PrefManager prefManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        prefManager = new PrefManager(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public PrefManager getPrefManager() {
        return prefManager;
    }

    public static RemoteConfigModel getRemoteConfig() {
        return getInstance().getPrefManager().getRemoteConfig();
    }
}

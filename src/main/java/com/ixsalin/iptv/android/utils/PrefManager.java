/*
 * Reads and writes app settings in one private SharedPreferences file. Plain values come back with
 * a default when unset, while the remote config and the online user are stored as JSON text and
 * turned into models with Gson on every read. Writes use apply(), so they take effect in memory at
 * once and reach disk in the background. Each getter stands alone; none needs another to have run
 * first.
 */
package com.ixsalin.iptv.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixsalin.iptv.android.models.OnlineUserModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;

import io.nn.neun.PlayerLabels;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The app's settings, kept in SharedPreferences.
 */
public class PrefManager {
    public static final String PREFS_NAME = "settings";
    public static final String KEY_REMOTE_CONFIG = "remote_config";
    public static final String KEY_CONFIG_RESPONSE = "config_response";
    public static final String KEY_ONLINE_USER = "online_user";
    public static final String KEY_VOD_SORT_MODE = "vod_sort_mode";
    public static final String KEY_SERIES_SORT_MODE = "series_sort_mode";
    public static final String KEY_VOD_PLAYER = "vod_player_package";
    public static final String KEY_SERIES_PLAYER = "series_player_package";
    public static final String KEY_PARENTAL_PIN = "parental_pin";
    /** Read when no remote config has been saved yet. */
    public static final String DEFAULT_REMOTE_CONFIG = "remote_config.json";

    public final Context context;
    public final SharedPreferences prefs;

    public PrefManager(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file to this app, and every PrefManager shares the same
        // "settings" file whatever Context built it.
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveRemoteConfig(String json) {
        prefs.edit().putString(KEY_REMOTE_CONFIG, json).apply();
    }

    public RemoteConfigModel getRemoteConfig() {
        String saved = prefs.getString(KEY_REMOTE_CONFIG, null);
        // A saved config always wins over the bundled asset; its text is parsed anew on each call,
        // and malformed JSON is not caught here.
        if (saved != null) {
            return new Gson().fromJson(saved, RemoteConfigModel.class);
        }
        try (Reader reader = new InputStreamReader(context.getAssets().open(DEFAULT_REMOTE_CONFIG), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, RemoteConfigModel.class);
        } catch (IOException e) {
            UtilMethods.logDebug("PrefManager", "no default remote config: " + e);
            return null;
        }
    }

    public void saveConfigResponse(String response) {
        prefs.edit().putString(KEY_CONFIG_RESPONSE, response).apply();
    }

    /** The signed-in online user, or null when nobody is signed in. */
    public OnlineUserModel getOnlineUser() {
        return new Gson().fromJson(prefs.getString(KEY_ONLINE_USER, null), OnlineUserModel.class);
    }

    /** 1: 0-9, 2: latest (default), 3: A-Z, 4: Z-A. */
    public int getVodSortMode() {
        return prefs.getInt(KEY_VOD_SORT_MODE, 2);
    }

    public int getSeriesSortMode() {
        return prefs.getInt(KEY_SERIES_SORT_MODE, 2);
    }

    public String getVodPlayerPackage() {
        // Unset means the internal player label, which PlayerUtils.playItem opens in the app's own
        // player.
        return prefs.getString(KEY_VOD_PLAYER, PlayerLabels.INTERNAL_PLAYER);
    }

    public String getSeriesPlayerPackage() {
        return prefs.getString(KEY_SERIES_PLAYER, PlayerLabels.INTERNAL_PLAYER);
    }

    public String getParentalPin() {
        return prefs.getString(KEY_PARENTAL_PIN, "");
    }
}

package com.ixsalin.iptv.android.models;

/**
 * The user signed in to the online account, as stored in the settings.
 */
public class OnlineUserModel extends BaseModel {
    /**
     * Gson fills this from the JSON saved under KEY_ONLINE_USER, so the JSON key must be exactly
     * userId.
     */
    public String userId;

    public String getUserId() {
        return userId;
    }
}

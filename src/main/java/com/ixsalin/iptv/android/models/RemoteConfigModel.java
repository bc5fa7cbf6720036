package com.ixsalin.iptv.android.models;

import java.util.List;

/**
 * The app's remote config, kept as JSON in the settings (src/main/assets/remote_config.json until
 * one is saved).
 */
public class RemoteConfigModel extends BaseModel {
    /**
     * Gson fills these by field name, so each JSON key must match its field exactly; keys missing
     * from the JSON leave the field null or 0.
     */
    public String main_config_url;
    public long enc_level;
    public String multi_profile_auto_login;
    public String cloud_recent_fav;
    public String cloud_recent_fav_url;
    public String about_name;
    /** URL that adds a playlist to the online account; absent when the app offers no online add. */
    public String onlineAddXstreamList;
    /**
     * Null when the JSON has no dnsArray; setDnsArray replaces the whole list rather than adding
     * to it.
     */
    public List<DnsModel> dnsArray;

    public String getMain_config_url() {
        return main_config_url;
    }

    public long getEnc_level() {
        return enc_level;
    }

    public String getMulti_profile_auto_login() {
        return multi_profile_auto_login;
    }

    public String getCloud_recent_fav() {
        return cloud_recent_fav;
    }

    public String getCloud_recent_fav_url() {
        return cloud_recent_fav_url;
    }

    public String getAbout_name() {
        return about_name;
    }

    public String getOnlineAddXstreamList() {
        return onlineAddXstreamList;
    }

    public void setDnsArray(List<DnsModel> dnsArray) {
        this.dnsArray = dnsArray;
    }
}

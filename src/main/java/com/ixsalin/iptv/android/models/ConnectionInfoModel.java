/*
 * Describes one stored playlist as public fields that double as table columns: uid identifies the
 * row, and domain_url, username and password are what PlayerUtils.getStreamUrl joins into every
 * stream URL. The remaining fields record EPG, numbering, online and expiry settings. Only uid and
 * those three connection fields have getters; the rest are written through setters and read
 * straight from the public fields. The class is Serializable through BaseModel, which lets
 * PlayerUtils put it into an Intent extra.
 */
package com.ixsalin.iptv.android.models;

/**
 * One stored playlist (connection). uid is its database id.
 */
public class ConnectionInfoModel extends BaseModel {
    public long uid;
    public String friendly_name;
    /**
     * getStreamUrl appends "/movie/", "/series/" or "/live/" right after this value, so a trailing
     * slash here gives a double slash; UtilMethods.cleanUrl strips such slashes.
     */
    public String domain_url;
    public String username;
    public String password;
    public String type;
    public String epg_mode;
    public String epg_offset;
    public String group_channel_numbering;
    public boolean online;
    public long expire_date;
    public boolean oneStream;
    public String xstreamTimeZone;
    public String oneStreamToken;
    public boolean is_default_login_profile;

    public long getDatabaseId() {
        return uid;
    }

    public String getFriendly_name() {
        return friendly_name;
    }

    public void setFriendly_name(String friendly_name) {
        this.friendly_name = friendly_name;
    }

    public String getDomain_url() {
        return domain_url;
    }

    public void setDomain_url(String domain_url) {
        this.domain_url = domain_url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEpg_mode(String epg_mode) {
        this.epg_mode = epg_mode;
    }

    public void setEpg_offset(String epg_offset) {
        this.epg_offset = epg_offset;
    }

    public void setGroup_channel_numbering(String group_channel_numbering) {
        this.group_channel_numbering = group_channel_numbering;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setExpire_date(long expire_date) {
        this.expire_date = expire_date;
    }

    public void setOneStream(boolean oneStream) {
        this.oneStream = oneStream;
    }

    public void setXstreamTimeZone(String xstreamTimeZone) {
        this.xstreamTimeZone = xstreamTimeZone;
    }

    public void setOneStreamToken(String oneStreamToken) {
        this.oneStreamToken = oneStreamToken;
    }

    public void setIs_default_login_profile(boolean is_default_login_profile) {
        this.is_default_login_profile = is_default_login_profile;
    }
}

/*
 * Keeps an account's details in public fields that double as columns. Every value except
 * connection_id stays a String, ports and timestamps included, so nothing here parses or checks
 * them. Values are set one by one through setters and read straight from the fields.
 */
package com.ixsalin.iptv.android.models;

/**
 * Account details of a connection, linked to it by connection_id.
 */
public class XstreamUserInfoModel extends BaseModel {
    public long connection_id;
    public String user_name;
    public String account_status;
    /**
     * A text flag, not a boolean, so readers compare it as a string.
     */
    public String is_trial;
    public String active_connection;
    public String created_at;
    public String timezone;
    public String url;
    /**
     * The three ports and server_protocol are kept apart from url; nothing here joins them into an
     * address.
     */
    public String port;
    public String https_port;
    public String server_protocol;
    public String rtmp_port;
    public String timestamp_now;
    public String time_now;
    /**
     * Text, unlike ConnectionInfoModel.expire_date, which is a long; no conversion between the two
     * happens here.
     */
    public String expiry_date;

    public void setConnection_id(long connection_id) {
        this.connection_id = connection_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setAccount_status(String account_status) {
        this.account_status = account_status;
    }

    public void setIs_trial(String is_trial) {
        this.is_trial = is_trial;
    }

    public void setActive_connection(String active_connection) {
        this.active_connection = active_connection;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setHttps_port(String https_port) {
        this.https_port = https_port;
    }

    public void setServer_protocol(String server_protocol) {
        this.server_protocol = server_protocol;
    }

    public void setRtmp_port(String rtmp_port) {
        this.rtmp_port = rtmp_port;
    }

    public void setTimestamp_now(String timestamp_now) {
        this.timestamp_now = timestamp_now;
    }

    public void setTime_now(String time_now) {
        this.time_now = time_now;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }
}

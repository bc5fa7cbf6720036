package com.ixsalin.iptv.android.models;

/**
 * A reminder for a programme of a live channel; start_time and end_time are epoch milliseconds.
 */
public class LiveChannelModelforsc extends BaseModel {
    public long uid;
    public long connection_id;
    /**
     * Becomes the live stream path segment in PlayerUtils, always with a .ts suffix.
     */
    public String stream_id;
    public String name;
    public long start_time;
    public long end_time;

    public long getUid() {
        return uid;
    }
}

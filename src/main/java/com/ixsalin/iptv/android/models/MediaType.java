/*
 * Kinds of content; MenuModel.mediaType records which kind a menu holds.
 */
package com.ixsalin.iptv.android.models;

public enum MediaType {
    VOD, CHANNEL, SHOW
}

/*
 * Fills the screen with a VideoView and starts playing at once. An intent data URI is used as it
 * is; only when it is absent is a URL built from the connection and channel extras.
 */
package com.ixsalin.iptv.android.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannelModelforsc;

import io.nn.neun.PlayerUtils;

/**
 * The app's player: plays the intent's URL, or else the live stream of the channel it is given.
 */
public class RemainderTVActivity extends Activity {
    public VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        setContentView(videoView);
        Uri uri = getIntent().getData();
        if (uri == null) {
            ConnectionInfoModel connection = (ConnectionInfoModel) getIntent().getSerializableExtra("connectionInfoModel");
            LiveChannelModelforsc channel = (LiveChannelModelforsc) getIntent().getSerializableExtra("currentPlayingChannel");
            // Both extras are needed on this path; the URL comes from PlayerUtils.getStreamUrl for
            // that connection and channel.
            uri = Uri.parse(PlayerUtils.getStreamUrl(connection, channel));
        }
        videoView.setVideoURI(uri);
        videoView.start();
    }
}

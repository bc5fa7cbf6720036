/*
 * Hosts MovieSeriesListFragment in the content area and keeps the connection and the stored
 * parental PIN; the fragment reads the media type itself from this activity's intent.
 */
package com.ixsalin.iptv.android.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.fragments.MovieSeriesListFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;

/**
 * The movies ("media_type" movie) or series (series) of a connection, in a grid.
 */
public class MovieSeriesActivity extends FragmentActivity {
    public ConnectionInfoModel playlistModel;
    public String parentalPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playlistModel = (ConnectionInfoModel) getIntent().getSerializableExtra("connectionInfoModel");
        parentalPin = MyApplication.getInstance().getPrefManager().getParentalPin();
        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a second grid.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new MovieSeriesListFragment()).commit();
        }
    }
}

/*
 * Starts with the first login fragment in the login container and switches between that container
 * and a list of saved playlist names. The playlists are read from AppDatabase on a background
 * task, and only when a login screen has set playlistTabRequested before selectTab(TAB_PLAYLISTS)
 * is called; otherwise the list keeps what it last showed.
 */
package com.ixsalin.iptv.android.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.fragments.logins.LoginPortal1StreamFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.vivid.purple.pro.R;

import io.nn.neun.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the login form (tab 0) and the saved playlists (tab 2).
 */
public class PlaylistLoginActivity extends FragmentActivity {
    public static final int TAB_PLAYLISTS = 2;
    /** Set by a login screen that asks for the playlists tab, so the tab reloads its list. */
    public boolean playlistTabRequested = false;
    /** The remote config when it names an online-add URL, else null. */
    public RemoteConfigModel onlineAddXstream;
    public View loginContainer;
    public ListView playlistList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_login);
        loginContainer = findViewById(R.id.fl_login_container);
        playlistList = findViewById(R.id.lv_playlists);
        RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();
        // Holds the whole config only when it exists and has an online-add list; a missing config
        // or a missing list both give null.
        onlineAddXstream = remoteConfig != null && remoteConfig.getOnlineAddXstreamList() != null ? remoteConfig : null;
        // With a saved state, the fragment manager brings the login fragment back by itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_login_container, LoginPortal1StreamFragment.newInstance(null, null), LoginPortal1StreamFragment.TAG).commit();
        }
    }

    public void selectTab(int tab) {
        // Any tab other than TAB_PLAYLISTS, such as 0, shows the login container and hides the
        // list.
        loginContainer.setVisibility(tab == TAB_PLAYLISTS ? View.GONE : View.VISIBLE);
        playlistList.setVisibility(tab == TAB_PLAYLISTS ? View.VISIBLE : View.GONE);
        if (tab == TAB_PLAYLISTS && playlistTabRequested) {
            // The flag is cleared before the load starts, so a second call while the load runs
            // does not start another one.
            playlistTabRequested = false;
            new BackgroundTask<Void, List<ConnectionInfoModel>>() {
                @Override
                public List<ConnectionInfoModel> doInBackground(Void... params) {
                    return AppDatabase.getInstance(PlaylistLoginActivity.this).getAll();
                }

                @Override
                public void onPostExecute(List<ConnectionInfoModel> connections) {
                    List<String> names = new ArrayList<>();
                    // Names follow the order in which the query returned the rows.
                    for (ConnectionInfoModel connection : connections) {
                        names.add(connection.getFriendly_name());
                    }
                    playlistList.setAdapter(new ArrayAdapter<>(PlaylistLoginActivity.this, R.layout.item_text_row, names));
                }
            }.execute();
        }
    }
}

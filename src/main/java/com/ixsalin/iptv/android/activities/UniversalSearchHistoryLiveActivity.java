/*
 * Shows the connection's recent movies and series from AppDatabase.getRecent, loaded off the main
 * thread, in a grid with the movie grid's column count. A click opens the detail screen for that
 * item. A removal reported by the adapter drops the row from the list and redraws.
 */
package com.ixsalin.iptv.android.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.fragments.MovieSeriesListFragment;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;

import io.nn.neun.BackgroundTask;
import io.nn.neun.VodSeriesListAdapter;

import java.util.List;

/**
 * The connection's recently watched movies and series ("historyType" universal_history).
 */
public class UniversalSearchHistoryLiveActivity extends FragmentActivity implements VodSeriesListAdapter.OnItemActionListener {
    public ConnectionInfoModel playlistModel;
    public String historyType;
    public RecyclerView grid;
    /**
     * Null until the background load finishes; the adapter is created in the same step, so its
     * callbacks always find it set.
     */
    public List<BaseModel> items;
    public VodSeriesListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playlistModel = (ConnectionInfoModel) getIntent().getSerializableExtra("connectionInfoModel");
        historyType = getIntent().getStringExtra("historyType");
        grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, MovieSeriesListFragment.SPAN_COUNT));
        setContentView(grid);
        new BackgroundTask<Void, List<BaseModel>>() {
            @Override
            public List<BaseModel> doInBackground(Void... params) {
                return AppDatabase.getInstance(UniversalSearchHistoryLiveActivity.this).getRecent(playlistModel.getDatabaseId());
            }

            @Override
            public void onPostExecute(List<BaseModel> recent) {
                items = recent;
                adapter = new VodSeriesListAdapter(UniversalSearchHistoryLiveActivity.this, items, UniversalSearchHistoryLiveActivity.this, playlistModel);
                grid.setAdapter(adapter);
            }
        }.execute();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, BaseModel item, int position) {
        // The fragment instance is used only for its openList, which puts the detail fragment on
        // android.R.id.content and adds it to the back stack.
        new MovieSeriesListFragment().openList(this, playlistModel, items, position, "");
    }

    @Override
    public void onFavouriteChanged(int position) {
        // the card shows the new state; history keeps the title either way
    }

    @Override
    public void onRecentRemoved(int position) {
        // The position indexes the list given to the adapter; notifyDataSetChanged redraws every
        // card, not just the removed one.
        items.remove(position);
        adapter.notifyDataSetChanged();
    }
}

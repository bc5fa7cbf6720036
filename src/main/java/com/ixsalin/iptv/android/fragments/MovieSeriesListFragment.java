/*
 * Reads the connection and media type from the host activity's intent and loads that connection's
 * series when the type is "series", or its movies for any other value. The titles are shown in a
 * five-column VodSeriesListAdapter2 grid. The search field's text is applied once when the data
 * arrives and then on every edit through adapter.filter. Clicking a card calls openList, which
 * puts MovieSeriesDetailFragment over the screen.
 */
package com.ixsalin.iptv.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.vivid.purple.pro.R;

import io.nn.neun.BackgroundTask;
import io.nn.neun.VodSeriesListAdapter2;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of the host's movies or series, with a search field that filters it by title.
 */
public class MovieSeriesListFragment extends Fragment {
    /**
     * Column count shared with the history and episode grids.
     */
    public static final int SPAN_COUNT = 5;
    public VodSeriesListAdapter2 adapter;
    public EditText searchInput;
    public RecyclerView grid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_movie_series_list, container, false);
        searchInput = root.findViewById(R.id.et_search);
        grid = root.findViewById(R.id.rv_media);
        grid.setLayoutManager(new GridLayoutManager(requireContext(), SPAN_COUNT));
        ConnectionInfoModel connection = (ConnectionInfoModel) requireActivity().getIntent().getSerializableExtra("connectionInfoModel");
        // Any value other than "series", including "movie" or a missing extra, loads movies.
        boolean series = "series".equals(requireActivity().getIntent().getStringExtra("media_type"));
        new BackgroundTask<Void, List<BaseModel>>() {
            @Override
            public List<BaseModel> doInBackground(Void... params) {
                AppDatabase database = AppDatabase.getInstance(requireContext());
                // Copied into a BaseModel list so the adapter can take movies and series alike.
                return new ArrayList<>(series ? database.getSeries(connection.getDatabaseId()) : database.getVods(connection.getDatabaseId()));
            }

            @Override
            public void onPostExecute(List<BaseModel> items) {
                showItems(connection, items);
            }
        }.execute();
        return root;
    }

    public void showItems(ConnectionInfoModel connection, List<BaseModel> items) {
        adapter = new VodSeriesListAdapter2(requireContext(), items, new VodSeriesListAdapter2.ItemActionListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, BaseModel item, int position) {
                // The position is looked up in adapter.items, not in the list that was loaded.
                openList(requireContext(), connection, adapter.items, position, "");
            }

            @Override
            public void onFavouriteRemoved(int position) {
                // the grid shows every title, favourite or not
            }

            @Override
            public void onRecentRemoved(int position) {
                // the grid is not a history
            }
        }, connection, null, false, "");
        // Text typed before the load finished is applied at once instead of waiting for the next
        // edit.
        adapter.filter(searchInput.getText().toString());
        grid.setAdapter(adapter);
        // The watcher is added only here, after the adapter exists, so afterTextChanged never
        // filters a null adapter.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.filter(s.toString());
            }
        });
    }

    /**
     * Shows the details of items[position] over the screen that the context is.
     */
    public void openList(Context context, ConnectionInfoModel connection, List<BaseModel> items, int position, String playerPackage) {
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, MovieSeriesDetailFragment.newInstance(connection, items.get(position), playerPackage))
                .addToBackStack(null)
                .commit();
    }
}

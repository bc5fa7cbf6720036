/*
 * Builds the view from its arguments: the connection, the movie or series model, and a player
 * package, all set by newInstance. A movie shows only title and poster. A series also loads its
 * episodes from AppDatabase off the main thread into a VodSeriesListAdapter2 grid, and a click on
 * an episode hands it to PlayerUtils.playItem with that player package. The poster comes from the
 * static POSTER_URL, which the item type sets before Glide loads it.
 */
package com.ixsalin.iptv.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.vivid.purple.pro.R;

import io.nn.neun.BackgroundTask;
import io.nn.neun.PlayerUtils;
import io.nn.neun.VodSeriesListAdapter2;

import java.util.ArrayList;
import java.util.List;

/**
 * Title and poster of a movie or series; for a series also its episodes, which play on click.
 */
public class MovieSeriesDetailFragment extends Fragment {
    /** Poster of the series shown last; episodes without an image of their own show it. */
    public static String POSTER_URL = "";
    /**
     * Null for a movie, and for a series until the episodes have loaded.
     */
    public VodSeriesListAdapter2 episodeAdapter;

    public static MovieSeriesDetailFragment newInstance(ConnectionInfoModel connection, BaseModel item, String playerPackage) {
        MovieSeriesDetailFragment fragment = new MovieSeriesDetailFragment();
        Bundle args = new Bundle();
        // Arguments survive recreation, so onCreateView reads them again instead of relying on
        // fields.
        args.putSerializable("connectionInfoModel", connection);
        args.putSerializable("item", item);
        args.putString("playerPackage", playerPackage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_movie_series_detail, container, false);
        ConnectionInfoModel connection = (ConnectionInfoModel) requireArguments().getSerializable("connectionInfoModel");
        BaseModel item = (BaseModel) requireArguments().getSerializable("item");
        String playerPackage = requireArguments().getString("playerPackage");
        TextView title = root.findViewById(R.id.txt_detail_title);
        ImageView poster = root.findViewById(R.id.img_detail_poster);
        RecyclerView episodes = root.findViewById(R.id.rv_episodes);
        if (item instanceof VodModel) {
            title.setText(((VodModel) item).getName());
            POSTER_URL = ((VodModel) item).getStream_icon();
        } else if (item instanceof SeriesModel) {
            SeriesModel series = (SeriesModel) item;
            title.setText(series.getName());
            POSTER_URL = series.getStream_icon();
            // The episode grid uses the same column count as the movie grid.
            episodes.setLayoutManager(new GridLayoutManager(requireContext(), MovieSeriesListFragment.SPAN_COUNT));
            new BackgroundTask<Void, List<BaseModel>>() {
                @Override
                public List<BaseModel> doInBackground(Void... params) {
                    // Episodes are found by the series' own connection id and series_id, then
                    // copied into a BaseModel list for the adapter.
                    return new ArrayList<>(AppDatabase.getInstance(requireContext()).getEpisodes(series.getConnection_id(), series.getSeries_id()));
                }

                @Override
                public void onPostExecute(List<BaseModel> items) {
                    episodeAdapter = new VodSeriesListAdapter2(requireContext(), items, new VodSeriesListAdapter2.ItemActionListener() {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder holder, BaseModel episode, int position) {
                            // Plays the clicked episode with the connection and player package
                            // from the arguments.
                            PlayerUtils.playItem(requireContext(), connection, episode, playerPackage, null, false);
                        }

                        @Override
                        public void onFavouriteRemoved(int position) {
                            // episodes have no favourite entry
                        }

                        @Override
                        public void onRecentRemoved(int position) {
                            // episodes have no recent entry
                        }
                    }, connection, null, true, POSTER_URL);
                    episodes.setAdapter(episodeAdapter);
                }
            }.execute();
        }
        // The cover_vod drawable shows while the poster loads and stays when the URL cannot be
        // loaded.
        Glide.with(this).load(POSTER_URL).placeholder(R.drawable.cover_vod).error(R.drawable.cover_vod).into(poster);
        return root;
    }
}

/*
 * Drives the movie and series screen through Robolectric against a database seeded in setUp with
 * three movies, one series with two episodes and two external player packages, all under one
 * stored connection. Each test starts the activity with a media type and waits for the list
 * fragment and its adapter. It then works the grid through helpers that lay the grid out, find
 * cards by their name text, long-press them and click popup labels. Started activities are read
 * from the activity's shadow, and favourite events are collected by registering this instance on
 * the default EventBus. The expected orders follow from the seeded num and added values.
 */
package com.ixsalin.iptv.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.iptv.android.activities.MovieSeriesActivity;
import com.ixsalin.iptv.android.activities.RemainderTVActivity;
import com.ixsalin.iptv.android.fragments.MovieSeriesDetailFragment;
import com.ixsalin.iptv.android.fragments.MovieSeriesListFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.ExternalPlayerModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.ixsalin.iptv.android.utils.PrefManager;
import com.vivid.purple.pro.R;

import io.nn.neun.CastManager;
import io.nn.neun.CastSession;
import io.nn.neun.FavouriteChangedEvent;
import io.nn.neun.VodSeriesListAdapter2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import portal.PortalServer;

/** The movie and series grid, its popup, details, episodes, playback and cast. */
@RunWith(RobolectricTestRunner.class)
public class MovieSeriesTest {
    /**
     * Filled with a stream id by String.format; movies are stored with the mp4 extension, so id 11
     * gives the path ending /11.mp4 on SERVER_URL.
     */
    private static final String MOVIE_URL = TestSupport.SERVER_URL + "/movie/demo/demo123/%s.mp4";
    private ConnectionInfoModel connection;
    private MovieSeriesActivity activity;
    private MovieSeriesListFragment list;
    /**
     * Filled by onFavouriteChanged while this instance is registered; JUnit makes a new instance
     * per test, so each test starts with an empty list.
     */
    private final List<FavouriteChangedEvent> events = new ArrayList<>();

    /**
     * Called by EventBus for each posted FavouriteChangedEvent; the favourites test expects
     * exactly one after adding a favourite.
     */
    @Subscribe
    public void onFavouriteChanged(FavouriteChangedEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        TestSupport.reset();
        // The default EventBus is a process-wide singleton, so tearDown undoes this registration;
        // otherwise instances from earlier tests would keep receiving events.
        EventBus.getDefault().register(this);
        connection = TestSupport.storeConnection("Home", false);
        // The added values give the default latest-first order alpha, Mid, Zeta, while num gives
        // alpha (1), Zeta (2), Mid (3); only Mid starts as favourite and only alpha is locked.
        storeMovie("11", "Zeta", 2, "1700000000", false, false);
        storeMovie("12", "alpha", 1, "1800000000", false, true);
        storeMovie("13", "Mid", 3, "1750000000", true, false);
        SeriesModel series = new SeriesModel();
        series.connection_id = connection.uid;
        series.series_id = "50";
        series.name = "Show A";
        series.stream_icon = "";
        TestSupport.store("series", series);
        // Pilot is watched and Second is not, which the series test checks through the flwatched
        // badge.
        storeEpisode("501", "Pilot", true);
        storeEpisode("502", "Second", false);
        // Each package becomes a popup entry after Add to favourite, in stored order, unless it is
        // the VOD player chosen in settings.
        for (String player : new String[]{"org.videolan.vlc", "com.mxtech.videoplayer.ad"}) {
            ExternalPlayerModel external = new ExternalPlayerModel();
            external.player_package_name = player;
            TestSupport.store("external_players", external);
        }
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores a movie in the Films category under the connection; num feeds one sort mode, added
     * feeds the default latest-first order, and locked sets parental_control.
     */
    private void storeMovie(String id, String name, long num, String added, boolean favourite, boolean locked) {
        VodModel vod = new VodModel();
        vod.connection_id = connection.uid;
        vod.stream_id = id;
        vod.name = name;
        vod.category_name = "Films";
        vod.stream_icon = "";
        vod.num = num;
        vod.added = added;
        vod.favourite = favourite;
        vod.parental_control = locked;
        vod.container_extension = "mp4";
        TestSupport.store("vod", vod);
    }

    /**
     * Episodes belong to series 50 and season 1 and use the mkv container, so episode 502 plays
     * from the series path ending /502.mkv.
     */
    private void storeEpisode(String id, String title, boolean watched) {
        SeriesInfoModel.Episodes episode = new SeriesInfoModel.Episodes();
        episode.connection_id = connection.uid;
        episode.series_id = "50";
        episode.id = id;
        episode.title = title;
        episode.season = "1";
        episode.watched = watched;
        episode.container_extension = "mkv";
        TestSupport.store("episodes", episode);
    }

    /**
     * The fragment and its adapter appear after setup returns, so the loop idles the main looper
     * until the content container holds the list fragment with an adapter; every helper below
     * reads list.
     */
    private void start(String mediaType) {
        Intent intent = new Intent(TestSupport.context(), MovieSeriesActivity.class)
                .putExtra("connectionInfoModel", connection).putExtra("media_type", mediaType);
        activity = Robolectric.buildActivity(MovieSeriesActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> {
            list = (MovieSeriesListFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
            return list != null && list.adapter != null;
        });
    }

    /**
     * Card names in on-screen order, taken from the rows the layout produced.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (View card : TestSupport.rows(list.grid)) {
            titles.add(((TextView) card.findViewById(R.id.text_name)).getText().toString());
        }
        return titles;
    }

    /**
     * Matches on the text_name view, which movie cards and episode rows share, so it also serves
     * the detail's episode list; fails the test when no card matches.
     */
    private View card(RecyclerView grid, String title) {
        for (View card : TestSupport.rows(grid)) {
            if (((TextView) card.findViewById(R.id.text_name)).getText().toString().equals(title)) {
                return card;
            }
        }
        throw new AssertionError("no card " + title);
    }

    /** Long-presses the card and returns the labels of the popup it opens. */
    private List<String> longPress(String title) {
        card(list.grid, title).performLongClick();
        // The popup shows only after the long press is handled, so the labels are read once it
        // reports showing.
        TestSupport.waitFor(() -> list.adapter.popupWindow != null && list.adapter.popupWindow.isShowing());
        return TestSupport.popupLabels(list.adapter.popupWindow);
    }

    private void choose(String label) {
        TestSupport.clickPopup(list.adapter.popupWindow, label);
    }

    private Intent startedActivity() {
        // A launch can follow background work, so it waits on peek, which leaves the intent
        // queued, and then takes it with get so the next call sees the following launch.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void gridShowsTheMoviesLatestFirstAndFiltersByTitle() {
        start("movie");
        // Latest first by added: alpha, then Mid, then Zeta.
        assertEquals(Arrays.asList("alpha", "Mid", "Zeta"), titles());
        View mid = card(list.grid, "Mid");
        assertEquals("Films", ((TextView) mid.findViewById(R.id.text_description)).getText().toString());
        assertEquals(View.VISIBLE, mid.findViewById(R.id.img_favourite).getVisibility());
        assertEquals(View.GONE, mid.findViewById(R.id.img_lock).getVisibility());
        assertEquals(View.VISIBLE, card(list.grid, "alpha").findViewById(R.id.img_lock).getVisibility());
        // Focus scales the card to SCALE_FOCUSED, and moving focus to another card returns it to
        // SCALE_NORMAL; the zero delta demands the exact constants.
        assertTrue(mid.requestFocus());
        assertEquals(VodSeriesListAdapter2.SCALE_FOCUSED, mid.getScaleX(), 0f);
        card(list.grid, "Zeta").requestFocus();
        assertEquals(VodSeriesListAdapter2.SCALE_NORMAL, mid.getScaleX(), 0f);

        // Upper-case MI still matches Mid, so the title filter ignores case; alpha and Zeta do not
        // contain it.
        list.searchInput.setText("MI");
        assertEquals(Arrays.asList("Mid"), titles());

        SeriesModel other = new SeriesModel();
        other.name = "Other";
        // After setItems replaces the source list, an empty filter shows only the new item, so
        // filtering runs over the replaced items and the movie grid accepts a SeriesModel.
        list.adapter.setItems(new ArrayList<>(Arrays.asList(other)));
        list.searchInput.setText("");
        assertEquals(Arrays.asList("Other"), titles());
    }

    @Test
    public void eachSortModeOrdersTheGrid() {
        start("movie");
        // Expected orders: mode 1 follows num 1, 2, 3; mode 3 is name A to Z ignoring case, which
        // puts lower-case alpha first; mode 4 is the reverse of mode 3.
        Object[][] cases = {
                {1, Arrays.asList("alpha", "Zeta", "Mid")},
                {3, Arrays.asList("alpha", "Mid", "Zeta")},
                {4, Arrays.asList("Zeta", "Mid", "alpha")},
        };
        for (Object[] c : cases) {
            // The mode is written before each filter call, so the adapter reads the sort mode when
            // it filters and not only at start.
            TestSupport.settings().putInt(PrefManager.KEY_VOD_SORT_MODE, (Integer) c[0]).commit();
            list.adapter.filter("");
            assertEquals(c[1], titles());
        }
    }

    @Test
    public void playStartsTheAppPlayerOnTheMovieStream() {
        start("movie");
        // For an unlocked, non-favourite movie with no cast session, the popup holds Play, Movie
        // info, Add to favourite, each stored external player package and Close.
        assertEquals(Arrays.asList("Play", "Movie info", "Add to favourite", "org.videolan.vlc", "com.mxtech.videoplayer.ad", "Close"), longPress("Zeta"));
        choose("Play");
        Intent play = startedActivity();
        assertEquals(RemainderTVActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(String.format(MOVIE_URL, "11"), play.getDataString());
        // Building the player from the launched intent checks that it hands the intent's data URI
        // to its video view.
        RemainderTVActivity player = Robolectric.buildActivity(RemainderTVActivity.class, play).setup().get();
        assertEquals(String.format(MOVIE_URL, "11"), shadowOf(player.videoView).getVideoURIString());
        assertFalse(list.adapter.popupWindow.isShowing());
    }

    @Test
    public void popupEntriesPlayExternallyConfirmLockedItemsAndOpenTheDetail() {
        // With a VOD player chosen in settings, that package is left out of the popup and is used
        // instead of the in-app player for the locked movie below.
        TestSupport.settings().putString(PrefManager.KEY_PARENTAL_PIN, "1234").putString(PrefManager.KEY_VOD_PLAYER, "org.videolan.vlc").commit();
        start("movie");
        assertFalse(longPress("Zeta").contains("org.videolan.vlc"));
        // Choosing the other package launches an ACTION_VIEW intent limited to that package, with
        // the movie URL as data.
        choose("com.mxtech.videoplayer.ad");
        Intent external = startedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("com.mxtech.videoplayer.ad", external.getPackage());
        assertEquals(String.format(MOVIE_URL, "11"), external.getDataString());

        longPress("alpha");
        choose("Play");
        // Play on the locked movie opens a confirmation dialog and starts nothing until its
        // positive button is pressed.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(shadowOf(activity).peekNextStartedActivity());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent locked = startedActivity();
        // Once confirmed, the locked movie goes to the configured VOD player package and not to
        // the in-app player.
        assertEquals("org.videolan.vlc", locked.getPackage());
        assertEquals(String.format(MOVIE_URL, "12"), locked.getDataString());

        longPress("Mid");
        choose("Movie info");
        // Movie info swaps the detail fragment into the same content container the list used.
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof MovieSeriesDetailFragment);
        assertEquals("Mid", ((TextView) activity.findViewById(R.id.txt_detail_title)).getText().toString());
    }

    @Test
    public void favouritesAreWrittenAnnouncedAndSyncedToTheCloud() throws Exception {
        // The remote config turns on cloud favourites and points them at the portal's /fav path on
        // PORT.
        TestSupport.settings().putString(PrefManager.KEY_REMOTE_CONFIG, "{\"cloud_recent_fav\":\"true\",\"cloud_recent_fav_url\":\"http://localhost:8089/fav\",\"about_name\":\"IPTV\"}").commit();
        PortalServer portal = TestSupport.startPortal("{}", 1);
        try {
            start("movie");
            longPress("Zeta");
            choose("Add to favourite");
            // The request runs in the background, so the test waits until the portal has recorded
            // it before it checks the database row, the card badge and the single event.
            TestSupport.waitFor(() -> portal.stored("/fav").size() == 1);
            assertTrue(TestSupport.db().query(VodModel.class, "SELECT * FROM vod WHERE stream_id = ?", "11").get(0).isFavourite());
            assertEquals(View.VISIBLE, card(list.grid, "Zeta").findViewById(R.id.img_favourite).getVisibility());
            assertEquals(1, events.size());
            Map<String, String> added = portal.stored("/fav").get(0);
            assertEquals("add", added.get("reqtype"));
            // The cloud id is the stream id with a favorite_ prefix, sent together with the media
            // type, the connection's friendly name and its uid.
            assertEquals("favorite_11", added.get("stream_id"));
            assertEquals("movie", added.get("stream_type"));
            assertEquals("Home", added.get("friendlyname"));
            assertEquals(String.valueOf(connection.uid), added.get("connectionId"));

            // Mid starts as favourite, so its popup offers removal instead of adding.
            assertTrue(longPress("Mid").contains("Remove from favourite"));
            choose("Remove from favourite");
            TestSupport.waitFor(() -> portal.stored("/fav").size() == 2);
            assertFalse(TestSupport.db().query(VodModel.class, "SELECT * FROM vod WHERE stream_id = ?", "13").get(0).isFavourite());
            assertEquals(View.GONE, card(list.grid, "Mid").findViewById(R.id.img_favourite).getVisibility());
            assertEquals("del", portal.stored("/fav").get(1).get("reqtype"));
        } finally {
            // Stopped even when an assertion fails, because every test starts its portal on the
            // same PORT.
            portal.stop();
        }
    }

    @Test
    public void playWithCastSendsTheStreamToTheCastSession() {
        CastSession session = new CastSession();
        // CastManager.castSession is static; setting it before start makes the popup offer Play
        // with cast, and reset in setUp clears it for the other tests.
        CastManager.castSession = session;
        start("movie");
        assertTrue(longPress("Zeta").contains("Play with cast"));
        choose("Play with cast");
        // The session records each URL it loads, so exactly one load of the movie URL is expected.
        assertEquals(Arrays.asList(String.format(MOVIE_URL, "11")), session.loadedUrls);
    }

    @Test
    public void aSeriesDetailListsItsEpisodesWhichPlay() {
        start("series");
        // A series popup has no Play or external player entries.
        assertEquals(Arrays.asList("Series info", "Add to favourite", "Close"), longPress("Show A"));
        choose("Close");
        // A plain click on a series card opens its detail; the wait also covers the episode
        // adapter, which is filled after the fragment appears.
        card(list.grid, "Show A").performClick();
        TestSupport.waitFor(() -> {
            Object detail = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
            return detail instanceof MovieSeriesDetailFragment && ((MovieSeriesDetailFragment) detail).episodeAdapter != null;
        });
        RecyclerView episodes = activity.findViewById(R.id.rv_episodes);
        View pilot = card(episodes, "Pilot");
        // Episode rows reuse text_name for the title and text_description for the season label.
        assertEquals("Season 1", ((TextView) pilot.findViewById(R.id.text_description)).getText().toString());
        assertEquals(View.VISIBLE, pilot.findViewById(R.id.flwatched).getVisibility());
        assertEquals(View.GONE, card(episodes, "Second").findViewById(R.id.flwatched).getVisibility());
        card(episodes, "Second").performClick();
        Intent play = startedActivity();
        assertEquals(RemainderTVActivity.class.getName(), play.getComponent().getClassName());
        // The episode plays by its own id and mkv extension under the series path.
        assertEquals(TestSupport.SERVER_URL + "/series/demo/demo123/502.mkv", play.getDataString());
    }
}

/*
 * Robolectric tests for the history screen of one connection. setUp stores a parental-control
 * movie and a series with a recent row for each. It also registers the test on the default
 * EventBus so that favourite-change events collect in a list, and tearDown unregisters it. start
 * launches the screen with a history type, and longPress opens a card's popup and returns its
 * labels. Tests then click popup entries and check the grid, the database, started intents and the
 * requests a local portal records.
 */
package com.ixsalin.iptv.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixsalin.iptv.android.activities.RemainderTVActivity;
import com.ixsalin.iptv.android.activities.UniversalSearchHistoryLiveActivity;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.ixsalin.iptv.android.utils.PrefManager;
import com.vivid.purple.pro.R;

import io.nn.neun.FavouriteChangedEvent;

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

/** The watch history, its popup, remove from recent, favourites and locked playback. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private ConnectionInfoModel connection;
    private UniversalSearchHistoryLiveActivity activity;
    /**
     * Filled by onFavouriteChanged for each posted FavouriteChangedEvent, which only reaches it
     * while the test is registered.
     */
    private final List<FavouriteChangedEvent> events = new ArrayList<>();

    @Subscribe
    public void onFavouriteChanged(FavouriteChangedEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        TestSupport.reset();
        // Registered before anything is posted so that no event is missed. The matching unregister
        // in tearDown keeps earlier test instances from staying subscribed to the shared default
        // bus.
        EventBus.getDefault().register(this);
        connection = TestSupport.storeConnection("Home", false);
        VodModel movie = new VodModel();
        movie.connection_id = connection.uid;
        movie.stream_id = "21";
        movie.name = "Locked movie";
        // Marked for parental control, so its card shows the lock and playing it asks for
        // confirmation first.
        movie.parental_control = true;
        movie.container_extension = "mp4";
        TestSupport.store("vod", movie);
        SeriesModel series = new SeriesModel();
        series.connection_id = connection.uid;
        series.series_id = "60";
        series.name = "Watched series";
        TestSupport.store("series", series);
        // Recent rows are stored movie first, then series, and the grid is expected to show the
        // titles in that same order.
        storeRecent("21", "movie");
        storeRecent("60", "series");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private void storeRecent(String id, String type) {
        ContentValues row = new ContentValues();
        row.put("connection_id", connection.uid);
        row.put("stream_id", id);
        row.put("stream_type", type);
        TestSupport.db().getWritableDatabase().insert("recent", null, row);
    }

    private void start(String historyType) {
        Intent intent = new Intent(TestSupport.context(), UniversalSearchHistoryLiveActivity.class)
                .putExtra("connectionInfoModel", connection).putExtra("historyType", historyType);
        activity = Robolectric.buildActivity(UniversalSearchHistoryLiveActivity.class, intent).setup().get();
        // A non-null adapter is the condition for treating the grid as filled.
        TestSupport.waitFor(() -> activity.adapter != null);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Reads the name text of each row that TestSupport.rows returns for the grid, in order.
        for (View card : TestSupport.rows(activity.grid)) {
            titles.add(((TextView) card.findViewById(R.id.text_name)).getText().toString());
        }
        return titles;
    }

    private View card(int position) {
        return TestSupport.rows(activity.grid).get(position);
    }

    private List<String> longPress(int position) {
        card(position).performLongClick();
        // The popup must both exist and be showing before its labels are read.
        TestSupport.waitFor(() -> activity.adapter.popupWindow != null && activity.adapter.popupWindow.isShowing());
        return TestSupport.popupLabels(activity.adapter.popupWindow);
    }

    @Test
    public void historyShowsTheRecentTitlesAndRemovesOneFromRecent() {
        start("universal_history");
        assertEquals(Arrays.asList("Locked movie", "Watched series"), titles());
        assertEquals(View.VISIBLE, card(0).findViewById(R.id.img_lock).getVisibility());
        // The series card's popup offers Remove from recent under universal_history. The
        // favourites history type does not offer it.
        assertEquals(Arrays.asList("Series info", "Add to favourite", "Remove from recent", "Close"), longPress(1));
        TestSupport.clickPopup(activity.adapter.popupWindow, "Remove from recent");
        // The in-memory items list shrinking to one marks the removal as applied. After that, both
        // the grid and the recent table must hold one entry.
        TestSupport.waitFor(() -> activity.items.size() == 1);
        assertEquals(Arrays.asList("Locked movie"), titles());
        assertEquals(1, TestSupport.db().getRecent(connection.uid).size());
    }

    @Test
    public void anotherHistoryTypeOffersNoRemoveFromRecent() {
        start("favourites");
        assertFalse(longPress(0).contains("Remove from recent"));
        assertFalse(longPress(1).contains("Remove from recent"));
    }

    @Test
    public void aLockedItemPlaysOnlyOnceConfirmed() {
        start("universal_history");
        longPress(0);
        TestSupport.clickPopup(activity.adapter.popupWindow, "Play");
        // Declining with the negative button must start nothing. getNextStartedActivity also takes
        // the intent off Robolectric's queue, so the positive path below starts from an empty
        // queue.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.settle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        longPress(0);
        TestSupport.clickPopup(activity.adapter.popupWindow, "Play");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the intent queued so that getNextStartedActivity on the next line can take
        // it.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(RemainderTVActivity.class.getName(), play.getComponent().getClassName());
        // The play URL is the server URL, then the segments movie, demo and demo123, then stream
        // id 21 with the movie's container extension mp4.
        assertEquals(TestSupport.SERVER_URL + "/movie/demo/demo123/21.mp4", play.getDataString());
    }

    @Test
    public void aFavouriteIsWrittenAnnouncedAndSynced() throws Exception {
        // The remote config turns cloud favourite sync on and sends it to the /fav path on
        // localhost:8089, which the test reads through portal.stored.
        TestSupport.settings().putString(PrefManager.KEY_REMOTE_CONFIG, "{\"cloud_recent_fav\":\"true\",\"cloud_recent_fav_url\":\"http://localhost:8089/fav\",\"about_name\":\"IPTV\"}").commit();
        PortalServer portal = TestSupport.startPortal("{}", 1);
        try {
            start("universal_history");
            longPress(1);
            TestSupport.clickPopup(activity.adapter.popupWindow, "Add to favourite");
            // One recorded /fav request triggers the remaining checks: the series row is
            // favourite, its card shows the mark, and exactly one event was posted.
            TestSupport.waitFor(() -> portal.stored("/fav").size() == 1);
            assertTrue(TestSupport.db().getSeries(connection.uid).get(0).isFavourite());
            assertEquals(View.VISIBLE, card(1).findViewById(R.id.img_favourite).getVisibility());
            assertEquals(1, events.size());
            Map<String, String> sync = portal.stored("/fav").get(0);
            assertEquals("add", sync.get("reqtype"));
            assertEquals("series", sync.get("stream_type"));
            // The series id is sent with a favorite_ prefix, so 60 becomes favorite_60.
            assertEquals("favorite_60", sync.get("series_id"));
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server running.
            portal.stop();
        }
    }
}

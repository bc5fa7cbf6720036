/*
 * Gathers the steps the Robolectric tests share: starting a PortalServer on a fixed local port,
 * storing connections and models in the app database, and editing settings. It also waits on the
 * main looper and reads or clicks RecyclerView rows. Tests call reset in setUp before touching the
 * database, because AppDatabase.instance and CastManager.castSession are static and would
 * otherwise carry one test's objects into the next. The row helpers lay a list out themselves, so
 * they see rows without a window, and the click helpers expect each row to be a TextView.
 */
package com.ixsalin.iptv.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.utils.PrefManager;

import io.nn.neun.CastManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import portal.PortalServer;

/** Shared steps of the tests: the stand-in server, stored data, waiting and clicking. */
public final class TestSupport {
    /**
     * Fixed, so URLs that tests write into configs, such as the cloud favourite path, reach the
     * server started here.
     */
    public static final int PORT = 8089;
    public static final String SERVER_URL = "http://localhost:" + PORT;
    /**
     * One pipe-separated account per line; storeConnection logs in as the first, and the other two
     * give the server further accounts, the last with an empty token field.
     */
    public static final String ACCOUNTS = "demo|demo123|token-demo|2099-12-31T23:59:59.000000Z\n"
            + "expired|old123|token-old|2020-01-01T00:00:00.000000Z\n"
            + "blank|blank123||null\n";

    /** The stand-in server on this machine, with the test accounts and the given config. */
    public static PortalServer startPortal(String config, int encLevel) throws IOException {
        // Temporary files hold the accounts and the config because the server takes paths.
        Path accounts = Files.createTempFile("accounts", ".txt");
        Files.writeString(accounts, ACCOUNTS);
        Path configFile = Files.createTempFile("config", ".json");
        Files.writeString(configFile, config);
        return new PortalServer(PORT, accounts, configFile, encLevel);
    }

    /** Forgets what an earlier test's application left in static fields. */
    public static void reset() {
        // Clearing the singleton makes db() open a database for the current test's application.
        AppDatabase.instance = null;
        CastManager.castSession = null;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static AppDatabase db() {
        return AppDatabase.getInstance(context());
    }

    public static SharedPreferences.Editor settings() {
        return context().getSharedPreferences(PrefManager.PREFS_NAME, Context.MODE_PRIVATE).edit();
    }

    public static ConnectionInfoModel storeConnection(String name, boolean isDefault) {
        ConnectionInfoModel connection = new ConnectionInfoModel();
        connection.friendly_name = name;
        connection.domain_url = SERVER_URL;
        connection.username = "demo";
        connection.password = "demo123";
        connection.is_default_login_profile = isDefault;
        // The id returned by the insert becomes uid, which the tests copy into each stored model's
        // connection_id.
        connection.uid = db().insert("connections", connection);
        return connection;
    }

    public static <T extends BaseModel> T store(String table, T model) {
        // The id returned by insert is not written back, so callers that need a uid call
        // db().insert themselves, as the reminders test does.
        db().insert(table, model);
        return model;
    }

    /** Runs the main looper until the condition holds; background tasks run on their own threads. */
    public static void waitFor(BooleanSupplier condition) {
        // 20 seconds in all; background tasks on their own threads finish only in real time, so
        // the loop sleeps 10 ms between passes.
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling first runs any posted callbacks, so a condition that only a main-thread
            // callback can satisfy gets the chance to come true.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets queued background tasks finish: a task started after them runs last. */
    public static void settle() {
        // A one-element array, because the anonymous class and the lambda may capture only
        // effectively final locals.
        boolean[] done = {false};
        new io.nn.neun.BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                done[0] = true;
            }
        }.execute();
        waitFor(() -> done[0]);
    }

    /** Lays the list out as a screen would and returns its rows. */
    public static List<View> rows(RecyclerView list) {
        // An exact width of 1000 pixels and at most 4000 pixels of height; only rows that fit are
        // attached, so a longer list returns just its first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    public static List<String> labels(RecyclerView list) {
        List<String> labels = new ArrayList<>();
        for (View row : rows(list)) {
            // Each row must be a TextView, as popup rows and reminder rows are; any other view
            // type throws ClassCastException.
            labels.add(((TextView) row).getText().toString());
        }
        return labels;
    }

    public static List<String> popupLabels(PopupWindow popup) {
        return labels((RecyclerView) popup.getContentView());
    }

    /** Clicks the row of the list that shows the label. */
    public static void click(RecyclerView list, String label) {
        for (View row : rows(list)) {
            // The first row with exactly this text wins; the failure message lists every label
            // seen.
            if (((TextView) row).getText().toString().equals(label)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label + " in " + labels(list));
    }

    public static void clickPopup(PopupWindow popup, String label) {
        click((RecyclerView) popup.getContentView(), label);
    }
}

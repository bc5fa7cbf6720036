/*
 * Robolectric tests of the login fragment on the launcher activity, each run against a local
 * portal started in setUp and stopped in tearDown. start builds the activity and takes the
 * fragment by its tag; fill writes the four inputs; logIn fills them against the server URL and
 * clicks login. Outcomes are read from the latest toast, field errors, view visibility, the
 * connections in the database and the requests the portal records. Remote-config and online-user
 * preferences written before start steer a login toward the default-profile, online-add or no-post
 * path.
 */
package com.ixsalin.iptv.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsalin.iptv.android.activities.PlaylistLoginActivity;
import com.ixsalin.iptv.android.fragments.logins.LoginPortal1StreamFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.utils.PrefManager;
import com.vivid.purple.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import portal.PortalServer;

/** The OneStream login from the launcher, the playlists tab and the online add. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Started fresh for each test. A test may add contexts to its server for extra endpoints.
     */
    private PortalServer portal;
    private PlaylistLoginActivity activity;
    private LoginPortal1StreamFragment login;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        portal = TestSupport.startPortal("{}", 1);
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    private void start() {
        activity = Robolectric.buildActivity(PlaylistLoginActivity.class).setup().get();
        // The fragment is looked up only once its tag resolves, and tests then reach its inputs
        // and buttons through its fields.
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(LoginPortal1StreamFragment.TAG) != null);
        login = (LoginPortal1StreamFragment) activity.getSupportFragmentManager().findFragmentByTag(LoginPortal1StreamFragment.TAG);
    }

    private void fill(String name, String username, String password, String url) {
        login.nameInput.setText(name);
        login.usernameInput.setText(username);
        login.passwordInput.setText(password);
        login.urlInput.setText(url);
    }

    private void logIn(String name, String username, String password) {
        fill(name, username, password, TestSupport.SERVER_URL);
        login.loginButton.performClick();
    }

    private void waitForToast(String text) {
        // Compares against the latest toast only, so a test that expects several toasts in turn
        // resets ShadowToast between them.
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private List<ConnectionInfoModel> connections() {
        return TestSupport.db().getAll();
    }

    @Test
    public void loginSavesThePlaylistAndShowsThePlaylistsTab() {
        start();
        logIn("Living room", "demo", "demo123");
        waitForToast("Playlist added successfully.");
        ConnectionInfoModel saved = connections().get(0);
        assertEquals("onestream", saved.type);
        assertEquals("token-demo", saved.oneStreamToken);
        assertEquals(4102444799L, saved.expire_date);
        assertEquals(TestSupport.SERVER_URL, saved.getDomain_url());
        assertFalse(saved.is_default_login_profile);
        // A user_info row must exist for the new connection's uid, passed as a string bind
        // argument, and for the typed username.
        assertEquals(1, TestSupport.db().query(Object.class, "SELECT * FROM user_info WHERE connection_id = ? AND user_name = ?", String.valueOf(saved.uid), "demo").size());

        ListView playlists = activity.findViewById(R.id.lv_playlists);
        TestSupport.waitFor(() -> playlists.getAdapter() != null);
        assertEquals(View.VISIBLE, playlists.getVisibility());
        // After a successful login the playlists list becomes visible on its own, with the new
        // name first.
        assertEquals("Living room", playlists.getAdapter().getItem(0));
    }

    @Test
    public void showPlaylistsListsTheStoredPlaylistsByName() {
        TestSupport.storeConnection("Kitchen", false);
        start();
        login.showPlaylistButton.performClick();
        ListView playlists = activity.findViewById(R.id.lv_playlists);
        TestSupport.waitFor(() -> playlists.getAdapter() != null);
        // Clicking show playlists hides the login container and fills the list without any login.
        assertEquals(View.GONE, activity.findViewById(R.id.fl_login_container).getVisibility());
        assertEquals("Kitchen", playlists.getAdapter().getItem(0));
    }

    @Test
    public void eachFieldCheckShowsItsMessageOnItsField() {
        start();
        // Each row holds a name, username, password and URL, then the field that must carry the
        // error and the string resource of its message. Row two has a space in the username, row
        // four has no scheme, and row five has a malformed scheme.
        Object[][] cases = {
                {"", "demo", "demo123", TestSupport.SERVER_URL, login.nameInput, R.string.login_enter_friendly_name},
                {"Home", "de mo", "demo123", TestSupport.SERVER_URL, login.usernameInput, R.string.login_enter_user_namevalid},
                {"Home", "demo", "", TestSupport.SERVER_URL, login.passwordInput, R.string.login_enter_password},
                {"Home", "demo", "demo123", "localhost:8089", login.urlInput, R.string.str_error_url_contain_http},
                {"Home", "demo", "demo123", "http//localhost", login.urlInput, R.string.login_enter_valid_url},
        };
        for (Object[] c : cases) {
            fill((String) c[0], (String) c[1], (String) c[2], (String) c[3]);
            login.loginButton.performClick();
            // The error is cleared after each check so the next case cannot pass on a stale
            // message. String.valueOf turns a missing error into the text null, which fails the
            // compare.
            assertEquals(activity.getString((Integer) c[5]), String.valueOf(((EditText) c[4]).getError()));
            ((EditText) c[4]).setError(null);
        }
        TestSupport.settle();
        // None of the five invalid forms may save a connection.
        assertTrue(connections().isEmpty());
    }

    @Test
    public void aStoredPlaylistNameIsRefused() {
        TestSupport.storeConnection("Home", false);
        start();
        logIn("Home", "demo", "demo123");
        String error = activity.getString(R.string.already_playlist_exist_error);
        waitForToast(error);
        assertEquals(error, String.valueOf(login.nameInput.getError()));
        // Only the earlier stored Home connection remains. The refused name appears both as a
        // toast and as the name field's error.
        assertEquals(1, connections().size());
    }

    @Test
    public void anAnswerWithoutItsExpiryIsAnErrorAndSavesNothing() {
        // Adds an auth endpoint under /noexp that answers 200 with a token but no expiry field.
        // The URL filled below targets that endpoint.
        portal.server.createContext("/noexp/play/b2c/v1/auth", exchange -> PortalServer.answer(exchange, 200, "{\"auth_token\":\"token-x\"}"));
        start();
        fill("Home", "demo", "demo123", TestSupport.SERVER_URL + "/noexp");
        login.loginButton.performClick();
        waitForToast(activity.getString(R.string.str_error_unknown));
        assertEquals(View.VISIBLE, login.loginButton.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_login_container).getVisibility());
        // After the error the form and its button stay visible, and no connection is saved.
        assertTrue(connections().isEmpty());
    }

    @Test
    public void refusedLoginsToastTheirErrorAndBringTheButtonBack() {
        start();
        // Each row holds a username, a password and the toast expected for that account.
        String[][] cases = {
                {"demo", "wrong", activity.getString(R.string.str_error_unknown)},
                {"expired", "old123", activity.getString(R.string.str_error_account_no_longer_active)},
                {"blank", "blank123", activity.getString(R.string.str_error_account_no_longer_active)},
        };
        for (String[] c : cases) {
            // Reset so that each case waits on its own toast. The last two cases expect the same
            // text, so without the reset the third would match the second's toast.
            ShadowToast.reset();
            logIn("Home", c[0], c[1]);
            waitForToast(c[2]);
            assertEquals(View.VISIBLE, login.loginButton.getVisibility());
            assertEquals(View.GONE, login.progressBar.getVisibility());
        }
        assertTrue(connections().isEmpty());
    }

    @Test
    public void aNewDefaultProfileUndefaultsTheStoredOnes() {
        // Enabling multi_profile_auto_login in the remote config makes the default-profile option
        // visible. Both stored connections start as defaults.
        TestSupport.settings().putString(PrefManager.KEY_REMOTE_CONFIG, "{\"multi_profile_auto_login\":\"true\"}").commit();
        TestSupport.storeConnection("Kitchen", true);
        TestSupport.storeConnection("Office", true);
        start();
        assertEquals(View.VISIBLE, login.defaultProfileLayout.getVisibility());
        // After the remember text is tapped, only the new Living room connection may be default.
        // The loop expects true for it and false for Kitchen and Office.
        login.rememberText.performClick();
        logIn("Living room", "demo", "demo123");
        waitForToast("Playlist added successfully.");
        for (ConnectionInfoModel connection : connections()) {
            // The friendly name is the assertion message, so a failure names the connection.
            assertEquals(connection.getFriendly_name(), connection.getFriendly_name().equals("Living room"), connection.is_default_login_profile);
        }
    }

    @Test
    public void theNewPlaylistIsAddedToTheOnlineAccount() {
        // With an online user id stored in preferences, a successful login also posts the playlist
        // to the online add path.
        TestSupport.settings().putString(PrefManager.KEY_ONLINE_USER, "{\"userId\":\"user-7\"}").commit();
        start();
        logIn("Living room", "demo", "demo123");
        waitForToast("Playlist added successfully.");
        List<Map<String, String>> added = portal.stored("/online/add");
        assertEquals(1, added.size());
        assertEquals("user-7", added.get(0).get("userid"));
        assertEquals(TestSupport.SERVER_URL, added.get(0).get("url"));
        assertEquals("Living room", added.get(0).get("name"));
        assertEquals("demo", added.get(0).get("username"));
        assertEquals("demo123", added.get(0).get("pwd"));
        // On this path the activity's playlistTabRequested flag is expected to stay false.
        assertFalse(activity.playlistTabRequested);
    }

    @Test
    public void aFailedOnlineAddIsToldAndStillShowsThePlaylists() {
        // The remote config points online add at localhost:8091. The expected outcome is the
        // cannot-add toast, with the playlists list still visible.
        TestSupport.settings().putString(PrefManager.KEY_ONLINE_USER, "{\"userId\":\"user-7\"}")
                .putString(PrefManager.KEY_REMOTE_CONFIG, "{\"onlineAddXstreamList\":\"http://localhost:8091/online/add\"}").commit();
        start();
        logIn("Living room", "demo", "demo123");
        waitForToast(activity.getString(R.string.str_can_not_add_to_online_server));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_playlists).getVisibility());
    }

    @Test
    public void withoutAnOnlineAddUrlNothingIsPosted() {
        // An empty remote config leaves onlineAddXstream null, so even with an online user the
        // login posts nothing to /online/add.
        TestSupport.settings().putString(PrefManager.KEY_ONLINE_USER, "{\"userId\":\"user-7\"}")
                .putString(PrefManager.KEY_REMOTE_CONFIG, "{}").commit();
        start();
        assertNull(activity.onlineAddXstream);
        logIn("Living room", "demo", "demo123");
        waitForToast("Playlist added successfully.");
        assertTrue(portal.stored("/online/add").isEmpty());
    }
}

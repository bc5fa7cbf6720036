/*
 * Checks the login screen's Refresh DNS button against a PortalServer that serves CONFIG encoded a
 * given number of times. Each test starts the login activity, finds the portal login fragment by
 * tag and the refresh button, then clicks it. It waits on the toast that ends the request before
 * checking the remote config the fragment holds and the stored preferences. tearDown stops the
 * portal only when a test started one, so the server-down test runs with nothing listening.
 */
package com.ixsalin.iptv.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.ixsalin.iptv.android.activities.PlaylistLoginActivity;
import com.ixsalin.iptv.android.fragments.logins.LoginPortal1StreamFragment;
import com.ixsalin.iptv.android.models.DnsModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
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

import portal.PortalServer;

/** Refresh DNS on the login screen, against the config the stand-in server serves. */
@RunWith(RobolectricTestRunner.class)
public class RefreshDnsTest {
    /**
     * Three DNS entries: a complete one, one with only a url, and one with only a title.
     */
    private static final String CONFIG = "{\"app_dns\":[{\"dns_title\":\"Main\",\"url\":\"http://main.example\",\"dns_id\":\"1\"},"
            + "{\"url\":\"http://bare.example\"},{\"dns_title\":\"No address\"}]}";
    private PortalServer portal;
    private LoginPortal1StreamFragment login;
    private View refresh;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        if (portal != null) {
            portal.stop();
        }
    }

    private void start() {
        PlaylistLoginActivity activity = Robolectric.buildActivity(PlaylistLoginActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(LoginPortal1StreamFragment.TAG) != null);
        login = (LoginPortal1StreamFragment) activity.getSupportFragmentManager().findFragmentByTag(LoginPortal1StreamFragment.TAG);
        refresh = activity.findViewById(R.id.btnRefreshDns);
    }

    private void assertRefreshedDns() {
        // The title-only entry is dropped and the url-only one survives with empty strings for its
        // missing title and id, which gives two entries.
        List<DnsModel> dns = login.getRemoteConfig().dnsArray;
        assertEquals(2, dns.size());
        assertEquals("Main", dns.get(0).dns_title);
        assertEquals("http://main.example", dns.get(0).url);
        assertEquals("1", dns.get(0).dns_id);
        assertEquals("", dns.get(1).dns_title);
        assertEquals("", dns.get(1).dns_id);
    }

    @Test
    public void refreshReplacesTheDnsListAndSavesTheConfig() throws Exception {
        portal = TestSupport.startPortal(CONFIG, 1);
        start();
        RemoteConfigModel before = login.getRemoteConfig();
        refresh.performClick();
        // Checked right after the click and before waitFor idles the main looper, so the button is
        // still disabled and dimmed while the request is out.
        assertFalse(refresh.isClickable());
        assertEquals(0.5f, refresh.getAlpha(), 0f);
        TestSupport.waitFor(() -> "DNS Refreshed Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(refresh.isClickable());
        assertEquals(1f, refresh.getAlpha(), 0f);
        // Refresh installs a new RemoteConfigModel instead of editing the one held before.
        assertNotSame(before, login.getRemoteConfig());
        assertRefreshedDns();
        android.content.SharedPreferences saved = TestSupport.context().getSharedPreferences(PrefManager.PREFS_NAME, Context.MODE_PRIVATE);
        // The raw encoded answer is kept exactly as the server sent it, while the decoded config
        // with the new DNS list is saved under its own key.
        assertEquals(portal.encodedConfig, saved.getString(PrefManager.KEY_CONFIG_RESPONSE, null));
        assertTrue(saved.getString(PrefManager.KEY_REMOTE_CONFIG, "").contains("http://main.example"));
    }

    @Test
    public void everyEncodingLayerIsPeeled() throws Exception {
        // The stored config names the portal's config path and three encoding levels, matching the
        // server's three layers, so the app has to undo each one.
        TestSupport.settings().putString(PrefManager.KEY_REMOTE_CONFIG, "{\"main_config_url\":\"http://localhost:8089/config\",\"enc_level\":3}").commit();
        portal = TestSupport.startPortal(CONFIG, 3);
        start();
        refresh.performClick();
        TestSupport.waitFor(() -> "DNS Refreshed Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertRefreshedDns();
    }

    @Test
    public void anAnswerThatDoesNotDecodeIsAnErrorAndKeepsTheDnsList() throws Exception {
        // Level 0 gives an answer the app cannot decode: the error toast shows, the button comes
        // back, and the DNS list stays as empty as it was.
        portal = TestSupport.startPortal(CONFIG, 0);
        start();
        refresh.performClick();
        TestSupport.waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(refresh.isClickable());
        assertTrue(login.getRemoteConfig().dnsArray.isEmpty());
    }

    @Test
    public void aServerThatIsDownReenablesTheButton() {
        // No portal is started, so the request cannot connect.
        start();
        refresh.performClick();
        TestSupport.waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(refresh.isClickable());
        assertEquals(1f, refresh.getAlpha(), 0f);
    }
}

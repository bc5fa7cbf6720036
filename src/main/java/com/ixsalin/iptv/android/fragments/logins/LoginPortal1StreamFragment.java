/*
 * Collects a friendly name, username, password and portal URL, checks them, and logs into the
 * portal's auth endpoint, saving the account as a local playlist connection. A login click runs
 * validateInputs, then checkForDuplicatePlaylist reads stored connections off the main thread,
 * then authenticate builds and resolves the auth URL and posts the credentials with authCallback.
 * authCallback's onResponse parses the token and expiry and writes the connection and user-info
 * rows. Its onSuccess either opens the playlist tab or posts the playlist to an online list
 * through addToOnlineCallback. The fields url, username, password, friendlyName, expireDate and
 * oneStreamToken are shared state, written by authenticate and the callbacks and read when saving.
 * A separate button refetches the remote config, decodes it and replaces its DNS list.
 */
package com.ixsalin.iptv.android.fragments.logins;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.PlaylistLoginActivity;
import com.ixsalin.iptv.android.activities.SplashActivity;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.fragments.LiveClassicFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.DnsModel;
import com.ixsalin.iptv.android.models.OnlineUserModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.models.XstreamUserInfoModel;
import com.ixsalin.iptv.android.utils.UtilMethods;
import com.vivid.purple.pro.R;

import io.nn.neun.HttpRequester;
import io.nn.neun.NetworkRequestTask;
import io.nn.neun.AnalyticsTracker;
import io.nn.neun.RequestCallback;
import io.nn.neun.SessionManager;
import io.nn.neun.BackgroundTask;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Fragment behind the portal login form; it handles clicks on its own login and show-playlist
 * buttons, and its other listeners are set as lambdas.
 */
public class LoginPortal1StreamFragment extends Fragment implements View.OnClickListener {

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public static final String TAG = "LoginPortalFragment";

    public String mParam1;
    public String mParam2;
    public String username;
    public String password;
    public String url;
    /**
     * Holds the token from the last accepted auth response; it stays empty until onResponse
     * accepts one, and saveConnection stores whatever it holds.
     */
    public String oneStreamToken = "";
    /**
     * No method in this class assigns timeZone, so saveConnection writes its current value, which
     * is empty by default.
     */
    public String timeZone = "";
    /**
     * These defaults are set again in authenticate before every request, so each saved connection
     * gets Normal, 0 and Yes.
     */
    public String epgMode = "Normal";
    public String epgOffset = "0";
    public String groupChannelNumbering = "Yes";

    public String friendlyName;

    /**
     * Expiry in epoch seconds taken from the auth response; -1 means none was given, and it is
     * stored that way.
     */
    public long expireDate = -1;

    public EditText nameInput;
    public EditText usernameInput;
    public EditText passwordInput;
    public EditText urlInput;
    public TextView loginButton;
    public TextView showPlaylistButton;
    public ProgressBar progressBar;
    public LinearLayout defaultProfileLayout;
    public LinearLayout defaultProfileSelector, topScrollLayout;
    public TextView rememberText;
    public SessionManager sessionManager;
    public PlaylistLoginActivity playlistActivity;
    public TextView headerTitle;

    /**
     * Read at construction, again in initViews and again after a DNS refresh, so later checks see
     * the newest config.
     */
    public RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();
    public static boolean sDnsUpdated = false;

    public boolean isAuthenticated = false;
    /**
     * Full auth endpoint of the last attempt, kept after url has had the auth path removed.
     */
    public String authUrl = "";


    /**
     * Loaded from preferences. When it is null or has no user id, a successful login skips the
     * online add request.
     */
    public OnlineUserModel onlineUser;

    /**
     * Null-safe check of the remote flag, matched without regard to case: "true" or "TRUE" enable
     * it, while "yes", empty or missing disable it. It controls both the default-profile UI and
     * the default flag stored on save.
     */
    public static boolean isMultiProfileAutoLogin(RemoteConfigModel config) {
        return config != null && config.getMulti_profile_auto_login() != null && config.getMulti_profile_auto_login().equalsIgnoreCase("true");
    }

    /**
     * Posts the new playlist to an online list after a successful login; its form is built from
     * fragment fields that authenticate and authCallback have already filled.
     */
    public RequestCallback addToOnlineCallback = new RequestCallback() {

        public boolean hasError;
        public String status = "";

        @Override
        public void onStart() {
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            // userid comes from onlineUser, which authCallback checks for null before starting
            // this request; the password is sent under the form key pwd.
            return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("userid", onlineUser.getUserId()).addFormDataPart("url", url).addFormDataPart("name", friendlyName).addFormDataPart("pwd", password).addFormDataPart("username", username).build();
        }

        @Override
        public void onResponse(String response) {
            // Cleared first so that a flag left by an earlier response does not carry over.
            hasError = false;
            try {
                JSONObject root = new JSONObject(response);
                // An error flag set by the server makes onSuccess report the add as failed.
                if (root.has("error")) {
                    hasError = root.getBoolean("error");
                }
                if (root.has("status")) {
                    status = root.getString("status");
                }
            } catch (JSONException e) {
                // A body that fails to parse leaves hasError false, so it is treated as a success.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error, int errorcode) {
            // Failure and success both end on the playlist tab; failure also shows a toast.
            showPlaylistTab();
            Toast.makeText(playlistActivity, playlistActivity.getString(R.string.str_can_not_add_to_online_server), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSuccess() {
            if (hasError) {
                // Sends a server-flagged error through the same handling as a transport error,
                // passing the server status, which onError does not display.
                onError(status, 0);
                return;
            }
            Toast.makeText(playlistActivity, "Playlist added successfully.", Toast.LENGTH_SHORT).show();
            showPlaylistTab();
        }

        @Override
        public void onStream(@Nullable InputStream inputStream) {
        }
    };

    /**
     * Handles the auth POST: onResponse checks the token and expiry and writes the local rows, and
     * onSuccess reports the outcome based on errorMessage.
     */
    public RequestCallback authCallback = new RequestCallback() {
        // Set by onResponse and read by onSuccess, which clears it after showing it so the next
        // attempt starts clean.
        public String errorMessage = null;
        public String pendingMessage = null;
        public boolean accountSaved = false;
        @Override
        public void onStart() {
            // Makes the same button-to-progress swap as onPreExecute in authenticate.
            loginButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.requestFocus();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            // The credentials come from the fields filled in authenticate's onPostExecute, which
            // runs before this request is started.
            return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("username", username).addFormDataPart("password", password).build();
        }

        @Override
        public void onResponse(String response) {
            if (response != null) {
                try {
                    JSONObject root = new JSONObject(response);
                    if (root.has("auth_token")) {
                        String authToken = root.getString("auth_token");
                        String expiry = root.getString("exp");
                        // A missing expiry shows up as the text "null" and means no expiry.
                        if (expiry != null && !expiry.contains("null")) {
                            long expTime = UtilMethods.parseDate(expiry, "yyyy-MM-dd'T'HH:mm:ss.000000'Z'");
                            // parseDate yields milliseconds, so dividing by 1000 gives seconds to
                            // compare with the current time below; for example, 1700000000000
                            // becomes 1700000000.
                            expireDate = expTime / 1000L;
                        } else {
                            expireDate = -1L;
                        }
                        // An expiry at or before now rejects the login; -1 never counts as
                        // expired.
                        if (expireDate != -1L && expireDate <= System.currentTimeMillis() / 1000L) {
                            errorMessage = playlistActivity.getString(R.string.str_error_account_no_longer_active);
                        } else if (StringsKt.isBlank(authToken)) {
                            errorMessage = playlistActivity.getString(R.string.str_error_account_no_longer_active);
                        } else {
                            oneStreamToken = authToken;
                            // Builds a user-info row with fixed placeholder values for every field
                            // except name, url and expiry.
                            XstreamUserInfoModel userInfo = new XstreamUserInfoModel();
                            userInfo.setUser_name(username);
                            userInfo.setAccount_status("N/A");
                            userInfo.setIs_trial("No");
                            userInfo.setActive_connection("1");
                            userInfo.setCreated_at("N/A");
                            userInfo.setTimezone("N/A");
                            userInfo.setUrl(url);
                            userInfo.setPort("N/A");
                            userInfo.setHttps_port("N/A");
                            userInfo.setServer_protocol("N/A");
                            userInfo.setRtmp_port("N/A");
                            userInfo.setTimestamp_now("N/A");
                            userInfo.setTime_now("N/A");
                            userInfo.setExpiry_date(String.valueOf(expireDate));
                            accountSaved=true;
                            // When multi-profile is on and the selector is chosen, each stored
                            // connection is passed to update with false before the new one is
                            // saved with the default flag set.
                            if (isMultiProfileAutoLogin(getRemoteConfig()) && getDefaultProfileSelector().isSelected()) {
                                List<ConnectionInfoModel> connectionInfoModelList = AppDatabase.getInstance(getPlaylistActivity()).getAll();
                                if (connectionInfoModelList != null && !connectionInfoModelList.isEmpty()) {
                                    for (ConnectionInfoModel item : connectionInfoModelList) {
                                        AppDatabase.getInstance(getPlaylistActivity()).update(item, false);
                                    }
                                }
                            }
                            // Must run before the id lookup, which finds this row by friendly name
                            // and url so the user-info row is linked to it.
                            saveConnection();
                            userInfo.setConnection_id(AppDatabase.getInstance(getPlaylistActivity()).getIdByNameAndUrl(getFriendlyName(), getUrl()));
                            AppDatabase.getInstance(getPlaylistActivity()).insert(userInfo);
                        }
                    } else {
                        // A response without auth_token, like one that does not parse, is
                        // reported as an unknown error.
                        errorMessage = playlistActivity.getString(R.string.str_error_unknown);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure gets the same unknown-error message as a response without a
                    // token.
                    errorMessage = playlistActivity.getString(R.string.str_error_unknown);
                }
            }
        }

        @Override
        public void onError(String error, int errorcode) {
            // Restores the login button so the user can retry, and shows the transport error text.
            progressBar.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            loginButton.requestFocus();
            Toast.makeText(playlistActivity, error, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSuccess() {
            UtilMethods.logDebug("test123_",String.valueOf(errorMessage));
            // errorMessage is null when onResponse saved the account; any other value is shown in
            // the else branch.
            if (errorMessage == null) {
                    sessionManager.setLoginType("OneStream");
                    // Without an online user, a user id or the activity's online add config, the
                    // login ends here; otherwise the playlist is also posted online.
                    if (getOnlineUser() == null || getOnlineUser().getUserId() == null || getPlaylistActivity().onlineAddXstream == null) {
                        Toast.makeText(playlistActivity, "Playlist added successfully.", Toast.LENGTH_SHORT).show();
                        showPlaylistTab();
                    } else {
                        UtilMethods.logDebug("online123_add_xstream", String.valueOf(getPlaylistActivity().onlineAddXstream.getOnlineAddXstreamList()));
                        // The target URL comes from the activity's onlineAddXstream config, and
                        // the result goes to addToOnlineCallback.
                        new NetworkRequestTask(getPlaylistActivity(), NetworkRequestTask.REQUEST_POST, getPlaylistActivity().onlineAddXstream.getOnlineAddXstreamList(), null, addToOnlineCallback).execute();
                    }
            } else {
                // A rejected login restores the button and shows the reason, then clears
                // errorMessage.
                loginButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                loginButton.requestFocus();
                Toast.makeText(playlistActivity, errorMessage, Toast.LENGTH_LONG).show();
                errorMessage = null;
            }
        }

        @Override
        public void onStream(@Nullable InputStream inputStream) {
        }
    };


    /**
     * Stores two string arguments in the fragment's bundle; onCreate reads them back.
     */
    public static LoginPortal1StreamFragment newInstance(String param1, String param2) {
        LoginPortal1StreamFragment fragment = new LoginPortal1StreamFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = SessionManager.INSTANCE.getSession();
        // The host must be a PlaylistLoginActivity or this cast throws ClassCastException.
        // Strings, toasts and database calls go through this reference.
        playlistActivity = (PlaylistLoginActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews wires up the form before the online user is loaded and the DNS button is set
        // up.
        View root = inflater.inflate(R.layout.fragment_login_portal_fragment, container, false);
        initViews(root);
        loadOnlineUser();
        setupDnsRefresh(root);

        AnalyticsTracker.getInstance().trackEvent("LOGIN ", "Login With One stream Portal");
        return root;
    }

    public final void setupDnsRefresh(View root) {
        // Expects the layout to contain btnRefreshDns; the listener passes the button so the
        // refresh can disable it and restore it.
        if (root != null) {
            View refreshDns = root.findViewById(R.id.btnRefreshDns);
            refreshDns.setOnClickListener(v -> refreshDns(refreshDns, v));
        }
    }


    private void refreshDns(View refreshDns, View v) {
        // Disabled and dimmed to half opacity while the request runs, so repeated taps cannot
        // start overlapping refreshes.
        refreshDns.setClickable(false);
        refreshDns.setFocusable(false);
        refreshDns.setAlpha(0.5f);

        new HttpRequester().request(requireContext(), remoteConfig.getMain_config_url(), new RequestCallback() {
            @Override
            public void onStart() {
            }

            @Nullable
            @Override
            public HashMap<String, String> getHeaders() {
                return null;
            }

            @Nullable
            @Override
            public RequestBody getRequestBody() {
                return null;
            }

            // Set when the answer does not decode, so onSuccess reports the refresh as failed.
            public boolean failed = false;

            @Override
            public void onResponse(@Nullable String response) {
                // An enc_level of -1, a null response or an empty response skips decoding and
                // leaves the DNS list unchanged.
                if (getRemoteConfig() != null) {
                    long enc_level = getRemoteConfig().getEnc_level();

                    if (response != null && !response.equalsIgnoreCase("") && enc_level != -1) {
                        // The raw, still-encoded response is saved before any decoding.
                        SplashActivity.saveResponse(response, requireContext());

                        try {
                            // the config payload is Base64-encoded enc_level times
                            for (int x = 0; x < enc_level; x++) {
                                // Each pass decodes the result of the previous one: with enc_level
                                // 2 the body is decoded twice before parsing, and with 0 it is
                                // parsed as received.
                                response = new String(Base64.decode(response, Base64.DEFAULT), StandardCharsets.UTF_8);
                            }

                            UtilMethods.logDebug("config123_ssss", response);
                            JSONObject jobj = new JSONObject(response);

                            if (jobj.has("app_dns")) {
                                Object appDns = jobj.get("app_dns");
                                // Only an array replaces the DNS list; any other app_dns value
                                // leaves it untouched.
                                if (appDns instanceof JSONArray) {
                                    JSONArray itemArray = jobj.getJSONArray("app_dns");

                                    ArrayList<DnsModel> itemModelArrayList = new ArrayList<>();
                                    if (itemArray != null) {
                                        for (int i = 0; i < itemArray.length(); i++) {
                                            JSONObject itemObject = itemArray.getJSONObject(i);
                                            // Entries without a url are skipped; a missing title
                                            // or id becomes an empty string.
                                            if (itemObject.has("url")) {
                                                DnsModel dnsItem = new DnsModel.Builder().withDnsTitle(itemObject.has("dns_title") ? itemObject.getString("dns_title") : "").withUrl(itemObject.getString("url")).withDnsID(itemObject.has("dns_id") ? itemObject.getString("dns_id") : "").build();
                                                itemModelArrayList.add(dnsItem);
                                            }
                                        }
                                    }
                                    // Replaces the list on the in-memory config; it is persisted
                                    // only in onSuccess.
                                    getRemoteConfig().setDnsArray(itemModelArrayList);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure, such as a bad Base64 pass or malformed JSON, sets
                            // failed for onSuccess.
                            failed = true;
                        }
                    }
                }

            }

            @Override
            public void onError(@Nullable String error, int errorcode) {
                // Restores the button before the isAdded check, so it works again even when no
                // toast can be shown.
                refreshDns.setClickable(true);
                refreshDns.setFocusable(true);
                refreshDns.setAlpha(1);
                if (!isAdded()) return;

                Toast.makeText(requireContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                if (failed) {
                    // A decode failure is reported through onError, which also restores the
                    // button.
                    onError(null, 0);
                    return;
                }
                if (!isAdded()) return;
                Toast.makeText(requireContext(), "DNS Refreshed Successfully", Toast.LENGTH_SHORT).show();
                refreshDns.setClickable(true);
                refreshDns.setFocusable(true);
                refreshDns.setAlpha(1);

                // Saves the changed config as JSON, then reloads it from the application so this
                // fragment holds what was saved.
                MyApplication.getInstance().getPrefManager().saveRemoteConfig(new Gson().toJson(getRemoteConfig()));
                setRemoteConfig(MyApplication.getRemoteConfig());

                // Reads the online user from preferences again after the refresh.
                loadOnlineUser();
            }

            @Override
            public void onStream(@Nullable InputStream inputStream) {

            }
        }, null);
    }

    public final void showPlaylistTab() {
        // Sets the activity's request flag before selecting the tab.
        playlistActivity.playlistTabRequested = true;
        playlistActivity.selectTab(PlaylistLoginActivity.TAB_PLAYLISTS);
    }

    public final void initViews(View root) {
        // Read again on each view creation so that the default-profile row follows the latest
        // config.
        remoteConfig = MyApplication.getRemoteConfig();
        nameInput = root.findViewById(R.id.et_xstream_name);
        usernameInput = root.findViewById(R.id.et_xstream_username);
        passwordInput = root.findViewById(R.id.et_xstream_password);
        urlInput = root.findViewById(R.id.et_xstream_url);
        loginButton = root.findViewById(R.id.btn_xstream_login);
        showPlaylistButton = root.findViewById(R.id.btn_xstream_show_playlist);
        progressBar = root.findViewById(R.id.progress_xstream);
        defaultProfileLayout = root.findViewById(R.id.ll_default_profile_selection);
        defaultProfileSelector = root.findViewById(R.id.sf_linear);
        topScrollLayout = root.findViewById(R.id.ll_top_scroll);
        rememberText = root.findViewById(R.id.txt_remember);
        headerTitle = root.findViewById(R.id.txt_header_title);
        headerTitle.setText("One Stream API");
        loginButton.setOnClickListener(this);
        showPlaylistButton.setOnClickListener(this);
        if (isMultiProfileAutoLogin(remoteConfig)) {
            defaultProfileLayout.setVisibility(View.VISIBLE);
            // Tapping the label flips the selector's state, the same as tapping the selector
            // itself.
            rememberText.setOnClickListener(view -> toggleRemember(view));
            defaultProfileSelector.setOnClickListener(view -> toggleDefaultProfile(view));
        } else {
            defaultProfileLayout.setVisibility(View.GONE);
        }
    }

    private void toggleRemember(View view) {
        // The selected state set here is read by authCallback and saveConnection to decide the
        // default profile.
        defaultProfileSelector.setSelected(!defaultProfileSelector.isSelected());
    }

    private void toggleDefaultProfile(View view) {
        defaultProfileSelector.setSelected(!defaultProfileSelector.isSelected());
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, setting an error on that
     * field and focusing it; returns true only when every check passes.
     */
    public final boolean validateInputs() {
        if (nameInput.getText().toString().length() <= 0) {
            nameInput.setError(playlistActivity.getString(R.string.login_enter_friendly_name));
            nameInput.requestFocus();
            return false;
        }
        if (usernameInput.getText().toString().length() <= 0) {
            usernameInput.setError(playlistActivity.getString(R.string.login_enter_user_name));
            usernameInput.requestFocus();
            return false;
        }
        // A space anywhere fails, including in the middle; the input is not trimmed first.
        if (usernameInput.getText().toString().contains(" ")) {
            usernameInput.setError(playlistActivity.getString(R.string.login_enter_user_namevalid));
            usernameInput.requestFocus();
            return false;
        }
        // The space check comes before the empty check, so a password made only of spaces reports
        // the space error.
        if (passwordInput.getText().toString().contains(" ")) {
            passwordInput.setError(playlistActivity.getString(R.string.login_enter_pass_valid));
            passwordInput.requestFocus();
            return false;
        }

        if (passwordInput.getText().toString().length() <= 0) {
            passwordInput.setError(playlistActivity.getString(R.string.login_enter_password));
            passwordInput.requestFocus();
            return false;
        }

        if (urlInput.getText().toString().contains(" ")) {
            urlInput.setError(playlistActivity.getString(R.string.login_enter_valid_url));
            urlInput.requestFocus();
            return false;
        }

        if (urlInput.getText().toString().length() <= 0) {
            urlInput.setError(playlistActivity.getString(R.string.login_enter_valid_url));
            urlInput.requestFocus();
            return false;
        }
        // These are only substring checks: "httphost" passes this one but fails the colon check
        // below, while a value with a scheme passes both.
        if (!urlInput.getText().toString().contains("http")) {
            urlInput.setError(playlistActivity.getString(R.string.str_error_url_contain_http));
            urlInput.requestFocus();
            return false;
        }
        if (!urlInput.getText().toString().contains(":")) {
            urlInput.setError(playlistActivity.getString(R.string.login_enter_valid_url));
            urlInput.requestFocus();
            return false;
        }
        return true;
    }

    @SuppressLint("StaticFieldLeak")
    public final void checkForDuplicatePlaylist() {
        // Reads stored connections on a background thread, then compares names on the main thread
        // in onPostExecute.
        BackgroundTask<Void, Void> duplicateValidation = new BackgroundTask<Void, Void>() {

            public List<ConnectionInfoModel> connections;
            public ArrayList<String> names;

            @Override
            public Void doInBackground(Void... params) {
                connections = AppDatabase.getInstance(getPlaylistActivity()).getAll();
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);

                if (connections != null && !connections.isEmpty()) {
                    names = new ArrayList<>();

                    for (ConnectionInfoModel item : connections) {
                        names.add(item.getFriendly_name());
                    }
                    // A name that differs from a stored one only in case is a duplicate too.
                    if (names != null && !names.isEmpty()) {
                        boolean exist = false;
                        for (String name : names) {
                            // Compared with the untrimmed input, so "My TV" matches "my tv" but
                            // "My TV " does not.
                            if (name.equalsIgnoreCase(getNameInput().getText().toString())) {
                                exist = true;
                                break;
                            }
                        }
                        if (exist) {
                            getNameInput().setError(getPlaylistActivity().getString(R.string.already_playlist_exist_error));
                            getNameInput().requestFocus();
                            Toast.makeText(getPlaylistActivity(), getPlaylistActivity().getString(R.string.already_playlist_exist_error), Toast.LENGTH_LONG).show();
                        } else {
                            // Every path without a duplicate, including an empty or missing
                            // connection list, goes on to authenticate.
                            authenticate();
                        }

                    } else {
                        authenticate();
                    }
                } else {
                    authenticate();
                }
            }
        };
        duplicateValidation.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public final void authenticate() {
        url = UtilMethods.cleanUrl(urlInput.getText().toString());
        if (!url.contains("http")) {
            url = "http://" + url;
        }
        url = url + "/play/b2c/v1/auth";

        new BackgroundTask<Void, Void>() {

            // Captured before resolution so a failed resolveUrl falls back to the unresolved
            // endpoint.
            public String originalUrl = url;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                loginButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.requestFocus();
            }

            @Override
            public Void doInBackground(Void... params) {
                try {
                    // Resolution runs in doInBackground, off the main thread.
                    url = LiveClassicFragment.resolveUrl(new URL(url)).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    url = originalUrl;
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);

                // Form values are read here, after resolution; they feed both request bodies and
                // saveConnection.
                friendlyName = nameInput.getText().toString();
                username = usernameInput.getText().toString();
                password = passwordInput.getText().toString();
                epgMode = "Normal";
                epgOffset = "0";
                groupChannelNumbering = "Yes";


                String auth_url = "";
                // If the resolved URL still contains the auth path, it becomes the endpoint and
                // url keeps only the base, so an endpoint ending in /play/b2c/v1/auth leaves url
                // as scheme, host and port. Otherwise the path is appended again for the endpoint
                // and url stays resolved.
                if (url.contains("/play/b2c/v1/auth")) {
                    auth_url = url;
                    url = url.replace("/play/b2c/v1/auth", "");
                } else {
                    auth_url = url + "/play/b2c/v1/auth";
                }
                UtilMethods.logDebug("auth1234_", auth_url);
                authUrl = auth_url;
                // Starts the auth POST; every later step happens in authCallback.
                new NetworkRequestTask(getPlaylistActivity(), NetworkRequestTask.REQUEST_POST, auth_url, null, getAuthCallback()).execute();
            }
        }.execute();
    }

    /**
     * Builds a connection row from the shared fields; authCallback calls it only after it accepts
     * a token.
     */
    public final void saveConnection() {
        ConnectionInfoModel connectionItem = new ConnectionInfoModel();
        connectionItem.setFriendly_name(friendlyName);
        connectionItem.setDomain_url(UtilMethods.cleanUrl(url));
        connectionItem.setUsername(username);
        connectionItem.setPassword(password);
        connectionItem.setType("onestream");
        connectionItem.setEpg_mode(epgMode);
        connectionItem.setEpg_offset(epgOffset);
        connectionItem.setGroup_channel_numbering(groupChannelNumbering);
        connectionItem.setOnline(false);
        connectionItem.setExpire_date(expireDate);
        connectionItem.setOneStream(true);
        connectionItem.setXstreamTimeZone(timeZone);
        connectionItem.setOneStreamToken(oneStreamToken);
        // The default flag is stored only when multi-profile is enabled and the selector is
        // selected.
        connectionItem.setIs_default_login_profile((isMultiProfileAutoLogin(remoteConfig) && defaultProfileSelector.isSelected()));
        AppDatabase.getInstance(playlistActivity).save(connectionItem);
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onClick(View v) {
        // The login path runs validateInputs, then analytics, then the duplicate check, which
        // leads to authenticate.
        switch (v.getId()) {
            case R.id.btn_xstream_login:
                if (validateInputs()) {
                    AnalyticsTracker.getInstance().trackScreen(this, "login");
                    AnalyticsTracker.logEvent("Login With OneStream Portal", this.requireActivity());
                    checkForDuplicatePlaylist();
                }
                break;
            case R.id.btn_xstream_show_playlist:
                showPlaylistTab();
                break;
            default:
                break;
        }
    }

    public final void loadOnlineUser() {
        // Null when no online user is stored, in which case authCallback skips the online add.
        onlineUser = MyApplication.getInstance().getPrefManager().getOnlineUser();
    }

    public RemoteConfigModel getRemoteConfig() {
        return remoteConfig;
    }

    public void setRemoteConfig(RemoteConfigModel remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    public RequestCallback getAuthCallback() {
        return authCallback;
    }

    public PlaylistLoginActivity getPlaylistActivity() {
        return playlistActivity;
    }

    public String getUrl() {
        return url;
    }

    public OnlineUserModel getOnlineUser() {
        return onlineUser;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public EditText getNameInput() {
        return nameInput;
    }

    public LinearLayout getDefaultProfileSelector() {
        return defaultProfileSelector;
    }
}

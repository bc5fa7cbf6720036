package io.nn.neun;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.ixsalin.iptv.android.activities.RemainderTVActivity;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannelModelforsc;
import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.ixsalin.iptv.android.models.VodModel;

public final class PlayerUtils {

    public static boolean isTv(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // True only in television UI mode; a missing UiModeManager counts as not a TV.
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * The stream URL of a movie, an episode or a live channel on the connection's server; null for
     * anything else.
     */
    @Nullable
    public static String getStreamUrl(ConnectionInfoModel connection, BaseModel item) {
        String base = connection.getDomain_url() + "/%s/" + connection.getUsername() + "/" + connection.getPassword() + "/%s.%s";
        if (item instanceof VodModel) {
            VodModel vod = (VodModel) item;
            return String.format(base, "movie", vod.getStream_id(), vod.container_extension);
        } else if (item instanceof SeriesInfoModel.Episodes) {
            SeriesInfoModel.Episodes episode = (SeriesInfoModel.Episodes) item;
            return String.format(base, "series", episode.id, episode.container_extension);
        } else if (item instanceof LiveChannelModelforsc) {
            // Live streams always end in .ts, whatever the channel.
            return String.format(base, "live", ((LiveChannelModelforsc) item).stream_id, "ts");
        }
        return null;
    }

    /**
     * Plays the item in the app's player, or in the external player whose package is given. The
     * last two arguments are null and false at every call in this app and change nothing.
     */
    public static void playItem(Context context, ConnectionInfoModel connection, BaseModel item, String playerPackage, @Nullable String unusedUrl, boolean unusedFlag) {
        String url = getStreamUrl(connection, item);
        // Anything that is not a movie, an episode or a live channel starts nothing.
        if (url == null) {
            return;
        }
        Intent intent;
        // Null, empty or the internal label all choose the app's own player.
        if (playerPackage == null || playerPackage.isEmpty() || playerPackage.equals(PlayerLabels.INTERNAL_PLAYER)) {
            intent = new Intent(context, RemainderTVActivity.class);
            // The connection travels as a Serializable extra, which it is through BaseModel.
            intent.putExtra("connectionInfoModel", connection);
            intent.setData(Uri.parse(url));
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            // If no activity in that package handles the intent, startActivity throws
            // ActivityNotFoundException.
            intent.setPackage(playerPackage);
            intent.setDataAndType(Uri.parse(url), "video/*");
        }
        context.startActivity(intent);
    }

    /**
     * Sends the item's stream to the connected cast device.
     */
    public static void castItem(Context context, ConnectionInfoModel connection, BaseModel item) {
        String url = getStreamUrl(connection, item);
        // Does nothing without a connected session or a stream URL.
        if (CastManager.castSession != null && url != null) {
            CastManager.castSession.load(url);
        }
    }
}

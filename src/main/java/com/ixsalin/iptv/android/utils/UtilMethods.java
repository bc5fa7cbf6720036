package com.ixsalin.iptv.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class UtilMethods {

    public static int getScreenWidth(Context context) {
        // Width in pixels for the current configuration, so it changes when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(int dp) {
        // Uses the system density rather than a context's; for example, 10 dp at density 1.5 gives
        // 15 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void logDebug(String tag, String message) {
        // String.valueOf turns a null message into the text "null" before it is logged.
        Log.d(tag, String.valueOf(message));
    }

    /**
     * Parses a UTC date in the given pattern into epoch milliseconds; -1 when it does not parse.
     */
    public static long parseDate(String date, String pattern) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; Locale.US keeps
        // month names in English whatever the device language is.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // Read as UTC so the device time zone does not shift the result.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * Trims the URL and drops its trailing slashes.
     */
    public static String cleanUrl(String url) {
        String cleaned = url.trim();
        while (cleaned.endsWith("/")) {
            cleaned = cleaned.substring(0, cleaned.length() - 1);
        }
        return cleaned;
    }

    /**
     * Formats epoch seconds as "dd-MMM-yyyy HH:mm:ss"; an empty text when they are not a number.
     */
    public static String formatDate(String epochSeconds) {
        try {
            // Seconds times 1000 gives milliseconds; for example, "90" becomes 90000 ms past the
            // epoch.
            long seconds = Long.parseLong(epochSeconds.trim());
            // Formatted in the device's own locale and time zone.
            return new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date(seconds * 1000L));
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * A PIN is asked for only when one has been set.
     */
    public static boolean isPinRequired(String parentalPin) {
        // Null and empty both mean that no PIN has been set.
        return parentalPin != null && !parentalPin.isEmpty();
    }
}

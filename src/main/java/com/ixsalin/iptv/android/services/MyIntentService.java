package com.ixsalin.iptv.android.services;

import android.app.IntentService;
import android.content.Intent;

import com.ixsalin.iptv.android.utils.UtilMethods;

/**
 * Target of the reminder alarms: a reminder's alarm is cancelled through an intent for this class.
 */
public class MyIntentService extends IntentService {

    public MyIntentService() {
        super("MyIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Only logs, on the service's worker thread; string concatenation also copes with a null
        // intent.
        UtilMethods.logDebug("MyIntentService", "reminder alarm: " + intent);
    }
}

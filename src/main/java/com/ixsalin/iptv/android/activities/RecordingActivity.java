/*
 * Loads the connection's reminders from AppDatabase off the main thread and splits them into five
 * lists. Each reminder's start and end times are compared with the current time and with local day
 * boundaries. The lists go to RecordingMultiAdapter together with one header row per section. When
 * the adapter reports a change, the whole list is read again and the adapter is replaced.
 */
package com.ixsalin.iptv.android.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.BaseFakeModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannelModelforsc;

import io.nn.neun.BackgroundTask;
import io.nn.neun.RecordingMultiAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The connection's reminders in five sections: running now, later today, tomorrow, later on, and
 * ended.
 */
public class RecordingActivity extends FragmentActivity implements RecordingMultiAdapter.ReminderChangeListener {
    /**
     * View types of the five header rows, in the order showReminders adds them.
     */
    public static final int SECTION_CURRENT = 99, SECTION_TODAY = 100, SECTION_TOMORROW = 101, SECTION_FUTURE = 102, SECTION_ENDED = 103;
    public ConnectionInfoModel connectionInfoModel;
    public RecyclerView sections;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectionInfoModel = (ConnectionInfoModel) getIntent().getSerializableExtra("connectionInfoModel");
        sections = new RecyclerView(this);
        sections.setLayoutManager(new LinearLayoutManager(this));
        setContentView(sections);
        loadReminders();
    }

    public void loadReminders() {
        new BackgroundTask<Void, List<LiveChannelModelforsc>>() {
            @Override
            public List<LiveChannelModelforsc> doInBackground(Void... params) {
                return AppDatabase.getInstance(RecordingActivity.this).getReminders(connectionInfoModel.getDatabaseId());
            }

            @Override
            public void onPostExecute(List<LiveChannelModelforsc> reminders) {
                showReminders(reminders, System.currentTimeMillis());
            }
        }.execute();
    }

    public void showReminders(List<LiveChannelModelforsc> reminders, long now) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Moving today's midnight one day forward gives the start of tomorrow, and one more day
        // gives the start of the day after; Calendar.add carries over month and year ends.
        day.add(Calendar.DAY_OF_YEAR, 1);
        long tomorrow = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_YEAR, 1);
        long afterTomorrow = day.getTimeInMillis();
        // The reminders arrive sorted by start_time, and each list keeps that order.
        List<LiveChannelModelforsc> current = new ArrayList<>(), today = new ArrayList<>(), tomorrows = new ArrayList<>(), future = new ArrayList<>(), ended = new ArrayList<>();
        // The checks run in order, so each reminder lands in exactly one list; times are compared
        // with now in milliseconds. With now at 14:30, a 09:00–10:00 reminder is ended,
        // 14:00–15:00 is current, 20:00 today goes to today, tomorrow at 00:00 goes to tomorrow,
        // and any later day goes to future.
        for (LiveChannelModelforsc reminder : reminders) {
            if (reminder.end_time <= now) {
                ended.add(reminder);
            } else if (reminder.start_time <= now) {
                current.add(reminder);
            } else if (reminder.start_time < tomorrow) {
                today.add(reminder);
            } else if (reminder.start_time < afterTomorrow) {
                tomorrows.add(reminder);
            } else {
                future.add(reminder);
            }
        }
        ArrayList<BaseFakeModel> rows = new ArrayList<>();
        for (int viewType : new int[]{SECTION_CURRENT, SECTION_TODAY, SECTION_TOMORROW, SECTION_FUTURE, SECTION_ENDED}) {
            rows.add(new BaseFakeModel(viewType));
        }
        sections.setAdapter(new RecordingMultiAdapter(connectionInfoModel, rows, ended, future, today, tomorrows, current, this, this));
    }

    @Override
    public void onReminderChanged() {
        loadReminders();
    }
}

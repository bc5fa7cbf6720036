/*
 * Checks the reminders screen, whose outer list holds five section rows in a fixed order, each
 * with its own inner list of reminders. Reminders are inserted straight into the database with
 * times relative to now or to the next local midnight, so each lands in one section. Tests start
 * the activity for the stored connection and wait for the outer adapter. They then lay the lists
 * out through TestSupport.rows and click, long-press and read rows, reading launched activities,
 * alarms, dialogs and toasts from Robolectric shadows.
 */
package com.ixsalin.iptv.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.iptv.android.activities.RecordingActivity;
import com.ixsalin.iptv.android.activities.RemainderTVActivity;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannelModelforsc;
import com.ixsalin.iptv.android.services.MyIntentService;
import com.vivid.purple.pro.R;

import io.nn.neun.RecordingMultiAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The reminders screen, its sections, playing a running reminder and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    /**
     * One hour in milliseconds, the unit for all reminder times below.
     */
    private static final long HOUR = 3600_000L;
    private ConnectionInfoModel connection;
    private RecordingActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        connection = TestSupport.storeConnection("Home", false);
    }

    private LiveChannelModelforsc storeReminder(String name, long start, long end) {
        LiveChannelModelforsc reminder = new LiveChannelModelforsc();
        reminder.connection_id = connection.uid;
        reminder.stream_id = "s-" + name;
        reminder.name = name;
        reminder.start_time = start;
        reminder.end_time = end;
        // The uid comes from the insert, so the delete test can use it as the alarm's request
        // code.
        reminder.uid = TestSupport.db().insert("reminders", reminder);
        return reminder;
    }

    /** One reminder in each section. */
    private void storeOneOfEach() {
        long now = System.currentTimeMillis();
        // Next local midnight: today's date at 00:00:00.000 plus one day.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        long midnight = tomorrow.getTimeInMillis();
        storeReminder("Running", now - HOUR, now + HOUR);
        // Starts halfway between now and midnight, so still today; with now at 18:00 it starts at
        // 21:00, and it ends an hour into tomorrow.
        storeReminder("Tonight", now + (midnight - now) / 2, midnight + HOUR);
        storeReminder("Breakfast", midnight + 8 * HOUR, midnight + 9 * HOUR);
        // Breakfast falls tomorrow; Next week starts seven days after midnight, past tomorrow;
        // Yesterday ended 23 hours ago.
        storeReminder("Next week", midnight + 7 * 24 * HOUR, midnight + 7 * 24 * HOUR + HOUR);
        storeReminder("Yesterday", now - 24 * HOUR, now - 23 * HOUR);
    }

    private void start() {
        Intent intent = new Intent(TestSupport.context(), RecordingActivity.class).putExtra("connectionInfoModel", connection);
        activity = Robolectric.buildActivity(RecordingActivity.class, intent).setup().get();
        // The outer adapter is set after setup returns, so the test waits for it.
        TestSupport.waitFor(() -> activity.sections.getAdapter() != null);
    }

    private List<View> sections() {
        return TestSupport.rows(activity.sections);
    }

    private String text(View section, int id) {
        return ((TextView) section.findViewById(id)).getText().toString();
    }

    private List<View> reminderRows(View section) {
        // Each section row holds its own recyclerView of reminders.
        return TestSupport.rows((RecyclerView) section.findViewById(R.id.recyclerView));
    }

    @Test
    public void sectionsShowTheirRemindersAndARunningOnePlays() {
        storeOneOfEach();
        start();
        List<View> sections = sections();
        // Sections come in a fixed order: running, today, tomorrow, future, then ended.
        assertEquals(5, sections.size());
        String[] titles = {"Running now", "Today", "Tomorrow", "Future", "Reminded and ended"};
        String[] names = {"Running", "Tonight", "Breakfast", "Next week", "Yesterday"};
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], text(sections.get(i), R.id.txtfreelable));
            assertEquals("1 reminders", text(sections.get(i), R.id.txthowmuch));
            assertEquals(View.GONE, sections.get(i).findViewById(R.id.text_no_data).getVisibility());
            // Reminder rows are plain TextViews whose text begins with the channel name.
            assertTrue(((TextView) reminderRows(sections.get(i)).get(0)).getText().toString().startsWith(names[i]));
        }

        reminderRows(sections.get(0)).get(0).performClick();
        // A running reminder starts the player at once, without background work, so no waiting is
        // needed here.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(RemainderTVActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("live_fullscreen", play.getStringExtra("media_type"));
        RemainderTVActivity player = Robolectric.buildActivity(RemainderTVActivity.class, play).setup().get();
        // The player builds a live URL from the connection's server and account, the stream id and
        // a ts extension.
        assertEquals(TestSupport.SERVER_URL + "/live/demo/demo123/s-Running.ts", shadowOf(player.videoView).getVideoURIString());

        reminderRows(sections.get(1)).get(0).performClick();
        // A reminder that has not started yet launches nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deletingAReminderCancelsItsAlarmAndRemovesIt() {
        // Both reminders start more than a week ahead, so both sit in the Future section at index
        // 3.
        LiveChannelModelforsc tonight = storeReminder("Tonight", System.currentTimeMillis() + 7 * 24 * HOUR, System.currentTimeMillis() + 8 * 24 * HOUR);
        storeReminder("Later", System.currentTimeMillis() + 9 * 24 * HOUR, System.currentTimeMillis() + 10 * 24 * HOUR);
        Context context = TestSupport.context();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The alarm is a broadcast to MyIntentService with the reminder's uid as request code; the
        // later scheduled-alarm check passes only if deleting cancels a PendingIntent that matches
        // this one.
        alarms.set(AlarmManager.RTC_WAKEUP, tonight.start_time, PendingIntent.getBroadcast(context, (int) tonight.uid, new Intent(context, MyIntentService.class), PendingIntent.FLAG_MUTABLE));
        start();
        View future = sections().get(3);
        // The section row is itself a ReminderItemView and holds the popup and the inner adapter
        // for its reminders.
        RecordingMultiAdapter.ReminderItemView section = (RecordingMultiAdapter.ReminderItemView) future;

        reminderRows(future).get(0).performLongClick();
        assertEquals(Arrays.asList("Delete", "Close"), TestSupport.popupLabels(section.popupWindow));
        TestSupport.clickPopup(section.popupWindow, "Close");
        // Close dismisses the popup without a confirmation dialog and leaves both rows.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, reminderRows(future).size());

        reminderRows(future).get(0).performLongClick();
        TestSupport.clickPopup(section.popupWindow, "Delete");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "Reminder Removed Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The inner adapter has dropped the row once the toast appears; the alarm and the database
        // are checked next.
        assertEquals(1, section.adapter.getItemCount());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        assertEquals(1, TestSupport.db().getReminders(connection.uid).size());
        // The outer list is then rebuilt: its future list shrinks to one and section 3 becomes a
        // new view, so the old section reference is not reused.
        TestSupport.waitFor(() -> ((RecordingMultiAdapter) activity.sections.getAdapter()).futureReminders.size() == 1
                && sections().get(3) != future);
        assertTrue(((TextView) reminderRows(sections().get(3)).get(0)).getText().toString().startsWith("Later"));
    }

    @Test
    public void emptySectionsShowTheirOwnTextAndAnEmptyFutureIsHidden() {
        start();
        List<View> sections = sections();
        // 0 marks the Future section, which has no empty text of its own; no resource id is 0, so
        // it cannot clash with a real string.
        int[] empty = {R.string.no_reminder_found_for_current, R.string.no_reminder_found_for_today, R.string.no_reminder_found_for_tomorrow, 0, R.string.no_reminder_found};
        for (int i = 0; i < 5; i++) {
            if (empty[i] == 0) {
                // An empty Future section hides its title and list instead of showing a message.
                assertEquals(View.GONE, sections.get(i).findViewById(R.id.txtfreelable).getVisibility());
                assertEquals(View.GONE, sections.get(i).findViewById(R.id.recyclerView).getVisibility());
            } else {
                assertEquals(activity.getString(empty[i]), text(sections.get(i), R.id.text_no_data));
                assertEquals("0 reminders", text(sections.get(i), R.id.txthowmuch));
            }
        }
    }
}

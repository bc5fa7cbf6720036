/*
 * Builds the reminders screen as a vertical list of section rows: current, today, tomorrow, future
 * and ended reminders. Each row is a ReminderItemView built once in onCreateViewHolder from the
 * row's view type, and it fills its own inner grid through a ChannelAdapter over one of the five
 * reminder lists held by the outer adapter. A long press on a reminder opens a two-entry popup
 * menu. Choosing delete goes to a confirm dialog, then removes the reminder from its list and
 * refreshes the grid. The reminder is then deleted from the database in a background task, its
 * alarm is cancelled afterwards, and the ReminderChangeListener is notified.
 */
package io.nn.neun;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.iptv.android.activities.RecordingActivity;
import com.ixsalin.iptv.android.activities.RemainderTVActivity;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.BaseFakeModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannelModelforsc;
import com.ixsalin.iptv.android.models.ViewWrapper;
import com.ixsalin.iptv.android.services.MyIntentService;
import com.vivid.purple.pro.R;

import java.util.ArrayList;
import java.util.List;

public class RecordingMultiAdapter extends RecyclerView.Adapter {
    public static final String TAG = "RecordingMultiAdapter";
    /**
     * One entry per section row; the list size is the row count and each entry's getViewType value
     * picks which section ReminderItemView builds.
     */
    public ArrayList<BaseFakeModel> items;

    public ConnectionInfoModel connectionInfo;
    public Context context;
    /**
     * These are the same list objects the caller passed in, not copies made here, so a delete in
     * deleteChannel removes the item from these fields' lists too.
     */
    public List<LiveChannelModelforsc> todayReminders, tomorrowReminders, futureReminders, endedReminders, currentReminders;
    // Notified after a reminder has been deleted
    public ReminderChangeListener listener;
    public int maxItemHeight = 150;
    public int screenHeight;
    public int screenWidth;

    /**
     * The context must be an Activity, because the screen size is read through its window manager
     * below; any other Context throws ClassCastException.
     */
    public RecordingMultiAdapter(ConnectionInfoModel connectionInfo,
                                 ArrayList<BaseFakeModel> items,
                                 List<LiveChannelModelforsc> endedReminders,
                                 List<LiveChannelModelforsc> futureReminders,
                                 List<LiveChannelModelforsc> todayReminders,
                                 List<LiveChannelModelforsc> tomorrowReminders,
                                 List<LiveChannelModelforsc> currentReminders,
                                 Context context,
                                 ReminderChangeListener listener
    ) {
        this.connectionInfo = connectionInfo;
        this.items = items;
        this.endedReminders = endedReminders;
        this.futureReminders = futureReminders;
        this.todayReminders = todayReminders;
        this.tomorrowReminders = tomorrowReminders;
        this.currentReminders = currentReminders;
        this.context = context;
        this.listener = listener;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The screen size is read once here, and nothing in this class recomputes it later.
        screenHeight = displayMetrics.heightPixels;
        System.out.println("window height" + screenHeight);
        screenWidth = displayMetrics.widthPixels;
    }

    @Override
    public int getItemCount() {
        Log.e(TAG, "getItemCount: "+items.size() );
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Log.e(TAG, "getItemViewType:qqq "+items.get(position).getViewType() );
        Log.e(TAG, "getItemViewType:aaa "+position );
      // The returned value reaches onCreateViewHolder as viewType and is matched there against the
      // RecordingActivity section constants.
      return items.get(position).getViewType();

    }

    /**
     * Only logs: each row's content is set up in the ReminderItemView constructor, so a recycled
     * holder keeps whatever section and data it was created with.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {
        Log.e(TAG, "onBindViewHolder: listPosition" + listPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Builds a fresh section view per view type and wraps it in ViewWrapper. This is where all
        // of the row's data is bound, since onBindViewHolder does nothing.
        return new ViewWrapper<>(new ReminderItemView(this, context, viewType));
    }

    /**
     * One section row. The constructor inflates the shared layoutrecording layout and fills the
     * title, count and inner grid from the reminder list that belongs to its view type.
     */
    public class ReminderItemView extends FrameLayout {
        public TextView titleView, countView, noDataView;
        public VerticalGridView reminderRecycler;
        public LinearLayout dashboardContainer;

        /**
         * Updated by each section's grid selection listener to the index of the currently selected
         * reminder in the inner grid.
         */
        public int selectedPosition;
        /**
         * The popup that is showing, if any. It is kept so that opening a new menu first dismisses
         * the old one, and so the menu can close itself after a choice.
         */
        public PopupWindow popupWindow;

        /**
         * The inner grid's adapter for this section. The item listeners read this field when a
         * press happens, after the assignment below, so they always see the built adapter.
         */
        public ChannelAdapter adapter;

        public ReminderItemView(final RecordingMultiAdapter recordingAdapter, @NonNull final Context context, final int itemViewType) {
            super(context);

            // An unknown view type falls to default: nothing is inflated and the row stays an
            // empty FrameLayout.
            switch (itemViewType) {

                case RecordingActivity.SECTION_CURRENT: {
                    // Currently running reminders
                    inflate(context, R.layout.layoutrecording, this);
                    dashboardContainer = findViewById(R.id.rcldashvoardvideos);
                    titleView = findViewById(R.id.txtfreelable);
                    countView = findViewById(R.id.txthowmuch);
                    reminderRecycler = findViewById(R.id.recyclerView);
                    noDataView = findViewById(R.id.text_no_data);
                    // The count and the resource text are joined with no separator. For example, a
                    // list of 3 gives "3" followed directly by the reminders string.
                    countView.setText(currentReminders.size() + context.getResources().getString(R.string.reminders));
                    titleView.setText(context.getResources().getString(R.string.currently_running_reminder));

                    // The no-data text replaces the grid only when the list is empty. Otherwise
                    // the grid is shown and wired up.
                    if (currentReminders != null && !currentReminders.isEmpty()) {
                        noDataView.setVisibility(View.GONE);
                        reminderRecycler.setVisibility(View.VISIBLE);

                        adapter = new ChannelAdapter(context, currentReminders, new ChannelAdapter.OnItemBindListener() {
                            @Override
                            public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
                                View anchorView = holder.itemView;
                                if (anchorView != null) {
                                    // The pressed row's view anchors the popup, and the position
                                    // is the index in currentReminders at the time of the press.
                                    showPopupMenu(anchorView, currentReminders, position, adapter);
                                }
                            }

                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                                // Only the currently-running section starts playback on click; the
                                // click handlers of the other four sections do nothing.
                                playChannel(currentReminders, holder, position);
                            }
                        });
                        // Leanback grid selection, which tracks D-pad focus, is mirrored into
                        // selectedPosition.
                        reminderRecycler.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                            @Override
                            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                                super.onChildViewHolderSelected(parent, child, position, subposition);
                                selectedPosition = position;
                            }
                        });
                        // A vertical LinearLayoutManager stacks the reminders one per line inside
                        // the section.
                        reminderRecycler.setLayoutManager(new LinearLayoutManager(RecordingMultiAdapter.this.context));
                        reminderRecycler.setAdapter(adapter);
                        break;
                    }else{
                        noDataView.setVisibility(View.VISIBLE);
                        noDataView.setText(RecordingMultiAdapter.this.context.getResources().getString(R.string.no_reminder_found_for_current));
                        reminderRecycler.setVisibility(View.GONE);
                    }
                    break;
                }

                case RecordingActivity.SECTION_TODAY: {
                    // Today's reminders
                    inflate(context, R.layout.layoutrecording, this);
                    dashboardContainer = findViewById(R.id.rcldashvoardvideos);
                    titleView = findViewById(R.id.txtfreelable);
                    countView = findViewById(R.id.txthowmuch);
                    reminderRecycler = findViewById(R.id.recyclerView);
                    noDataView = findViewById(R.id.text_no_data);
                    countView.setText(todayReminders.size() + context.getResources().getString(R.string.reminders));
                    // The title here is a literal, not a string resource as in the other sections.
                    titleView.setText("Today");

                    if (todayReminders != null && !todayReminders.isEmpty()) {
                        noDataView.setVisibility(View.GONE);
                        reminderRecycler.setVisibility(View.VISIBLE);

                        adapter = new ChannelAdapter(context, todayReminders, new ChannelAdapter.OnItemBindListener() {
                            @Override
                            public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
                                View anchorView = holder.itemView;
                                if (anchorView != null) {
                                    showPopupMenu(anchorView, todayReminders, position, adapter);
                                }
                            }

                            // A click here does nothing; only a long press has an effect in this
                            // section.
                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder, int position) {

                            }
                        });
                        reminderRecycler.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                            @Override
                            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                                super.onChildViewHolderSelected(parent, child, position, subposition);
                                selectedPosition = position;
                            }
                        });
                        reminderRecycler.setLayoutManager(new LinearLayoutManager(RecordingMultiAdapter.this.context));
                        reminderRecycler.setAdapter(adapter);
                    }else{
                        noDataView.setVisibility(View.VISIBLE);
                        noDataView.setText(RecordingMultiAdapter.this.context.getResources().getString(R.string.no_reminder_found_for_today));
                        reminderRecycler.setVisibility(View.GONE);
                    }
                    break;
                }

                case RecordingActivity.SECTION_TOMORROW: {
                    // Tomorrow's reminders
                    inflate(context, R.layout.layoutrecording, this);
                    titleView = findViewById(R.id.txtfreelable);
                    countView = findViewById(R.id.txthowmuch);
                    countView.setText(tomorrowReminders.size() + context.getResources().getString(R.string.reminders));
                    reminderRecycler = findViewById(R.id.recyclerView);
                    // setText with a resource id resolves the string itself, the same as fetching
                    // it through getResources first.
                    titleView.setText(R.string.tomorrow);
                    noDataView = findViewById(R.id.text_no_data);
                    if (tomorrowReminders != null && !tomorrowReminders.isEmpty()) {
                        noDataView.setVisibility(View.GONE);
                        reminderRecycler.setVisibility(View.VISIBLE);

                        adapter = new ChannelAdapter(context, tomorrowReminders, new ChannelAdapter.OnItemBindListener() {
                            @Override
                            public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
                                View anchorView = holder.itemView;
                                if (anchorView != null) {
                                    showPopupMenu(anchorView, tomorrowReminders, position, adapter);
                                }
                            }

                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder, int position) {

                            }
                        });
                        reminderRecycler.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                            @Override
                            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                                super.onChildViewHolderSelected(parent, child, position, subposition);
                                selectedPosition = position;
                            }
                        });
                        reminderRecycler.setLayoutManager(new LinearLayoutManager(RecordingMultiAdapter.this.context));
                        reminderRecycler.setAdapter(adapter);
                    }else{
                        noDataView.setVisibility(View.VISIBLE);
                        reminderRecycler.setVisibility(View.GONE);
                        noDataView.setText(R.string.no_reminder_found_for_tomorrow);
                    }
                    break;
                }

                // Unlike the other sections, the count and title are set only when there is data.
                case RecordingActivity.SECTION_FUTURE: {
                    // Future reminders; the whole section is hidden when there are none
                    inflate(context, R.layout.layoutrecording, this);
                    titleView = findViewById(R.id.txtfreelable);
                    countView = findViewById(R.id.txthowmuch);
                    reminderRecycler = findViewById(R.id.recyclerView);
                    noDataView = findViewById(R.id.text_no_data);
                    // The grid's visibility is not set in this branch, so it keeps whatever the
                    // inflated layout gives it.
                    if (futureReminders != null && !futureReminders.isEmpty()) {
                        countView.setText(futureReminders.size() + context.getResources().getString(R.string.reminders));
                        titleView.setText("Future");
                        noDataView.setVisibility(View.GONE);

                        adapter = new ChannelAdapter(context, futureReminders, new ChannelAdapter.OnItemBindListener() {
                            @Override
                            public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
                                View anchorView = holder.itemView;
                                if (anchorView != null) {
                                    showPopupMenu(anchorView, futureReminders, position, adapter);
                                }
                            }

                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder, int position) {

                            }
                        });
                        reminderRecycler.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                            @Override
                            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                                super.onChildViewHolderSelected(parent, child, position, subposition);
                                selectedPosition = position;
                            }
                        });
                        reminderRecycler.setLayoutManager(new LinearLayoutManager(RecordingMultiAdapter.this.context));
                        reminderRecycler.setAdapter(adapter);
                    }else{
                        // With no future reminders, the title, count and grid are hidden and no
                        // no-data text is set, so the row shows little or nothing.
                        reminderRecycler.setVisibility(View.GONE);
                        titleView.setVisibility(View.GONE);
                        countView.setVisibility(View.GONE);

                    }
                    break;
                }
                // Lists reminders whose time has passed, using the same long-press delete menu as
                // the other sections.
                case RecordingActivity.SECTION_ENDED: {
                    // Already reminded and ended
                    inflate(context, R.layout.layoutrecording, this);
                    titleView = findViewById(R.id.txtfreelable);
                    countView = findViewById(R.id.txthowmuch);
                    countView.setText(endedReminders.size() + context.getResources().getString(R.string.reminders));
                    reminderRecycler = findViewById(R.id.recyclerView);
                    titleView.setText(R.string.reminded_and_ended);
                    noDataView = findViewById(R.id.text_no_data);
                    if (endedReminders != null && !endedReminders.isEmpty()) {
                        noDataView.setVisibility(View.GONE);
                        reminderRecycler.setVisibility(View.VISIBLE);

                        adapter = new ChannelAdapter(context, endedReminders, new ChannelAdapter.OnItemBindListener() {
                            @Override
                            public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
                                View anchorView = holder.itemView;
                                if (anchorView != null) {
                                    showPopupMenu(anchorView, endedReminders, position, adapter);
                                }
                            }

                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder, int position) {

                            }
                        });
                        reminderRecycler.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                            @Override
                            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                                super.onChildViewHolderSelected(parent, child, position, subposition);
                                selectedPosition = position;
                            }
                        });
                        reminderRecycler.setLayoutManager(new LinearLayoutManager(RecordingMultiAdapter.this.context));
                        reminderRecycler.setAdapter(adapter);
                    } else {
                        noDataView.setVisibility(View.VISIBLE);
                        noDataView.setText(R.string.no_reminder_found);
                        reminderRecycler.setVisibility(View.GONE);
                    }
                    break;
                }
                // No layout is inflated for this case, so every view field stays null.
                default:
                    break;
            }

        }

        /**
         * Opens RemainderTVActivity in live fullscreen mode on the chosen reminder's channel. The
         * extras carry the outer adapter's connection info, the group name "all" and the channel
         * model. The holder argument is not read.
         */
        public final void playChannel(List<LiveChannelModelforsc> mReminders, RecyclerView.ViewHolder holder, int position) {
            LiveChannelModelforsc selectedChannel = mReminders.get(position);
            Intent intent = new Intent(context, RemainderTVActivity.class);
            intent.putExtra("connectionInfoModel", connectionInfo);
            intent.putExtra("currentlySelectedGroupName", "all");
            intent.putExtra("media_type", "live_fullscreen");
            intent.putExtra("currentPlayingChannel", selectedChannel);
            context.startActivity(intent);
        }

        /**
         * Deletes the reminder's database row in doInBackground. Only after that, in
         * onPostExecute, is the matching alarm cancelled and a toast shown. A null reminder does
         * nothing.
         */
        @SuppressLint("StaticFieldLeak")
        public final void cancelReminder(final LiveChannelModelforsc reminder) {
            if (reminder != null) {

                    new BackgroundTask<Void, Void>() {
                        @Override
                        public void onPostExecute(Void unused) {
                            super.onPostExecute(unused);
                            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                            Intent intent = new Intent(context, MyIntentService.class);
                            PendingIntent pendingIntent;
                            // From Android 12 (API 31, VERSION_CODES.S) a PendingIntent must state
                            // its mutability, so FLAG_MUTABLE is used there. Older versions use
                            // FLAG_UPDATE_CURRENT.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                                Log.e(TAG, "newNotification if....: ");
                                // The request code is the reminder uid cast to int, which keeps
                                // only its low 32 bits. For example, uid 4294967297 gives 1. An
                                // alarm is cancelled only if it was scheduled with the same
                                // request code and an equal MyIntentService intent.
                                pendingIntent = PendingIntent.getBroadcast(context, (int) reminder.getUid(), intent, PendingIntent.FLAG_MUTABLE);
                            } else {
                                pendingIntent = PendingIntent.getBroadcast(context, (int) reminder.getUid(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            }
                            if (pendingIntent != null) {
                                // AlarmManager.cancel removes any alarm set with a PendingIntent
                                // that matches this one. If none was set, nothing is cancelled.
                                alarmManager.cancel(pendingIntent);
                            }
                            // The toast is shown whether or not an alarm was actually found and
                            // cancelled.
                            Toast.makeText(context, "Reminder Removed Successfully", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public Void doInBackground(Void... voids) {
                            // Runs before onPostExecute, so the row is removed from the database
                            // before the alarm is cancelled.
                            AppDatabase.getInstance(context).deleteByUid(reminder.getUid());
                            return null;
                        }
                    }.execute();

            }
        }

        /**
         * Opens a two-entry popup, delete and close, next to the long-pressed reminder. Only
         * delete has an effect, and it passes the list, position and adapter on to deleteChannel.
         */
        public final void showPopupMenu(View anchorView, final List<LiveChannelModelforsc> mReminders, final int position, final ChannelAdapter adapter) {
            // Only one popup exists per section at a time; a new long press closes the previous
            // menu first.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated with a null parent, so the PopupWindow supplies the size: a
            // fixed width from popup_dialog_width and wrap-content height.
            View popupView = inflater.inflate(R.layout.layout_popup, null);

            RecyclerView recyclerView = popupView.findViewById(R.id.recycler_popup);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            // The last argument makes the popup focusable, so it takes key and touch input while
            // open.
            popupWindow = new PopupWindow(popupView, (int) context.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);

            final LiveChannelModelforsc reminderToContextMenu = mReminders.get(position);

            final List<String> menuItems = new ArrayList<>();
            // The entries are shown in the order added, with delete first and close second.
            menuItems.add(context.getString(R.string.str_delete));
            menuItems.add(context.getString(R.string.popup_close));

            PopupMenuAdapter popupMenuAdapter = new PopupMenuAdapter(context, menuItems, new PopupMenuAdapter.OnPopupItemClickListener() {

                @Override
                public void onItemClick(PopupMenuAdapter.PopupViewHolder holder, int itemPosition) {
                    String item = menuItems.get(itemPosition);

                    // The chosen entry is matched by its displayed text against the same string
                    // resource, so both must come from R.string.str_delete.
                    if (item.equals(context.getString(R.string.str_delete))) {
                        // An empty tag is passed, and DialogUtils uses it as the confirm dialog's
                        // tag argument.
                        deleteChannel("", mReminders, position, adapter);
                    }
                    // The popup closes after any choice. getPopupWindow returns the field, which
                    // at this point holds this popup because a new one replaces it only on the
                    // next long press.
                    getPopupWindow().dismiss();
                }
            });
            recyclerView.setAdapter(popupMenuAdapter);

            if (popupWindow != null && anchorView != null) {
                // showAsDropDown places the popup below the anchor. The offsets move it right by
                // half the anchor's width and up by its full height. For example, a 400x80 anchor
                // puts the popup 200 pixels right, with its top level with the anchor's top.
                popupWindow.showAsDropDown(anchorView, anchorView.getWidth() / 2, -anchorView.getHeight());
            }
        }

        /**
         * Lets the popup's item listener reach the popupWindow field as it stands when the item is
         * clicked.
         */
        private PopupWindow getPopupWindow() {
            return popupWindow;
        }

        /**
         * Asks for confirmation first; nothing is changed unless the dialog's onConfirm runs.
         */
        public final void deleteChannel(String tag, final List<LiveChannelModelforsc> mReminders, final int position, final ChannelAdapter adapter) {
            DialogUtils.showConfirmDialog(context, tag, new DialogHelper.DialogCallback() {
                @Override
                public void onConfirm(Dialog dialog) {
                    // Take the reminder before it is removed from the list
                    LiveChannelModelforsc reminderToRemove = mReminders.get(position);

                    // The item leaves the visible list only when an adapter was given. The
                    // database delete and alarm cancel below run either way.
                    if (adapter != null) {
                        mReminders.remove(position);
                        // The whole inner grid is refreshed, because the removal shifts every
                        // later position down by one.
                        adapter.notifyDataSetChanged();
                    }
                    // Cancels the alarm and deletes the reminder from the database
                    cancelReminder(reminderToRemove);
                    // Lets the screen that owns this adapter react to the deletion, for example by
                    // reloading its sections.
                    if (listener != null) {
                        listener.onReminderChanged();
                    }
                }
            });
        }

    }

    /**
     * Callback to the owner of the adapter, called in deleteChannel after a confirmed delete has
     * updated the list and started cancelReminder.
     */
    public interface ReminderChangeListener {
        void onReminderChanged();
    }

}

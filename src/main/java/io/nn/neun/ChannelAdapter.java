/*
 * Binds reminder rows into the item_text_row layout and forwards clicks and long presses to one
 * OnItemBindListener, along with the row's current position. The caller owns the list.
 */
package io.nn.neun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.iptv.android.models.LiveChannelModelforsc;
import com.vivid.purple.pro.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * Reminder rows: the channel's name and the programme's start. The list is read as it is now, so
 * removing an entry and notifying the adapter drops its row.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {
    public final Context context;
    public final List<LiveChannelModelforsc> reminders;
    public final OnItemBindListener listener;

    public ChannelAdapter(Context context, List<LiveChannelModelforsc> reminders, OnItemBindListener listener) {
        this.context = context;
        this.reminders = reminders;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        return new ChannelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        LiveChannelModelforsc reminder = reminders.get(position);
        // start_time is epoch milliseconds, shown in the device locale's short date and time, two
        // spaces after the name.
        holder.text.setText(reminder.name + "  " + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(reminder.start_time)));
        // The position is looked up at click time rather than captured at bind, so rows shifted by
        // removals report their current index, or RecyclerView.NO_POSITION (-1) once the row is
        // gone.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder, holder.getAbsoluteAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            listener.onItemLongClick(holder, holder.getAbsoluteAdapterPosition());
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    public static class ChannelViewHolder extends PopupMenuAdapter.PopupViewHolder {
        public ChannelViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemBindListener {
        void onItemLongClick(RecyclerView.ViewHolder holder, int position);

        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }
}

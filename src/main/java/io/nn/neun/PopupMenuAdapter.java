/*
 * Binds each string of the held list to one inflated row and, on a click, hands the listener that
 * row's holder with the position it has at click time. The list is stored by reference, not
 * copied, so its size and contents when rows are bound decide what is shown.
 */
package io.nn.neun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivid.purple.pro.R;

import java.util.List;

/**
 * A list of text rows that reports which row was clicked.
 */
public class PopupMenuAdapter extends RecyclerView.Adapter<PopupMenuAdapter.PopupViewHolder> {
    public final Context context;
    public final List<String> items;
    public final OnPopupItemClickListener listener;

    public PopupMenuAdapter(Context context, List<String> items, OnPopupItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PopupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout's root must itself be a TextView, because the holder casts itemView
        // straight to TextView. attachToRoot is false so that RecyclerView adds the row itself.
        return new PopupViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PopupViewHolder holder, int position) {
        holder.text.setText(items.get(position));
        // The position is read when the click happens rather than captured at bind time, so a row
        // that has moved since binding still reports where it now is.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder, holder.getAbsoluteAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class PopupViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public PopupViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView;
        }
    }

    public interface OnPopupItemClickListener {
        void onItemClick(PopupViewHolder holder, int position);
    }
}

/*
 * Feeds a RecyclerView grid of icon-and-label cells from a list of AppItem values, each holding a
 * display name, a drawable resource id and a router string. setItems swaps the whole list and
 * redraws every cell. A click reaches the single listener only as an adapter position, and the
 * caller looks the item up again through getItem.
 */
package app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;

import java.util.List;

/**
 * Grid adapter for displaying applications/modules.
 */
public class AppGridAdapter extends RecyclerView.Adapter<AppGridAdapter.AppViewHolder> {

    /**
     * May stay null until setItems is called. getItemCount then reports zero, so onBindViewHolder
     * is never reached with a null list.
     */
    public List<AppItem> items;
    public AppClickListener listener;

    public interface AppClickListener {
        void onItemClick(int position);
    }

    public List<AppItem> getItems() {
        return items;
    }

    /**
     * Returns null both when no list is set and when position is at or past the end, so callers
     * must check before reading the item.
     */
    public AppItem getItem(int position) {
        if (items != null && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes2.item_app, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {

        // The position is read when the click happens rather than captured at bind time, so a
        // recycled or moved cell reports where it currently sits.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });

        AppItem item = items.get(position);
        holder.nameView.setText(item.getName());
        holder.logoView.setImageResource(item.getResId());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<AppItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(AppClickListener listener) {
        this.listener = listener;
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;
        public TextView nameView;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(ResourceIds.text_app_name);
            logoView = itemView.findViewById(ResourceIds.image_app_logo);
        }
    }

    public static class AppItem {
        public String name;
        public int resId;
        /**
         * The adapter never reads this value. The click handler decides what it means, and it may
         * be null.
         */
        public String router;

        public AppItem(String name, int resId, String router) {
            this.name = name;
            this.resId = resId;
            this.router = router;
        }

        public String getRouter() {
            return router;
        }

        public String getName() {
            return name;
        }

        public int getResId() {
            return resId;
        }

    }
}

/*
 * Shows a list of shortcut strings, one label per row, and reports a tapped label's string to
 * OnShortcutClickListener. The list and the listener are set from outside, through setItems and
 * setListener. A null list shows no rows, and a null listener means taps do nothing.
 */
package app.ui.shortcut;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.AppIds;
import app.AppLayouts;

import java.util.List;

public class ShortcutContentAdapter extends RecyclerView.Adapter<ShortcutContentAdapter.ShortcutViewHolder> {

    public List<String> shortcuts;

    public OnShortcutClickListener listener;

    @NonNull
    @Override
    public ShortcutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ShortcutViewHolder holder = new ShortcutViewHolder(LayoutInflater.from(parent.getContext()).inflate(AppLayouts.item_shortcut_content, parent, false));
        // The click handler is attached once, when the holder is created, and is not captured per
        // position. At click time it reads the label's tag. So a recycled holder always reports
        // the string it was most recently bound to.
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShortcutClick((String) v.getTag());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ShortcutViewHolder holder, int position) {
        // This is only reached while shortcuts is non-null, because getItemCount reports 0 for a
        // null list and the RecyclerView then binds no rows.
        holder.label.setText(shortcuts.get(position));
        // The tag is what the click handler passes to onShortcutClick, so it must be set on every bind,
        // alongside the text.
        holder.label.setTag(shortcuts.get(position));
    }


    @Override
    public int getItemCount() {
        return shortcuts == null ? 0 : shortcuts.size();
    }


    /**
     * The same list object is kept, not copied. notifyDataSetChanged then rebinds every visible
     * row from it.
     */
    public void setItems(List<String> shortcuts) {
        this.shortcuts = shortcuts;
        notifyDataSetChanged();
    }

    public void setListener(OnShortcutClickListener listener) {
        this.listener = listener;
    }

    public static class ShortcutViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public ShortcutViewHolder(View itemView) {
            super(itemView);
            this.label = (TextView) itemView.findViewById(AppIds.text_item_shortcut_content);
        }
    }

    public interface OnShortcutClickListener {
        /**
         * The argument is the tapped label's tag string, exactly as set in onBindViewHolder.
         */
        void onShortcutClick(String category);
    }
}

/*
 * RecyclerView adapter that shows one text row per shortcut string and reports taps to an optional
 * listener. The click handler is attached once per view holder and reads the string from the
 * view's tag, which each bind refreshes, so recycled rows report their current item.
 */
package app.keyboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutIds;
import app.ids.ResourceIds;

import java.util.List;

public class ShortcutAdapter extends RecyclerView.Adapter<ShortcutAdapter.ShortcutViewHolder> {

    /**
     * Null gives zero rows.
     */
    public List<String> items;
    public ShortcutClickListener clickListener;

    @NonNull
    @Override
    public ShortcutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_shortcut_content, parent, false);
        final ShortcutViewHolder viewHolder = new ShortcutViewHolder(layout);

        // Attached once at creation; the tag read on each click reflects the latest bind.
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // A tap before any listener is set does nothing.
                    clickListener.onShortcutClick((String) view.getTag());
                }
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ShortcutViewHolder shortcutViewHolder, int i) {
        shortcutViewHolder.textView.setText(items.get(i));
        shortcutViewHolder.textView.setTag(items.get(i));
    }

    public void setClickListener(ShortcutClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ShortcutViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public ShortcutViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(ResourceIds.text_item_shortcut_content);
        }
    }

    public interface ShortcutClickListener {
        void onShortcutClick(String shortcut);
    }
}

/*
 * A full-width popup that lists shortcut strings vertically in a RecyclerView. A tap on a row
 * passes that row's string on to ShortcutContentListener.onSelect. Items reach the list through
 * setItems, which forwards them to the adapter. The background is transparent, so only the
 * layout's own drawing shows.
 */
package app.ui.shortcut;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppIds;
import app.AppLayouts;

import java.util.List;

public class ShortcutContentPopup extends PopupWindow {

    public ShortcutContentAdapter adapter;

    public ShortcutContentPopup(Context context, final ShortcutContentListener listener) {

        super(context);

        View v = LayoutInflater.from(context).inflate(AppLayouts.pop_shortcut_content, null);
        setContentView(v);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));

        // The recycler must exist in this layout with this id, or the next call throws a
        // NullPointerException.
        RecyclerView recyclerView = (RecyclerView) v.findViewById(AppIds.recycler_pop_shortcut_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Each popup owns its adapter. The public field lets callers reach it directly, in
        // addition to setItems.
        adapter = new ShortcutContentAdapter();
        adapter.setListener(new ShortcutContentAdapter.OnShortcutClickListener() {
            @Override
            public void onShortcutClick(String item) {
                // Adapter clicks are bridged to the popup's listener. When that listener is null,
                // selections are silently dropped.
                if (listener != null) {
                    listener.onSelect(item);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setItems(List<String> shortcuts) {
        adapter.setItems(shortcuts);
    }

    public interface ShortcutContentListener {
        void onSelect(String item);
    }
}

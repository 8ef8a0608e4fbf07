/*
 * A generic bottom dialog that lists items by their toString text, colours the entry whose text
 * matches the preselected item, and passes a tapped item to PointerSelectListener before
 * dismissing. PointerAdapter is an inner class, so it shares the dialog's type parameter T and its
 * context field. It binds rows and sends clicks through a listener that the dialog wraps.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ids.ColorRes2;
import app.ids.LayoutRes2;
import app.ids.ResStyle;
import app.ids.ResourceIds;
import ui.adapter.SimpleListAdapter;
import ui.adapter.ViewHolder;
import app.util.ScreenUtil;

import java.util.List;

public class MonitorPointerDialog<T> extends Dialog {

    public List<T> items;
    public PointerSelectListener<T> listener;
    public Context context;
    public T selected;

    public MonitorPointerDialog(Context context, List<T> items,
                                PointerSelectListener<T> listener, T selected) {
        super(context, ResStyle.NoTitleDialog);
        this.items = items;
        this.listener = listener;
        this.context = context;
        this.selected = selected;
        initView();
    }

    public final void initView() {
        View view = View.inflate(getContext(), LayoutRes2.dialog_monitor_pointer, null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(ResStyle.DialogAnim);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Ten or more items get a half-screen height; otherwise the dialog wraps its content.
            // items must not be null.
            if (items.size() >= 10) {
                lp.height = ScreenUtil.getScreenHeight(context) / 2;
            }
            window.setAttributes(lp);
        }
        ListView listView = view.findViewById(ResourceIds.list_monitor_pointer);
        listView.setAdapter(new PointerAdapter(context, items, selected, new PointerSelectListener<T>() {
            @Override
            public void onSelect(T pointer) {
                // The dialog's listener has no null check, so the caller must provide one.
                listener.onSelect(pointer);
                dismiss();
            }
        }));
    }

    public interface PointerSelectListener<T> {
        void onSelect(T pointer);
    }

    public class PointerAdapter extends SimpleListAdapter<T> implements View.OnClickListener {

        public PointerSelectListener<T> listener;
        public T selected;

        public PointerAdapter(Context context, List<T> items, T selected,
                              PointerSelectListener<T> listener) {
            super(context, LayoutRes2.item_pinter, items);
            this.listener = listener;
            this.selected = selected;
        }

        @Override
        public void convert(ViewHolder holder, T item) {
            int id = ResourceIds.text_pointer_name;
            ((TextView) holder.findView(id)).setText(item.toString());
            // Matching compares toString results, so two different items with equal text are both
            // coloured.
            if (selected != null && selected.toString().equals(item.toString())) {
                ((TextView) holder.findView(id)).setTextColor(ContextCompat.getColor(context, ColorRes2.primary));
            } else {
                ((TextView) holder.findView(id)).setTextColor(Color.BLACK);
            }
            holder.findView(id).setOnClickListener(this);
            holder.findView(id).setTag(item);
        }

        @Override
        public void onClick(View v) {
            // The unchecked cast holds because convert sets each row's tag to its item. selected
            // changes after the callback and no rows are rebound.
            listener.onSelect((T) v.getTag());
            selected = (T) v.getTag();
        }
    }
}

/*
 * Full-screen dialog that lists strings and reports the tapped row. The constructor stores items
 * and builds the content view at once, wiring a cancel button and a ListView backed by
 * ItemAdapter. Tapping a row passes its position to the listener, if one is set, and always closes
 * the dialog. ItemAdapter reads the dialog's items field on each call and recycles row views
 * through a tagged ViewHolder.
 */
package app.scada.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;

import java.util.List;

public class ListDialog extends Dialog {
    /**
     * Optional. It is read at click time, so it may be set any time before a row is tapped.
     */
    public OnItemSelectedListener listener;
    public List<String> items;

    public ListDialog(@NonNull Context context, @StyleRes int themeResId, List<String> items) {
        super(context, themeResId);
        // Stored before setupViews because the adapter installed there reads this field.
        this.items = items;
        setupViews();
    }

    /**
     * Runs from the constructor, so it must not rely on anything a subclass constructor sets.
     */
    public final void setupViews() {
        Context context = getContext();
        View rootView = View.inflate(context, LayoutRes2.dialog_list, null);

        Button cancelButton = (Button) rootView.findViewById(ResourceIds.button_dialog_list_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ListView listView = (ListView) rootView.findViewById(ResourceIds.list);
        listView.setAdapter(new ItemAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener, a tap still dismisses the dialog.
                if (listener != null) {
                    listener.onItemSelected(position);
                }

                dismiss();
            }
        });

        // The back key can also close the dialog, and then the listener is not called.
        setCancelable(true);
        setContentView(rootView);

        Window window = getWindow();
        // Size is set only when a window exists; both dimensions fill the parent.
        if (window != null) {
            window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public static interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public class ItemAdapter extends BaseAdapter {

        public final void bindView(int position, ViewHolder holder) {
            holder.titleView.setText(items.get(position));
        }

        public final View getOrCreateView(LayoutInflater inflater,
                                          int position,
                                          View convertView,
                                          ViewGroup parent,
                                          int layoutId) {
            ViewHolder holder;
            // A new row is inflated once and tagged with its holder; a recycled row reuses that
            // tag, so findViewById runs only when a row is created.
            if (convertView == null) {
                convertView = inflater.inflate(layoutId, parent, false);

                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bindView(position, holder);
            return convertView;
        }

        public class ViewHolder {
            public TextView titleView;

            public ViewHolder(View itemView) {
                titleView = itemView.findViewById(ResourceIds.tv_list_dialog_title);
            }
        }

        public ItemAdapter() {
        }

        @Override
        public int getCount() {
            // A null items list shows as an empty list rather than failing.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            return getOrCreateView(inflater, position, convertView, parent, LayoutRes2.item_list_dialog);
        }
    }
}

/*
 * A bottom dialog that lists DeviceInfoResponse entries by device name and colours the entry
 * matching a preselected one. A tap goes to DeviceSelectListener, and the dialog then dismisses.
 * The nested adapter binds each row, stores the row's item in its tag and sends clicks through its
 * own listener. The dialog wraps that listener to forward the choice and then close.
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

import com.garbemex.smarterenergy.protocols.bean.response.DeviceInfoResponse;

import app.ids.ColorRes2;
import app.ids.LayoutRes2;
import app.ids.ResStyle;
import app.ids.ResourceIds;
import ui.adapter.SimpleListAdapter;
import ui.adapter.ViewHolder;
import app.util.ScreenUtil;

import java.util.List;

public class DeviceInfoPointerDialog extends Dialog {

    public List<DeviceInfoResponse> items;
    public DeviceSelectListener listener;
    public Context context;
    public DeviceInfoResponse selected;

    public DeviceInfoPointerDialog(Context context, List<DeviceInfoResponse> items,
                                DeviceSelectListener listener, DeviceInfoResponse selected) {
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
            // Ten or more items get a fixed half-screen height so the list scrolls inside it;
            // shorter lists wrap their content. items must not be null.
            if (items.size() >= 10) {
                lp.height = ScreenUtil.getScreenHeight(context) / 2;
            }
            window.setAttributes(lp);
        }
        ListView listView = view.findViewById(ResourceIds.list_monitor_pointer);
        listView.setAdapter(new DeviceInfoPointerAdapter(context, items, selected, new DeviceInfoPointerAdapter.DeviceInfoSelectListener() {
            @Override
            public void onSelect(DeviceInfoResponse pointer) {
                // The constructor's listener is called without a null check, so one must be
                // supplied.
                listener.onSelect(pointer);
                dismiss();
            }
        }));
    }

    public interface DeviceSelectListener {
        void onSelect(DeviceInfoResponse pointer);
    }

    /**
     * Static nested adapter; the context it uses for colours comes from SimpleListAdapter.
     */
    public static class DeviceInfoPointerAdapter extends SimpleListAdapter<DeviceInfoResponse> implements View.OnClickListener {

        public DeviceInfoSelectListener listener;
        public DeviceInfoResponse selected;

        public DeviceInfoPointerAdapter(Context context, List<DeviceInfoResponse> items, DeviceInfoResponse selected,
                                        DeviceInfoSelectListener listener) {
            super(context, LayoutRes2.item_pinter, items);
            this.listener = listener;
            this.selected = selected;
        }

        @Override
        public void convert(ViewHolder holder, DeviceInfoResponse item) {
            int id = ResourceIds.text_pointer_name;
            ((TextView) holder.findView(id)).setText(item.getDeviceName());
            // Matching is by device name, not identity, so any item with the same name as selected
            // is coloured. A null name on selected would throw here.
            if (selected != null && selected.getDeviceName().equals(item.getDeviceName())) {
                ((TextView) holder.findView(id)).setTextColor(ContextCompat.getColor(context, ColorRes2.primary));
            } else {
                ((TextView) holder.findView(id)).setTextColor(Color.BLACK);
            }
            // One click listener serves all rows; the tag set next tells onClick which item was
            // tapped.
            holder.findView(id).setOnClickListener(this);
            holder.findView(id).setTag(item);
        }

        @Override
        public void onClick(View v) {
            // The listener runs before selected changes, and nothing here rebinds the rows, so the
            // new highlight appears only when a row is bound again.
            listener.onSelect((DeviceInfoResponse) v.getTag());
            selected = (DeviceInfoResponse) v.getTag();
        }

        public interface DeviceInfoSelectListener {
            void onSelect(DeviceInfoResponse pointer);
        }
    }
}

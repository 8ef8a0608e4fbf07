/*
 * Shows a bottom sheet listing measure points from RegionFactoryResponse entries, with the current
 * one drawn in the primary color. PointerAdapter binds each row and acts as the click handler for
 * every row's name view. A tap passes the row's entry up through the adapter's listener to the
 * dialog's OnPointerSelectListener, and then the dialog closes. The sheet spans the full width and
 * grows to at most half the screen once there are 10 or more entries.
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

import com.garbemex.smarterenergy.protocols.bean.response.RegionFactoryResponse;

import java.util.List;

import app.ids.ColorRes2;
import app.ids.LayoutRes2;
import app.ids.ResStyle;
import app.ids.ResourceIds;
import app.util.ScreenUtil;
import ui.adapter.SimpleListAdapter;
import ui.adapter.ViewHolder;

public class PointerDialog extends Dialog {

    public List<RegionFactoryResponse> pointers;
    public OnPointerSelectListener listener;
    public Context context;
    /**
     * This entry is only used to color the matching row; comparison is by measure point string.
     */
    public RegionFactoryResponse selected;

    public PointerDialog(Context context, List<RegionFactoryResponse> pointers, OnPointerSelectListener listener, RegionFactoryResponse selected) {
        super(context, ResStyle.NoTitleDialog);

        this.pointers = pointers;
        this.listener = listener;
        this.context = context;
        this.selected = selected;

        initView();
    }

    public final void initView() {
        View view = View.inflate(getContext(), LayoutRes2.dialog_monitor_pointer, null);
        setContentView(view);

        // Full width layout
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(ResStyle.DialogAnim);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // 10 or more entries cap the height at half the screen; pointers must not be null.
            if (pointers.size() >= 10) {
                layoutParams.height = ScreenUtil.getScreenHeight(context) / 2;
            }
            window.setAttributes(layoutParams);
        }

        ListView list = view.findViewById(ResourceIds.list_monitor_pointer);
        list.setAdapter(new PointerAdapter(context,
                pointers, selected,
                new PointerAdapter.OnPointerClickListener() {
                    @Override
                    public void onPointerSelected(RegionFactoryResponse pointer) {
                        // The dialog's listener is called without a null check, so the constructor
                        // needs a non-null one. dismiss follows the callback.
                        listener.onPointerSelected(pointer);
                        dismiss();
                    }
                }));
    }

    public interface OnPointerSelectListener {
        void onPointerSelected(RegionFactoryResponse pointer);
    }

    public static class PointerAdapter
            extends SimpleListAdapter<RegionFactoryResponse> implements View.OnClickListener {

        public OnPointerClickListener listener;
        public RegionFactoryResponse selected;

        public interface OnPointerClickListener {
            void onPointerSelected(RegionFactoryResponse pointer);
        }

        public PointerAdapter(Context context, List<RegionFactoryResponse> data, RegionFactoryResponse selected, OnPointerClickListener listener) {
            // Rows are inflated from the item_pinter layout and bound one entry at a time through
            // convert.
            super(context, LayoutRes2.item_pinter, data);
            this.listener = listener;
            this.selected = selected;
        }

        @Override
        public void convert(ViewHolder holder, RegionFactoryResponse regionFactoryResponse) {
            TextView name = (TextView) holder.findView(ResourceIds.text_pointer_name);
            name.setText(regionFactoryResponse.getMeasurePoint());
            // selected must have a non-null measure point, because equals is called on it.
            // Matching rows get the primary color and all others black, so recycled rows are
            // always reset.
            if (selected != null &&
                    selected.getMeasurePoint().equals(regionFactoryResponse.getMeasurePoint())) {
                ((TextView) holder.findView(ResourceIds.text_pointer_name)).setTextColor(ContextCompat.getColor(context, ColorRes2.primary));
            } else {
                ((TextView) holder.findView(ResourceIds.text_pointer_name)).setTextColor(Color.BLACK);
            }
            // One adapter instance handles every row. The tag set next tells onClick which entry
            // was tapped.
            holder.findView(ResourceIds.text_pointer_name).setOnClickListener(this);
            holder.findView(ResourceIds.text_pointer_name).setTag(regionFactoryResponse);
        }

        @Override
        public void onClick(View view) {
            listener.onPointerSelected((RegionFactoryResponse) view.getTag());
            // selected is stored after the callback, but the list is not redrawn here.
            selected = (RegionFactoryResponse) view.getTag();
        }
    }
}

/*
 * Shows a bottom-anchored list of point types for the user to pick one. Tapping an entry reports
 * it to PointerConfirmListener and closes the dialog, so there is no separate confirm step. The
 * constructor stores its arguments, then setupView inflates the layout, sizes the window and
 * attaches a PointerAdapter. The adapter draws the current selection in the theme color and routes
 * taps through OnPointerSelectListener.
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

import com.garbemex.smarterenergy.protocols.bean.response.GetPointTypeListByDeviceResponse;

import app.ids.ColorRes2;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.ResStyle;
import app.util.ScreenUtil;
import ui.adapter.SimpleListAdapter;
import ui.adapter.ViewHolder;

import java.util.List;

public class PointerSelectDialog extends Dialog {


    public PointerConfirmListener listener;
    public List<GetPointTypeListByDeviceResponse> pointTypes;
    public Context context;
    public GetPointTypeListByDeviceResponse selected;

    public PointerSelectDialog(Context context, List<GetPointTypeListByDeviceResponse> pointTypes,
                        PointerConfirmListener listener,
                        GetPointTypeListByDeviceResponse selected) {
        super(context, ResStyle.NoTitleDialog);
        this.pointTypes = pointTypes;
        this.listener = listener;
        this.context = context;
        // These fields must be set before setupView, which reads pointTypes, selected and context.
        this.selected = selected;

        setupView();
    }

    public final void setupView() {
        View view = View.inflate(getContext(), LayoutRes2.dialog_monitor_pointer, null);
        setContentView(view);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(ResStyle.DialogAnim);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // With 10 or more entries, the height is capped at half the screen. On a
            // 1920-pixel-tall screen that is 960 pixels, and the list scrolls within it. A null
            // pointTypes would fail here.
            if(pointTypes.size()>=10){
                // 不少于10项，设置高度为屏幕高度的一半
                lp.height= ScreenUtil.getScreenHeight(context)/2;
            }

            window.setAttributes(lp);
        }

        // 设置布局数据
        ListView listView = view.findViewById(ResourceIds.list_monitor_pointer);
        final PointerAdapter adapter = new PointerAdapter(context, pointTypes, selected,
                new PointerAdapter.OnPointerSelectListener() {
                    @Override
                    public void onPointerSelected(GetPointTypeListByDeviceResponse response) {
                        // Selecting an entry confirms it and dismisses the dialog in one step.
                        listener.onPointerConfirmed(response);
                        dismiss();
                    }
                });
        listView.setAdapter(adapter);
    }

    public interface PointerConfirmListener {
        void onPointerConfirmed(GetPointTypeListByDeviceResponse response);
    }

    /**
     * 测点选择列表adapter
     */
    public static class PointerAdapter extends SimpleListAdapter<GetPointTypeListByDeviceResponse> implements
            View.OnClickListener {

        public OnPointerSelectListener listener;
        public GetPointTypeListByDeviceResponse selected;

        public PointerAdapter(Context context, List<GetPointTypeListByDeviceResponse> data,
                       GetPointTypeListByDeviceResponse selected,
                       OnPointerSelectListener listener) {
            super(context, LayoutRes2.item_pinter, data);
            this.listener = listener;
            this.selected = selected;
        }

        /**
         * Each row is one text view that carries its item as a tag, so the shared onClick can
         * identify which entry was tapped.
         */
        @Override
        public void convert(ViewHolder holder, GetPointTypeListByDeviceResponse item) {
            int id = ResourceIds.text_pointer_name;
            ((TextView) holder.findView(id)).setText(item.getDesc());
            // 选中的文字设为当前主题色
            if (selected != null && selected.getDesc().equals(item.getDesc())) {
                ((TextView) holder.findView(id)).setTextColor(ContextCompat.getColor(context,
                        ColorRes2.primary_text));
            } else {
                ((TextView) holder.findView(id)).setTextColor(Color.BLACK);
            }

            // The adapter itself is the click listener for every row, which avoids creating a
            // listener per bind.
            holder.findView(id).setOnClickListener(this);
            holder.findView(id).setTag(item);
        }

        @Override
        public void onClick(View v) {
            // The outer listener fires before selected is updated. The dialog is dismissed in that
            // callback, so the new highlight is never redrawn.
            listener.onPointerSelected((GetPointTypeListByDeviceResponse) v.getTag());
            selected = (GetPointTypeListByDeviceResponse) v.getTag();
        }

        public interface OnPointerSelectListener {
            void onPointerSelected(GetPointTypeListByDeviceResponse response);
        }
    }
}

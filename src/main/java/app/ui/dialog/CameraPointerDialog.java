/*
 * Shows cameras as a full-width list that slides up from the bottom of the screen, with the
 * current camera's name drawn in the primary colour. The constructor builds the window and the
 * list, and hands its list and current choice to the nested adapter. A tap on a name goes from the
 * adapter's click handler to the dialog's item listener. That listener passes the camera to the
 * caller's listener and then closes the dialog.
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
import app.util.ScreenUtil;
import ui.adapter.SimpleListAdapter;
import ui.adapter.ViewHolder;

import com.garbemex.smarterenergy.protocols.bean.response.CameraListResponse;

import java.util.List;

public class CameraPointerDialog extends Dialog {
    /**
     * Must be non-null, because its size is read while the window is sized in the constructor.
     */
    public List<CameraListResponse.CamerasBean> pointers;
    public CameraSelectListener selectListener;
    public Context context;
    /**
     * May be null, in which case no row is highlighted.
     */
    public CameraListResponse.CamerasBean selectedPointer;

    public CameraPointerDialog(Context context, List<CameraListResponse.CamerasBean> pointers, CameraSelectListener
            selectListener,
                               CameraListResponse.CamerasBean selectedPointer
    ) {
        super(context, ResStyle.NoTitleDialog);
        this.pointers = pointers;
        this.selectListener = selectListener;
        this.context = context;
        this.selectedPointer = selectedPointer;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), LayoutRes2.dialog_monitor_pointer, null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(ResStyle.DialogAnim);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the sheet spans the full width and
            // grows only as tall as its rows.
            layoutParams.width = -1;
            layoutParams.height = -2;
            // Long lists are limited to half the screen height
            if (pointers.size() >= 10) {
                // For example, 12 cameras on a screen 1920 pixels high give a height of 960
                // pixels.
                layoutParams.height = ScreenUtil.getScreenHeight(context) / 2;
            }
            window.setAttributes(layoutParams);
        }


        ListView listView = (ListView) view.findViewById(ResourceIds.list_monitor_pointer);
        // The adapter gets the same list and current choice as the dialog, so the highlight
        // matches what the caller passed in.
        listView.setAdapter(new CameraPointerAdapter(context, pointers, selectedPointer, new CameraPointerAdapter.ItemClickListener() {
            @Override
            public void onSelect(CameraListResponse.CamerasBean pointer) {
                // The caller's listener runs before the dialog closes and is called without a null
                // check, so one must be supplied.
                selectListener.onCameraSelected(pointer);
                CameraPointerDialog.this.dismiss();
            }
        }));
    }


    public interface CameraSelectListener {
        void onCameraSelected(CameraListResponse.CamerasBean data);
    }

    public static class CameraPointerAdapter extends SimpleListAdapter<CameraListResponse.CamerasBean> implements View
            .OnClickListener {
        public CameraListResponse.CamerasBean selectedPointer;
        public ItemClickListener clickListener;

        public CameraPointerAdapter(Context context, List<CameraListResponse.CamerasBean> pointers, CameraListResponse
                .CamerasBean selectedPointer, ItemClickListener
                                            clickListener) {
            super(context, LayoutRes2.item_pinter, pointers);
            this.clickListener = clickListener;
            this.selectedPointer = selectedPointer;
        }

        /**
         * Rows are matched by camera id, not by object identity, so a selected camera taken from
         * another list still highlights its row. The selected camera's id must be non-null, since
         * equals is called on it. Both branches set the colour, so a reused row view cannot keep
         * an old highlight.
         */
        @Override
        public void convert(ViewHolder viewHolder, CameraListResponse.CamerasBean obj) {
            ((TextView) viewHolder.findView(ResourceIds.text_pointer_name)).setText(obj.getCameraName());
            if (selectedPointer != null && selectedPointer.getCameraId().equals(obj.getCameraId())) {
                ((TextView) viewHolder.findView(ResourceIds.text_pointer_name)).setTextColor(ContextCompat.getColor
                        (context, ColorRes2.primary));
            } else {
                ((TextView) viewHolder.findView(ResourceIds.text_pointer_name)).setTextColor(Color.BLACK);
            }
            // Every row's name uses this adapter as its click handler, and the tag set next
            // carries that row's camera so onClick knows which one was tapped.
            viewHolder.findView(ResourceIds.text_pointer_name).setOnClickListener(this);
            viewHolder.findView(ResourceIds.text_pointer_name).setTag(obj);
        }

        @Override
        public void onClick(View view) {
            // The listener is told first and selectedPointer is updated afterwards. Nothing here
            // rebinds the rows, so their colours change only when they are bound again.
            clickListener.onSelect((CameraListResponse.CamerasBean) view.getTag());
            selectedPointer = (CameraListResponse.CamerasBean) view.getTag();
        }

        public interface ItemClickListener {
            void onSelect(CameraListResponse.CamerasBean pointer);
        }


    }

}

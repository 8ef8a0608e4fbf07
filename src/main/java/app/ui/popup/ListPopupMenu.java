/*
 * Shows a focusable PopupWindow whose content is a ListView inflated from view_pupup_menu. The
 * caller supplies the rows with setAdapter and receives the tapped row's position through
 * OnMenuItemClickListener.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.LayoutRes;
import app.ids.ResourceIds;

/**
 * Popup menu backed by a list view.
 */
public class ListPopupMenu extends PopupWindow implements AdapterView.OnItemClickListener {

    public Context context;

    public ListView listView;

    public BaseAdapter adapter;

    public OnMenuItemClickListener listener;

    public ListPopupMenu(Context context, int width, int height) {
        super(context);

        this.context = context;

        // initView runs here, so listView is set before setAdapter can be called.
        initView(width, height);
    }

    public final void initView(int width, int height) {

        View contentView = LayoutInflater.from(context).inflate(LayoutRes.view_pupup_menu, null);

        setContentView(contentView);

        setWidth(width);
        setHeight(height);
        // A focusable popup takes key and touch focus, so the back key can close it.
        setFocusable(true);

        // Set a transparent background.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        listView = contentView.findViewById(ResourceIds.lv_menu);
        listView.setOnItemClickListener(this);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public void setListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup closes before the listener runs, so it is already gone when the listener is
        // called. With no listener set, a tap only closes it.
        dismiss();
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }


    public interface OnMenuItemClickListener {

        public void onItemSelected(int position);
    }
}

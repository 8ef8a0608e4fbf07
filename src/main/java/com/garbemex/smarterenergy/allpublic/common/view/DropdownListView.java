/*
 * Clickable row that shows the current choice and opens a ListPopupMenu beneath itself; a pick in
 * the menu updates the shown text and is passed on to the listener. Setup is posted from the
 * constructor, so the layout, click handler and popup exist only after the view's first pass
 * through the message queue.
 */
package com.garbemex.smarterenergy.allpublic.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ui.popup.ListPopupMenu;

import java.util.List;

public class DropdownListView extends LinearLayout {
    public OnSelectedItemChangeListener listener;
    public List<?> items;
    public TextView currentItemView;
    public ListPopupMenu popupWindow;

    public DropdownListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Posting delays setup until the view has been measured, so getMeasuredWidth gives the
        // popup the row's width; until then popupWindow is null.
        post(new Runnable() {
            @Override
            public void run() {
                setup();
            }
        });
    }

    private void setCurrentItem(int selected) {
        if (items != null) {
            if (currentItemView != null) {
                // Shows the toString of the chosen element; selected must be a valid index into
                // items.
                currentItemView.setText(items.get(selected).toString());
            }
        }
    }

    public final void initView() {
        View.inflate(getContext(), LayoutRes2.view_drop_down_list, this);
        currentItemView = this.findViewById(ResourceIds.tv_current_item);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while the menu is already open, so it is never shown twice.
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(DropdownListView.this);
                }
            }
        });
    }

    public final void setup() {
        initView();
        initPopupWindow();
    }

    public final void initPopupWindow() {
        popupWindow = new ListPopupMenu(getContext(), getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setListener(new ListPopupMenu.OnMenuItemClickListener() {
            @Override
            public void onItemSelected(int selected) {
                setCurrentItem(selected);
                if (listener != null) {
                    listener.onItemSelected(selected);
                }
            }
        });
    }

    public void setAdapter(BaseAdapter adapter) {
        popupWindow.setAdapter(adapter);
    }

    public interface OnSelectedItemChangeListener {
        void onItemSelected(int selected);
    }
    public void setOnSelectedItemChange(OnSelectedItemChangeListener listener) {
        this.listener = listener;
    }
}

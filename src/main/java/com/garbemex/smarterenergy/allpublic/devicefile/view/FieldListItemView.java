/*
 * A single row that shows a name and a value side by side. The constructor pads the row, centres
 * it vertically, fixes its height and inflates the child layout into it. It then keeps the two
 * TextViews so that setData can later update the cached strings and the visible text together.
 */
package com.garbemex.smarterenergy.allpublic.devicefile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ids.LayoutRes2;
import app.ids.ResDimen;
import app.ids.ResourceIds;

/**
 * 名称和值显示在同一行的列表项
 */
public class FieldListItemView extends RelativeLayout {

    public TextView nameView;
    public TextView valueView;

    public FieldListItemView(@NonNull Context context) {
        this(context, null);
    }

    public FieldListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    /**
     * Called from the constructor, before any caller can run setData, so the name and value fields
     * are still null here.
     */
    public final void setupView() {
        setPadding(getResources().getDimensionPixelSize(ResDimen.padding_small_1), 0, getResources().getDimensionPixelSize(ResDimen.padding_small_1), 0);
        setGravity(Gravity.CENTER_VERTICAL);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The WRAP_CONTENT height passed above is overwritten at once, so the row always has the
        // fixed item height from the dimension resource.
        layoutParams.height = getResources().getDimensionPixelOffset(ResDimen.personal_center_item_height);
        setLayoutParams(layoutParams);
        LayoutInflater.from(getContext()).inflate(LayoutRes2.view_field_item, this, true);
        nameView = findViewById(ResourceIds.tv_name);
        valueView = findViewById(ResourceIds.tv_value);
        // At construction name and value are null, so these calls leave both views empty until
        // setData supplies the text.
        if (nameView != null) {
            nameView.setText(name);
        }
        if (valueView != null) {
            valueView.setText(value);
        }
    }

    public String name;
    public String value;

    /**
     * Stores both strings and pushes them to the views. The null checks cover a layout that lacks
     * either TextView id.
     */
    public void setData(String name, String value) {
        this.name = name;
        this.value = value;
        if (nameView != null) {
            nameView.setText(name);
        }
        if (valueView != null) {
            valueView.setText(this.value);
            valueView.setSelected(true);
        }
    }
}

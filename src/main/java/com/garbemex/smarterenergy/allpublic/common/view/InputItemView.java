/*
 * Labelled input row built from the item_name and item_editor attributes, with editing on by
 * default; setContent shows '-' for a null value and getContent returns the displayed text.
 */
package com.garbemex.smarterenergy.allpublic.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ids.AttrStyleableRes;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;

public class InputItemView extends FrameLayout {
    public String itemName;
    public boolean editable;
    public TextView titleView;
    public EditText contentView;

    public InputItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrStyleableRes.ItemView);
        this.itemName = typedArray.getString(AttrStyleableRes.ItemView_item_name);
        this.editable = typedArray.getBoolean(AttrStyleableRes.ItemView_item_editor, true);
        typedArray.recycle();

        initViews();
    }

    public final void initViews() {
        inflate(getContext(), LayoutRes2.view_repair_datail_input_item, this);
        titleView = findViewById(ResourceIds.view_repair_detail_input_item_name);
        setTitle(itemName);

        contentView = findViewById(ResourceIds.edit_content);
        // Applies the attribute value, so a non-editable row is disabled from the start.
        setEditable(editable);
    }

    public String getContent() {
        // Returns whatever is displayed, so after a null setContent this is '-' rather than an
        // empty string.
        return contentView.getText().toString();
    }

    public void setContent(Number content) {
        // Numbers are shown through intValue, so fractions are dropped, e.g. 12.7 is shown as 12.
        contentView.setText(content == null ? "-" : "" + content.intValue());
    }

    public void setContent(String content) {
        contentView.setText(content == null ? "-" : content);
    }

    public void setEditable(boolean editable) {
        contentView.setEnabled(editable);
        if (this.editable) {
            // 内容居左上
            contentView.setGravity(Gravity.START | Gravity.TOP);
        } else {
            // 内容居右
            contentView.setGravity(Gravity.END);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}

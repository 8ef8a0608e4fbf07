/*
 * A vertical row built from view_item plus a divider line, configured by three XML attributes: the
 * name text, whether the indicator image shows and whether the underline shows. The constructor
 * reads these attributes, builds the views and then applies each one through the refresh methods.
 * setValue fills the value text afterwards.
 */
package com.garbemex.smarterenergy.allpublic.slide.enterprise.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ids.AttrStyleableRes;
import app.ids.ColorRes2;
import app.ids.LayoutRes2;
import app.ids.ResDimen;
import app.ids.ResourceIds;

/**
 * A class to represent an item view.
 */
public class ItemView extends LinearLayout {
    public TextView nameText;
    public TextView valueText;
    public ImageView indicatorImage;
    public String itemName;
    public View dividerView;
    /**
     * Both flags stay false when the attribute is absent, because the getBoolean defaults match
     * these initializers.
     */
    public boolean displayIndicator = false;
    public boolean displayUnderline = false;

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AttrStyleableRes.ItemView);
        itemName = a.getString(AttrStyleableRes.ItemView_item_name);
        displayIndicator = a.getBoolean(AttrStyleableRes.ItemView_item_display_indication, false);
        displayUnderline = a.getBoolean(AttrStyleableRes.ItemView_item_display_underline, false);
        // Recycled once the three values are read; the TypedArray must not be used after this
        // point.
        a.recycle();

        setOrientation(VERTICAL);
        inflate(context, LayoutRes2.view_item,this);
        nameText = (TextView) findViewById(ResourceIds.tv_name);
        valueText = (TextView) findViewById(ResourceIds.tv_value);

        indicatorImage = (ImageView) findViewById(ResourceIds.img_indicate);
        dividerView = new View(getContext());
        dividerView.setBackgroundColor(ContextCompat.getColor(getContext(), ColorRes2.divider_color2));
        LayoutParams params = new LayoutParams( LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(ResDimen.divide_height));

        // Added after inflation, so the divider sits below the inflated row in this vertical
        // layout, spanning the full width and divide_height tall.
        addView(dividerView,params);

        refreshIndicator();
        refreshUnderline();
        refreshName();
    }

    /**
     * Changing displayIndicator has no visible effect until this method is called again.
     */
    public void refreshIndicator() {
        indicatorImage.setVisibility(displayIndicator ? View.VISIBLE : View.GONE);
    }

    public final void refreshName() {
        nameText.setText(itemName);
    }

    public void refreshUnderline() {
        // Uses INVISIBLE rather than GONE, so a hidden divider still takes its height and keeps
        // rows the same size; the indicator uses GONE instead.
        dividerView.setVisibility(displayUnderline ? View.VISIBLE : View.INVISIBLE);
    }

    public void setValue(String value) {
        valueText.setText(value);
    }



}

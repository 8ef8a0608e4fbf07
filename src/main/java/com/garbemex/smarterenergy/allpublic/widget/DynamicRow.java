/*
 * Builds a LinearLayout row of inflated text items: the column count sets how many children are
 * inflated, and each child TextView gets the text, and optionally the color, at its index. The
 * constructor reads the count and texts from XML attributes and builds at once. Later calls first
 * change the count, which rebuilds the children, and then rewrite the texts.
 */
package com.garbemex.smarterenergy.allpublic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ids.AttrStyleableRes;
import app.ids.LayoutRes2;

/**
 * Row of inflated text items whose count and texts come from the
 * dynamic_row_column and android:entries attributes.
 */
public class DynamicRow extends LinearLayout {

    public CharSequence[] texts;
    public int column = 0;
    public int[] textColors;

    public DynamicRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, AttrStyleableRes.DynamicRow);
        column = ta.getInt(AttrStyleableRes.DynamicRow_dynamic_row_column, 0);
        texts = ta.getTextArray(AttrStyleableRes.DynamicRow_android_entries);
        ta.recycle();
        refreshViews();
    }

    public final void refreshViews() {
        // A zero column leaves existing children and texts untouched; the XML default is 0, so
        // such a row stays empty until setColumn gives a count.
        if (column != 0) {
            rebuildChildren();
            setTextArray(texts);
        }
    }

    public final void rebuildChildren() {
        removeAllViews();
        // Each inflate with this as root attaches one item, so column 3 yields three children
        // after the clear.
        for (int index = 0; index < column; index++) {
            //create widget
            View.inflate(getContext(), LayoutRes2.item_dynamic, this);
        }
    }

    public void setColumnAndTexts(int column, CharSequence[] texts) {
        setColumn(column);
        setTextArray(texts);
    }

    public void setColumnTextsAndColors(int column, CharSequence[] texts, int[] colors) {
        // Colors are stored before the texts are applied, because setTextArray reads textColors
        // while it sets each text.
        this.textColors = colors;
        setColumn(column);
        setTextArray(texts);
    }

    public void setColumn(int column) {
        // Only a changed count rebuilds; the same count keeps the current children and their texts
        // until setTextArray overwrites them.
        if (this.column != column) {
            this.column = column;
            rebuildChildren();
        }
    }

    public void setTextArray(CharSequence[] texts) {
        for (int index = 0; index < getChildCount(); index++) {
            View childView = getChildAt(index);
            // Non-TextView children and indexes past the end of texts are skipped and keep
            // whatever they showed; a null array skips every child.
            if (childView instanceof TextView && texts != null && index < texts.length) {
                TextView text = (TextView) childView;
                text.setText(texts[index]);
                // A missing color array, or one shorter than the children, falls back to white per
                // item, e.g. two colors for three items leaves the third white.
                if (textColors != null && index < textColors.length) {
                    text.setTextColor(textColors[index]);
                } else {
                    text.setTextColor(Color.WHITE);
                }
            }
        }
    }
}

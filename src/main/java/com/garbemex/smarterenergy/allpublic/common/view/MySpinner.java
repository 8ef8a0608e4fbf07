/*
 * Spinner that reports every setSelection call to a separate listener, even when the position is
 * unchanged and the standard listener would not fire.
 */
package com.garbemex.smarterenergy.allpublic.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class MySpinner extends AppCompatSpinner {
    public OnItemSelectedListener itemSelectedListener;

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedEvenIfUnchangedListener(
            OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        if (itemSelectedListener != null) {
            // The listener receives null for parent and view and 0 for id, so it can rely only on
            // position.
            itemSelectedListener.onItemSelected(null, null, position, 0);
        }
    }
}

package com.garbemex.smarterenergy.allpublic.homepage.common;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid layout manager whose onMeasure only delegates to the default.
 */
public class MyGridLayoutManager extends GridLayoutManager {
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }

    protected MyGridLayoutManager() {
        // Passes a null context and the minimum span count of 1 to the grid constructor.
        super(null, 1);
    }
}

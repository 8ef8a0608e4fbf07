/*
 * Horizontal list that tells an optional OnItemScrollChangeListener which child is first on
 * screen, together with that child's adapter position.
 */
package com.garbemex.smarterenergy.allpublic.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GalleryRecyclerView extends RecyclerView {

    public OnItemScrollChangeListener itemScrollListener;
    public OnScrollListener scrollListener;
    public View currentChild;

    public GalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // While scrolling, the listener fires only when the first child view changes, compared by
        // identity with currentChild.
        scrollListener = new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				View firstChild = getChildAt(0);
				if(itemScrollListener != null && firstChild != null && firstChild != currentChild){
					currentChild = firstChild;
					itemScrollListener.onItemScrolled(currentChild, 
                            GalleryRecyclerView.this.getChildAdapterPosition(currentChild));
				}
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        };
        addOnScrollListener(scrollListener);

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Each layout resets currentChild and reports it every time, so the listener also hears
        // about the first item after the initial layout or a data change.
        currentChild = getChildAt(0);
        if (itemScrollListener != null) {
            itemScrollListener.onItemScrolled(currentChild, GalleryRecyclerView.this.getChildAdapterPosition(currentChild));
        }
    }

    public void setOnItemScrollChangeListener(OnItemScrollChangeListener listener) {
        this.itemScrollListener = listener;
    }

    public interface OnItemScrollChangeListener {
        void onItemScrolled(View currentView, int position);
    }

}

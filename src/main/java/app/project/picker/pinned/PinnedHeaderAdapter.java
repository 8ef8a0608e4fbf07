/*
 * Adapter base for sticky headers: subclasses mark header positions, and by default the pinned
 * copy is created and bound through the normal view-holder methods.
 */
package app.project.picker.pinned;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PinnedHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {


    public abstract boolean isPinnedHeader(int position);

    public RecyclerView.ViewHolder createPinnedHeader(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType);
    }

    public void bindPinnedHeader(VH viewHolder, int position) {
        onBindViewHolder(viewHolder, position);
    }

}

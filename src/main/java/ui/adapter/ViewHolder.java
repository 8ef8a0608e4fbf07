/*
 * Wraps one inflated row view for list adapters and stores itself as that view's tag, so a
 * recycled convertView leads back to its holder. Child views found by id are cached in a
 * SparseArray, so each id is searched in the layout at most once while found. obtain chooses
 * between creating a holder and reusing the one on a recycled view.
 */
package ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder {

    public SparseArray<View> views = null;
    public View itemView = null;
    public int position;

    public ViewHolder(Context context, ViewGroup parent, int layoutRes, int position) {
        this.views = new SparseArray<>();
        this.itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        // This tag is what obtain reads back; a view must carry it before it can be passed as a
        // recycled view.
        this.itemView.setTag(this);
    }

    /**
     * A null view means nothing to recycle, so a new row is inflated. Otherwise the view's tag
     * must be a ViewHolder made here, or the cast fails.
     */
    public static ViewHolder obtain(Context context, View view, ViewGroup parent, int layoutRes, int position) {
        if (view == null) {
            return new ViewHolder(context, parent, layoutRes, position);
        } else {
            ViewHolder holder = (ViewHolder) view.getTag();
            // Updated because a recycled row may now show a different position.
            holder.position = position;
            return holder;
        }
    }

    public View getView() {
        return this.itemView;
    }

    /**
     * 通过ViewId获取控件
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // A missing id stores null, so later calls search the layout again.
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        // The id must name a TextView, or the cast fails; returning this allows chained calls.
        TextView tv = (TextView) findView(viewId);
        tv.setText(text);
        return this;
    }

}

/*
 * Generic RecyclerView adapter where subclasses supply the layout id, a holder factory and the
 * binding. The base inflates the layout for each new holder, wraps it with createViewHolder, and
 * at bind time passes the holder, position and matching list item to bindViewHolder. A null list
 * counts as empty, and setItems replaces the whole list.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    public Context context = null;
    public List<T> items = null;

    public ItemClickListener itemClickListener;

    public abstract int getLayoutId();

    public abstract V createViewHolder(View view);

    public abstract void bindViewHolder(V holder, int position, T item);

    /**
     * 创建一个回调接口
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


    public BaseRecyclerAdapter(Context context) {
        // Starts with no list, so the adapter shows zero rows until setItems is called.
        this(context, null);
    }

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        // Triggers a full rebind of all visible rows, not an item-level diff.
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The unchecked cast holds because every holder comes from onCreateViewHolder, which
        // returns V. The position is always below items.size(), since the count comes from that
        // list.
        bindViewHolder((V) holder, position, this.items.get(position));
    }

    @Override
    public V onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView adds
        // the view itself.
        return createViewHolder(LayoutInflater.from(this.context).inflate(getLayoutId(), parent, false));
    }

}

/*
 * Generic RecyclerView adapter over a list of T. setItems replaces the list and addItems appends
 * to it, and each is followed by a full refresh. onBindViewHolder passes the item at each position
 * to BaseViewHolder.bind.
 */
package app.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView 列表的基类
 *
 * @param <T> 数据结构
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    public List<T> items;
    public BaseListAdapter.OnItemClickListener itemClickListener;

    public void addItems(@Nullable List<T> items) {
        // Does nothing when no list has been set yet or the argument is null; the stored list must
        // support addAll.
        if (this.items != null && items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder<T> holder, int position) {
        if (itemClickListener != null) {
            // The listener reads the holder's position at tap time rather than the bound one, so a
            // holder no longer in the adapter reports NO_POSITION.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
        holder.bind(getItem(position));
    }

    public void setItems(List<T> items) {
        // Keeps the caller's list reference, so later addItems calls also change that list.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

}

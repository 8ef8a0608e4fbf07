/*
 * Shows a bottom sheet that lists items by their toString text and lets the user pick one item or
 * several, then reports the chosen positions. The dialog builds its views in the constructor and
 * hands the items and the initial selection to SelectAdapter. The adapter turns the initial
 * selection into a set of row positions and updates that set as rows are tapped. Confirm passes
 * that same set to OnSelectListener; cancel or a touch outside only dismisses. When an initial
 * selection matches a row, the list scrolls so that row sits near the middle.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ids.LayoutRes2;
import app.ids.ResDimen;
import app.ids.ResStyle;
import app.ids.ResourceIds;
import app.util.ScreenUtil;

/**
 * Items are shown and matched by toString or hashCode, so T should give readable and stable values
 * for both.
 */
public class ItemSelectDialog<T> extends Dialog {

    public OnSelectListener listener;
    public List<T> items;
    public Context context;
    public boolean singleChoice;
    public SelectAdapter<T> adapter;
    /**
     * This is the initial selection only; from then on the live selection lives in the adapter as
     * positions.
     */
    public List<T> selectedItems;

    /**
     * Single-choice form; a null selectedItem starts with nothing selected.
     */
    public ItemSelectDialog(Context context, OnSelectListener listener, List<T> items, T selectedItem) {
        super(context, ResStyle.NoTitleDialog);
        this.listener = listener;
        this.singleChoice = true;
        this.items = items;
        this.context = context;
        this.selectedItems = new ArrayList<>();
        if (selectedItem != null) {
            this.selectedItems.add(selectedItem);
        }
        initView();
    }

    /**
     * Multi-choice form: it passes singleChoice = false, and the given list becomes the initial
     * selection as it stands.
     */
    public ItemSelectDialog(Context context, OnSelectListener listener, List<T> items, List<T> list) {
        this(context, listener, false, items, list);
    }

    /**
     * get position of the first selected item in the list
     *
     * @return select position, -1 if none
     */
    public final int findSelectedIndex() {
        // Only the first entry of the selection is looked up, and items are compared by toString
        // text. For example, with items "A","B","C" and selection "B", the result is 1.
        T selectedItem = (selectedItems == null || selectedItems.isEmpty()) ? null : selectedItems.get(0);
        int result = -1;
        if (selectedItem == null) {
            return result;
        }
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                if (TextUtils.equals(selectedItem.toString(), items.get(i).toString())) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    public ItemSelectDialog(Context context, OnSelectListener listener, boolean singleChoice, List<T> items, List<T> selectedItems) {
        super(context, ResStyle.NoTitleDialog);

        this.listener = listener;
        this.singleChoice = singleChoice;
        this.items = items;
        this.context = context;
        this.selectedItems = selectedItems;

        initView();
    }

    public final void initView() {
        View view = View.inflate(getContext(), LayoutRes2.dialog_item_select, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        // Full width layout
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(ResStyle.DialogAnim);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // With 10 or more items the height is capped at half the screen height; fewer items
            // wrap their content. items must not be null here.
            if (items.size() >= 10) {
                lp.height = ScreenUtil.getScreenHeight(context) / 2;
            }
            window.setAttributes(lp);
        }
        view.findViewById(ResourceIds.text_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(ResourceIds.text_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The listener receives the adapter's live set of positions, not item objects,
                    // so it has to map them back into its own items list.
                    listener.onSelectionChanged(adapter.getSelectedPositions());
                }
                dismiss();
            }
        });
        RecyclerView list = view.findViewById(ResourceIds.list_item_select);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).sizeResId(ResDimen.divide_height).build());
        // The adapter is built before any click can happen, so the confirm handler above always
        // finds it assigned.
        adapter = new SelectAdapter<>(singleChoice, items, selectedItems);
        list.setAdapter(adapter);
        int selectIndex = findSelectedIndex();
        if (selectIndex != -1) {
            // Posted so that it runs after layout, when getMeasuredHeight is known. The offset
            // centers the row: a list 800 px high with 100 px rows gives 800/2 - 100/2 = 350.
            list.post(new Runnable() {
                @Override
                public void run() {
                    if (list.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
                        int itemConfigSize = getContext().getResources().getDimensionPixelSize(ResDimen.item_height_small);
                        int offset = list.getMeasuredHeight() / 2 - itemConfigSize / 2;
                        manager.scrollToPositionWithOffset(selectIndex, offset);
                    }
                }
            });
        }
    }

    public interface OnSelectListener {
        void onSelectionChanged(Set<Integer> selectedPositions);
    }

    /**
     * Holds the selected row positions and toggles them on tap. In single-choice mode a tap
     * replaces the selection; in multi-choice mode a tap adds or removes that row.
     */
    public static class SelectAdapter<T> extends RecyclerView.Adapter<SelectAdapter.SelectViewHolder> {

        public List<T> items;
        public Set<Integer> selectedPositions;
        public boolean singleChoice;

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public SelectAdapter(boolean single_choice, List<T> items, List<T> selectedItems) {
            this.singleChoice = single_choice;
            this.items = items;
            this.selectedPositions = new HashSet<>();
            // With no items or no initial selection, the position set stays empty.
            if (items == null || items.isEmpty() || selectedItems == null || selectedItems.isEmpty()) {
                return;
            }

            // init selected positions
            for (int i = 0; i < items.size(); i++) {
                T item = items.get(i);
                for (T selectedItem : selectedItems) {
                    // Matching is by hashCode, and every item whose hash matches is added. Equal
                    // duplicates are therefore all preselected, even in single-choice mode.
                    if (item.hashCode() == selectedItem.hashCode()) {
                        this.selectedPositions.add(i);
                    }
                }
            }
        }

        /**
         * Returns the live set, so later taps still change what the caller holds.
         */
        public Set<Integer> getSelectedPositions() {
            return selectedPositions;
        }

        @Override
        public void onBindViewHolder(@NonNull SelectViewHolder holder, int pos) {
            // The position is stored as a tag because the shared click listener reads it to know
            // which row was tapped.
            holder.itemView.setTag(pos);
            if (selectedPositions.contains(pos)) {
                holder.itemView.setSelected(true);
                holder.nameView.setSelected(true);
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setSelected(false);
                holder.nameView.setSelected(false);
                // INVISIBLE keeps the check icon's space, so the name does not shift when the
                // selection changes.
                holder.checkView.setVisibility(View.INVISIBLE);
            }
            holder.nameView.setText(items.get(pos).toString());
        }

        @NonNull
        @Override
        public SelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            SelectViewHolder h = new SelectViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_item_select_dialog, parent, false));
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is read at click time because recycled holders are bound to
                    // different positions over time.
                    int index = (int) view.getTag();
                    if (selectedPositions.contains(index)) {
                        // un select
                        if (!singleChoice) {
                            selectedPositions.remove(index);
                            notifyItemChanged(index);
                        }
                    } else {
                        // select
                        if (!singleChoice) {
                            selectedPositions.add(index);
                            notifyItemChanged(index);
                        } else {
                            // The old selected row is not tracked by index, so the whole list is
                            // redrawn to clear its highlight.
                            selectedPositions.clear();
                            selectedPositions.add(index);
                            notifyDataSetChanged();
                        }
                    }
                }
            });
            return h;
        }

        public static class SelectViewHolder extends RecyclerView.ViewHolder {

            public TextView nameView;
            public ImageView checkView;

            public SelectViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(ResourceIds.text_item_name);
                checkView = itemView.findViewById(ResourceIds.image_select_flag);
            }
        }
    }
}

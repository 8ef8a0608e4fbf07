/*
 * Provides a drop-down panel that lists SearchItems, marks the selected one, and reports a tap
 * through SelectListener before hiding itself. setup must run before the panel is used; each call
 * replaces all children with a freshly inflated layout and a new FilterAdapter. onLayout records
 * the list's height while the panel is visible, and scrollToSelected uses that height to center
 * the selected row. The ready flag set by setup lets the first setVisibility(VISIBLE) after it
 * scroll to the selection once.
 */
package com.garbemex.smarterenergy.allpublic.alarm;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.filter.FilterableAdapter;
import app.ui.filter.SearchItem;
import app.util.DisplayUtil;
import app.ids.LayoutRes2;
import app.ids.ResDimen;
import app.ids.ResourceIds;

import com.garbemex.smarterenergy.allpublic.widget.LayoutSizeChangeView;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectListResponse;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FilterView extends LinearLayout {

    public interface SelectListener {
        void onItemSelected(SearchItem item);
    }

    /**
     * Copy of the list given to setup, so later changes to the caller's list do not show here; the
     * adapter filters over it.
     */
    public List<SearchItem> items;
    /**
     * Selection as given to setup; taps update only the adapter's own selection, so getSelectItem
     * may differ from this field.
     */
    public SearchItem selectedItem;
    public RecyclerView recyclerView;
    public FilterAdapter adapter;
    public SelectListener listener;
    /**
     * Last list height seen while visible; it is 0 until then, which blocks the centering scroll.
     */
    public int listHeight;
    public boolean ready;


    public FilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(List<? extends SearchItem> items, SearchItem selectedItem, SelectListener listener) {
        this.listener = listener;
        this.items = new ArrayList<>(items);
        this.selectedItem = selectedItem;
        this.removeAllViews();

        View.inflate(getContext(), LayoutRes2.view_alarm_filter, this);
        LayoutSizeChangeView layout = (LayoutSizeChangeView) findViewById(ResourceIds.layout_content);
        layout.setOnKeyboardOpenChangeListener(new LayoutSizeChangeView.OnKeyboardOpenChangeListener() {
            @Override
            public void onKeyboardStateChanged(boolean isKeyboardOpen, int heightDiff) {
                if (recyclerView != null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                    int maxHeight = getContext().getResources().getDimensionPixelSize(ResDimen.item_height_small) * 5;
                    // With the keyboard open the list wraps its content; otherwise its height is
                    // the reported difference capped at five small item heights. Example: with
                    // 48px items the cap is 240, so a difference of 300 gives 240 and one of 100
                    // gives 100.
                    params.height = isKeyboardOpen ? LinearLayout.LayoutParams.WRAP_CONTENT : heightDiff > maxHeight ? maxHeight : heightDiff;
                    recyclerView.setLayoutParams(params);
                }
            }
        });

        ImageView arrowImg = (ImageView) findViewById(ResourceIds.image_triangle);
        // A factory selection centers the layout with an 18dp arrow margin; any other item,
        // including null, aligns it to the end with 13dp.
        if (selectedItem instanceof ProjectListResponse) {
            layout.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams params = (LayoutParams) arrowImg.getLayoutParams();
            params.rightMargin = DisplayUtil.dipToPx(getContext(), 18);
            arrowImg.setLayoutParams(params);
        } else {
            layout.setGravity(Gravity.END);

            LinearLayout.LayoutParams params = (LayoutParams) arrowImg.getLayoutParams();
            params.rightMargin = DisplayUtil.dipToPx(getContext(), 13);
            arrowImg.setLayoutParams(params);
        }

        recyclerView = findViewById(ResourceIds.list_item_select);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The divider color is fully transparent, so it only adds spacing of the divide_height
        // size.
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(getContext()).color(0x00000000).sizeResId(ResDimen.divide_height).build());
        adapter = new FilterAdapter(this.items, this.selectedItem);
        recyclerView.setAdapter(adapter);
        scrollToSelected();

        EditText editText = (EditText) findViewById(ResourceIds.edit_search_input);
        // The search input shows only for lists of ten or more items; the watcher is attached
        // either way and passes each change to the adapter's filter.
        if (this.items == null || this.items.size() < 10) {
            editText.setVisibility(GONE);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Lets the next setVisibility(VISIBLE) scroll to the selection once.
        ready = true;
    }

    public SearchItem getSelectItem() {
        // Returns the adapter's selection, which follows taps, not the selectedItem field.
        return adapter.getSelectedItem();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The height is only taken while the panel is visible.
        if (getVisibility() == VISIBLE) {
            if (recyclerView != null) {
                this.listHeight = recyclerView.getHeight();
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Scrolls only on the first show after setup; later shows keep the list where it was until
        // setup runs again.
        if (visibility == VISIBLE && ready) {
            scrollToSelected();
            ready = false;
        }
    }

    public final int findSelectedIndex() {
        if (selectedItem == null) {
            return -1;
        }
        if (items == null || items.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < items.size(); i ++) {
            // Items match by source key text, not by identity, so a separate object with the same
            // key also counts.
            if (TextUtils.equals(selectedItem.getSourceKey(), items.get(i).getSourceKey())) {
                return i;
            }
        }
        return -1;
    }

    public final void scrollToSelected() {
        if (recyclerView == null) {
            return;
        }
        final int index = findSelectedIndex();
        if (index != -1) {
            // Runs 700ms later so layout has had time to happen; if listHeight is still 0 or the
            // manager is not linear, nothing scrolls.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager && listHeight != 0) {
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Centers the row in the list: with a 400px list and 48px rows the offset
                        // is 200 - 24 = 176.
                        int offset = listHeight / 2 - (getContext().getResources().getDimensionPixelSize(ResDimen.item_height_small) / 2);
                        manager.scrollToPositionWithOffset(index, offset);
                    }
                }
            }, 700);
        }
    }

    public class FilterAdapter extends FilterableAdapter<SearchItem, FilterAdapter.ItemViewHolder> {
        /**
         * Adapter-local selection, starting as setup's selectedItem and replaced on each tap.
         */
        public SearchItem selected;

        public FilterAdapter(List<SearchItem> items, SearchItem selected) {
            super(null, items);
            this.selected = selected;
        }

        public SearchItem getSelectedItem() {
            return selected;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_item_select_dialog, parent, false);
            ItemViewHolder viewHolder = new ItemViewHolder(convertView);
            // One listener is created per holder; it reads the item from the view's tag, which
            // onBindViewHolder resets on each bind, so it always gets the row's current item.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = (SearchItem) v.getTag();
                    // Redraws every row so the previous highlight clears.
                    notifyDataSetChanged();

                    if (listener != null) {
                        listener.onItemSelected(selected);
                    }

                    // Calls FilterView's setVisibility, hiding the whole panel after a pick.
                    setVisibility(GONE);
                }
            });
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // Binds from the base class's displayItems, so positions follow the current search
            // filter.
            holder.itemView.setTag(displayItems.get(position));
            // Highlighting matches by source key, the same way findSelectedIndex does.
            if (selected == null || !TextUtils.equals(selected.getSourceKey(), displayItems.get(position).getSourceKey())) {
                holder.itemView.setSelected(false);
                holder.nameView.setSelected(false);
                holder.selectFlag.setVisibility(INVISIBLE);
            } else {
                holder.itemView.setSelected(true);
                holder.nameView.setSelected(true);
                holder.selectFlag.setVisibility(VISIBLE);
            }
            holder.nameView.setText(displayItems.get(position).getSourceKey());
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            public TextView nameView;
            public ImageView selectFlag;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(ResourceIds.text_item_name);
                selectFlag = itemView.findViewById(ResourceIds.image_select_flag);
            }
        }
    }

}

/*
 * Shows a bottom-anchored, searchable single-choice list of SearchItem values. initView inflates
 * the layout, sizes the window, builds a SearchAdapter seeded with the current selection, and
 * scrolls that selection to the middle once layout is done. Tapping a row only moves the
 * highlight. Confirm reports adapter.getSelectedItem to OnItemSelectedListener. The search box
 * feeds the adapter's filter and is shown only for lists of 10 or more items. dismiss is
 * overridden so the soft keyboard is hidden whenever the dialog closes.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import app.ids.LayoutRes2;
import app.ids.ResDimen;
import app.ids.ResourceIds;
import app.ids.ResStyle;
import app.ui.filter.FilterableAdapter;
import app.ui.filter.SearchItem;
import app.util.ScreenUtil;

import java.util.List;

public class SearchDialog<T extends SearchItem> extends Dialog {

    public OnItemSelectedListener<T> listener;
    public List<T> items;
    public Context context;
    public T selected;

    public SearchDialog(Context context, OnItemSelectedListener<T> listener, List<T> items,
            T selected) {
        super(context, ResStyle.NoTitleDialog);
        this.listener = listener;
        this.items = items;
        this.context = context;
        this.selected = selected;
        // initView uses every field stored above, so the order here must hold.
        initView();
    }

    /**
     * 查找当前选中项在列表中的位置
     * 如果未选中或者列表中不存在该项，返回-1
     */
    public final int findSelectedIndex() {
        if (selected == null) {
            return -1;
        }

        if (items == null || items.isEmpty()) {
            return -1;
        }

        for (int i=0; i<items.size(); i++) {
            // Matching is by getSourceKey with TextUtils.equals, so two null keys count as equal,
            // and the first match wins.
            if (TextUtils.equals(selected.getSourceKey(), items.get(i).getSourceKey())) {
                return i;
            }
        }

        return -1;
    }
    /**
     * 隐藏键盘
     */
    public final void hideKeyboard(Context context, View view) {
        final InputMethodManager manager = (InputMethodManager) context.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // 判断 manager是否为空
        if (null != manager) {
            // The flag value 0 passes no hide options.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    @Override
    public void dismiss() {
        // 关闭键盘
        hideKeyboard(getContext(), searchInput);
        super.dismiss();

    }

    public final void initView() {
        View view = View.inflate(getContext(), LayoutRes2.dialog_item_select_search, null);
        setContentView(view);
        // A tap outside closes the dialog through dismiss, which also hides the keyboard, without
        // notifying the listener.
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(ResStyle.DialogAnim);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // This reads items.size directly, so a null list fails here before the later null
            // check at the search box. Ten or more items caps the height at half the screen.
            if(items.size()>=10){
                // 不少于10项，设置高度为屏幕高度的一半
                lp.height=ScreenUtil.getScreenHeight(context)/2;
            }

            window.setAttributes(lp);
        }

        ((TextView) view.findViewById(ResourceIds.text_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does not notify the listener.
                dismiss();
            }
        });

        ((TextView) view.findViewById(ResourceIds.text_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener receives the adapter's current highlight. That is the initial
                    // selected value if no row was tapped, and it can be null.
                    listener.onItemSelected(adapter.getSelectedItem());
                }
                dismiss();
            }
        });

        // 初始化列表
        adapter =new SearchAdapter<>(items, selected);
        RecyclerView recyclerView = view.findViewById(ResourceIds.list_item_select);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The color has zero alpha, so the divider is invisible and only adds divide_height of
        // spacing.
        int dividerColor = 0x00000000;
        RecyclerView.ItemDecoration dividerItemDecoration =
                new VerticalDividerItemDecoration.Builder(context)
                        .color(dividerColor)
                        .sizeResId(ResDimen.divide_height)
                        .build();
        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.setAdapter(adapter);

        final int selectedIndex = findSelectedIndex();
        if (selectedIndex != -1) {
            // Posting defers the scroll until after layout, when getMeasuredHeight returns a real
            // value rather than 0.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // 将选中项滚动到列表高度居中的位置
                        int offset = recyclerView.getMeasuredHeight() / 2 -
                                getContext().getResources().getDimensionPixelSize(ResDimen.item_height_small) / 2;
                        // The index comes from the unfiltered items list. It matches the adapter
                        // position only because the adapter starts unfiltered.
                        manager.scrollToPositionWithOffset(selectedIndex, offset );
                    }
                }
            });

        }

        searchInput = view.findViewById(ResourceIds.edit_search_input);
        // 少于10项时隐藏搜索框
        if (items == null || items.size() < 10) {
            // The search box is still wired below, even when hidden.
            searchInput.setVisibility(View.GONE);
        }
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-filters the adapter. Rows are then bound from displayItems, so
                // the visible set shrinks or grows as the text changes.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    public interface OnItemSelectedListener<T> {
        void onItemSelected(T item);
    }

    /**
     * 搜索条目Adapter
     */
    public static class SearchAdapter<T extends SearchItem> extends FilterableAdapter<T, SearchAdapter
            .SearchViewHolder> {

        /**
         * Changed only by row taps, and read by confirm through getSelectedItem.
         */
        public T selectedItem;

        public SearchAdapter(List<T> items, T selectedItem) {
            super(null, items);
            this.selectedItem = selectedItem;
        }

        public T getSelectedItem() {
            return selectedItem;
        }

        @Override
        public void onBindViewHolder(SearchViewHolder holder, int position) {
            holder.itemView.setTag(displayItems.get(position));
            // The highlight is decided by getSourceKey rather than by object identity, so it
            // survives filtering, which may change positions.
            if (selectedItem != null && TextUtils.equals(selectedItem.getSourceKey(),
                    displayItems.get(position).getSourceKey())) {
                holder.itemView.setSelected(true);
                holder.nameView.setSelected(true);
                holder.flagView.setVisibility(View.VISIBLE);

            } else {
                holder.itemView.setSelected(false);
                holder.nameView.setSelected(false);
                holder.flagView.setVisibility(View.INVISIBLE);
            }
            // The source key is both the displayed text and the identity used for selection.
            holder.nameView.setText(displayItems.get(position).getSourceKey());
        }

        @Override
        public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2
                    .item_item_select_dialog, parent, false);
            SearchViewHolder holder = new SearchViewHolder(itemView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set in onBindViewHolder supplies the tapped item. The cast is
                    // unchecked, but the tag always holds an item from displayItems.
                    selectedItem = (T) v.getTag();
                    // A full refresh rebinds every row, which clears the old highlight and draws
                    // the new one in the same pass.
                    notifyDataSetChanged();
                }
            });
            return holder;
        }

        public static class SearchViewHolder extends RecyclerView.ViewHolder {

            public TextView nameView;
            public ImageView flagView;

            public SearchViewHolder(View itemView) {
                super(itemView);
                nameView =  itemView.findViewById(ResourceIds.text_item_name);
                flagView =  itemView.findViewById(ResourceIds.image_select_flag);
            }
        }
    }

    /**
     * Assigned near the end of initView, and read by dismiss to hide the keyboard.
     */
    public EditText searchInput;
    public SearchAdapter<T> adapter;

}

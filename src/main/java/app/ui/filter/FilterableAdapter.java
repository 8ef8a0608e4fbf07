/*
 * Base RecyclerView adapter that narrows its list by a text query. The full list stays in items,
 * and displayItems holds what is shown. getItemCount reads displayItems, so bound positions index
 * into it. The ItemFilter asks the Matcher whether each item's source key or fuzzy keys match the
 * query. It then publishes the matching list into displayItems and refreshes the view. Subclasses
 * supply view holder creation and binding.
 */
package app.ui.filter;

import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * FilterableAdapter 用于过滤的.
 */
abstract public class FilterableAdapter<ITEM extends SearchItem, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements Filterable {
    public List<ITEM> items;
    public List<ITEM> displayItems;
    public Matcher matcher;
    public ItemFilter filter;

    public FilterableAdapter(Matcher matcher, List<ITEM> items) {
        // A null matcher defaults to FuzzyMatcher, so matcher is never null after construction.
        if (matcher == null)
            matcher = new FuzzyMatcher();
        this.matcher = matcher;
        this.items = items;
        // Both fields start as the same list, so nothing is filtered until the filter first runs.
        this.displayItems = items;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused for later calls.
        if (this.filter == null)
            this.filter = new ItemFilter();
        return this.filter;
    }

    @Override
    public int getItemCount() {
        return displayItems == null ? 0 : displayItems.size();
    }

    public class ItemFilter extends Filter {
        @Override
        public Filter.FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            List<ITEM> filterList;
            // An empty or null query yields the items list itself, not a copy.
            if (TextUtils.isEmpty(constraint))
                filterList = getItems(FilterableAdapter.this);
            else {
                filterList = new ArrayList<>();
                for (final ITEM item : getItems(FilterableAdapter.this)) {
                    final boolean matched = getMatcher(FilterableAdapter.this).matches(constraint, item.getSourceKey(), item.getFuzzyKey());
                    if (matched)
                        filterList.add(item);
                }
            }

            results.values = filterList;
            results.count = filterList.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list wholesale while items stays untouched, so each later query
            // filters from the full set.
            displayItems = (List<ITEM>) results.values;
            notifyDataSetChanged();
        }
    }

    public static <ITEM extends SearchItem, VH extends RecyclerView.ViewHolder> List<ITEM> getItems(FilterableAdapter<ITEM, VH> filterableAdapter) {
        return filterableAdapter.items;
    }

    public static <ITEM extends SearchItem, VH extends RecyclerView.ViewHolder> Matcher getMatcher(FilterableAdapter<ITEM, VH> filterableAdapter) {
        return filterableAdapter.matcher;
    }
}

/*
 * Drives an expandable list of load-factor views. Each group item reports an integer type, and the
 * adapter turns that type into a header holder; every child node is shown with one detail-row
 * holder. Group types come from the items themselves, so the switch in onCreateGroupHolder must
 * stay in step with the getType values of the item classes. The items list is kept both here and
 * in the base adapter, and updateItems refreshes the two together.
 */
package factor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import app.ids.LayoutRes2;
import app.project.picker.base.BaseExpandableAdapter;
import app.ui.expandable.ChildListHolder;
import app.ui.expandable.ExpandableGroup;
import app.ui.expandable.ExpandableNode;
import app.ui.expandable.GroupListHolder;

import factor.adapter.holder.AdviceHolder;
import factor.adapter.holder.AverageFactorHolder;
import factor.adapter.holder.DeviceFactorHolder;
import factor.adapter.holder.LoadCurveHolder;
import factor.adapter.holder.TopFactorHolder;

import java.util.List;

public class FactorAdapter extends BaseExpandableAdapter<ExpandableGroup, ExpandableNode
        , GroupListHolder<? extends ExpandableGroup>, ChildListHolder<? extends ExpandableNode>> {
    public List<ExpandableGroup> items;
    public final LayoutInflater inflater;

    public FactorAdapter(Context context, @NonNull List<ExpandableGroup> items) {
        super(items);
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Group view types carry 0x01 in the third byte.
     */
    @Override
    public boolean isGroupType(int viewType) {
        // Masking keeps only the third byte. 65538 is 0x00010002, which masks to 0x00010000, so it
        // is a group. The child type 1114113 is 0x00110001, which masks to 0x00110000, so it is
        // not.
        return (viewType & 0x00ff0000) == 0x00010000;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Child view types come from the node itself, here TopFactorItem's getType.
        return items.get(groupPosition).getChild(childPosition).getType();
    }

    @Override
    public int getGroupType(int groupPosition) {
        return items.get(groupPosition).getType();
    }

    @UiThread
    @Override
    public void onBindChildHolder(@NonNull ChildListHolder<? extends ExpandableNode> holder, int groupPosition, int childPosition, @NonNull ExpandableNode node) {
        holder.bindChild(node);
    }

    @UiThread
    @Override
    public void onBindGroupHolder(@NonNull GroupListHolder<? extends ExpandableGroup> holder, int groupPosition, @NonNull ExpandableGroup group) {
        holder.bindGroup(group);
    }

    @NonNull
    @UiThread
    @Override
    public ChildListHolder<? extends ExpandableNode> onCreateChildHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not consulted, so every child row is inflated as a TopFactorHolder whatever
        // the node type.
        View child = inflater.inflate(LayoutRes2.item_factory_detail, parent, false);
        return new TopFactorHolder(child);
    }

    @NonNull
    @UiThread
    @Override
    public GroupListHolder<? extends ExpandableGroup> onCreateGroupHolder(@NonNull ViewGroup parent, int viewType) {
        // The cases match the getType values of DeviceFactorItem, AverageFactorItem and
        // AdviceItem. LoadCurveItem's 65537, and any other type, fall to the default load-curve
        // header.
        switch (viewType) {
            case 65539: {
                View header = inflater.inflate(LayoutRes2.item_device_factor_header, parent, false);
                return new DeviceFactorHolder(header);
            }

            case 65538:
                View averageHeader = inflater.inflate(LayoutRes2.item_average_factor_header, parent, false);
                return new AverageFactorHolder(averageHeader);
            case 65540:
                View adviceHeader = inflater.inflate(LayoutRes2.item_advise_header, parent, false);
                return new AdviceHolder(adviceHeader);
            default:
                View header = inflater.inflate(LayoutRes2.item_factory_header, parent, false);
                return new LoadCurveHolder(header);
        }
    }

    public void updateItems(List<ExpandableGroup> items) {
        // The field is replaced before setData so that getGroupType and getChildType read the same
        // list the base adapter now holds.
        this.items = items;
        setData(items, true);
    }
}

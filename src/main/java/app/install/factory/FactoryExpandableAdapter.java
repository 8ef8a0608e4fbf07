/*
 * Feeds an Android expandable list with factories as groups and each factory's measure-point names
 * as string children. Group rows show the factory's display name and an arrow image that depends
 * on whether the group is expanded. Child rows show the name and show a flag image only when the
 * name equals selectedName. The groups field holds the data: setGroups replaces it and refreshes
 * the view, and addGroups appends to the list already held. Both row builders reuse recycled views
 * through holders kept in each view's tag.
 */
package app.install.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbemex.smarterenergy.protocols.bean.response.FactoryQueryResponse;

import app.energy.client.main.DrawableIds;
import app.energy.client.main.LayoutIds;
import app.ids.ResourceIds;

import java.util.List;

public class FactoryExpandableAdapter extends BaseExpandableListAdapter {
    public List<FactoryQueryResponse.Factory> groups;
    public Context context;
    public String selectedName;

    public FactoryExpandableAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends only when a list is already set. If groups is null, the incoming data is dropped and
     * setGroups(null) still runs, so observers are notified either way. The list object in groups
     * is changed in place rather than replaced.
     */
    public void addGroups(List<FactoryQueryResponse.Factory> datas) {
        List<FactoryQueryResponse.Factory> temp = getGroups();
        if (temp != null && datas != null && !datas.isEmpty()) {
            temp.addAll(datas);
        }
        setGroups(temp);
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, so the adapter can be attached before any data
        // arrives.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A factory with null measure points reports zero children, so no child rows are requested
        // for it and getChild is never reached for that factory.
        return groups.get(groupPosition).getMeasurePoints() == null ? 0
                : groups.get(groupPosition).getMeasurePoints().size();
    }

    @Override
    public FactoryQueryResponse.Factory getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getMeasurePoints().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and hasStableIds is false, so an id names a slot, not a factory,
        // and shifts when the list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Only a new row is inflated and given a holder; a recycled row's holder is read back from
        // its tag, so the tag must be set whenever a row is created.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.item_expanable_city_group,
                    parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.nameView.setText(getGroup(groupPosition).getDisplayName());
        // Shows the down arrow while the group is expanded and the left arrow while it is
        // collapsed.
        holder.indicatorView.setImageResource(isExpanded ? DrawableIds.ic_indicate_down : DrawableIds.ic_indicate_left);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.item_expanable_city_child,
                    parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.nameView.setText(getChild(groupPosition, childPosition));
        // A child is marked by string equality with selectedName, and a null selectedName marks
        // none. Names are compared without their group, so an equal name under several factories
        // is marked in each. The GONE branch clears a flag left over on a recycled row.
        if (selectedName != null && selectedName.equals(getChild(groupPosition, childPosition))) {
            holder.flagView.setVisibility(View.VISIBLE);
        } else {
            holder.flagView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public List<FactoryQueryResponse.Factory> getGroups() {
        return groups;
    }

    public void setGroups(List<FactoryQueryResponse.Factory> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's text and arrow views so a recycled row is not searched again with
     * findViewById.
     */
    public static class GroupViewHolder {
        public TextView nameView;
        public ImageView indicatorView;

        public GroupViewHolder(View convertView) {
            nameView = (TextView) convertView.findViewById(ResourceIds.text_expand_city_group_name);
            indicatorView = (ImageView) convertView.findViewById(ResourceIds.image_indicate);
        }
    }

    public static class ChildViewHolder {
        public TextView nameView;
        public ImageView flagView;

        public ChildViewHolder(View convertView) {
            nameView = (TextView) convertView.findViewById(ResourceIds.text_expand_city_child_name);
            flagView = (ImageView) convertView.findViewById(ResourceIds.image_expand_city_select_flag);
        }
    }
}

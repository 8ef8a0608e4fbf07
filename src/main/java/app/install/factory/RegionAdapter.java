/*
 * Backs a ListView with regions, showing each region's name in one text view. Rows are reused
 * through a holder stored in each view's tag, and a null list yields zero rows.
 */
package app.install.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.energy.client.main.LayoutIds;
import app.ids.ResourceIds;
import app.region.model.Region;

import java.util.List;

public class RegionAdapter extends BaseAdapter{
    public List<Region> regions;
    public Context context;

    public RegionAdapter(Context context, List<Region> regionList) {
        this.context = context;
        this.regions = regionList;
    }

    @Override
    public Region getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it identifies a slot rather than a region.
        return position;
    }

    @Override
    public int getCount() {
        return regions == null ? 0 : regions.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row and builds its holder only when no recycled view is given; otherwise the
        // holder comes back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.item_install_factroy_popup, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(getItem(position).getName());
        return convertView;
    }

    public static class ViewHolder {
        public TextView nameView;
        
        public ViewHolder(View itemView) {
            nameView = (TextView) itemView.findViewById(ResourceIds.text_item_install_factory_popup_region_name);
        }
    }
}

/*
 * Supplies ListView rows for device type entries. Each row shows the name with its child count, an
 * alternating decoration image, and an indicator that appears only when the entry has children.
 * getView goes through inflateView, which reuses a recycled row and its tagged holder when one is
 * given, and then bindView fills the row from items. addItems and setItems lock on the class
 * object, so every instance shares that one lock.
 */
package app.ui.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.bean.response.DeviceTypeResponse;

import app.ids.DrawableRes;
import app.LayoutRes;
import app.ids.ResourceIds;

import java.util.List;
import java.util.Locale;

public class DeviceFileAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public List<DeviceTypeResponse.ListsBean> items;

    public DeviceFileAdapter(Context context, List<DeviceTypeResponse.ListsBean> items) {
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * A null argument is ignored. The current list must be non-null and accept additions, because
     * the new entries are appended to it.
     */
    public void addItems(List<DeviceTypeResponse.ListsBean> items) {
        synchronized ((DeviceFileAdapter.class)) {
            if (items != null) {
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public DeviceTypeResponse.ListsBean getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever items are added or replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return inflateView(this.inflater, position, convertView, parent, LayoutRes.item_device_file);
    }

    /**
     * Helper to inflate a new view or reuse the given one, then bind it.
     */
    public final View inflateView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, int layoutId) {

        DeviceFileHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);

            holder = new DeviceFileHolder(convertView);

            convertView.setTag(holder);
        } else {
            // A recycled view already carries the holder set in the branch above, so the
            // findViewById lookups are not repeated.
            holder = (DeviceFileHolder) convertView.getTag();
        }

        bindView(position, holder);

        return convertView;
    }

    /**
     * Replaces the list reference, including with null, which getCount then treats as zero rows.
     */
    public void setItems(List<DeviceTypeResponse.ListsBean> items) {
        synchronized ((DeviceFileAdapter.class)) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public final void bindView(int position, DeviceFileHolder holder) {
        DeviceTypeResponse.ListsBean entry = items.get(position);

        // Entries with a null child type show empty text.
        String typeName = "";
        if (entry.getChildType() != null) {
            // For example, name "Pumps" with child count 3 gives "Pumps (3)"; a null count shows
            // as 0.
            typeName = String.format(Locale.getDefault(), "%1$s (%2$d)", entry.getName(), entry.getChildCount() != null ? entry.getChildCount().intValue() : 0);
        }

        holder.nameView.setText(typeName);
        // Positions 0, 2, 4 get ic_image_experience_group_odd, and positions 1, 3, 5 get
        // ic_image_experience_group_even.
        holder.decorView.setImageResource(position % 2 == 0 ? DrawableRes.ic_image_experience_group_odd : DrawableRes.ic_image_experience_group_even);
        if (entry.getChildCount() == null || entry.getChildCount().intValue() == 0) {
            // INVISIBLE rather than GONE keeps the indicator's space, so every row keeps the same
            // layout.
            holder.indicatorView.setVisibility(View.INVISIBLE);
        } else {
            holder.indicatorView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Used only to hold the looked-up views kept in the row's tag.
     */
    public static class DeviceFileHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView decorView;
        public ImageView indicatorView;

        public DeviceFileHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(ResourceIds.text_device_file_name);
            decorView = (ImageView) itemView.findViewById(ResourceIds.image_device_file_decorate);
            indicatorView = (ImageView) itemView.findViewById(ResourceIds.image_device_file_indicate);
        }
    }
}

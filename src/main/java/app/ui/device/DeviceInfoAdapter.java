/*
 * Supplies ListView rows for device info entries: a title with an alternating background, and a
 * container holding one FieldListItemView per name-value field. getView calls inflateView, which
 * reuses a recycled row with its tagged holder. bindView then resizes the field container to the
 * entry's data before filling it, so reused rows keep their existing child views instead of
 * rebuilding them. addItems and setItems lock on the class object.
 */
package app.ui.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.allpublic.devicefile.view.FieldListItemView;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceInfoListResponse;

import app.ids.DrawableRes;
import app.LayoutRes;
import app.ids.ResourceIds;

import java.util.List;

public class DeviceInfoAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public List<DeviceInfoListResponse.ListsBean> items;

    public DeviceInfoAdapter(Context context, List<DeviceInfoListResponse.ListsBean> items) {
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Null is ignored. The current list must already exist, since the new entries are appended to
     * it.
     */
    public void addItems(List<DeviceInfoListResponse.ListsBean> items) {
        synchronized ((DeviceInfoAdapter.class)) {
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
    public DeviceInfoListResponse.ListsBean getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return inflateView(this.inflater, position, convertView, parent, LayoutRes.item_device_info);
    }

    /**
     * Helper to inflate a new view or reuse the given one, then bind it.
     */
    public final View inflateView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, int layoutId) {

        DeviceInfoHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);

            holder = new DeviceInfoHolder(convertView);

            convertView.setTag(holder);
        } else {
            // The tag was set when this view was first inflated. The cast assumes every row comes
            // from this adapter's own layout.
            holder = (DeviceInfoHolder) convertView.getTag();
        }

        bindView(position, holder);

        return convertView;
    }

    public void setItems(List<DeviceInfoListResponse.ListsBean> items) {
        synchronized ((DeviceInfoAdapter.class)) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public final void bindView(int position, DeviceInfoHolder holder) {
        DeviceInfoListResponse.ListsBean entry = items.get(position);

        holder.titleView.setText(entry.getDeviceName());
        // Even positions use ic_device_list_title_even, and odd positions use
        // ic_device_list_title_odd.
        holder.titleView.setBackgroundResource(position % 2 == 0 ? DrawableRes.ic_device_list_title_even : DrawableRes.ic_device_list_title_odd);

        // Null or empty data clears all field views, leaving only the title.
        if (entry.getDeviceData() == null || entry.getDeviceData().size() == 0) {
            holder.fieldContainer.removeAllViews();
        }else {
            // diff is how many field views to add when positive or remove when negative. For
            // example, 5 fields in a container with 2 children gives 3 to add, and 2 fields in a
            // container with 5 gives -3.
            int diff = entry.getDeviceData().size() - holder.fieldContainer.getChildCount();

            if (diff > 0) {
                // Need to add additional items.
                for (int index = 0; index < diff; index++) {
                    FieldListItemView fieldListItemView = new FieldListItemView(holder.fieldContainer.getContext());
                    holder.fieldContainer.addView(fieldListItemView);
                }
            } else if (diff < 0) {
                // Need to remove.
                for (int index = 0; index < -diff; index++) {
                    // Views are always removed from the front. Every remaining view is rewritten
                    // below, so it does not matter which ones stay.
                    holder.fieldContainer.removeViewAt(0);
                }
            }

            // After the resize the counts match, so each child index maps to the field at the same
            // index. Every child is cast to FieldListItemView, so the container must hold only
            // those.
            if (holder.fieldContainer.getChildCount() == entry.getDeviceData().size()) {
                for (int index = 0; index < holder.fieldContainer.getChildCount(); index++) {
                    FieldListItemView fieldListItemView = (FieldListItemView) holder.fieldContainer.getChildAt(index);
                    fieldListItemView.setData(entry.getDeviceData().get(index).getFieldName(), entry.getDeviceData().get(index).getFieldValue());
                }
            }
        }
    }


    public static class DeviceInfoHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public LinearLayout fieldContainer;

        public DeviceInfoHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(ResourceIds.text_device_info_title);
            fieldContainer = (LinearLayout) itemView.findViewById(ResourceIds.layout_field_list_container);
        }
    }
}

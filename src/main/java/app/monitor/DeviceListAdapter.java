/*
 * Binds a list of device beans to a RecyclerView, one inflated overview row per entry, showing a
 * name, a type/value/unit line and an online or offline icon. setDevices swaps the backing list
 * and addDevices appends to it, and each then redraws every row. Row taps are reported by adapter
 * position through the optional OnItemClickListener, and getDevice maps that position back to a
 * bean.
 */
package app.monitor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.bean.response.DeviceShowBean;

import app.ids.DrawableRes;
import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {
    /**
     * May be null until setDevices or addDevices runs; getItemCount then reports zero, so no row
     * is bound.
     */
    public List<DeviceShowBean> devices;
    public OnItemClickListener listener;

    public void setDevices(List<DeviceShowBean> devices) {
        // Keeps the caller's list itself, so later addDevices calls append into that same list.
        this.devices = devices;
        notifyDataSetChanged();
    }

    public void addDevices(List<DeviceShowBean> devices) {
        if (this.devices == null) {
            // Created here so appending works before any setDevices call; a null argument still
            // triggers a redraw.
            this.devices = new ArrayList();
        }
        if (devices != null) {
            this.devices.addAll(devices);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new DeviceViewHolder(
                inflater.inflate(LayoutRes2.item_point_overview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        // A new click listener is set on every bind; it reads the holder's adapter position at
        // click time, not the position it was bound with, so the reported index follows the row if
        // it moves.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        DeviceShowBean device = getDevice(position);
        holder.nameView.setText(device.getCsDeviceName());
        // Positional slots give "<type>: <value> <unit>", with the type name and unit first passed
        // through the FormatUtils helpers.
        holder.valueView.setText(String.format("%1$s: %2$s %3$s",
                FormatUtils.valueOrDash(device.getPointTypeName()),
                device.getValue(), FormatUtils.valueOrEmpty(device.getUnit())));
        // State is a nullable Integer; only exactly 1 counts as online, so null, 0 or any other
        // code shows the off icon and makes the offline marker visible.
        boolean isOnline = device.getState() != null && device.getState() == 1;
        holder.iconView.setImageResource(isOnline ? DrawableRes.ic_device_online
                : DrawableRes.ic_device_off);
        holder.offlineView.setVisibility(isOnline ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return devices != null ? devices.size() : 0;
    }

    public DeviceShowBean getDevice(int position) {
        return devices.get(position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView valueView;
        public ImageView iconView;
        public ImageView offlineView;

        public DeviceViewHolder(View view) {
            super(view);
            nameView = view.findViewById(ResourceIds.text_point_name);
            valueView = view.findViewById(ResourceIds.text_point_value);
            iconView = view.findViewById(ResourceIds.image_device);
            offlineView = view.findViewById(ResourceIds.image_offline);
        }
    }
}

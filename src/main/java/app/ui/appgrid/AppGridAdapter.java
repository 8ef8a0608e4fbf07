/*
 * Backs a RecyclerView grid of modules. Each row inflates item_application, shows the module name
 * with its drawable above the text, and reports icon taps by adapter position through
 * AppClickListener. The list reference is shared with whoever calls setApps, and addApp and
 * moveApp edit it in place, so setApps must come first or those two calls do nothing.
 */
package app.ui.appgrid;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.LayoutRes;
import app.ids.ResourceIds;
import app.scada.ui.ModuleInfo;

import java.util.Collections;
import java.util.List;

/**
 * Adapter to manage the application grid. It could re-arrange the item position.
 */
public class AppGridAdapter extends RecyclerView.Adapter<AppGridAdapter.AppViewHolder> {
    public List<ModuleInfo> apps;

    public AppClickListener listener;

    public void addApp(ModuleInfo app) {
        if (apps != null) {
            apps.add(app);
            notifyDataSetChanged();
        }
    }

    public List<ModuleInfo> getApps() {
        return apps;
    }

    /**
     * Collections.swap exchanges the entries at the two indexes, which must both be inside the
     * list. notifyItemMoved then lets the RecyclerView animate that one item instead of rebinding
     * every row.
     */
    public void moveApp(int oldPosition, int toPosition) {
        if (apps != null) {
            Collections.swap(apps, oldPosition, toPosition);

            notifyItemMoved(oldPosition, toPosition);
        }
    }

    /**
     * Keeps the given list itself, not a copy, and sends no change notification.
     */
    public void setApps(List<ModuleInfo> apps) {
        this.apps = apps;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(LayoutRes.item_application, parent, false);

        return new AppViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        // apps must be non-null here, because RecyclerView only binds positions below
        // getItemCount, and that is 0 while apps is null.
        ModuleInfo app = apps.get(position);

        // Set the item view text info.
        holder.nameView.setText(app.getModule().getName());
        Drawable drawableTop = context.getResources().getDrawable(app.getModule().getResId());
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
        // The gap of 4 is in pixels, between the top drawable and the text.
        holder.nameView.setCompoundDrawablePadding(4);

        // Set the image icon
        holder.iconView.setImageResource(app.getIndex());

        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens rather than captured at bind time,
                    // so it stays correct after moveApp. It can be RecyclerView.NO_POSITION if the
                    // holder is no longer bound.
                    listener.onAppClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    public void setListener(AppClickListener listener) {
        this.listener = listener;
    }

    public interface AppClickListener {

        public void onAppClick(int position);
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;

        public AppViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(ResourceIds.text_app_name);
            iconView = (ImageView) itemView.findViewById(ResourceIds.image_action);
        }
    }
}

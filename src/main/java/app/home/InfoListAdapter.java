/*
 * Feeds a RecyclerView list of latest-information entries, showing each one's type name and title
 * through a format string, plus a shortened start time. setInfos replaces the list and redraws
 * everything. A click reports the current adapter position to a single listener, which looks the
 * entry up again through getInfos.
 */
package app.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.bean.response.LatestInformationBean;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;

import java.util.List;

/**
 * Adapter for the latest information list on HomePageFragment.
 */
public class InfoListAdapter extends RecyclerView.Adapter<InfoListAdapter.InfoViewHolder> {

    /**
     * Null until setInfos is called, and it may be set to null again; getItemCount then reports
     * zero.
     */
    public List<LatestInformationBean> infos;
    public InfoClickListener listener;

    public interface InfoClickListener {
        void onItemClick(int position);
    }

    public List<LatestInformationBean> getInfos() {
        return infos;
    }

    @NonNull
    @Override
    public InfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes2.item_homepage_info, parent, false);
        return new InfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InfoViewHolder holder, int position) {

        // Reads the position at click time, so a moved or recycled row reports its current index.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });

        Context context = holder.itemView.getContext();
        LatestInformationBean info = infos.get(position);
        // The format resource receives the type name first and the title second.
        holder.titleView.setText(context.getString(StringRes.format_home_page_info_title, info.getInformationTypeName(), info.getTitle()));
        holder.timeView.setText(shortenTime(info.getStartTime()));
    }

    @Override
    public int getItemCount() {
        return infos == null ? 0 : infos.size();
    }

    public void setInfos(List<LatestInformationBean> infos) {
        this.infos = infos;
        notifyDataSetChanged();
    }

    public void setListener(InfoClickListener listener) {
        this.listener = listener;
    }

    public final String shortenTime(String original) {
        // Keeps the first ten characters, so a 19-character value is cut to its first 10. Null,
        // empty or any value of at most 10 characters, including one of exactly 10, shows "-".
        if (TextUtils.isEmpty(original) || original.length() <= 10) return "-";
        return original.substring(0, 10);
    }

    public static class InfoViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView timeView;

        public InfoViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ResourceIds.text_info_title);
            timeView = itemView.findViewById(ResourceIds.text_info_time);
        }
    }
}

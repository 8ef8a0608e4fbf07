/*
 * Lets a Spinner show a list of projects by their display names. The closed field and the
 * drop-down list use different row layouts. Rows are recycled through a holder kept in each view's
 * tag, and a null list makes the spinner empty.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbemex.smarterenergy.protocols.bean.response.UserProjectResponse;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;

import java.util.List;

public class ProjectSpinnerAdapter extends BaseAdapter {

    public List<UserProjectResponse.ProjectsBean> projects;
    public Context context;

    public ProjectSpinnerAdapter(Context context, List<UserProjectResponse.ProjectsBean> projects) {
        this.context = context;
        this.projects = projects;
    }
    @Override
    public int getCount() {
        return projects == null ? 0 : projects.size();
    }

    @Override
    public UserProjectResponse.ProjectsBean getItem(int position) {
        return projects == null ? null : projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ProjectSpinnerHolder holder;
        // A recycled view already carries its holder in the tag, so only new views are inflated.
        // Both methods store the same holder type, so the cast holds for either kind of row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(LayoutRes2.item_title_spinner_down, parent, false);
            holder = new ProjectSpinnerHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProjectSpinnerHolder) convertView.getTag();
        }
        // The spinner only asks for positions below getCount, which is zero for a null list, so
        // projects is non-null whenever this line runs.
        holder.setLabel(projects.get(position).getDisplayName());
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectSpinnerHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(LayoutRes2.item_title_spinner_parent, parent, false);
            holder = new ProjectSpinnerHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProjectSpinnerHolder) convertView.getTag();
        }
        holder.setLabel(projects.get(position).getDisplayName());
        return convertView;
    }


    /**
     * Caches the label view so recycled rows skip findViewById; both row layouts must contain a
     * view with id view_spinner_item.
     */
    public class ProjectSpinnerHolder {
        public TextView label;

        public ProjectSpinnerHolder(View convertView) {
            label = (TextView) convertView.findViewById(ResourceIds.view_spinner_item);
        }

        public void setLabel(String labelString) {
            label.setText(labelString);
        }
    }
}

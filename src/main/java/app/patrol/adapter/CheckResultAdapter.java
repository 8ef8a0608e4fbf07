/*
 * Shows a list of check results in a RecyclerView, one row per entry. The constructor takes the
 * list and onCreateViewHolder inflates the row layout and keeps the parent's Context.
 * onBindViewHolder then uses that Context to format the reason text and fills an operator line
 * from the entry at that position.
 */
package app.patrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.bean.response.PatrolReportDetailInfoBean;

import app.ids.ResourceIds;
import app.client.mobile.main.LayoutRes;
import app.ids.StringRes;

import java.util.List;

/**
 * 巡检审核结果列表适配器.
 */
public class CheckResultAdapter extends RecyclerView.Adapter<CheckResultAdapter.CheckResultViewHolder> {
    /**
     * Rows come straight from this list reference, which is not copied. A null list shows no rows,
     * and later changes to the list show only after the RecyclerView rebinds.
     */
    public List<PatrolReportDetailInfoBean.CheckResultBean> checkResults;
    /**
     * Set from the parent in onCreateViewHolder; RecyclerView creates a holder before binding it,
     * so the reason string can be formatted with it.
     */
    public Context context;

    public CheckResultAdapter(List<PatrolReportDetailInfoBean.CheckResultBean> checkResults) {
        this.checkResults = checkResults;
    }

    @Override
    public void onBindViewHolder(CheckResultViewHolder holder, int position) {
        PatrolReportDetailInfoBean.CheckResultBean resultBean = checkResults.get(position);
        holder.resultText.setText(context.getString(StringRes.format_back_reason, resultBean.getCheckResult()));
        // User and time are joined by one space, e.g. user "U" and time "10:00" give "U 10:00";
        // String.format prints a null value as "null".
        holder.operatorText.setText(String.format("%1$s %2$s", resultBean.getCheckUser(), resultBean.getCheckTime()));
    }

    @Override
    public CheckResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.item_repair_job_back_content, parent, false);
        return new CheckResultViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (checkResults == null) {
            return 0;
        }
        return checkResults.size();
    }

    public static class CheckResultViewHolder extends RecyclerView.ViewHolder {
        public TextView resultText;
        public TextView operatorText;

        public CheckResultViewHolder(View view) {
            super(view);
            resultText = (TextView) view.findViewById(ResourceIds.text_repair_task_back_info);
            operatorText = (TextView) view.findViewById(ResourceIds.text_repair_task_back_operator_info);
        }
    }
}

/*
 * Renders one patrol report as three fixed header rows followed by one row per repair. Position 0
 * is the title card, 1 the project count, 2 the repair count, and each later position is the
 * repair at index position minus 3. getItemViewType maps positions to these four view types,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder reads the shared report
 * field for every row. setReport replaces the report and triggers a full rebind, while taps on the
 * address, contact, project count and repair rows are forwarded to the optional listener.
 */
package app.patrol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.bean.response.PatrolReportDetailInfoBean;

import app.ids.ResourceIds;
import app.client.mobile.main.LayoutRes;
import app.ids.StringRes;
import app.ids.FormatUtils;
import app.scada.ui.OrderStateColors;

/**
 * 巡检详情列表.
 */
public class PatrolDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared by every row; while it is null getItemCount returns 0, so no row is bound without a
     * report.
     */
    public PatrolReportDetailInfoBean report;
    /**
     * Taken from the parent in onCreateViewHolder and used later to look up the state colour.
     */
    public Context context;
    public PatrolListener listener;

    /**
     * notifyDataSetChanged is needed because the row count and every header value depend on the
     * report; without it the old rows would stay on screen.
     */
    public void setReport(PatrolReportDetailInfoBean report) {
        this.report = report;
        notifyDataSetChanged();
    }

    /**
     * May stay null; every click handler checks it before calling.
     */
    public void setListener(PatrolListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (report == null) {
            return 0;
        }

        // 前三项固定为标题、项目数和维修数, 其后为维修列表
        int count = 3;
        // A report without a repair list still shows the three header rows; e.g. two repairs give
        // 3 + 2 = 5 rows.
        if (report.getRepairs() != null) {
            count += report.getRepairs().size();
        }

        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;

            titleViewHolder.orderNumberText.setText(String.format("工单号:%1$s", FormatUtils.valueOrDash(report.getWorkNumber())));
            titleViewHolder.projectNameText.setText(FormatUtils.valueOrDash(report.getFactoryName()));
            titleViewHolder.projectAddressText.setText(FormatUtils.valueOrDash(report.getFactoryAddress()));
            // The listener field is read at click time, so a listener set after binding still
            // receives the tap.
            titleViewHolder.projectAddressText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddressClicked();
                    }
                }
            });

            // Name and phone are joined with one space only when the phone is present: name N and
            // phone P give "N P", a name alone gives "N", and a phone alone gives " P".
            final StringBuilder concatBuilder = new StringBuilder();
            if (report.getConcatUserName() != null) {
                concatBuilder.append(report.getConcatUserName());
            }
            if (report.getConcatPhone() != null) {
                concatBuilder.append(" ");
                concatBuilder.append(report.getConcatPhone());
            }
            titleViewHolder.contactPersonText.setText(FormatUtils.valueOrDash(concatBuilder.toString()));
            titleViewHolder.contactPersonText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onContactClicked();
                    }
                }
            });

            titleViewHolder.principalText.setText(FormatUtils.valueOrDash(report.getChargeName()));

            // Inspector names are joined with the Chinese enumeration comma; a null or empty list
            // shows a single dash.
            if (report.getPatrolUsers() != null && !report.getPatrolUsers().isEmpty()) {
                titleViewHolder.checkPersonText.setText(TextUtils.join("、", report.getPatrolUsers()));
            } else {
                titleViewHolder.checkPersonText.setText("-");
            }

            // The plan range is begin and end joined by " 至 ", with each side passed through
            // valueOrDash on its own.
            titleViewHolder.planText.setText(TextUtils.join(" 至 ",
                    new String[]{FormatUtils.valueOrDash(report.getPlanBeginTime()), FormatUtils.valueOrDash(report.getPlanEndTime())}));

            titleViewHolder.stateText.setText(FormatUtils.valueOrDash(report.getStateDesc()));

            // With no state code the method returns here, so the colour is not set and the text
            // keeps whatever colour the view already has.
            if (report.getState() == null) {
                return;
            }

            // The colour comes from the numeric state code, resolved with the adapter's Context.
            titleViewHolder.stateText.setTextColor(OrderStateColors.getOrderStatusColor(context, report.getState()));
        } else if (holder instanceof MaintenanceCountViewHolder) {
            MaintenanceCountViewHolder viewHolder = (MaintenanceCountViewHolder) holder;
            // The check number is cut to an int before display, e.g. 12.0 shows as "12"; a null
            // number is passed on as null.
            final String count = (report.getCheckNumber() != null) ? report.getCheckNumber().intValue() + "" : null;
            viewHolder.projectNumText.setText(String.format("%1$s 项目", FormatUtils.valueOrDash(count)));
            viewHolder.projectNumText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMaintenanceCountClicked();
                    }
                }
            });
        } else if (holder instanceof RepairCountViewHolder) {
            RepairCountViewHolder viewHolder = (RepairCountViewHolder) holder;
            // The count is the size of the repair list, or 0 when the list is absent, so it
            // matches the rows counted in getItemCount.
            int repairCount = report.getRepairs() == null ? 0 : report.getRepairs().size();
            viewHolder.repairCountText.setText(viewHolder.repairCountText.getContext()
                    .getString(StringRes.format_current_repair_num, repairCount));
        } else if (holder instanceof RepairViewHolder) {
            // The index is recomputed from getAdapterPosition at click time instead of capturing
            // position, so it follows the holder if rows shift. Adapter position minus 3 is the
            // repair index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRepairSelected(report.getRepairs().get(holder.getAdapterPosition() - 3).getRepairId());
                    }
                }
            });
            RepairViewHolder viewHolder = (RepairViewHolder) holder;
            // Rows from position 3 onward map to repairs, e.g. position 4 shows the repair at
            // index 1.
            PatrolReportDetailInfoBean.RepairsBean repairsBean = report.getRepairs().get(position - 3);

            viewHolder.orderNumberText.setText(String.format("工单号:%1$s", FormatUtils.valueOrDash(repairsBean.getWorkNumber())));
            viewHolder.stateText.setText(FormatUtils.valueOrDash(repairsBean.getStateDesc()));
            viewHolder.contentText.setText(FormatUtils.valueOrDash(repairsBean.getContent()));
            viewHolder.timeText.setText(FormatUtils.valueOrDash(repairsBean.getRepairTime()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // These view type numbers must match getItemViewType: 0 is the title, 1 the project count,
        // 2 the repair count and 3 a repair item.
        switch (viewType) {
            case 0:
                return new TitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(LayoutRes.item_maintenance_finish_detail_title, parent, false));
            case 1:
                return new MaintenanceCountViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(LayoutRes.item_maintenance_finish_detail_maintenance_count, parent, false));
            case 2:
                return new RepairCountViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(LayoutRes.item_maintenance_finish_detail_repair_count, parent, false));
            case 3:
                return new RepairViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(LayoutRes.item_maintenance_finish_detail_repair_item, parent, false));
            default:
                break;
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first three positions get their own types; every later position is a repair row
        // of type 3.
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else if (position == 2) {
            return 2;
        }

        return 3;
    }

    /**
     * Holds the header card views, looked up once when the holder is created.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView orderNumberText;
        public TextView stateText;
        public TextView projectNameText;
        public TextView projectAddressText;
        public TextView contactPersonText;
        public TextView principalText;
        public TextView checkPersonText;
        public TextView planText;

        public TitleViewHolder(View view) {
            super(view);
            orderNumberText = (TextView) view.findViewById(ResourceIds.text_check_detail_order_number);
            stateText = (TextView) view.findViewById(ResourceIds.text_check_detail_state);
            projectNameText = (TextView) view.findViewById(ResourceIds.text_check_detail_project_name);
            projectAddressText = (TextView) view.findViewById(ResourceIds.text_check_detail_project_address);
            contactPersonText = (TextView) view.findViewById(ResourceIds.text_check_detail_contact_person);
            principalText = (TextView) view.findViewById(ResourceIds.text_check_detail_principal);
            checkPersonText = (TextView) view.findViewById(ResourceIds.text_check_detail_check_person);
            planText = (TextView) view.findViewById(ResourceIds.text_check_detail_plan);
        }
    }

    public static class MaintenanceCountViewHolder extends RecyclerView.ViewHolder {
        public TextView projectNumText;

        public MaintenanceCountViewHolder(View view) {
            super(view);
            projectNumText = (TextView) view.findViewById(ResourceIds.text_check_detail_project_num);
        }
    }

    public static class RepairCountViewHolder extends RecyclerView.ViewHolder {
        public TextView repairCountText;

        public RepairCountViewHolder(View view) {
            super(view);
            repairCountText = (TextView) view.findViewById(ResourceIds.text_check_detail_current_repair);
        }
    }

    /**
     * One repair row with order number, state, content and time.
     */
    public static class RepairViewHolder extends RecyclerView.ViewHolder {
        public TextView orderNumberText;
        public TextView stateText;
        public TextView contentText;
        public TextView timeText;

        public RepairViewHolder(View view) {
            super(view);

            orderNumberText = (TextView) view.findViewById(ResourceIds.text_item_current_repair_repair_order_number);
            stateText = (TextView) view.findViewById(ResourceIds.text_item_current_repair_repair_state);
            contentText = (TextView) view.findViewById(ResourceIds.text_item_current_repair_content);
            timeText = (TextView) view.findViewById(ResourceIds.text_item_current_repair_time);
        }
    }

    /**
     * Callbacks for taps in the detail list. Each one is optional, because the adapter checks for
     * a null listener first.
     */
    public interface PatrolListener {
        void onAddressClicked();

        void onContactClicked();

        void onMaintenanceCountClicked();

        /**
         * Receives the id of the tapped repair, read from the repair bean behind that row.
         */
        void onRepairSelected(Number selectedRepairId);
    }
}

/*
 * Builds the rows of a repair job detail screen from one response: a title row, an optional
 * content row, an optional signature row, and one returned-info row for each check result, always
 * in that order. getItemCount and getItemViewType work out this layout from which parts of the
 * response are present, and onBindViewHolder maps a position back to the part it shows. On the
 * title row, the address opens map navigation and the contact opens the dialer; the content row
 * shows images that open a gallery.
 */
package app.repair.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.gallery.GalleryActivity;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolReportDetailInfoBean;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJobDetailResponse;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.map.Coordinate;
import app.map.MapNavigationHelper;
import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResDimen;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.scada.ui.OrderStateColors;
import app.util.ViewUtils;

import java.util.List;

/**
 * 事故已完成详情Adapter
 */
public class RepairJobDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set only by the constructor, so the rows describe a single response for the adapter's whole
     * life; null gives no rows.
     */
    private RepairJobDetailResponse detail;

    /**
     * Taken from the parent in onCreateViewHolder and used during binding for strings, colours,
     * navigation, dialling and the gallery; RecyclerView always creates a holder before binding
     * it, so it is set by then.
     */
    private Context context;

    public RepairJobDetailAdapter(RepairJobDetailResponse detail) {
        this.detail = detail;
    }

    @Override
    public int getItemCount() {
        if (detail == null) {
            return 0;
        }
        // The title row always counts. Example: content present, no signature and two check
        // results give 1 + 1 + 2 = 4 rows.
        int count = 1;
        if (detail.getRepairContentVo() != null) {
            count++;
        }
        if (detail.getJobSignUrl() != null) {
            count++;
        }
        if (detail.getCheckResult() != null && !detail.getCheckResult().isEmpty()) {
            count += detail.getCheckResult().size();
        }
        return count;
    }

    // 视图类型：0 标题，1 内容，2 退回信息，3 签名
    @Override
    public int getItemViewType(int position) {
        if (detail == null) {
            return super.getItemViewType(position);
        }
        // Walks the same sections as getItemCount, raising sum past each section that is present
        // and returning that section's type once position falls below sum. In the four-row
        // example, position 1 is content (1) and positions 2 and 3 are returned info (2).
        if (position < 1) {
            return 0;
        }
        int sum = 1;
        if (detail.getRepairContentVo() != null) {
            sum++;
            if (position < sum) {
                return 1;
            }
        }
        if (detail.getJobSignUrl() != null) {
            sum++;
            if (position < sum) {
                return 3;
            }
        }
        if (detail.getCheckResult() != null && !detail.getCheckResult().isEmpty()) {
            sum += detail.getCheckResult().size();
            if (position < sum) {
                return 2;
            }
        }
        // Reached only for a position at or past getItemCount.
        throw new IllegalArgumentException("RepairJobCompletedDetailAdapter getItemViewType");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            // A missing work number is shown as "-" inside the formatted order-number text.
            titleHolder.orderNumberText.setText(
                    titleHolder.orderNumberText.getContext().getString(StringRes.order_num_format, detail.getWorkNumber() != null ? detail.getWorkNumber() : "-"));
            titleHolder.orderStateText.setText(detail.getShowLevelDesc());
            // The text comes from the level description and the colour from the level.
            titleHolder.orderStateText.setTextColor(OrderStateColors.getWaitingStateColor(context, detail.getLevel()));
            titleHolder.projectNameText.setText(detail.getFactoryName() != null ? detail.getFactoryName() : "-");
            titleHolder.projectAddressText.setText(detail.getFactoryAddress() != null ? detail.getFactoryAddress() : "-");
            titleHolder.projectAddressText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detail == null) {
                        return;
                    }
                    if (detail.getRepairContentVo() == null) {
                        return;
                    }
                    // Navigation needs both coordinates; if either is missing, the click does
                    // nothing.
                    if (detail.getRepairContentVo().getLatitude() != null &&
                            detail.getRepairContentVo().getLongitude() != null) {
                        int result = MapNavigationHelper.navigate(context, new Coordinate(detail.getRepairContentVo().getLatitude().doubleValue(), detail.getRepairContentVo().getLongitude().doubleValue()), detail.getFactoryAddress());
                        // A result of -1 shows a snackbar with an install prompt; this cast
                        // requires the parent view's context to be a MobileBaseActivity.
                        if (result == -1) {
                            ((MobileBaseActivity) context).showSnackbarRes(StringRes.please_install_gaode);
                        }
                    }
                }
            });
            if (detail.getRepairContentVo() != null) {
                // Name and phone are joined by a space only when the phone exists: a name alone
                // gives "name", and a phone alone gives " phone" with a leading space.
                StringBuilder repairContactBuilder = new StringBuilder();
                if (detail.getRepairContentVo().getConcatUserName() != null) {
                    repairContactBuilder.append(detail.getRepairContentVo().getConcatUserName());
                }
                if (detail.getRepairContentVo().getConcatPhone() != null) {
                    repairContactBuilder.append(" ")
                            .append(detail.getRepairContentVo().getConcatPhone());
                }
                titleHolder.contactPersonText.setText(FormatUtils.valueOrDash(repairContactBuilder.toString()));
            } else {
                titleHolder.contactPersonText.setText("-");
            }
            titleHolder.contactPersonText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The phone is checked at click time, not at bind, and the dialer opens only
                    // for a non-empty number.
                    if (detail != null &&
                            detail.getRepairContentVo() != null &&
                            !TextUtils.isEmpty(detail.getRepairContentVo().getConcatPhone())) {
                        ViewUtils.dialPhone(context, detail.getRepairContentVo().getConcatPhone());
                    }
                }
            });
            titleHolder.chargeText.setText(detail.getChargeName() != null ? detail.getChargeName() : "-");
            if (detail.getRepairUsers() != null && !detail.getRepairUsers().isEmpty()) {
                StringBuilder usersBuilder = null;
                // The first user is added bare and each later one after ", ", so ["A","B"] gives
                // "A, B".
                for (String user : detail.getRepairUsers()) {
                    if (usersBuilder == null) {
                        usersBuilder = new StringBuilder();
                        usersBuilder.append(user);
                    } else {
                        usersBuilder.append(", ")
                                .append(user);
                    }
                }
                titleHolder.repairUserText.setText(usersBuilder != null ? usersBuilder.toString() : "-");
            } else {
                titleHolder.repairUserText.setText("-");
            }
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // A content row exists only when getRepairContentVo is non-null, so it is not
            // null-checked here.
            contentViewHolder.contentText.setText(detail.getRepairContentVo().getContent() != null ? detail.getRepairContentVo().getContent() : "-");
            if (detail.getRepairContentVo().getImages() != null && !detail.getRepairContentVo().getImages().isEmpty()) {
                contentViewHolder.contentImageList.setVisibility(View.VISIBLE);
                contentViewHolder.contentAdapter.setImages(detail.getRepairContentVo().getImages());
                // The listener is set again on every bind, so the gallery opens on this response's
                // images at the tapped index.
                contentViewHolder.contentAdapter.setListener(new ImageAdapter.OnImageClickListener() {
                    @Override
                    public void onImageClick(int index, List<ImagesEntity> items) {
                        GalleryActivity.startWithImageEntities(context, items, index);
                    }
                });
            } else {
                // Gone rather than invisible, so a content row without images takes no space for
                // the list.
                contentViewHolder.contentImageList.setVisibility(View.GONE);
            }
        } else if (holder instanceof BackInfoViewHolder) {
            BackInfoViewHolder backInfoViewHolder = (BackInfoViewHolder) holder;
            // 退回信息位于标题、内容（如有）和签名（如有）之后
            int index = position - (detail.getRepairContentVo() != null ? 2 : 1)
                    - (detail.getJobSignUrl() != null ? 1 : 0);
            // Continuing the example with content and signature both present, position 3 gives 3 -
            // 2 - 1 = 0, the first check result.
            PatrolReportDetailInfoBean.CheckResultBean bean = detail.getCheckResult().get(index);
            backInfoViewHolder.backReasonText.setText(
                    context.getString(StringRes.format_back_reason, bean.getCheckResult()));
            // String.format prints a null user or time as "null".
            backInfoViewHolder.backOperatorText.setText(
                    String.format("%1$s %2$s",
                            bean.getCheckUser(), bean.getCheckTime()));
        } else if (holder instanceof SignViewHolder) {
            SignViewHolder signViewHolder = (SignViewHolder) holder;
            String signUrl = detail.getJobSignUrl();
            if (signUrl != null) {
                signViewHolder.signImage.setVisibility(View.VISIBLE);
                // Loading with the application context ties the request to the app rather than the
                // activity; DATA caches the downloaded source, and dontAnimate shows the image
                // without a fade.
                Glide.with(signViewHolder.itemView.getContext().getApplicationContext())
                        .load(signUrl)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .dontAnimate()
                        .into(signViewHolder.signImage);
            } else {
                signViewHolder.signImage.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Kept for binding; all holders share the parent's context.
        context = parent.getContext();
        // Only the four types from getItemViewType reach here.
        switch (viewType) {
            case 0:
                viewHolder = new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_repair_job_back_title, parent, false));
                break;
            case 1:
                viewHolder = new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_repair_job_completed_content, parent, false));
                break;
            case 2:
                viewHolder = new BackInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_repair_job_back_content, parent, false));
                break;
            case 3:
                viewHolder = new SignViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_expand_report_form_complete_sign, parent, false));
                break;
        }
        return viewHolder;
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView orderNumberText, orderStateText, projectNameText, projectAddressText,
                contactPersonText, chargeText, repairUserText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            orderNumberText = itemView.findViewById(ResourceIds.text_repair_job_detail_order_number);
            orderStateText = itemView.findViewById(ResourceIds.text_repair_job_detail_order_state);
            projectNameText = itemView.findViewById(ResourceIds.text_repair_job_detail_project_name);
            projectAddressText = itemView.findViewById(ResourceIds.text_repair_job_detail_project_address);
            contactPersonText = itemView.findViewById(ResourceIds.text_repair_job_detail_contact_person);
            chargeText = itemView.findViewById(ResourceIds.text_repair_job_detail_charge);
            repairUserText = itemView.findViewById(ResourceIds.text_repair_job_detail_repair_user);
        }
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        public TextView contentText;
        public RecyclerView contentImageList;
        public ImageAdapter contentAdapter;

        public ContentViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(ResourceIds.text_repair_task_content_info);
            contentImageList = itemView.findViewById(ResourceIds.recycler_repair_job_detail_content);
            // Images scroll horizontally, spaced by transparent dividers whose width comes from a
            // dimension resource.
            LinearLayoutManager layoutManager = new LinearLayoutManager(contentImageList.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            contentImageList.setLayoutManager(layoutManager);
            contentImageList.addItemDecoration(new VerticalDividerItemDecoration
                    .Builder(contentImageList.getContext())
                    .color(Color.TRANSPARENT)
                    .sizeResId(ResDimen.pick_pic_divider)
                    .build());
            // One image adapter per holder, kept and refilled on each bind.
            contentAdapter = new ImageAdapter();
            contentImageList.setAdapter(contentAdapter);
        }
    }

    public static class BackInfoViewHolder extends RecyclerView.ViewHolder {

        public TextView backReasonText, backOperatorText;

        public BackInfoViewHolder(View itemView) {
            super(itemView);
            backReasonText = itemView.findViewById(ResourceIds.text_repair_task_back_info);
            backOperatorText = itemView.findViewById(ResourceIds.text_repair_task_back_operator_info);
        }
    }

    public static class SignViewHolder extends RecyclerView.ViewHolder {

        public ImageView signImage;

        public SignViewHolder(View itemView) {
            super(itemView);
            signImage = itemView.findViewById(ResourceIds.image_sign);
        }
    }
}

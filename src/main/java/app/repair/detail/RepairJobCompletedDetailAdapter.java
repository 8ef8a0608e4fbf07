/*
 * Lays out the detail screen of a finished repair order as one RecyclerView built from a single
 * RepairJobDetailResponse. The rows are not stored but derived from the response: a title row, a
 * fault-content row when the content object exists, one row per remark, a signature row when a
 * sign URL exists, and an evaluation row when the content object is flagged as scored.
 * getItemCount, getItemViewType and the record branch of onBindViewHolder each recompute this same
 * order, so they must change together. onCreateViewHolder keeps the parent's context for later
 * binds and click handlers.
 */
package app.repair.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.gallery.GalleryActivity;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;
import com.garbemex.smarterenergy.protocols.bean.response.RemarkEntity;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJobDetailResponse;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import app.util.DisplayUtil;
import app.client.mobile.main.R;
import app.ids.FormatUtils;
import app.map.Coordinate;
import app.map.MapNavigationHelper;
import app.util.ViewUtils;
import app.scada.ui.OrderStateColors;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Locale;

/**
 * 已完成的维修单
 */
public class RepairJobCompletedDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is set from the parent in onCreateViewHolder, so it is ready for bind calls and click
     * listeners, which RecyclerView runs only after a holder has been created.
     */
    private Context context;
    /**
     * Every row is drawn from this response, and null gives an empty list. It is only set in the
     * constructor, so showing a different response needs a new adapter.
     */
    private RepairJobDetailResponse detail;

    public RepairJobCompletedDetailAdapter(RepairJobDetailResponse detail) {
        this.detail = detail;
    }

    @Override
    public int getItemCount() {

        // With no response there are no rows at all, not even the title.
        if (detail == null) {
            return 0;
        }

        // For a response with a content object, three remarks, a sign URL and the score flag set,
        // the count is 1 + 1 + 3 + 1 + 1 = 7.
        int count = 0;

        // 标题编号
        count += 1;

        // 故障提报详情
        if (detail.getRepairContentVo() != null) {
            count += 1;
        }

        // 施工记录
        if (detail.getRemarks() != null && !detail.getRemarks().isEmpty()) {
            // Each remark gets its own row, and a null or empty list adds none.
            count += detail.getRemarks().size();
        }

        // 服务人员签字
        if (detail.getJobSignUrl() != null) {
            count += 1;
        }

        // 是否评价了
        if (detail.getRepairContentVo() != null && detail.getRepairContentVo().isScoreFlag()) {
            // The evaluation row needs both a content object and its score flag.
            count += 1;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // With no response the count is zero, so this only returns the adapter's default type.
        if (detail == null) {
            return super.getItemViewType(position);
        }

        // 标题编号
        if (position < 1) {
            return 0;
        }

        // p is the exclusive end of the sections walked so far. Each section adds its size and
        // returns its type if the position falls before the new end. In the seven-row example, 0
        // is the title, 1 the content, 2 to 4 the records, 5 the signature and 6 the evaluation.
        int p = 1;

        if (detail.getRepairContentVo() != null) {
            // The content row can only sit at position 1, right after the title.
            if (position < 2) {
                return 1;
            }
            p += 1;
        }

        if (detail.getRemarks() != null && !detail.getRemarks().isEmpty()) {
            p += detail.getRemarks().size();
            if (position < p) {
                return 2;
            }
        }

        // 服务人员签字
        if (detail.getJobSignUrl() != null) {
            // The signature row comes before the evaluation row, so type 4 is returned ahead of
            // type 3 even though the numbers run the other way.
            p += 1;
            if (position < p) {
                return 4;
            }
        }

        // 是否评价了
        if (detail.getRepairContentVo() != null && detail.getRepairContentVo().isScoreFlag()) {
            // If the position lies beyond every section, control falls through to the exception
            // below.
            p += 1;
            if (position < p) {
                return 3;
            }
        }


        // 未知itemViewType
        throw new IllegalArgumentException("RepairJobCompletedDetailAdapter getItemViewType");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // This is refreshed on every create, and bind calls and listeners use the most recent
        // value.
        context = parent.getContext();

        // The cases map the numbers from getItemViewType to layouts: 0 title, 1 content, 2 record,
        // 3 evaluation, 4 signature.
        switch (viewType) {

            // 标题编号
            case 0:
                return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repair_job_completed_title, parent, false));

            // 故障提报详情
            case 1:
                return new ContentInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repair_job_completed_content, parent, false));

            // 施工记录
            case 2:
                return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repair_job_completed_record, parent, false));

            // 是否评价了
            case 3:
                return new EvaluationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repair_job_completed_evaluation, parent, false));

            // 服务人员签字
            case 4:
                return new SignViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_report_form_complete_sign, parent, false));

        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof TitleViewHolder) {

            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;

            // The work number is placed into a format string resource, with a dash when it is
            // null.
            titleViewHolder.orderNumber.setText(titleViewHolder.orderNumber.getContext().getString(R.string.order_num_format, detail.getWorkNumber() != null ? detail.getWorkNumber() : "-"));
            titleViewHolder.orderState.setText(detail.getShowLevelDesc());
            // The state text colour comes from the order level, resolved against the stored
            // context.
            titleViewHolder.orderState.setTextColor(OrderStateColors.getWaitingStateColor(context, detail.getLevel()));
            titleViewHolder.projectName.setText(detail.getFactoryName() != null ? detail.getFactoryName() : "-");
            titleViewHolder.projectAddress.setText(detail.getFactoryAddress() != null ? detail.getFactoryAddress() : "-");
            titleViewHolder.projectAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Coordinates come from the content object, so without that object or either
                    // coordinate the tap does nothing.
                    if (detail == null) {
                        return;
                    }

                    if (detail.getRepairContentVo() == null) {
                        return;
                    }

                    if (detail.getRepairContentVo().getLatitude() == null || detail.getRepairContentVo().getLongitude() == null) {
                        return;
                    }

                    // When the navigation helper returns -1, the activity shows a snackbar message
                    // from a string resource. The cast requires the stored context to be a
                    // MobileBaseActivity.
                    if (MapNavigationHelper.navigate(context, new Coordinate(detail.getRepairContentVo().getLatitude(), detail.getRepairContentVo().getLongitude()), detail.getFactoryAddress()) == -1
                    ) {
                        ((MobileBaseActivity) context).showSnackbarRes(R.string.please_install_gaode);
                    }
                }
            });

            if (detail.getRepairContentVo() != null) {

                // The name and phone are joined with a space, so name N and phone P show "N P".
                // With only a phone the text starts with that space, and with neither, an empty
                // string goes to FormatUtils.valueOrDash.
                StringBuilder concatUserInfo = new StringBuilder();
                if (detail.getRepairContentVo().getConcatUserName() != null) {
                    concatUserInfo.append(detail.getRepairContentVo().getConcatUserName());
                }
                if (detail.getRepairContentVo().getConcatPhone() != null) {
                    concatUserInfo.append(" ").append(detail.getRepairContentVo().getConcatPhone());
                }

                titleViewHolder.contactPerson.setText(FormatUtils.valueOrDash(concatUserInfo.toString()));
            }
            else {
                titleViewHolder.contactPerson.setText("-");
            }

            titleViewHolder.contactPerson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dialling needs a non-empty phone on the content object; otherwise the tap is
                    // ignored.
                    if (detail == null || detail.getRepairContentVo() == null || TextUtils.isEmpty(detail.getRepairContentVo().getConcatPhone())) {
                        return;
                    }
                    ViewUtils.dialPhone(context, detail.getRepairContentVo().getConcatPhone());
                }
            });

            titleViewHolder.charge.setText(detail.getChargeName() != null ? detail.getChargeName() : "-");

            // Repair user names are joined with ", ", so [A, B] shows "A, B". A null or empty list
            // shows a dash.
            if (detail.getRepairUsers() != null && !detail.getRepairUsers().isEmpty()) {
                StringBuilder names = null;
                for (String name : detail.getRepairUsers()) {
                    if (names == null) {
                        names = new StringBuilder();
                        names.append(name);
                    }
                    else {
                        names.append(", ").append(name);
                    }
                }
                titleViewHolder.repairUser.setText(names != null ? names.toString() : "-");
            }
            else {
                titleViewHolder.repairUser.setText("-");
            }

            // The plan begin time and confirm time are shown as the strings the response carries,
            // each with a dash when null.
            titleViewHolder.createTime.setText(detail.getPlanBeginTime() != null ? detail.getPlanBeginTime() : "-");
            titleViewHolder.completeTime.setText(detail.getConfirmTime() != null ? detail.getConfirmTime() : "-");
            titleViewHolder.repairVehicles.setText(detail.getCarName() != null ? detail.getCarName() : "-");
            titleViewHolder.repairDriver.setText(detail.getDriverName() != null ? detail.getDriverName() : "-");
        } else if (holder instanceof ContentInfoViewHolder) {
            ContentInfoViewHolder contentViewHolder = (ContentInfoViewHolder) holder;

            // This row exists only when the content object is non-null, so it is read here without
            // a check.
            contentViewHolder.contentText.setText(detail.getRepairContentVo().getContent() != null ? detail.getRepairContentVo().getContent() : "-");
            if (detail.getRepairContentVo().getImages() != null && !detail.getRepairContentVo().getImages().isEmpty()) {
                // The strip is shown and given a listener only when there are images, and tapping
                // one opens the gallery at that image.
                contentViewHolder.imageList.setVisibility(View.VISIBLE);
                contentViewHolder.imageAdapter.setImages(detail.getRepairContentVo().getImages());
                contentViewHolder.imageAdapter.setListener(new ImageAdapter.OnImageClickListener() {
                    @Override
                    public void onImageClick(int position, List<ImagesEntity> images) {
                        GalleryActivity.startWithImageEntities(context, images, position);
                    }
                });
            }
            else {
                contentViewHolder.imageList.setVisibility(View.GONE);
            }
        } else if (holder instanceof RecordViewHolder) {
            RecordViewHolder recordViewHolder = (RecordViewHolder) holder;

            // Records start at position 2 when the content row exists and at 1 otherwise. In the
            // seven-row example, position 4 gives index 2, the third remark.
            int p = detail.getRepairContentVo() != null ? 2 : 1;
            int index = position - p;

            final RemarkEntity remark = this.detail.getRemarks().get(index);
            // Only the first record shows the section tag. The else branch is needed because a
            // holder is reused for other records.
            if (index == 0) {
                recordViewHolder.tagText.setVisibility(View.VISIBLE);
            } else {
                recordViewHolder.tagText.setVisibility(View.GONE);
            }

            // Records are numbered from 1 before the remark name, so index 0 with name X shows
            // "1、X", formatted with the default locale.
            recordViewHolder.infoText.setText(String.format(Locale.getDefault(), "%d、%s", index + 1, remark.getRemarkName() != null ? remark.getRemarkName() : "-"));


            if (remark.getImages() != null && !remark.getImages().isEmpty()) {
                recordViewHolder.imageList.setVisibility(View.VISIBLE);
                recordViewHolder.imageAdapter.setImages(remark.getImages());
                recordViewHolder.imageAdapter.setListener(new ImageAdapter.OnImageClickListener() {
                    @Override
                    public void onImageClick(int position, List<ImagesEntity> images) {
                        GalleryActivity.startWithImageEntities(context, images, position);
                    }
                });
            }
            else {
                recordViewHolder.imageList.setVisibility(View.GONE);
            }

            // The first record gets an 8dp top margin and the last an 8dp bottom margin, which
            // pads the records as one block. The others are reset to 0 because a reused holder may
            // carry margins from another position. With a single remark, both margins are 8dp.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.topMargin = index == 0 ? DisplayUtil.dipToPx(holder.itemView.getContext(), 8) : 0;
                layoutParams.bottomMargin = index == this.detail.getRemarks().size() - 1 ? DisplayUtil.dipToPx(holder.itemView.getContext(), 8) : 0;
                holder.itemView.setLayoutParams(layoutParams);
            }

        } else if (holder instanceof SignViewHolder) {

            SignViewHolder signHolder = (SignViewHolder) holder;
            // Glide loads into the application context. DiskCacheStrategy.DATA caches the
            // downloaded source, and dontAnimate shows the image without a fade.
            String signUrl = detail.getJobSignUrl();
            if (signUrl != null) {
                signHolder.signImage.setVisibility(View.VISIBLE);
                Glide.with(signHolder.itemView.getContext().getApplicationContext())
                    .load(signUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .dontAnimate()
                    .into(signHolder.signImage);
            }
            else {
                signHolder.signImage.setVisibility(View.GONE);
            }

        } else {
            // Any holder not matched above is treated as the evaluation row, type 3.
            EvaluationViewHolder evaluationViewHolder = (EvaluationViewHolder) holder;

            evaluationViewHolder.remarkText.setText(detail.getRepairContentVo().getScoreRemark() != null ? detail.getRepairContentVo().getScoreRemark() : "");
            // The rating is the content object's score, or 0 without a content object. The remark
            // text falls back to an empty string rather than a dash.
            evaluationViewHolder.ratingBar.setRating(detail.getRepairContentVo() != null ? detail.getRepairContentVo().getScore() : 0);
        }
    }

    /**
     * Holds the order header's text views, looked up once per inflated title layout.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        // 工单编号
        TextView orderNumber;
        // 状态
        TextView orderState;
        // 维修项目
        TextView projectName;
        // 项目地址
        TextView projectAddress;
        // 联系人
        TextView contactPerson;
        // 创建时间
        TextView createTime;
        // 预计完工
        TextView completeTime;
        // 负责人
        TextView charge;
        // 服务人员
        TextView repairUser;
        // 服务车辆
        TextView repairVehicles;
        // 司机
        TextView repairDriver;

        TitleViewHolder(@NonNull View itemView) {
            super(itemView);

            // 标题信息
            orderNumber = itemView.findViewById(R.id.text_repair_job_detail_order_number);
            orderState = itemView.findViewById(R.id.text_repair_job_detail_order_state);
            projectName = itemView.findViewById(R.id.text_repair_job_detail_project_name);
            projectAddress = itemView.findViewById(R.id.text_repair_job_detail_project_address);
            contactPerson = itemView.findViewById(R.id.text_repair_job_detail_contact_person);
            createTime = itemView.findViewById(R.id.text_repair_job_detail_create_time);
            completeTime = itemView.findViewById(R.id.text_repair_job_detail_complete_time);
            charge = itemView.findViewById(R.id.text_repair_job_detail_charge);
            repairUser = itemView.findViewById(R.id.text_repair_job_detail_repair_user);
            repairVehicles = itemView.findViewById(R.id.text_repair_job_detail_repair_vehicles);
            repairDriver = itemView.findViewById(R.id.text_repair_job_detail_repair_driver);
        }
    }

    /**
     * The fault-content row holds its text and a horizontal thumbnail strip with transparent
     * dividers sized by a dimension resource.
     */
    public static class ContentInfoViewHolder extends RecyclerView.ViewHolder {

        TextView contentText;
        RecyclerView imageList;
        ImageAdapter imageAdapter;

        ContentInfoViewHolder(@NonNull View itemView) {
            super(itemView);

            contentText = itemView.findViewById(R.id.text_repair_task_content_info);
            imageList = itemView.findViewById(R.id.recycler_repair_job_detail_content);
            imageList.setLayoutManager(new LinearLayoutManager(imageList.getContext(), LinearLayoutManager.HORIZONTAL, false));
            imageList.addItemDecoration(new VerticalDividerItemDecoration.Builder(imageList.getContext())
                    .color(Color.TRANSPARENT)
                    .sizeResId(R.dimen.pick_pic_divider)
                    .build());
            // Each holder owns one ImageAdapter, which every bind with images refills through
            // setImages.
            imageAdapter = new ImageAdapter();
            imageList.setAdapter(imageAdapter);
        }
    }

    /**
     * 施工记录ViewHolder
     */
    public static class RecordViewHolder extends RecyclerView.ViewHolder {

        TextView tagText;
        TextView infoText;
        RecyclerView imageList;
        ImageAdapter imageAdapter;

        /**
         * Builds the same thumbnail strip as the content row, plus the tag that binding shows only
         * on the first record.
         */
        RecordViewHolder(@NonNull View itemView) {
            super(itemView);

            tagText = itemView.findViewById(R.id.text_repair_task_record_tag);
            infoText = itemView.findViewById(R.id.text_repair_task_record_info);
            imageList = itemView.findViewById(R.id.recycler_repair_job_detail_record);
            imageList.setLayoutManager(new LinearLayoutManager(imageList.getContext(), LinearLayoutManager.HORIZONTAL, false));
            imageList.addItemDecoration(new VerticalDividerItemDecoration.Builder(imageList.getContext())
                    .color(Color.TRANSPARENT)
                    .sizeResId(R.dimen.pick_pic_divider)
                    .build());
            imageAdapter = new ImageAdapter();
            imageList.setAdapter(imageAdapter);

        }
    }

    /**
     * Shows the score remark and the rating taken from the content object.
     */
    public static class EvaluationViewHolder extends RecyclerView.ViewHolder {

        TextView remarkText;
        RatingBar ratingBar;

        EvaluationViewHolder(@NonNull View itemView) {
            super(itemView);

            remarkText = itemView.findViewById(R.id.edit_repair_schedule_evaluate);
            ratingBar = itemView.findViewById(R.id.rating_repair_evaluation);
        }
    }

    public static class SignViewHolder extends RecyclerView.ViewHolder {

        ImageView signImage;

        SignViewHolder(@NonNull View itemView) {
            super(itemView);

            signImage = itemView.findViewById(R.id.image_sign);
        }
    }
}

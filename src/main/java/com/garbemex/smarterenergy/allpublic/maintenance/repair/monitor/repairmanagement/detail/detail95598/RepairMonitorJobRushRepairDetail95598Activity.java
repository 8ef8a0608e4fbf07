/*
 * Shows the full record of one repair job for a caller that passes in a list item and may want to
 * learn whether the job's state changed. The item arrives as an intent extra; its job id and work
 * number drive a detail request whose listener callbacks move the status layout through loading,
 * content, empty or error and fill the text rows and three image strips. Taps on the contact row
 * dial a phone, taps on the address start map navigation, and taps on an image open a gallery of
 * that strip. The setup methods depend on one another: views are found in initData, and both
 * initViews and initListeners dereference them, so initData must run first.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.detail.detail95598;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.gallery.GalleryActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.other.PickPicBean;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJob95598DetailResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskList95598Response;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResDimen;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.map.Coordinate;
import app.map.MapNavigationHelper;
import app.bug.dialog.ReadOnlyImageAdapter;
import app.scada.ui.OrderStateColors;
import app.util.ViewUtils;
import app.api.RepairJobDetailListener;
import app.api.RepairJobDetailRequest2;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the listener for the detail request, so the three onRepairJobDetail
 * callbacks below are where loaded data enters the screen.
 */
public class RepairMonitorJobRushRepairDetail95598Activity extends MobileBaseActivity implements RepairJobDetailListener {

    /**
     * Set from the intent in onCreate and never null afterwards; its state picks the title, and it
     * is compared with the loaded state when leaving.
     */
    public RepairTaskList95598Response.RepairTaskItem repairTaskItem;
    /**
     * Stays null until a non-null detail loads, so each click handler and onBackPressed checks it
     * before use.
     */
    public RepairJob95598DetailResponse repairDetail;
    /**
     * Created in initListeners; may still be null in onDestroy if the activity ends before that
     * runs.
     */
    public RepairJobDetailRequest2 presenter;

    public StatusLayout statusLayout;

    public TextView orderNumberText;
    public TextView levelText;
    public TextView contactText;
    public TextView addressText;
    public TextView chargeText;
    public TextView repairUserText;
    public TextView plannedStartText;
    public TextView actualStartText;
    public TextView contentText;
    public TextView monitorText;
    public TextView failureCauseText;
    public TextView dealWithText;
    public RecyclerView preRepairRecycler;
    public ReadOnlyImageAdapter preRepairAdapter;
    public RecyclerView middleRepairRecycler;
    public ReadOnlyImageAdapter middleRepairAdapter;
    public RecyclerView postRepairRecycler;
    public ReadOnlyImageAdapter postRepairAdapter;
    public TextView remarkText;
    public RelativeLayout endTimeLayout;
    public TextView endTimeText;

    /**
     * The extra key must match the one read in onCreate, or the activity throws on launch.
     */
    public static void start(Activity context, RepairTaskList95598Response.RepairTaskItem repairTaskItem, int requestCode) {
        Intent toIntent = new Intent(context, RepairMonitorJobRushRepairDetail95598Activity.class);
        toIntent.putExtra("task_job", repairTaskItem);
        context.startActivityForResult(toIntent, requestCode);
    }


    /**
     * The context only builds the intent; starting through the fragment sends the result to that
     * fragment's onActivityResult rather than to the activity's.
     */
    public static void startFromFragment(Fragment fragment, Activity context, RepairTaskList95598Response.RepairTaskItem repairTaskItem, int requestCode) {
        Intent toIntent = new Intent(context, RepairMonitorJobRushRepairDetail95598Activity.class);
        toIntent.putExtra("task_job", repairTaskItem);
        fragment.startActivityForResult(toIntent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The item is read and checked before super.onCreate, so setup that runs inside the base
        // class can already rely on it; a missing extra or a null state fails here at once rather
        // than later in initData or initListeners.
        repairTaskItem = getIntent().getParcelableExtra("task_job");
        if (repairTaskItem == null || repairTaskItem.getState() == null) {
            throw new NullPointerException("RepairElectricianRepairOrderDetailActivity bundle or no state");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRepairJobDetailLoaded(RepairJob95598DetailResponse repairJobDetailResponse) {
        // Content is shown first and replaced by the empty state on a null response; on that path
        // no field, including repairDetail, is touched.
        statusLayout.showStatus(StatusType.CONTENT);
        if (repairJobDetailResponse == null) {
            statusLayout.showStatus(StatusType.EMPTY);
        } else {
            repairDetail = repairJobDetailResponse;
            orderNumberText.setText(context.getString(StringRes.order_num_format,
                    repairJobDetailResponse.getWorkNumber() != null ? repairJobDetailResponse.getWorkNumber() : "-"));
            levelText.setText(FormatUtils.valueOrDash(repairJobDetailResponse.getLevelDesc()));
            // The colour comes from the numeric level, while the text comes from its description.
            levelText.setTextColor(OrderStateColors.getWaitingStateColor(context, repairJobDetailResponse.getLevel()));
            addressText.setText(FormatUtils.valueOrDash(repairJobDetailResponse.getFactoryAddress()));
            // Contact and charge fall back to a dash when the nested content object is absent;
            // content and monitor text are then left as they were.
            if (repairJobDetailResponse.getRepairContentVo() != null) {
                // Joins name and phone with a space: "Wang" and "123" give "Wang 123", a phone
                // alone gives " 123" with a leading space, and both missing give an empty string,
                // which is passed to valueOrDash.
                StringBuilder contactInfoBuilder = new StringBuilder();
                if (repairJobDetailResponse.getRepairContentVo().getConcatUserName() != null) {
                    contactInfoBuilder.append(repairJobDetailResponse.getRepairContentVo().getConcatUserName());
                }
                if (repairJobDetailResponse.getRepairContentVo().getConcatPhone() != null) {
                    contactInfoBuilder.append(" ");
                    contactInfoBuilder.append(repairJobDetailResponse.getRepairContentVo().getConcatPhone());
                }
                contactText.setText(FormatUtils.valueOrDash(contactInfoBuilder.toString()));
                chargeText.setText(FormatUtils.valueOrDash(repairJobDetailResponse.getRepairContentVo().getPowerArea()));
                // Nullable text fields here and below are only written when present, so a null
                // keeps whatever the layout or an earlier load showed.
                if (repairJobDetailResponse.getRepairContentVo().getContent() != null) {
                    contentText.setText(repairJobDetailResponse.getRepairContentVo().getContent());
                }
                if (repairJobDetailResponse.getRepairContentVo().getAddContent() != null) {
                    monitorText.setText(repairJobDetailResponse.getRepairContentVo().getAddContent());
                }
            } else {
                contactText.setText("-");
                chargeText.setText("-");
            }

            addressText.setText(repairJobDetailResponse.getFactoryAddress() != null ? repairJobDetailResponse.getFactoryAddress() : "-");
            plannedStartText.setText(repairJobDetailResponse.getPlanBeginTime() != null ? repairJobDetailResponse.getPlanBeginTime() : "-");
            actualStartText.setText(repairJobDetailResponse.getRepairBeginTime() != null ? repairJobDetailResponse.getRepairBeginTime() : "-");
            repairUserText.setText(repairJobDetailResponse.getChargeName() != null ? repairJobDetailResponse.getChargeName() : "-");
            endTimeText.setText(FormatUtils.valueOrDash(repairJobDetailResponse.getRepairEndTime()));
            if (repairJobDetailResponse.getFaultReason() != null) {
                failureCauseText.setText(repairJobDetailResponse.getFaultReason());
            }
            if (repairJobDetailResponse.getProcessResult() != null) {
                dealWithText.setText(repairJobDetailResponse.getProcessResult());
            }
            if (repairJobDetailResponse.getRepairRemark() != null) {
                remarkText.setText(repairJobDetailResponse.getRepairRemark());
            }
            // Each image strip gets new images only when its list is non-null; a null list leaves
            // the adapter's previous images in place.
            if (repairJobDetailResponse.getPreRepairImages() != null) {
                preRepairAdapter.setImages(repairJobDetailResponse.getPreRepairImages());
            }
            if (repairJobDetailResponse.getMiddleRepairImages() != null) {
                middleRepairAdapter.setImages(repairJobDetailResponse.getMiddleRepairImages());
            }
            if (repairJobDetailResponse.getPostRepairImages() != null) {
                postRepairAdapter.setImages(repairJobDetailResponse.getPostRepairImages());
            }
            // getState() is compared with == 4 against a value that onBackPressed treats as a
            // nullable Integer, so a null state is checked first and hides the row; only state 4
            // shows the end-time row.
            if (repairJobDetailResponse.getState() != null && repairJobDetailResponse.getState().intValue() == 4) {
                endTimeLayout.setVisibility(View.VISIBLE);
            } else {
                endTimeLayout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onRepairJobDetailError(ProtocolException pe) {
        // The error state replaces the content, and the exception's localized message is shown as
        // a snackbar.
        statusLayout.showStatus(StatusType.EXCEPTION);
        showSnackbarText(pe.getLocalizedMessage());
    }

    @Override
    public void onRepairJobDetailStarted() {
        // Fired when the request begins, so the loading state covers the time until one of the two
        // result callbacks runs.
        statusLayout.showStatus(StatusType.LOADING);
    }

    @Override
    public void initListeners() {
        // The adapters are built and attached before the load is started, so a result can call
        // setImages on them; a load started earlier would meet null adapters.
        presenter = new RepairJobDetailRequest2(app, this, this);
        preRepairAdapter = new ReadOnlyImageAdapter();
        // The listener fields are instance initializers, so they already exist when this runs.
        preRepairAdapter.setListener(preRepairImageListener);
        preRepairRecycler.setAdapter(preRepairAdapter);
        middleRepairAdapter = new ReadOnlyImageAdapter();
        middleRepairAdapter.setListener(middleRepairImageListener);
        middleRepairRecycler.setAdapter(middleRepairAdapter);
        postRepairAdapter = new ReadOnlyImageAdapter();
        postRepairAdapter.setListener(postRepairImageListener);
        postRepairRecycler.setAdapter(postRepairAdapter);
        // The request is keyed by the job id and work number of the item passed in, not by
        // anything loaded later.
        presenter.loadRepairJobDetail(repairTaskItem.getJobId(), repairTaskItem.getWorkNumber());
    }

    /**
     * Rebuilds the whole pre-repair list on each tap so the gallery can page through every image;
     * the tapped position tells it which one to open first.
     */
    public ReadOnlyImageAdapter.ImageClickListener preRepairImageListener = new ReadOnlyImageAdapter.ImageClickListener() {
        @Override
        public void onImageClick(int position, ImagesEntity imagesEntity) {
            List<PickPicBean> imageList = new ArrayList<>();
            for (ImagesEntity image : preRepairAdapter.getImageList()) {
                // The original image URL is passed as both arguments of each picked-picture entry.
                imageList.add(new PickPicBean(image.getOrigImageUrl(),image.getOrigImageUrl()));
            }
            GalleryActivity.launch(context, imageList, position, 344, false);
        }
    };

    /**
     * Same as the pre-repair handler, but reads from the middle strip's adapter so positions match
     * that strip.
     */
    public ReadOnlyImageAdapter.ImageClickListener middleRepairImageListener = new ReadOnlyImageAdapter.ImageClickListener() {
        @Override
        public void onImageClick(int position, ImagesEntity imagesEntity) {
            List<PickPicBean> imageList = new ArrayList<>();
            for (ImagesEntity image : middleRepairAdapter.getImageList()) {
                imageList.add(new PickPicBean(image.getOrigImageUrl(),image.getOrigImageUrl()));
            }
            GalleryActivity.launch(context, imageList, position, 344, false);
        }
    };

    /**
     * Same as the other two handlers, for the post-repair strip.
     */
    public ReadOnlyImageAdapter.ImageClickListener postRepairImageListener = new ReadOnlyImageAdapter.ImageClickListener() {
        @Override
        public void onImageClick(int position, ImagesEntity imagesEntity) {
            List<PickPicBean> imageList = new ArrayList<>();
            for (ImagesEntity image : postRepairAdapter.getImageList()) {
                imageList.add(new PickPicBean(image.getOrigImageUrl(),image.getOrigImageUrl()));
            }
            GalleryActivity.launch(context, imageList, position, 344, false);
        }
    };


    @Override
    public void initViews() {
        // Taps before a detail has loaded, or when the phone is null or empty, do nothing.
        contactText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (repairDetail != null && repairDetail.getRepairContentVo() != null &&
                        !TextUtils.isEmpty(repairDetail.getRepairContentVo().getConcatPhone())) {
                    ViewUtils.dialPhone(context, repairDetail.getRepairContentVo().getConcatPhone());
                }
            }
        });
        // Navigation needs both latitude and longitude; any missing piece on the way returns
        // silently without feedback.
        addressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (repairDetail == null) return;
                if (repairDetail.getRepairContentVo() == null)  return;
                if (repairDetail.getRepairContentVo().getLatitude() == null || repairDetail.getRepairContentVo().getLongitude() == null) return;
                Coordinate coordinate = new Coordinate(repairDetail.getRepairContentVo().getLatitude(), repairDetail.getRepairContentVo().getLongitude());
                // The factory address is passed with the coordinate; any other return value is
                // taken as success and shows nothing.
                int i = MapNavigationHelper.navigate(context, coordinate, repairDetail.getFactoryAddress());
                // -1 means the map app needed for navigation is missing
                if (i == -1) {
                    showSnackbarRes(StringRes.please_install_gaode);
                }
            }
        });
    }

    @Override
    public void initData() {
        TextView title = (TextView) findView(ResourceIds.text_title_bar_title);
        // The title follows the state of the item passed in, not the loaded detail: 4 or 5 gives
        // the finished title, while a null or any other state gives the in-progress title. The
        // null check guards the unboxing of the Integer in the comparisons.
        if (repairTaskItem.getState() != null &&
                (repairTaskItem.getState() == 4 || repairTaskItem.getState() == 5)) {
            title.setText(StringRes.finish_95598);
        } else {
            title.setText(StringRes.repairing_95598);
        }
        // The title-bar back button goes through onBackPressed, so the state result is set on this
        // path as well as with the system back key.
        findView(ResourceIds.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The detail views below live inside the status layout's content view, so they are looked
        // up there rather than in the activity root.
        statusLayout = (StatusLayout) findView(ResourceIds.layout_status_repair_monitor_repair_job_doing_95598_detail);
        orderNumberText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_order_number);
        levelText = statusLayout.getContentView().findViewById(ResourceIds.text_urgent_state);
        contactText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_contact_person);
        addressText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_project_address);
        chargeText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_charge);
        repairUserText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_repair_user);
        plannedStartText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_planned_start_time);
        actualStartText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_actual_start_time);
        contentText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_task_content_info);
        monitorText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_task_monitor_instruction);
        failureCauseText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_task_repair_failure_cause);
        dealWithText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_task_deal_with_info);

        preRepairRecycler = statusLayout.getContentView().findViewById(ResourceIds.recycler_repair_before_repair);
        // Each strip scrolls horizontally and gets a fully transparent divider that only adds
        // margin_tiny spacing between images; the same setup is repeated for the middle and post
        // strips.
        preRepairRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        preRepairRecycler.addItemDecoration(
                new VerticalDividerItemDecoration.Builder(context)
                        .color(0x00000000)
                        .sizeResId(ResDimen.margin_tiny)
                        .build());

        middleRepairRecycler = statusLayout.getContentView().findViewById(ResourceIds.recycler_repair_doing_repair);
        middleRepairRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        middleRepairRecycler.addItemDecoration(
                new VerticalDividerItemDecoration.Builder(context)
                        .color(0x00000000)
                        .sizeResId(ResDimen.margin_tiny)
                        .build());

        postRepairRecycler = statusLayout.getContentView().findViewById(ResourceIds.recycler_repair_after_repair);
        postRepairRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        postRepairRecycler.addItemDecoration(
                new VerticalDividerItemDecoration.Builder(context)
                        .color(0x00000000)
                        .sizeResId(ResDimen.margin_tiny)
                        .build());
        remarkText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_task_repair_remark);
        endTimeText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_end_time);
        endTimeLayout = statusLayout.getContentView().findViewById(ResourceIds.layout_repair_job_end_time);
    }

    @Override
    public void initLayout() {
        // Must run before initData, whose findView calls need this layout in place.
        setContentView(LayoutRes2.activity_repair_monitor_95598_job_rush_repair_detail);
    }

    @Override
    public void onBackPressed() {
        // report a changed job state back to the caller
        if (repairDetail != null) {
            // A result is set only when both states are known and differ; for example, an item
            // passed in with state 2 and a loaded state of 4 returns RESULT_OK with the job id and
            // 4. In every other case no result is set, and the caller receives the default
            // RESULT_CANCELED.
            if (repairTaskItem.getState() != null && repairDetail.getState() != null) {
                if (repairTaskItem.getState().intValue() != repairDetail.getState().intValue()) {
                    Intent intent = new Intent();
                    intent.putExtra("job_id", repairDetail.getJobId().intValue());
                    intent.putExtra("job_state", repairDetail.getState().intValue());
                    setResult(RESULT_OK, intent);
                }
            }
        }
        // The result has to be set before this call, because finishing is what hands it to the
        // caller.
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The null check covers an activity destroyed before initListeners created the presenter.
        super.onDestroy();
        if (presenter != null) {
            presenter.notifyCallback();
        }
    }
}

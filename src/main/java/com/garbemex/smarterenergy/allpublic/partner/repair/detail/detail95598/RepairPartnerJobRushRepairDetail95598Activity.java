/*
 * Shows the detail of one repair job and lets the user open its photos, dial the contact and
 * navigate to the site. The job item that start puts in the intent is read in onCreate. The init
 * methods bind views, build three read-only image strips and ask RepairJobDetailRequest2 for the
 * detail, whose listener callbacks move the status layout between the loading, content, empty and
 * error views. Once a detail arrives it is kept in detailResponse, which the click handlers and
 * onBackPressed read; before that those handlers do nothing. Leaving the screen sends the job's
 * new state back to the caller only when it differs from the state the screen was opened with.
 */
package com.garbemex.smarterenergy.allpublic.partner.repair.detail.detail95598;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

import app.bug.dialog.ReadOnlyImageAdapter;
import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResDimen;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.api.RepairJobDetailListener;
import app.api.RepairJobDetailRequest2;
import app.scada.ui.OrderStateColors;
import app.util.ViewUtils;
import app.map.Coordinate;
import app.map.MapNavigationHelper;

import java.util.ArrayList;
import java.util.List;

public class RepairPartnerJobRushRepairDetail95598Activity extends MobileBaseActivity implements RepairJobDetailListener {

    public StatusLayout statusLayout;
    public TextView orderNumberText;
    public TextView urgentStateText;
    public TextView contactText;
    public TextView addressText;
    public TextView chargeText;
    public TextView repairUserText;
    public TextView plannedStartText;
    public TextView actualStartText;

    public TextView contentText;
    public TextView monitorInstructionText;
    public TextView failureCauseText;
    public TextView dealInfoText;
    public RecyclerView beforeRepairRecycler;
    public ReadOnlyImageAdapter beforeRepairAdapter;
    public RecyclerView doingRepairRecycler;
    public ReadOnlyImageAdapter doingRepairAdapter;
    public RecyclerView afterRepairRecycler;
    public ReadOnlyImageAdapter afterRepairAdapter;

    public TextView remarkText;

    public TextView endTimeText;
    public RelativeLayout endTimeLayout;

    public View explainView;
    public TextView destroyTimeText;
    public View destroyTimeLayout;

    /**
     * Job item from the launching intent. onCreate makes sure it and its state are non-null, so
     * initData, initListeners and onBackPressed can dereference both without checks.
     */
    public RepairTaskList95598Response.RepairTaskItem taskItem;

    public RepairJobDetailRequest2 presenter;
    /**
     * Stays null until a non-null detail is delivered. An empty response leaves it null, so the
     * contact and address taps and the back-press result stay inactive.
     */
    public RepairJob95598DetailResponse detailResponse;

    /**
     * Opens the gallery at the tapped image. The adapter's whole current list becomes PickPicBean
     * entries, each given the original image URL for both arguments, so position indexes the same
     * images the strip shows.
     */
    public ReadOnlyImageAdapter.ImageClickListener beforeRepairImageListener = new ReadOnlyImageAdapter.ImageClickListener() {
        @Override
        public void onImageClick(int position, ImagesEntity image) {
            List<PickPicBean> images = new ArrayList<>();

            for (ImagesEntity i : beforeRepairAdapter.getImageList()) {
                images.add(new PickPicBean(i.getOrigImageUrl(), i.getOrigImageUrl()));
            }
            GalleryActivity.launch(context, images, position, 344, false);
        }
    };


    /**
     * Same as the before-repair listener, but it reads the in-repair adapter's images.
     */
    public ReadOnlyImageAdapter.ImageClickListener doingRepairImageListener = new ReadOnlyImageAdapter.ImageClickListener() {
        @Override
        public void onImageClick(int position, ImagesEntity image) {
            List<PickPicBean> images = new ArrayList<>();

            for (ImagesEntity i : doingRepairAdapter.getImageList()) {
                images.add(new PickPicBean(i.getOrigImageUrl(), i.getOrigImageUrl()));
            }
            GalleryActivity.launch(context, images, position, 344, false);
        }
    };
    /**
     * Same as the before-repair listener, but it reads the after-repair adapter's images.
     */
    public ReadOnlyImageAdapter.ImageClickListener afterRepairImageListener = new ReadOnlyImageAdapter.ImageClickListener() {
        @Override
        public void onImageClick(int position, ImagesEntity image) {
            List<PickPicBean> images = new ArrayList<>();

            for (ImagesEntity i : afterRepairAdapter.getImageList()) {
                images.add(new PickPicBean(i.getOrigImageUrl(), i.getOrigImageUrl()));
            }
            GalleryActivity.launch(context, images, position, 344, false);
        }
    };

    /**
     * Stores the item under "task_job", the key onCreate reads back. The caller's requestCode
     * comes back with the result that onBackPressed may set.
     */
    public static void start(Activity activity, RepairTaskList95598Response.RepairTaskItem taskItem, int requestCode) {
        Intent intent = new Intent(activity, RepairPartnerJobRushRepairDetail95598Activity.class);
        intent.putExtra("task_job", taskItem);
        activity.startActivityForResult(intent, requestCode);
    }



    @Override
    public void onRepairJobDetailLoaded(RepairJob95598DetailResponse detailResponse) {
        // The content view replaces the loading view first. A null response then switches to the
        // empty view and returns before any field or stored detail is touched.
        statusLayout.showStatus(StatusType.CONTENT);
        if (detailResponse == null) {
            statusLayout.showStatus(StatusType.EMPTY);
            return;
        }

        this.detailResponse = detailResponse;



        // A null work number is passed to the format string as "-", so the order line still
        // renders.
        orderNumberText.setText(context.getString(StringRes.order_num_format, detailResponse.getWorkNumber() == null ? "-" : detailResponse.getWorkNumber()));
        urgentStateText.setText(FormatUtils.valueOrDash(detailResponse.getLevelDesc()));
        // The level picks the text colour, while the level description supplies the text.
        urgentStateText.setTextColor(OrderStateColors.getWaitingStateColor(context, detailResponse.getLevel()));
        addressText.setText(FormatUtils.valueOrDash(detailResponse.getFactoryAddress()));

        if (detailResponse.getRepairContentVo() != null) {
            // Name and phone are joined with one space before the phone. For example, a name "Li"
            // and phone "123" give "Li 123", and a missing name with phone "123" gives " 123",
            // which keeps the leading space.
            StringBuilder contact = new StringBuilder();
            if (detailResponse.getRepairContentVo().getConcatUserName() != null) {
                contact.append(detailResponse.getRepairContentVo().getConcatUserName());

            }
            if (detailResponse.getRepairContentVo().getConcatPhone()  != null) {
                contact.append(" ");
                contact.append(detailResponse.getRepairContentVo().getConcatPhone());
            }

            contactText.setText(FormatUtils.valueOrDash(contact.toString()));
            chargeText.setText(FormatUtils.valueOrDash(detailResponse.getRepairContentVo().getPowerArea()));
            // Content and monitor instruction are only written when present, so a null field keeps
            // whatever text the view already held.
            if (detailResponse.getRepairContentVo().getContent() != null) {
                contentText.setText(detailResponse.getRepairContentVo().getContent());
            }
            if (detailResponse.getRepairContentVo().getAddContent() != null) {
                monitorInstructionText.setText(detailResponse.getRepairContentVo().getAddContent());
            }

        } else {
            // Without repair content, contact and charge show "-", but the content and instruction
            // views are left untouched.
            contactText.setText("-");
            chargeText.setText("-");
        }


        // This write replaces the address text set earlier from the same field, so a null address
        // ends up as "-" here.
        addressText.setText(detailResponse.getFactoryAddress() == null ? "-" : detailResponse.getFactoryAddress());
        plannedStartText.setText(detailResponse.getPlanBeginTime() == null ? "-" : detailResponse.getPlanBeginTime());
        actualStartText.setText(detailResponse.getRepairBeginTime() == null ? "-" : detailResponse.getRepairBeginTime());
        repairUserText.setText(detailResponse.getChargeName() == null ? "-" : detailResponse.getChargeName());
        endTimeText.setText(FormatUtils.valueOrDash(detailResponse.getRepairEndTime()));
        destroyTimeText.setText(FormatUtils.valueOrDash(detailResponse.getModifictationTime()));

        // Failure cause, processing result and remark follow the same rule: a null value leaves
        // the view's existing text.
        if (detailResponse.getFaultReason() != null) {
            failureCauseText.setText(detailResponse.getFaultReason());
        }
        if (detailResponse.getProcessResult() != null) {
            dealInfoText.setText(detailResponse.getProcessResult());
        }
        if (detailResponse.getRepairRemark() != null) {
            remarkText.setText(detailResponse.getRepairRemark());
        }

        // A null image list leaves that adapter with the images it already had, which is none on
        // the first load.
        if (detailResponse.getPreRepairImages() != null) {
            beforeRepairAdapter.setImages(detailResponse.getPreRepairImages());
        }
        if (detailResponse.getMiddleRepairImages() != null) {
            doingRepairAdapter.setImages(detailResponse.getMiddleRepairImages());
        }
        if (detailResponse.getPostRepairImages() != null) {
            afterRepairAdapter.setImages(detailResponse.getPostRepairImages());
        }


        // State 5 shows the destroy-time row and state 4 shows the end-time row; every other state,
        // or a detail without a state, hides both.
        if (detailResponse.getState() != null && detailResponse.getState().intValue() == 5) {
            destroyTimeLayout.setVisibility(View.VISIBLE);
        } else {
            destroyTimeLayout.setVisibility(View.GONE);
        }

        if (detailResponse.getState() != null && detailResponse.getState().intValue() == 4) {
            endTimeLayout.setVisibility(View.VISIBLE);
        } else {
            endTimeLayout.setVisibility(View.GONE);
        }
    }

    // The monitor explanation is only shown for a non-zero level.
    public final void updateExplainVisibility(Number level) {
        // A null level hides the explanation too, the same as level 0.
        if (level == null || level.intValue() == 0) {
            explainView.setVisibility(View.GONE);
        } else {
            explainView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRepairJobDetailError(ProtocolException ex) {
        // The exception view replaces the loading view, and the error's localized message is shown
        // in a snackbar. detailResponse keeps its previous value.
        statusLayout.showStatus(StatusType.EXCEPTION);
        showSnackbarText(ex.getLocalizedMessage());
    }

    @Override
    public void onRepairJobDetailStarted() {
        // A started request puts the layout back into the loading view instead of showing an
        // error.
        statusLayout.showStatus(StatusType.LOADING);
    }

    @Override
    public void initListeners() {
        // The activity passes itself as the listener, so the load results come back through the
        // onRepairJobDetail callbacks above.
        presenter = new RepairJobDetailRequest2(app, this, this);

        // The recyclers must already be bound by initData, because each adapter is attached to one
        // of them here.
        beforeRepairAdapter = new ReadOnlyImageAdapter();
        beforeRepairAdapter.setListener(beforeRepairImageListener);
        beforeRepairRecycler.setAdapter(beforeRepairAdapter);

        doingRepairAdapter = new ReadOnlyImageAdapter();
        doingRepairAdapter.setListener(doingRepairImageListener);
        doingRepairRecycler.setAdapter(doingRepairAdapter);

        afterRepairAdapter = new ReadOnlyImageAdapter();
        afterRepairAdapter.setListener(afterRepairImageListener);
        afterRepairRecycler.setAdapter(afterRepairAdapter);

        // The request is keyed by the task item's job id and work number. Its started, loaded or
        // error callback drives the status layout.
        presenter.loadRepairJobDetail(taskItem.getJobId(), taskItem.getWorkNumber());

        // Visibility follows the task item's level, not the loaded detail's, and it is set only
        // once here.
        updateExplainVisibility(taskItem.getLevel());
    }

    @Override
    public void initViews() {
        contactText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the detail arrives, or without repair content, does nothing. An
                // empty phone does not start a dial either.
                if (detailResponse != null) {
                    if (detailResponse.getRepairContentVo() != null) {
                        if (!TextUtils.isEmpty(detailResponse.getRepairContentVo().getConcatPhone())) {
                            ViewUtils.dialPhone(context, detailResponse.getRepairContentVo().getConcatPhone());
                        }
                    }

                }
            }
        });

        addressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailResponse == null) {
                    return;
                }
                // Without repair content there are no coordinates, so the tap is ignored. A
                // missing latitude or longitude also ignores it.
                if (detailResponse.getRepairContentVo() == null) {
                    return;
                }

                // Starts map navigation; -1 means no map app is available.
                if (detailResponse.getRepairContentVo().getLatitude() != null && detailResponse.getRepairContentVo().getLongitude() != null) {
                    // The factory address is passed along with the coordinate as the destination
                    // text.
                    if (MapNavigationHelper.navigate(context, new Coordinate(detailResponse.getRepairContentVo().getLatitude(), detailResponse.getRepairContentVo().getLongitude())
                            , detailResponse.getFactoryAddress()) == -1) {
                        showSnackbarRes(StringRes.please_install_gaode);
                    }
                }

            }
        });

    }

    @Override
    public void initData() {
        TextView title = (TextView) findView(ResourceIds.text_title_bar_title);
        // The title is chosen from the state the job was opened with. State 5 and state 4 get
        // their own titles, and any other state gets the repairing title.
        if (taskItem.getState() != null && taskItem.getState().intValue() == 5) {
            title.setText(StringRes.destroy_95598);
        } else if (taskItem.getState() != null && taskItem.getState().intValue() == 4) {
            title.setText(StringRes.finish_95598);
        } else {
            title.setText(StringRes.repairing_95598);
        }

        // The back arrow goes through onBackPressed, so it returns the same state-change result as
        // the system back key.
        findView(ResourceIds.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The detail views are looked up inside the status layout's content view, which is the
        // view the content status shows.
        statusLayout = (StatusLayout) findView(ResourceIds.layout_status_repair_monitor_repair_job_doing_95598_detail);
        orderNumberText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_order_number);
        urgentStateText = statusLayout.getContentView().findViewById(ResourceIds.text_urgent_state);
        contactText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_contact_person);
        addressText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_project_address);
        chargeText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_charge);
        repairUserText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_repair_user);
        plannedStartText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_planned_start_time);
        actualStartText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_actual_start_time);

        contentText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_task_content_info);
        monitorInstructionText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_task_monitor_instruction);
        failureCauseText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_task_repair_failure_cause);
        dealInfoText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_task_deal_with_info);
        beforeRepairRecycler = statusLayout.getContentView().findViewById(ResourceIds.recycler_repair_before_repair);
        // Each photo strip scrolls horizontally, with a transparent divider of the margin_tiny
        // size between images. The other two strips repeat this setup.
        beforeRepairRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        beforeRepairRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).sizeResId(ResDimen.margin_tiny).build());
        doingRepairRecycler = statusLayout.getContentView().findViewById(ResourceIds.recycler_repair_doing_repair);
        doingRepairRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        doingRepairRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).sizeResId(ResDimen.margin_tiny).build());
        afterRepairRecycler = statusLayout.getContentView().findViewById(ResourceIds.recycler_repair_after_repair);
        afterRepairRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        afterRepairRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).sizeResId(ResDimen.margin_tiny).build());
        remarkText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_task_repair_remark);

        endTimeText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_end_time);
        endTimeLayout = statusLayout.getContentView().findViewById(ResourceIds.layout_repair_job_end_time);

        explainView = statusLayout.getContentView().findViewById(ResourceIds.layout_repair_job_detail_95598_monitor_explain);
        destroyTimeLayout = statusLayout.getContentView().findViewById(ResourceIds.layout_repair_job_detail_destroy_time);
        destroyTimeText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_destroy_time);
    }

    @Override
    public void initLayout() {
        // Only sets the content view; the view lookups happen in initData.
        setContentView(LayoutRes2.activity_repair_partner_95598_job_rush_repair_detail);
    }

    @Override
    public void onBackPressed() {
        // A result is set only when the loaded state differs from the opening state. For example,
        // opened at 4 and loaded at 5 returns RESULT_OK with job_id and job_state 5. With no
        // detail, or an unchanged state, setResult is not called.
        if (detailResponse != null && taskItem.getState() != null && detailResponse.getState() != null &&
                taskItem.getState().intValue() != detailResponse.getState().intValue()) {
            Intent data = new Intent();
            // The job id's intValue is read without a null check, so the detail must carry a job
            // id whenever its state differs from the opening state.
            data.putExtra("job_id", detailResponse.getJobId().intValue());
            data.putExtra("job_state", detailResponse.getState().intValue());
            setResult(Activity.RESULT_OK, data);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The task item is read before super.onCreate so that it is already set for the init
        // methods, which dereference it and its state.
        taskItem = getIntent().getParcelableExtra("task_job");
        // A missing item or missing state ends creation with an exception instead of showing a
        // screen without a job.
        if (taskItem == null || taskItem.getState() == null) {
            throw new NullPointerException("RepairElectricianRepairOrderDetailActivity bundle or no state");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter is null if initListeners never ran, so notifyCallback is only called on
        // one that was created.
        if (presenter != null) {
            presenter.notifyCallback();
        }
    }
}

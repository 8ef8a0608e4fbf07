/*
 * Shows the finished state of one repair job as a read-only detail screen. The caller passes a
 * task item in the "task_job" extra, and the job id and work number are used to request the full
 * detail. The request reports back through the listener callbacks: loading, then content or empty,
 * or an exception. Loaded data is kept in jobDetail, which the contact, address and back handlers
 * read; missing values show as "-". A tap on the title animates one section closed or open, and
 * going back returns RESULT_OK with "job_id" and "job_state" when the loaded state differs from
 * the state the caller passed.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.urgentlyorder.orderdetail.detail95598;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import app.ids.DrawableRes;
import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResDimen;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.map.Coordinate;
import app.map.MapNavigationHelper;
import app.scada.ui.OrderStateColors;
import app.util.ViewUtils;
import app.bug.dialog.ReadOnlyImageAdapter;
import app.api.RepairJobDetailListener;
import app.api.RepairJobDetailRequest2;

import java.util.ArrayList;
import java.util.List;

public class RepairElectricianRepairFinish95598Activity extends MobileBaseActivity implements RepairJobDetailListener {
    /**
     * Created in initListeners, so it stays null if the activity is destroyed before that runs;
     * onDestroy checks for this.
     */
    private RepairJobDetailRequest2 presenter;
    private StatusLayout statusLayout;
    private RelativeLayout titleLayout;
    private ImageView expandFlagImage;

    //用于折叠的序号view
    private LinearLayout shrinkLayout;
    private ScrollView scrollView;

    private TextView orderNumberText;
    private TextView levelText;
    private TextView contactText;
    private TextView addressText;
    private TextView chargeText;
    private TextView repairUserText;
    private TextView plannedStartText;
    private TextView actualStartText;
    private TextView endTimeText;
    private TextView contentText;
    private TextView faultReasonText;
    private TextView processResultText;
    private RecyclerView beforeRepairRecycler;
    private ReadOnlyImageAdapter beforeRepairAdapter;
    private RecyclerView doingRepairRecycler;
    private ReadOnlyImageAdapter doingRepairAdapter;
    private RecyclerView afterRepairRecycler;
    private ReadOnlyImageAdapter afterRepairAdapter;
    private TextView remarkText;
    private LinearLayout monitorExplainLayout;
    private TextView monitorExplainText;
    /**
     * Measured height of shrinkLayout at full size, taken after each successful load; it stays 0
     * until the first measurement runs.
     */
    private int shrinkHeight;
    /**
     * True while shrinkLayout is shown at full height; animateShrink reads it to pick the
     * direction and flips it when the animation ends.
     */
    private boolean expanded;
    private RelativeLayout monitorLayout;
    private TextView monitorText;

    //需要进入activity时就加载维修数据
    private RepairTaskList95598Response.RepairTaskItem repairTaskItem;
    /**
     * Last loaded detail, null until onRepairJobDetailLoaded gets a non-null response; click
     * handlers and onBackPressed check for null before using it.
     */
    private RepairJob95598DetailResponse jobDetail;

    @Override
    public void initListeners() {
        // The activity is passed as the listener, so results of this request come back through the
        // onRepairJobDetail callbacks further down.
        presenter = new RepairJobDetailRequest2(app, this, this);


        // The section starts open, so the first title tap collapses it.
        expanded = true;

        // The recyclers were looked up in initData, so that must have run before this method. The
        // listener fields are set by field initializers when the object is built, so they are
        // already non-null here.
        beforeRepairAdapter = new ReadOnlyImageAdapter();
        beforeRepairAdapter.setListener(beforeImageListener);
        beforeRepairRecycler.setAdapter(beforeRepairAdapter);

        doingRepairAdapter = new ReadOnlyImageAdapter();
        doingRepairAdapter.setListener(doingImageListener);
        doingRepairRecycler.setAdapter(doingRepairAdapter);

        afterRepairAdapter = new ReadOnlyImageAdapter();
        afterRepairAdapter.setListener(afterImageListener);
        afterRepairRecycler.setAdapter(afterRepairAdapter);

        // Uses the job id and work number of the item read in onCreate; repairTaskItem is non-null
        // here because onCreate throws otherwise.
        presenter.loadRepairJobDetail(repairTaskItem.getJobId(), repairTaskItem.getWorkNumber());
    }

    @Override
    public void initViews() {
        // jobDetail is null until a load succeeds, so a tap before then, or with no contact phone,
        // does nothing.
        contactText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jobDetail == null || jobDetail.getRepairContentVo() == null || TextUtils.isEmpty(jobDetail.getRepairContentVo().getConcatPhone())) {
                    return;
                }

                ViewUtils.dialPhone(context, jobDetail.getRepairContentVo().getConcatPhone());
            }
        });

        addressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jobDetail == null) {
                    return;
                }
                if (jobDetail.getRepairContentVo() == null) {
                    return;
                }
                // Navigation needs both latitude and longitude; if either is null the tap is
                // ignored. A return code of -1 shows a snackbar, and any other code is ignored.
                if ((jobDetail.getRepairContentVo().getLatitude() != null && jobDetail.getRepairContentVo().getLongitude() != null)) {
                    int code = MapNavigationHelper.navigate(context, new Coordinate(jobDetail.getRepairContentVo().getLatitude(), jobDetail.getRepairContentVo().getLongitude()), jobDetail.getFactoryAddress());
                    if (code == -1) {
                        showSnackbarRes(StringRes.please_install_gaode);
                    }
                }
            }
        });

        // The only entry point to the collapse and expand animation.
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateShrink();
            }
        });
    }

    @Override
    public void initData() {

        TextView textView = (TextView) findView(ResourceIds.text_title_bar_title);
        textView.setText(StringRes.finish_95598);
        View backIcon = findView(ResourceIds.image_title_bar_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //伸缩view的标题标题
        statusLayout = (StatusLayout) findView(ResourceIds.layout_status_repair_monitor_repair_job_doing_95598_detail);
        // Every content view is found inside the StatusLayout's content view. initViews and
        // initListeners dereference these fields, so initData must run before both.
        titleLayout = (RelativeLayout) statusLayout.getContentView().findViewById(ResourceIds.relative_title);
        expandFlagImage = (ImageView) statusLayout.getContentView().findViewById(ResourceIds.image_expand_flag);
        //序号
        shrinkLayout = (LinearLayout) statusLayout.getContentView().findViewById(ResourceIds.linear_shrink);
        scrollView = (ScrollView) statusLayout.getContentView().findViewById(ResourceIds.scroll_view);

        orderNumberText = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_order_number);
        levelText = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_urgent_state);
        contactText = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_contact_person);
        addressText = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_project_address);
        chargeText = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_charge);
        repairUserText = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_repair_user);
        plannedStartText = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_planned_start_time);
        actualStartText = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_actual_start_time);
        endTimeText = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_end_time);
        contentText = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_task_content_info);
        faultReasonText = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_task_repair_failure_cause);
        processResultText = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_task_deal_with_info);
        beforeRepairRecycler = (RecyclerView) statusLayout.getContentView().findViewById(ResourceIds.recycler_repair_before_repair);
        // The three image rows each scroll sideways, with a transparent margin_tiny gap between
        // thumbnails.
        beforeRepairRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        beforeRepairRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).sizeResId(ResDimen.margin_tiny).build());
        doingRepairRecycler = (RecyclerView) statusLayout.getContentView().findViewById(ResourceIds.recycler_repair_doing_repair);
        doingRepairRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        doingRepairRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).sizeResId(ResDimen.margin_tiny).build());
        afterRepairRecycler = (RecyclerView) statusLayout.getContentView().findViewById(ResourceIds.recycler_repair_after_repair);
        afterRepairRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        afterRepairRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).sizeResId(ResDimen.margin_tiny).build());
        remarkText = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_task_repair_remark);
        monitorExplainLayout = (LinearLayout) statusLayout.getContentView().findViewById(ResourceIds.layout_monitor_explain);
        monitorExplainText = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_task_monitor_explain);
        monitorLayout = (RelativeLayout) statusLayout.getContentView().findViewById(ResourceIds.layout_monitor);
        monitorText = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_monitor);

    }


    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_repair_electrician_95598_job_finish_detail);
    }

    @Override
    public void onBackPressed() {
        // A result is set only when all three states are non-null and differ. Example: the item
        // arrived with state 1 and the loaded detail has state 2, so the caller gets RESULT_OK
        // with job_state 2. If the states are equal, or no detail has loaded, no result is set
        // here.
        if (jobDetail != null && repairTaskItem.getState() != null && jobDetail.getState() != null && repairTaskItem.getState().intValue() != jobDetail.getState().intValue()) {
            Intent intent = new Intent();
            intent.putExtra("job_id", jobDetail.getJobId().intValue());
            intent.putExtra("job_state", jobDetail.getState().intValue());
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the field is already set for any init method reached from
        // it; initListeners uses it directly.
        repairTaskItem = getIntent().getParcelableExtra("task_job");
        // A missing extra or a missing state stops creation with an exception before the base
        // class runs.
        if (repairTaskItem == null || repairTaskItem.getState() == null) {
            throw new NullPointerException("RepairElectricianRepairOrderDetailActivity bundle or no state");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.notifyCallback();
        }
    }


    /**
     * Builds the gallery list from every image currently in the before-repair adapter, so
     * imagePosition indexes the clicked image within it. Each PickPicBean gets the original image
     * URL for both arguments. The two listeners below do the same for their own adapters.
     */
    private ReadOnlyImageAdapter.ImageClickListener beforeImageListener = new ReadOnlyImageAdapter.ImageClickListener() {
        @Override
        public void onImageClick(int imagePosition, @NonNull ImagesEntity imagesEntity) {
            List<PickPicBean> pickPicBeans = new ArrayList<>();
            for (ImagesEntity image : beforeRepairAdapter.getImageList()) {
                pickPicBeans.add(new PickPicBean(image.getOrigImageUrl(), image.getOrigImageUrl()));
            }
            GalleryActivity.launch(context, pickPicBeans, imagePosition, 344, false);

        }
    };
    private ReadOnlyImageAdapter.ImageClickListener doingImageListener = new ReadOnlyImageAdapter.ImageClickListener() {
        @Override
        public void onImageClick(int imagePosition, @NonNull ImagesEntity imagesEntity) {
            List<PickPicBean> pickPicBeans = new ArrayList<>();
            for (ImagesEntity image : doingRepairAdapter.getImageList()) {
                pickPicBeans.add(new PickPicBean(image.getOrigImageUrl(), image.getOrigImageUrl()));
            }
            GalleryActivity.launch(context, pickPicBeans, imagePosition, 344, false);
        }
    };
    private ReadOnlyImageAdapter.ImageClickListener afterImageListener = new ReadOnlyImageAdapter.ImageClickListener() {
        @Override
        public void onImageClick(int imagePosition, @NonNull ImagesEntity imagesEntity) {
            List<PickPicBean> pickPicBeans = new ArrayList<>();
            for (ImagesEntity image : afterRepairAdapter.getImageList()) {
                pickPicBeans.add(new PickPicBean(image.getOrigImageUrl(), image.getOrigImageUrl()));
            }
            GalleryActivity.launch(context, pickPicBeans, imagePosition, 344, false);
        }
    };


    /**
     * Started for a result, so the caller receives the RESULT_OK intent built in onBackPressed
     * under its own requestCode.
     */
    public static void launch(Activity activity, RepairTaskList95598Response.RepairTaskItem repairTaskItem, int requestCode) {
        Intent intent = new Intent(activity, RepairElectricianRepairFinish95598Activity.class);
        intent.putExtra("task_job", repairTaskItem);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRepairJobDetailLoaded(@Nullable RepairJob95598DetailResponse response) {
        statusLayout.showStatus(StatusType.CONTENT);
        // A null response shows the empty state and leaves jobDetail and the views as they were.
        if (response == null) {
            statusLayout.showStatus(StatusType.EMPTY);
            return;
        }

        jobDetail = response;

        // The work number goes into the order_num_format string, or "-" when it is null.
        orderNumberText.setText(context.getString(StringRes.order_num_format, jobDetail.getWorkNumber() != null ? jobDetail.getWorkNumber() : "-"));
        levelText.setText(jobDetail.getLevelDesc() != null ? jobDetail.getLevelDesc() : "-");
        levelText.setTextColor(OrderStateColors.getWaitingStateColor(context, jobDetail.getLevel()));
        if (jobDetail.getRepairContentVo() != null) {
            // Name and phone are joined with a space. A name X with phone Y gives "X Y", only a
            // name gives "X", and only a phone gives " Y" with a leading space. The result goes
            // through FormatUtils.valueOrDash, which handles the case where both are null.
            StringBuilder contactPersonAndPhone = new StringBuilder();
            if (jobDetail.getRepairContentVo().getConcatUserName() != null) {
                contactPersonAndPhone.append(jobDetail.getRepairContentVo().getConcatUserName());
            }
            if (jobDetail.getRepairContentVo().getConcatPhone() != null) {
                contactPersonAndPhone.append(" ").append(jobDetail.getRepairContentVo().getConcatPhone());
            }
            contactText.setText(FormatUtils.valueOrDash(contactPersonAndPhone.toString()));
            chargeText.setText(FormatUtils.valueOrDash(jobDetail.getRepairContentVo().getPowerArea()));
            contentText.setText(FormatUtils.valueOrDash(jobDetail.getRepairContentVo().getContent()));
            // Set only when non-null; otherwise the view keeps whatever text it already had. The
            // fault reason, process result and remark below follow the same rule.
            if (jobDetail.getRepairContentVo().getAddContent() != null) {
                monitorExplainText.setText(jobDetail.getRepairContentVo().getAddContent());
            }
        } else {
            // Without repair content, only contact and charge are reset to "-"; the content and
            // monitor explanation views keep their earlier text.
            contactText.setText("-");
            chargeText.setText("-");
        }
        monitorText.setText(FormatUtils.valueOrDash(jobDetail.getMonitorName()));
        addressText.setText(jobDetail.getFactoryAddress() != null ? jobDetail.getFactoryAddress() : "-");

        plannedStartText.setText(jobDetail.getPlanBeginTime() != null ? jobDetail.getPlanBeginTime() : "-");
        actualStartText.setText(jobDetail.getRepairBeginTime() != null ? jobDetail.getRepairBeginTime() : "-");
        endTimeText.setText(jobDetail.getRepairEndTime() != null ? jobDetail.getRepairEndTime() : "-");
        repairUserText.setText(jobDetail.getChargeName() != null ? jobDetail.getChargeName() : "-");
        if (jobDetail.getFaultReason() != null) {
            faultReasonText.setText(jobDetail.getFaultReason());
        }
        if (jobDetail.getProcessResult() != null) {
            processResultText.setText(jobDetail.getProcessResult());
        }
        if (jobDetail.getRepairRemark() != null) {
            remarkText.setText(jobDetail.getRepairRemark());
        }
        // A null image list leaves that adapter unchanged, so it keeps its images from an earlier
        // load or stays empty.
        if (jobDetail.getPreRepairImages() != null) {
            beforeRepairAdapter.setImages(jobDetail.getPreRepairImages());
        }
        if (jobDetail.getMiddleRepairImages() != null) {
            doingRepairAdapter.setImages(jobDetail.getMiddleRepairImages());
        }
        if (jobDetail.getPostRepairImages() != null) {
            afterRepairAdapter.setImages(jobDetail.getPostRepairImages());
        }
        // Level 0 hides both monitor rows, and any other level shows them. A null level is
        // treated as a level other than 0.
        if (jobDetail.getLevel() != null && jobDetail.getLevel().intValue() == 0) {
            monitorExplainLayout.setVisibility(View.GONE);
            monitorLayout.setVisibility(View.GONE);
        } else {
            monitorExplainLayout.setVisibility(View.VISIBLE);
            monitorLayout.setVisibility(View.VISIBLE);
        }

        // Posted so the height is read after the new text has been laid out. Reading it at once
        // could give the height from before this update, and animateShrink would then animate to
        // the wrong size.
        contentText.post(new Runnable() {
            @Override
            public void run() {
                shrinkHeight = shrinkLayout.getHeight();
            }
        });

    }


    /**
     * 点击伸缩view标题区域后，启动动画伸缩view和序号
     */

    private void animateShrink() {
        ValueAnimator animator;

        // Example: expanded with shrinkHeight 240 animates the height from 240 to 0 over 300 ms.
        // The next tap animates from 0 back to 240.
        if (expanded) {
            animator = ValueAnimator.ofInt(shrinkHeight, 0);
        } else {
            animator = ValueAnimator.ofInt(0, shrinkHeight);
        }

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value into the layout params and requests a new
                // layout, because changing the params alone does not resize the view on screen.
                shrinkLayout.getLayoutParams().height = (int) animation.getAnimatedValue();
                shrinkLayout.requestLayout();
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Scrolls back to the top, because the content height has just changed.
                scrollView.smoothScrollTo(0, 0);
                expanded = !expanded;
                expandFlagImage.setImageResource(expanded ? DrawableRes.ic_down_indicate : DrawableRes.ic_up_indicate);
            }
        });
        animator.setDuration(300L);
        animator.start();
    }

    @Override
    public void onRepairJobDetailError(@NonNull ProtocolException e) {
        // Switches to the exception state and shows the exception's localized message in a
        // snackbar; jobDetail keeps any earlier value.
        statusLayout.showStatus(StatusType.EXCEPTION);
        showSnackbarText(e.getLocalizedMessage());
    }

    @Override
    public void onRepairJobDetailStarted() {
        // A started request puts the layout back into the loading state rather than the empty or
        // error state.
        statusLayout.showStatus(StatusType.LOADING);
    }
}

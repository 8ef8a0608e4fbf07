/*
 * Shows one repair job's detail, lets the user edit the failure cause, handling notes, remark and
 * three phases of repair photos, and sends the result back to the server. onCreate takes the job
 * item from the intent. initData binds the views, initViews wires the clicks, and initListeners
 * builds the presenters and adapters and requests the detail, which comes back through
 * onRepairJobDetailLoaded. Photos are added through ImagePicker and removed through
 * GalleryActivity, and pickImageType records which of the three lists a pending result belongs to.
 * saveRepairState collects the form and image changes and either saves or completes the job.
 * onRepairUpdated then reloads or closes the screen, and onBackPressed reports a changed state to
 * the caller.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import app.ids.AppSession;
import app.ids.DrawableRes;
import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResDimen;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.bug.dialog.BugImageAdapter;
import app.keyboard.KeyboardUtils;
import app.map.Coordinate;
import app.map.MapNavigationHelper;
import app.scada.ui.ImagePicker;
import app.scada.ui.OrderStateColors;
import app.scada.ui.ToastUtil;
import app.ui.dialog.TipDialog;
import app.util.ViewUtils;
import app.api.RepairJobDetailListener;
import app.api.RepairJobDetailRequest2;
import app.api.RepairJobListener;
import app.api.RepairJobTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 抢修抢修任务详情
 */

public class RepairElectricianRepairRushRepair95598Activity extends MobileBaseActivity
        implements RepairJobDetailListener ,RepairJobListener{

    /**
     * Job passed in under "task_job". Its job id and work number drive every detail and submit
     * request, and its state is compared with the loaded state in onBackPressed.
     */
    public RepairTaskList95598Response.RepairTaskItem jobItem;

    public StatusLayout statusLayout;
    public RelativeLayout expandTitleLayout;
    public ImageView expandFlagImage;
    public LinearLayout shrinkLayout;
    public ScrollView scrollView;

    /**
     * Height of the collapsible section, measured after the detail is laid out. It stays 0 until
     * then, so toggling earlier animates from 0 to 0.
     */
    public int shrinkHeight;

    /**
     * Set to true in initListeners and flipped by toggleExpand only when its animation ends.
     */
    public boolean expanded;

    public TextView orderNumberText;
    public TextView urgentStateText;
    public TextView contactText;
    public TextView addressText;
    public TextView chargeText;
    public TextView repairUserText;
    public TextView plannedStartText;
    public TextView actualStartText;

    public TextView taskContentText;
    public EditText failureCauseInput;
    public EditText dealInfoInput;

    public RecyclerView beforeRepairRecycler;
    public BugImageAdapter beforeRepairAdapter;
    public RecyclerView doingRepairRecycler;
    public BugImageAdapter doingRepairAdapter;
    public RecyclerView afterRepairRecycler;
    public BugImageAdapter afterRepairAdapter;

    public EditText remarkInput;


    public LinearLayout monitorExplainLayout;
    public TextView monitorExplainText;
    public RelativeLayout monitorLayout;
    public TextView monitorText;


    public ImagePicker imagePicker;
    /**
     * Server ids of previously uploaded images the user removed in the gallery. saveRepairState
     * joins them with commas.
     */
    public List<Number> deletedImageIds;

    /**
     * Null until the first successful load. Click handlers and onBackPressed check it before use.
     */
    public RepairJob95598DetailResponse jobDetail;
    public RepairJobDetailRequest2 detailPresenter;
    public RepairJobTask submitPresenter;
    /**
     * Photo phase for the pending picker or gallery result: 0 before, 1 during, 2 after the
     * repair. The image listeners set it, and onActivityResult reads it.
     */
    public int pickImageType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so a missing job or a job without a state throws before any
        // base setup or layout happens.
        jobItem = getIntent().getParcelableExtra("task_job");
        if (jobItem == null
                || jobItem.getState() == null){
            throw new NullPointerException("RepairElectricianRepairOrderDetailActivity bundle or no state");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_repair_electrician_95598_job_rush_repair_detail);
    }

    @Override
    public void initViews() {
        // Dials only after the detail has loaded and the contact phone is non-empty. Taps before
        // that do nothing.
        contactText.setOnClickListener(v -> {
            if (jobDetail != null && jobDetail.getRepairContentVo() != null){
                if (!TextUtils.isEmpty(jobDetail.getRepairContentVo().getConcatPhone())){
                    ViewUtils.dialPhone(context,jobDetail.getRepairContentVo().getConcatPhone());
                }
            }
        });
        // Navigation needs both latitude and longitude. If either is null, the tap does nothing.
        addressText.setOnClickListener(v -> {
            if (jobDetail == null) return;
            if (jobDetail.getRepairContentVo() == null) return;
            if (jobDetail.getRepairContentVo().getLatitude() != null
                    && jobDetail.getRepairContentVo().getLongitude() != null){
                // When navigate returns -1, a snackbar shows the string resource that asks the
                // user to install the map app.
                if (MapNavigationHelper.navigate(
                        context,
                        new Coordinate(jobDetail.getRepairContentVo().getLatitude(),
                                jobDetail.getRepairContentVo().getLongitude()),
                        jobDetail.getFactoryAddress()) == -1){
                    showSnackbarRes(StringRes.please_install_gaode);
                }
            }
        });

        expandTitleLayout.setOnClickListener(v -> toggleExpand());

        // Saving skips all checks. Only the finish button below validates the form.
        findView(ResourceIds.button_save_state).setOnClickListener(v -> saveRepairState(true));
        findView(ResourceIds.button_over_repair).setOnClickListener(v -> {
            // Failure cause is checked first, then handling info. The first empty field gets
            // focus, and the soft keyboard is shown 300 ms later on the main handler.
            if (TextUtils.isEmpty(failureCauseInput.getText())){
                showSnackbarRes(StringRes.please_input_fail_cause);
                failureCauseInput.requestFocus();
                getMainHandler().postDelayed(() -> KeyboardUtils.showKeyboard(failureCauseInput,context),300);
                return;
            }
            if (TextUtils.isEmpty(dealInfoInput.getText())){
                showSnackbarRes(StringRes.please_input_deal_info);
                dealInfoInput.requestFocus();
                getMainHandler().postDelayed(() -> KeyboardUtils.showKeyboard(dealInfoInput,context),300);
                return;
            }
            // If any of the three photo lists is null or empty, a TipDialog asks first and only
            // its onConfirm completes the job. With all three lists filled, the job completes at
            // once.
            if (beforeRepairAdapter.getImages() == null || beforeRepairAdapter.getImages().isEmpty()
                    || doingRepairAdapter.getImages() == null || doingRepairAdapter.getImages().isEmpty()
                    || afterRepairAdapter.getImages() == null || afterRepairAdapter.getImages().isEmpty()){
                TipDialog tipDialog = new TipDialog(context,getString(StringRes.tip_all_picture_empty));
                tipDialog.setListener(new TipDialog.TipListener() {
                    @Override
                    public void onConfirm() {
                        saveRepairState(false);
                    }
                });
                tipDialog.show();
            } else {
                saveRepairState(false);
            }
        });
    }

    @Override
    public void initListeners() {
        // Both presenters get this activity as their listener, so detail callbacks and submit
        // callbacks all arrive here.
        detailPresenter = new RepairJobDetailRequest2(app,this,this);
        submitPresenter = new RepairJobTask(app,this,this);

        expanded = true;
        // Each adapter starts with no images. onRepairJobDetailLoaded fills them from the server,
        // and onActivityResult appends local picks.
        beforeRepairAdapter = new BugImageAdapter(null,Integer.MAX_VALUE);
        beforeRepairAdapter.setListener(beforeImageListener);
        beforeRepairRecycler.setAdapter(beforeRepairAdapter);

        doingRepairAdapter = new BugImageAdapter(null,Integer.MAX_VALUE);
        doingRepairAdapter.setListener(doingImageListener);
        doingRepairRecycler.setAdapter(doingRepairAdapter);

        afterRepairAdapter = new BugImageAdapter(null,Integer.MAX_VALUE);
        afterRepairAdapter.setListener(afterImageListener);
        afterRepairRecycler.setAdapter(afterRepairAdapter);

        imagePicker = new ImagePicker(context);

        // Starts empty for each screen instance. Entries are only added when a server-backed image
        // is deleted.
        deletedImageIds = new ArrayList<>();

        // Issued last, after the adapters exist, because the loaded callback writes images into
        // them.
        detailPresenter.loadRepairJobDetail(jobItem.getJobId(),jobItem.getWorkNumber());
    }

    /**
     * Gathers the three text fields (null where getText is null), the deleted ids and the newly
     * added local photos. It passes the same arguments to submitRepairRecord when isSave is true,
     * or to completeRepairJob when it is false.
     */
    public final void saveRepairState(boolean isSave){

        String failCause = null;
        if (failureCauseInput.getText() != null){
            failCause = failureCauseInput.getText().toString();
        }
        String info = null;
        if (dealInfoInput.getText() != null){
            info = dealInfoInput.getText().toString();
        }
        String remark = null;
        if (remarkInput.getText() != null){
            remark = remarkInput.getText().toString();
        }


        // Deleted ids [12, 7] become "12,7". With no deletions, sb stays null and null is sent
        // instead of an empty string.
        StringBuilder sb = null;
        if (deletedImageIds != null && !deletedImageIds.isEmpty()){
            for (Number n : deletedImageIds){
                if (sb == null){
                    sb = new StringBuilder(n.toString());
                } else {
                    sb.append(",").append(n.toString());
                }
            }
        }

        // Only entities with a null imageId are uploaded, which means photos added on this screen.
        // Server images keep their ids and are skipped. Files and thumbnail names are appended in
        // the same order, so index i of each list refers to the same photo.
        List<File> repairImages = new ArrayList<>();
        List<String> repairThumbnails = new ArrayList<>();
        if (beforeRepairAdapter.getImages() != null && !beforeRepairAdapter.getImages().isEmpty()){
            for (ImagesEntity e : beforeRepairAdapter.getImages()){
                if (e.getImageId() == null){
                    File f = new File(e.getOrigImageUrl());
                    repairImages.add(new File(e.getOrigImageUrl()));
                    // Thumbnail names carry the phase. For "IMG.jpg" they are "IMG_1.jpg" before,
                    // "IMG_2.jpg" during and "IMG_3.jpg" after the repair.
                    repairThumbnails.add(toThumbnailNameSuffix1(f.getName()));
                }
            }
        }
        if (doingRepairAdapter.getImages() != null && !doingRepairAdapter.getImages().isEmpty()){
            for (ImagesEntity e : doingRepairAdapter.getImages()){
                if (e.getImageId() == null){
                    File f = new File(e.getOrigImageUrl());
                    repairImages.add(f);
                    repairThumbnails.add(toThumbnailNameSuffix2(f.getName()));
                }
            }
        }
        if (afterRepairAdapter.getImages() != null && !afterRepairAdapter.getImages().isEmpty()){
            for (ImagesEntity e : afterRepairAdapter.getImages()){
                if (e.getImageId() == null){
                    File f = new File(e.getOrigImageUrl());
                    repairImages.add(f);
                    repairThumbnails.add(toThumbnailNameSuffix3(f.getName()));
                }
            }
        }
        // Role is read from the current AppSession at send time. Both calls get identical
        // arguments and differ only in the presenter method.
        if (isSave){
            submitPresenter.submitRepairRecord(jobItem.getJobId(),
                    AppSession.getInstance().getRole().getValue(),
                    failCause,
                    info,
                    remark,
                    sb != null?sb.toString():null,
                    repairImages,repairThumbnails);
        } else {
            submitPresenter.completeRepairJob(jobItem.getJobId(),
                    AppSession.getInstance().getRole().getValue(),
                    failCause,
                    info,
                    remark,
                    sb != null?sb.toString():null,
                    repairImages,repairThumbnails);
        }
    }

    @Override
    public void onDestroy() {
        // The null checks cover a screen destroyed before initListeners created the presenters.
        // Both are told through notifyCallback after the base teardown.
        super.onDestroy();
        if (detailPresenter != null){
            detailPresenter.notifyCallback();
        }
        if (submitPresenter != null){
            submitPresenter.notifyCallback();
        }
    }

    @Override
    public void onBackPressed() {
        // A result is set only when the loaded state differs from the state the screen was opened
        // with. For example, item state 3 and detail state 4 returns RESULT_OK with job_id and
        // job_state 4. Otherwise the caller gets no data.
        if (jobDetail != null
                && jobItem.getState() != null
                && jobDetail.getState() != null
                && jobItem.getState().intValue() != jobDetail.getState().intValue()){
            Intent intent = new Intent();
            intent.putExtra("job_id",jobDetail.getJobId().intValue());
            intent.putExtra("job_state",jobDetail.getState().intValue());
            setResult(Activity.RESULT_OK,intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onRepairUpdateStart() {
        showLoading();
    }

    @Override
    public void onRepairJobDetailLoaded(RepairJob95598DetailResponse entity) {
        // Content is shown first and then replaced by EMPTY when the response is null, so
        // jobDetail keeps its previous value in that case.
        statusLayout.showStatus(StatusType.CONTENT);
        if (entity == null){
            statusLayout.showStatus(StatusType.EMPTY);
            return;
        }
        jobDetail = entity;
        orderNumberText.setText(context.getString(StringRes.order_num_format,entity.getWorkNumber() != null?entity.getWorkNumber():"-"));
        urgentStateText.setText(entity.getLevelDesc() != null?entity.getLevelDesc():"-");
        // Text color follows the job level through OrderStateColors.
        urgentStateText.setTextColor(OrderStateColors.getWaitingStateColor(context,entity.getLevel()));
        if (entity.getRepairContentVo() != null){
            // Contact reads as "name phone", for example "Li 123". A missing part is simply left
            // out.
            StringBuilder sb = new StringBuilder();
            if (entity.getRepairContentVo().getConcatUserName() != null){
                sb.append(entity.getRepairContentVo().getConcatUserName());
            }
            if (entity.getRepairContentVo().getConcatPhone() != null){
                sb.append(" ").append(entity.getRepairContentVo().getConcatPhone());
            }
            contactText.setText(FormatUtils.valueOrDash(sb.toString()));
            chargeText.setText(FormatUtils.valueOrDash(entity.getRepairContentVo().getPowerArea()));
            taskContentText.setText(FormatUtils.valueOrDash(entity.getRepairContentVo().getContent()));
            monitorExplainText.setText(FormatUtils.valueOrDash(entity.getRepairContentVo().getAddContent()));
        } else {
            // Without content data, only contact and charge get "-". Task content and the monitor
            // explanation keep whatever they showed before.
            contactText.setText("-");
            chargeText.setText("-");
        }
        monitorText.setText(FormatUtils.valueOrDash(entity.getMonitorName()));

        addressText.setText(entity.getFactoryAddress() != null?entity.getFactoryAddress():"-");
        plannedStartText.setText(entity.getPlanBeginTime() != null?entity.getPlanBeginTime():"-");
        actualStartText.setText(entity.getRepairBeginTime() != null?entity.getRepairBeginTime():"-");
        repairUserText.setText(entity.getChargeName() != null?entity.getChargeName():"-");

        // Inputs are overwritten only when the server has a value. A null field leaves the current
        // text, including anything the user typed before a reload.
        if (entity.getFaultReason() != null){
            failureCauseInput.setText(entity.getFaultReason());
        }
        if (entity.getProcessResult() != null){
            dealInfoInput.setText(entity.getProcessResult());
        }
        if (entity.getRepairRemark() != null){
            remarkInput.setText(entity.getRepairRemark());
        }

        // Each phase list is passed to setImages only when the server sends one. A null list
        // leaves that adapter as it was.
        if (entity.getPreRepairImages() != null){
            beforeRepairAdapter.setImages(entity.getPreRepairImages());
        }
        if (entity.getMiddleRepairImages() != null){
            doingRepairAdapter.setImages(entity.getMiddleRepairImages());
        }
        if (entity.getPostRepairImages() != null){
            afterRepairAdapter.setImages(entity.getPostRepairImages());
        }
        // A missing level or a level of 0 hides the monitor sections, and any other level shows them.
        if (entity.getLevel() == null || entity.getLevel().intValue() == 0){
            monitorExplainLayout.setVisibility(View.GONE);
            monitorLayout.setVisibility(View.GONE);
        } else {
            monitorExplainLayout.setVisibility(View.VISIBLE);
            monitorLayout.setVisibility(View.VISIBLE);
        }

        // Posted so the height is read after layout. The expanded height of shrinkLayout becomes
        // the range used by toggleExpand.
        taskContentText.post(() -> shrinkHeight = shrinkLayout.getHeight());
    }

    @Override
    public void onRepairJobDetailError(ProtocolException e) {
        // Detail failures switch the whole layout to the exception view and show the message in a
        // snackbar.
        statusLayout.showStatus(StatusType.EXCEPTION);
        showSnackbarText(e.getLocalizedMessage());
    }

    @Override
    public void onRepairJobDetailStarted() {
        // A started detail request returns the layout to the loading state.
        statusLayout.showStatus(StatusType.LOADING);
    }

    @Override
    public void onError(ProtocolException e) {
        // Submit failures only close the loading dialog and show the message. The form and images
        // stay as entered.
        dismissLoadingDialog();
        showSnackbarText(e.getLocalizedMessage());
    }

    @Override
    public void onRepairUpdated(int jobId) {
        dismissLoadingDialog();
        if (jobId == 3){
            detailPresenter.loadRepairJobDetail(jobItem.getJobId(),jobItem.getWorkNumber());
        } else if (jobId == 4){
            jobDetail.setState(4);
            onBackPressed();
        }
    }

    /**
     * Animates shrinkLayout's height over 300 ms. Collapsing with shrinkHeight 480 runs from 480
     * to 0, and expanding runs from 0 to 480. Because expanded changes only at the end, a second
     * tap during the animation starts another animator in the same direction.
     */
    public final void toggleExpand(){
        ValueAnimator valueAnimator;
        if (expanded){
            valueAnimator = ValueAnimator.ofInt(shrinkHeight,0);
        } else {
            valueAnimator = ValueAnimator.ofInt(0,shrinkHeight);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is written into the layout params on every frame, and
                // requestLayout applies the new height.
                shrinkLayout.getLayoutParams().height = (int) animation.getAnimatedValue();
                shrinkLayout.requestLayout();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After each toggle the scroll view returns to the top. The indicator shows
                // ic_down_indicate when expanded and ic_up_indicate when collapsed.
                scrollView.smoothScrollTo(0,0);
                expanded = !expanded;
                expandFlagImage.setImageResource(expanded? DrawableRes.ic_down_indicate:DrawableRes.ic_up_indicate);
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    @Override
    public void initData() {
        ((TextView)findView(ResourceIds.text_title_bar_title)).setText(StringRes.repairing_95598);
        findView(ResourceIds.image_title_bar_back).setOnClickListener(v -> onBackPressed());

        statusLayout = (StatusLayout) findView(ResourceIds.layout_status_repair_monitor_repair_job_doing_95598_detail);
        expandTitleLayout = statusLayout.getContentView().findViewById(ResourceIds.relative_title);
        expandFlagImage = statusLayout.getContentView().findViewById(ResourceIds.image_expand_flag);
        shrinkLayout = statusLayout.getContentView().findViewById(ResourceIds.linear_shrink);
        scrollView = statusLayout.getContentView().findViewById(ResourceIds.scroll_view);

        orderNumberText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_order_number);
        urgentStateText = statusLayout.getContentView().findViewById(ResourceIds.text_urgent_state);
        contactText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_contact_person);
        addressText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_project_address);
        chargeText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_charge);
        repairUserText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_repair_user);
        plannedStartText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_planned_start_time);
        actualStartText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_actual_start_time);

        taskContentText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_task_content_info);
        failureCauseInput = statusLayout.getContentView().findViewById(ResourceIds.text_repair_task_repair_failure_cause);
        dealInfoInput = statusLayout.getContentView().findViewById(ResourceIds.text_repair_task_deal_with_info);

        beforeRepairRecycler = statusLayout.getContentView().findViewById(ResourceIds.recycler_repair_before_repair);
        // Each photo list scrolls horizontally with transparent dividers of margin_tiny width
        // between items. The same setup is repeated for all three lists.
        beforeRepairRecycler.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        beforeRepairRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .sizeResId(ResDimen.margin_tiny)
                .build());

        doingRepairRecycler = statusLayout.getContentView().findViewById(ResourceIds.recycler_repair_doing_repair);
        doingRepairRecycler.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        doingRepairRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .sizeResId(ResDimen.margin_tiny)
                .build());

        afterRepairRecycler = statusLayout.getContentView().findViewById(ResourceIds.recycler_repair_after_repair);
        afterRepairRecycler.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        afterRepairRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .sizeResId(ResDimen.margin_tiny)
                .build());

        remarkInput = statusLayout.getContentView().findViewById(ResourceIds.text_repair_task_repair_remark);

        monitorExplainLayout = statusLayout.getContentView().findViewById(ResourceIds.layout_monitor_explain);
        monitorExplainText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_task_monitor_explain);
        monitorLayout = statusLayout.getContentView().findViewById(ResourceIds.layout_monitor);
        monitorText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_monitor);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        // Multi-select result read through PictureSelector. Each picked item becomes an entity
        // without an imageId, using one resolved path as both original and thumbnail, so
        // saveRepairState treats it as a new upload.
        if (requestCode == 40962) {
            List<LocalMedia> pickedMedias = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : pickedMedias) {
                if (checkImageCount() > 5) {
                    ToastUtil.showShort(StringRes.tip_add_max_5_pic);
                    break;
                }
                ImagesEntity entity = new ImagesEntity();
                entity.setOrigImageUrl(imagePicker.resolveMediaPath(media));
                entity.setThumbnailUrl(imagePicker.resolveMediaPath(media));
                switch (pickImageType) {
                    case 0:
                        beforeRepairAdapter.addImage(entity);
                        break;
                    case 1:
                        doingRepairAdapter.addImage(entity);
                        break;
                    case 2:
                        afterRepairAdapter.addImage(entity);
                        break;
                }
            }

        }

        // Single-image result. The path comes from imagePicker.getImagePath and is used for both
        // original and thumbnail.
        if (requestCode == 40961) {
            ImagesEntity entity = new ImagesEntity();
            entity.setOrigImageUrl(imagePicker.getImagePath());
            entity.setThumbnailUrl(imagePicker.getImagePath());
            switch (pickImageType) {
                case 0:
                    beforeRepairAdapter.addImage(entity);
                    break;
                case 1:
                    doingRepairAdapter.addImage(entity);
                    break;
                case 2:
                    afterRepairAdapter.addImage(entity);
                    break;
            }
        }

        // 344 is the request code the image click listeners pass to GalleryActivity. An index of
        // -1 means nothing was deleted.
        if (requestCode == 344) {
            int deletedIndex = GalleryActivity.getDeletedIndex(data);
            if (deletedIndex != -1) {
                switch (pickImageType) {
                    case 0:
                        // The index must fall inside the current list. A server-backed image has
                        // its id recorded for saveRepairState, while a local image is simply
                        // dropped from the adapter.
                        if (beforeRepairAdapter.getImages() != null
                                && !beforeRepairAdapter.getImages().isEmpty()
                                && deletedIndex < beforeRepairAdapter.getImages().size()) {

                            if (beforeRepairAdapter.getImages().get(deletedIndex).getImageId() != null) {
                                deletedImageIds.add(beforeRepairAdapter.getImages().get(deletedIndex).getImageId());
                            }
                            beforeRepairAdapter.removeImage(deletedIndex);
                        }
                        break;
                    case 1:
                        if (doingRepairAdapter.getImages() != null
                                && !doingRepairAdapter.getImages().isEmpty()
                                && deletedIndex < doingRepairAdapter.getImages().size()) {

                            if (doingRepairAdapter.getImages().get(deletedIndex).getImageId() != null) {
                                deletedImageIds.add(doingRepairAdapter.getImages().get(deletedIndex).getImageId());
                            }
                            doingRepairAdapter.removeImage(deletedIndex);
                        }
                        break;
                    case 2:
                        if (afterRepairAdapter.getImages() != null
                                && !afterRepairAdapter.getImages().isEmpty()
                                && deletedIndex < afterRepairAdapter.getImages().size()) {

                            if (afterRepairAdapter.getImages().get(deletedIndex).getImageId() != null) {
                                deletedImageIds.add(afterRepairAdapter.getImages().get(deletedIndex).getImageId());
                            }
                            afterRepairAdapter.removeImage(deletedIndex);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Tapping an image opens the gallery with every image of this phase, starting at the tapped
     * position, using each original URL as both fields of PickPicBean. Tapping add opens the
     * picker's source chooser. Both first set pickImageType so the result lands in this list.
     */
    public BugImageAdapter.ImageActionListener beforeImageListener = new BugImageAdapter.ImageActionListener() {
        @Override
        public void onImageClick(int position, ImagesEntity entity) {
            pickImageType = 0;
            List<PickPicBean> pickPicBeen = new ArrayList<>();
            for (ImagesEntity e : beforeRepairAdapter.getImages()){
                pickPicBeen.add(new PickPicBean(e.getOrigImageUrl(),e.getOrigImageUrl()));
            }
            GalleryActivity.startWithPickPics(context,pickPicBeen,position,344);
        }

        @Override
        public void onAddClick() {
            pickImageType = 0;
            imagePicker.showSourceChooser();
        }
    };

    /**
     * Same as the before-repair listener, with phase 1 and the during-repair adapter.
     */
    public BugImageAdapter.ImageActionListener doingImageListener = new BugImageAdapter.ImageActionListener() {
        @Override
        public void onImageClick(int position, ImagesEntity entity) {
            pickImageType = 1;
            List<PickPicBean> pickPicBeen = new ArrayList<>();
            for (ImagesEntity e : doingRepairAdapter.getImages()){
                pickPicBeen.add(new PickPicBean(e.getOrigImageUrl(),e.getOrigImageUrl()));
            }
            GalleryActivity.startWithPickPics(context,pickPicBeen,position,344);
        }

        @Override
        public void onAddClick() {
            pickImageType = 1;
            imagePicker.showSourceChooser();
        }
    };

    /**
     * Same as the before-repair listener, with phase 2 and the after-repair adapter.
     */
    public BugImageAdapter.ImageActionListener afterImageListener = new BugImageAdapter.ImageActionListener() {
        @Override
        public void onImageClick(int position, ImagesEntity entity) {
            pickImageType = 2;
            List<PickPicBean> pickPicBeen = new ArrayList<>();
            for (ImagesEntity e : afterRepairAdapter.getImages()){
                pickPicBeen.add(new PickPicBean(e.getOrigImageUrl(),e.getOrigImageUrl()));
            }
            GalleryActivity.startWithPickPics(context,pickPicBeen,position,344);
        }

        @Override
        public void onAddClick() {
            pickImageType = 2;
            imagePicker.showSourceChooser();
        }
    };

    /**
     * Inserts "_1" before the last dot, so "a.b.jpg" becomes "a.b_1.jpg". A name with no dot makes
     * lastIndexOf return -1, and substring(0, -1) then throws StringIndexOutOfBoundsException.
     */
    public final String toThumbnailNameSuffix1(String s){
        return s.substring(0,s.lastIndexOf(".")) + "_1." + s.substring(s.lastIndexOf(".") + 1);
    }

    /**
     * Same as the first variant but inserts "_2", so "x.png" becomes "x_2.png". A name with no dot
     * also throws.
     */
    public final String toThumbnailNameSuffix2(String s){
        return s.substring(0,s.lastIndexOf(".")) + "_2." + s.substring(s.lastIndexOf(".") + 1);
    }

    /**
     * Same as the first variant but inserts "_3", so "x.png" becomes "x_3.png". A name with no dot
     * also throws.
     */
    public final String toThumbnailNameSuffix3(String s){
        return s.substring(0,s.lastIndexOf(".")) + "_3." + s.substring(s.lastIndexOf(".") + 1);
    }

    // Queries the current adapter's count but always reports 0
    public final int checkImageCount() {
        switch (pickImageType){
            case 0:
                beforeRepairAdapter.getItemCount();
                break;
            case 1:
                doingRepairAdapter.getItemCount();
                break;
            case 2:
                afterRepairAdapter.getItemCount();
                break;
        }
        return 0;
    }

    /**
     * Puts the job under the "task_job" key that onCreate requires, and starts the screen for a
     * result so the caller can read job_id and job_state from onBackPressed.
     */
    public static void start(Activity activity,
                                     RepairTaskList95598Response.RepairTaskItem job,
                                     int requestCode){
        Intent intent = new Intent(activity,RepairElectricianRepairRushRepair95598Activity.class);
        intent.putExtra("task_job",job);
        activity.startActivityForResult(intent,requestCode);
    }

}

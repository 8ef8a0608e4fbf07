/*
 * Shows one maintenance job's report form, grouped by scope, and lets the user answer option
 * items, manage remarks and bugs for each scope, open repair orders, collect a client signature
 * and submit the form. Loading starts in initListeners; onPatrolReportScopeLoaded turns the scope
 * beans into expanded ReportFormGroup rows for ReportFormAdapter. Each adapter callback records
 * the touched group, position, remark or bug in the selected* fields and then calls a request
 * object or opens a dialog. The async result comes back through one of the implemented listener
 * interfaces, which uses those selected* fields to find and patch the affected group in place.
 * Picker, gallery, repair and signature screens report back through onActivityResult, which feeds
 * whichever dialog is showing or starts the signature upload.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenanceform.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.gallery.GalleryActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.repairmanagement.add.RepairAddActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.repairmanagement.detail.RepairDetailActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.sign.SignActivity;
import com.garbemex.smarterenergy.allpublic.widget.recyclerpinnedheader.PinnedHeaderRecyclerView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.UpdatePatrolReportInfoRequest;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolBugEntity;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolReportScopeInfoBean;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolTaskListResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RemarkEntity;
import com.garbemex.smarterenergy.protocols.bean.response.UserProjectResponse;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import app.bug.dialog.BugEditBean;
import app.bug.dialog.BugEditDialog;
import app.bug.dialog.RemarkRecordDialog;
import app.patrol.report.form.adapter.ReportFormAdapter;
import app.patrol.report.form.adapter.ReportFormGroup;
import app.patrol.report.form.adapter.MaintenanceDeviceEntity;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.ids.AppSession;
import app.scada.ui.ImagePicker;
import app.scada.ui.ToastUtil;
import app.project.picker.pinned.PinnedHeaderDecoration;
import app.api.PatrolReportScopeCallback;
import app.api.ProgressCallback;
import app.api.RemarkListener;
import app.api.PatrolBugListener;
import app.api.DeleteBugListener;
import app.api.SavePatrolSignListener;
import app.api.PatrolReportUpdateRequest;
import app.api.PatrolReportScopeRequest;
import app.api.AddPatrolBugRequest;
import app.api.PatrolRemarkApi;
import app.api.SavePatrolSignTask;
import app.api.DeletePatrolBugCall;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Registers itself as the callback for every request object it creates, so the load, update,
 * remark, bug, delete and signature results all come back to the methods below on this one
 * instance.
 */
public class MaintenanceFormActionActivity extends MobileBaseActivity implements PatrolReportScopeCallback, ProgressCallback, RemarkListener, PatrolBugListener, DeleteBugListener, SavePatrolSignListener {

    /**
     * Result codes compared against the int passed to onRemarkLoaded and onPatrolBugAdded; any
     * other value falls through both methods and only dismisses the loading dialog.
     */
    private static final int ACTION_ADD = 0;
    private static final int ACTION_MODIFY = 1;
    private static final int ACTION_DELETE = 2;

    /**
     * Job parcel read from the "JobId" extra; its job id, work number, factory id and factory name
     * feed every request and dialog below.
     */
    public PatrolTaskListResponse.PatrolTaskItem taskItem;
    public StatusLayout statusLayout;
    public PinnedHeaderRecyclerView reportList;
    public ReportFormAdapter reportAdapter;
    public Button submitButton;
    public Button signButton;
    public LinearLayoutManager layoutManager;
    public PatrolReportScopeRequest reportPresenter;
    public PatrolReportUpdateRequest updateReportPresenter;
    public PatrolRemarkApi remarkPresenter;
    public RemarkRecordDialog remarkDialog;

    /**
     * Group whose remark or bug is being changed; result callbacks compare its device id against
     * each group's device id to find the list to patch, so it must be set before any request goes
     * out.
     */
    public MaintenanceDeviceEntity selectedScope;
    public PatrolBugEntity selectedBug;
    /**
     * Adapter position of the touched group, used only for notifyItemChanged and notifyItemRemoved
     * after a result arrives.
     */
    public int selectedPosition;

    public AddPatrolBugRequest bugPresenter;
    public BugEditDialog bugDialog;

    /**
     * When false, the submit button is hidden and the same flag is passed to the adapter; start
     * always passes true.
     */
    public boolean chooseOption;

    /**
     * Shared by both dialogs for picking or taking photos, and by onActivityResult to turn picked
     * media or the last photo into file paths.
     */
    public ImagePicker mediaPicker;
    public SavePatrolSignTask signTask;

    /**
     * Remark being edited, deleted or sent to a repair order; the repair result and the modify and
     * delete results match on its remark id.
     */
    public RemarkEntity selectedRemark;

    /**
     * Current signature image, taken from the loaded report or from a successful upload, and
     * handed to the signature screen as the existing sign.
     */
    public ImagesEntity signImage;
    public DeletePatrolBugCall deleteBugPresenter;

    /**
     * Opens the form with option answering and submit enabled.
     */
    public static void start(Context context, PatrolTaskListResponse.PatrolTaskItem job) {
        startWithOption(context, job, true);
    }

    /**
     * The context is cast to Activity, so it must be one; the caller gets the result under request
     * code 1, which is RESULT_OK after a successful submit.
     */
    public static void startWithOption(Context context, PatrolTaskListResponse.PatrolTaskItem job, boolean choose) {
        Intent intent = new Intent(context, MaintenanceFormActionActivity.class);
        intent.putExtra("JobId", job);
        intent.putExtra("chooseOption", choose);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so anything the superclass's onCreate triggers
        // already sees taskItem and chooseOption.
        taskItem = getIntent().getParcelableExtra("JobId");
        chooseOption = getIntent().getBooleanExtra("chooseOption", true);
        // Fails fast with this message when the "JobId" extra is missing, since nearly every
        // method dereferences taskItem.
        Objects.requireNonNull(taskItem, "MaintenanceFormActionActivity");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Each check covers the case where initListeners never ran, leaving the request objects
        // null.
        super.onDestroy();
        if (reportPresenter != null) {
            reportPresenter.notifyCallback();
        }
        if (updateReportPresenter != null) {
            updateReportPresenter.notifyCallback();
        }
        if (remarkPresenter != null) {
            remarkPresenter.notifyCallback();
        }
        if (bugPresenter != null) {
            bugPresenter.notifyCallback();
        }
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_maintenance_form_action);
    }

    /**
     * Dereferences reportList, reportAdapter and statusLayout, which only initData assigns, so
     * initData must run before this; the listener bodies use the request objects and mediaPicker
     * only when clicked.
     */
    @Override
    public void initViews() {
        findView(ResourceIds.image_elc_detail_back).setOnClickListener(v -> onBackPressed());
        reportList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        // Every handler stores the touched group and item in the selected* fields first, because
        // the matching result callback has no other way to know which group to update.
        reportAdapter.setListener(new ReportFormAdapter.ActionListener() {
            @Override
            public void onNoteClick(int groupIndex, MaintenanceDeviceEntity group, RemarkEntity data) {
                selectedPosition = groupIndex;
                selectedScope = group;

                selectedRemark = data;
                // Builds fresh ImagesEntity copies of the remark's images, so anything the dialog
                // does to these objects stays off the remark the adapter is showing.
                List<ImagesEntity> images = new ArrayList<>();
                if (data.getImages() != null && !data.getImages().isEmpty()) {
                    for (ImagesEntity en : data.getImages()) {
                        ImagesEntity imagesEntity = new ImagesEntity();
                        imagesEntity.setOrigImageUrl(en.getOrigImageUrl());
                        imagesEntity.setThumbnailUrl(en.getThumbnailUrl());
                        imagesEntity.setSort(en.getSort());
                        imagesEntity.setImageId(en.getImageId());
                        images.add(imagesEntity);
                    }
                }

                remarkDialog = new RemarkRecordDialog(context, getString(StringRes.edit_remark), mediaPicker, data.getRemarkName(), images, new RemarkRecordDialog.RemarkSubmitListener() {
                    @Override
                    public void onSubmit(String remark, List<Number> images, List<String> imgUrls) {
                        // Stays null when the dialog returns no new paths, so the update request
                        // receives null rather than an empty list.
                        List<File> imageList = null;
                        if (imgUrls != null && !imgUrls.isEmpty()) {
                            for (String imgUrl : imgUrls) {
                                if (imageList == null) {
                                    imageList = new ArrayList<>();
                                }
                                imageList.add(new File(imgUrl));
                            }
                        }
                        // Uses the group and remark captured at click time; the reply arrives in
                        // onRemarkLoaded, where selectedScope and selectedRemark locate the row to
                        // patch.
                        remarkPresenter.updateRemark(group.getDeviceId(), data.getRemarkId(), remark, images, imageList);
                    }
                });
                remarkDialog.show();
            }

            @Override
            public void onAddNote(int groupIndex, MaintenanceDeviceEntity group) {
                // A new remark has no id yet; onRemarkLoaded appends the returned entity to the
                // matching group's list, creating the list if needed.
                selectedPosition = groupIndex;
                selectedScope = group;
                remarkDialog = new RemarkRecordDialog(context,
                        getString(StringRes.add_mark),
                        mediaPicker,
                        new RemarkRecordDialog.RemarkSubmitListener() {
                            @Override
                            public void onSubmit(String remark, List<Number> images, List<String> imgUrls) {

                                List<File> imageList = null;
                                if (imgUrls != null && !imgUrls.isEmpty()) {
                                    for (String imgUrl : imgUrls) {
                                        if (imageList == null) {
                                            imageList = new ArrayList<>();
                                        }
                                        imageList.add(new File(imgUrl));
                                    }
                                }
                                remarkPresenter.addRemark(group.getDeviceId(), remark, imageList);
                            }
                        }
                );
                remarkDialog.show();
            }

            @Override
            public void onAddBug(int groupIndex, MaintenanceDeviceEntity group) {
                // The bug dialog is given the job's factory as its project, and the result comes
                // back through onPatrolBugAdded.
                selectedPosition = groupIndex;
                selectedScope = group;

                bugDialog = new BugEditDialog(context, mediaPicker, new BugEditDialog.OnBugEditListener() {
                    @Override
                    public void onBugEdit(BugEditBean bugItem) {
                        // Sends the scope's device id and the job id together with every field the
                        // dialog collected, including the device picked in the dialog itself.
                        bugPresenter.addPatrolBug(group.getDeviceId(), taskItem.getJobId(),
                                bugItem.getBugDesc(),
                                bugItem.getProcessBugDesc(), bugItem.getBugLevel(), bugItem.getDeviceName(), bugItem.getDeviceId(),
                                bugItem.getProcessBug(), bugItem.getDeleteImages(), bugItem.getBugDescPicList(), bugItem.getProcessBugPicList());
                    }
                }, new UserProjectResponse.ProjectsBean(taskItem.getFactoryId(), taskItem.getFactoryName()));

                bugDialog.show();
            }

            @Override
            public void onNoteDelete(int groupIndex, MaintenanceDeviceEntity selectedGroup, RemarkEntity selectedItem) {
                selectedPosition = groupIndex;
                selectedScope = selectedGroup;
                selectedRemark = selectedItem;

                // The delete result comes back through onRemarkLoaded and removes this remark from
                // the selectedScope group by remark id.
                remarkPresenter.deleteRemark(selectedScope.getDeviceId(), selectedRemark.getRemarkId());
            }

            @Override
            public void onNoteReport(int groupIndex, MaintenanceDeviceEntity selectedGroup, RemarkEntity selectedItem) {
                // A remark already linked to a repair order opens that order's details; otherwise
                // the selection is stored so that a repair_id later returned to onActivityResult
                // can be written onto this remark.
                if (selectedItem.getRepairId() != null) {
                    RepairDetailActivity.startForRepairId(context, selectedItem.getRepairId());
                } else {
                    selectedPosition = groupIndex;
                    selectedScope = selectedGroup;
                    selectedRemark = selectedItem;
                    RepairAddActivity.launchRepairAdd(taskItem.getFactoryId(), context, selectedRemark.getRemarkId());
                }
            }

            @Override
            public void onBugClick(int groupIndex, MaintenanceDeviceEntity selectedGroup, PatrolBugEntity selectedItem) {
                // Editing an existing bug: both image lists are copied into fresh entities, the
                // same way onNoteClick copies remark images.
                selectedPosition = groupIndex;
                selectedScope = selectedGroup;
                selectedBug = selectedItem;
                List<ImagesEntity> images1 = new ArrayList<>();
                if (selectedItem.getImages1() != null && !selectedItem.getImages1().isEmpty()) {
                    for (ImagesEntity img : selectedItem.getImages1()) {
                        ImagesEntity entity = new ImagesEntity();
                        entity.setOrigImageUrl(img.getOrigImageUrl());
                        entity.setThumbnailUrl(img.getThumbnailUrl());
                        entity.setSort(img.getSort());
                        entity.setImageId(img.getImageId());
                        images1.add(entity);
                    }
                }

                List<ImagesEntity> images2 = new ArrayList<>();
                if (selectedItem.getImages2() != null && !selectedItem.getImages2().isEmpty()) {
                    for (ImagesEntity img : selectedItem.getImages2()) {
                        ImagesEntity entity = new ImagesEntity();
                        entity.setOrigImageUrl(img.getOrigImageUrl());
                        entity.setThumbnailUrl(img.getThumbnailUrl());
                        entity.setSort(img.getSort());
                        entity.setImageId(img.getImageId());
                        images2.add(entity);
                    }
                }

                // toBugItem fills only the text and id fields, so the two image lists are set here
                // afterwards.
                BugEditBean bugItem = toBugItem(selectedItem);
                bugItem.setBugDescImages(images1);
                bugItem.setProcessImages(images2);

                bugDialog = new BugEditDialog(context, mediaPicker, bugItem, new BugEditDialog.OnBugEditListener() {
                    @Override
                    public void onBugEdit(BugEditBean bugItem) {
                        // Reads selectedScope at submit time rather than the group captured at
                        // click, and passes the bug id so the request targets the existing bug.
                        bugPresenter.addPatrolBugWithPkid(bugItem.getBugId(), selectedScope.getDeviceId(), taskItem.getJobId(),
                                bugItem.getBugDesc(),
                                bugItem.getProcessBugDesc(), bugItem.getBugLevel(), bugItem.getDeviceName(), bugItem.getDeviceId(),
                                bugItem.getProcessBug(), bugItem.getDeleteImages(), bugItem.getBugDescPicList(), bugItem.getProcessBugPicList());
                    }
                }, new UserProjectResponse.ProjectsBean(taskItem.getFactoryId(), taskItem.getFactoryName()));
                bugDialog.show();
            }

            @Override
            public void onOptionSelected(int groupIndex, MaintenanceDeviceEntity group, PatrolReportScopeInfoBean.ItemsBean item, boolean isSelected) {
                selectedPosition = groupIndex;
                selectedScope = group;

                // Items with exactly two options act as a yes/no pair: both are cleared, then
                // option 0 is set when isSelected is true and option 1 otherwise; for example
                // isSelected false leaves select values 0 and 1. Items with any other option count
                // are left unchanged and only redrawn.
                if (item.getOptions() != null && item.getOptions().size() == 2) {
                    item.getOptions().get(0).setSelect(0);
                    item.getOptions().get(1).setSelect(0);
                    if (isSelected) {
                        item.getOptions().get(0).setSelect(1);
                    } else {
                        item.getOptions().get(1).setSelect(1);
                    }
                }
                // The change lives only in the in-memory item objects; submit later sends these
                // same items to the server.
                reportAdapter.notifyItemChanged(groupIndex);
            }

            @Override
            public void onBugDelete(int groupIndex, MaintenanceDeviceEntity group, PatrolBugEntity data) {
                selectedPosition = groupIndex;
                selectedScope = group;
                selectedBug = data;

                // The reply arrives in onDeleteSucceeded or onDeleteFailed; success removes the
                // bug from the selectedScope group by bug id.
                deleteBugPresenter.deleteBug(data.getBugId());
            }
        });

        submitButton.setOnClickListener(v -> {
            // The adapter starts with null groups and receives a list only after a non-empty load,
            // so this guards a submit before the load, after a failed load or after an empty one.
            if (reportAdapter.getGroups() == null) {
                showSnackbarRes(StringRes.no_maintenance_info);
                return;
            }

            // Role and user come from the app session, the job from taskItem.
            UpdatePatrolReportInfoRequest request = new UpdatePatrolReportInfoRequest();
            request.setAppRoleId(AppSession.getInstance().getRole().getValue());
            request.setJobId(taskItem.getJobId());
            request.setUserId(AppSession.getInstance().getUserId());

            List<UpdatePatrolReportInfoRequest.ScopesBean> scopes = new ArrayList<>();
            // One scope per group, keyed by the group's device id, which was built from the scope
            // id at load time; items go out as currently mutated by option selection.
            for (ReportFormGroup g : reportAdapter.getGroups()) {
                UpdatePatrolReportInfoRequest.ScopesBean scope = new UpdatePatrolReportInfoRequest.ScopesBean();
                scope.setScopeId(g.getDevice().getDeviceId());
                scope.setItems(g.getItems());
                scopes.add(scope);
            }
            request.setScopes(scopes);

            // Completion reaches onProgressFinished, where result 1 finishes this screen with
            // RESULT_OK.
            updateReportPresenter.submitTypeOne(request);
        });

        // Passes the current signature, possibly null when none was loaded or uploaded.
        signButton.setOnClickListener(v -> SignActivity.startSignActivity(context, signImage));

        reportList.setOnPinnedHeaderClickListener(new PinnedHeaderRecyclerView.OnPinnedHeaderClickListener() {
            @Override
            public void onPinnedHeaderClick(int position) {
                // Toggling a group from its pinned header and then scrolling that group to the top
                // keeps the header aligned with the group it belongs to.
                reportAdapter.toggleGroup(position);
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
        statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean retry) {
                // Switches back to content before reloading; onPatrolReportScopeStarted then shows
                // loading and the load result settles the final status.
                statusLayout.showStatus(StatusType.CONTENT);
                reportPresenter.sendPatrolReportScope(taskItem.getJobId(),
                        taskItem.getWorkNumber());
            }
        });
    }

    @Override
    public void initData() {
        // Finds the views and builds the list before initViews attaches listeners to them.
        submitButton = (Button) findView(ResourceIds.button_submit_audit);
        submitButton.setVisibility(chooseOption ? View.VISIBLE : View.GONE);
        signButton = (Button) findView(ResourceIds.button_client_sign);
        reportList = findViewById(ResourceIds.recycler_report_form);
        layoutManager = new LinearLayoutManager(context);
        reportList.setLayoutManager(layoutManager);

        PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();
        reportList.addItemDecoration(decoration);
        reportList.setIPinnedHeaderDecoration(decoration);
        // Created with no groups; onPatrolReportScopeLoaded supplies them.
        reportAdapter = new ReportFormAdapter(null, chooseOption);
        reportList.setAdapter(reportAdapter);

        statusLayout = findViewById(ResourceIds.layout_status_report_form_action);
        statusLayout.showStatus(StatusType.CONTENT);
    }

    @Override
    public void initListeners() {
        // Creates every request object, each reporting back to this activity, then starts the
        // first load; runs after initViews has attached listeners that use these objects.
        reportPresenter = new PatrolReportScopeRequest(app, this, this);
        updateReportPresenter = new PatrolReportUpdateRequest(app, this, this);
        remarkPresenter = new PatrolRemarkApi(app, this, this);
        bugPresenter = new AddPatrolBugRequest(app, this, this);
        signTask = new SavePatrolSignTask(app, this, this);
        deleteBugPresenter = new DeletePatrolBugCall(app, this, this);

        mediaPicker = new ImagePicker(context);

        // The first load; the retry listener repeats the same call with the same job id and work
        // number.
        reportPresenter.sendPatrolReportScope(taskItem.getJobId(),
                taskItem.getWorkNumber());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, gallery, repair or signature screen changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 相册选图
        if (requestCode == 40962) {
            // The same picked media is offered to each dialog that is showing; a dialog that is
            // closed or was never created is skipped.
            if (remarkDialog != null && remarkDialog.isShowing()) {
                for (LocalMedia pickedMedia : PictureSelector.obtainMultipleResult(data)) {
                    // The count is checked before each add, and the loop stops with a tip once the
                    // dialog reports more than five images.
                    if (remarkDialog.getImageCount() > 5) {
                        ToastUtil.showShort(StringRes.tip_add_max_5_pic);
                        break;
                    }
                    remarkDialog.addImageUrl(mediaPicker.resolveMediaPath(pickedMedia));
                }
            }
            if (bugDialog != null && bugDialog.isShowing()) {
                for (LocalMedia pickedMedia : PictureSelector.obtainMultipleResult(data)) {
                    if (bugDialog.getItemCount() > 5) {
                        ToastUtil.showShort(StringRes.tip_add_max_5_pic);
                        break;
                    }
                    bugDialog.addImage(mediaPicker.resolveMediaPath(pickedMedia));
                }
            }
        }
        // 拍照
        if (requestCode == 40961) {
            if (remarkDialog != null && remarkDialog.isShowing()) {
                // The camera result carries no media list, so the path of the photo the picker
                // last prepared is used instead.
                remarkDialog.addImageUrl(mediaPicker.getImagePath());
            }
            if (bugDialog != null && bugDialog.isShowing()) {
                bugDialog.addImage(mediaPicker.getImagePath());
            }
        }
        // 图库中删除图片
        if (requestCode == 344) {
            int deletedIndex = GalleryActivity.getDeletedIndex(data);
            // The gallery reports -1 when no image was deleted, and that case is ignored.
            if (deletedIndex != -1) {
                if (remarkDialog != null && remarkDialog.isShowing()) {
                    remarkDialog.removeImage(deletedIndex);
                }
                if (bugDialog != null && bugDialog.isShowing()) {
                    bugDialog.removeImage(deletedIndex);
                }
            }
        }
        // 完成报修表单跳转
        if (requestCode == 0x1001) {
            // Only a remark stored by onNoteReport can receive the id; the whole list is redrawn
            // so the remark now opens the repair details instead of a new repair form.
            if (selectedRemark != null) {
                if (data != null && data.getExtras() != null) {
                    if (data.getExtras().containsKey("repair_id")) {
                        selectedRemark.setRepairId((Number) data.getExtras().get("repair_id"));
                        reportAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // 签字
        if (requestCode == 0x2001) {
            // The signature screen returns the new image's file path under "data" and, when a
            // signature already existed, that image under "origin".
            if (data != null && data.getExtras() != null && data.getExtras().containsKey("data")) {
                String attachPath = data.getExtras().getString("data");
                List<Number> images = new ArrayList<>();
                if (data.getExtras().containsKey("origin")) {
                    ImagesEntity oldImage = data.getExtras().getParcelable("origin");
                    // The old image's id goes in the id list next to the new file, and a
                    // successful upload arrives in onSuccess, which replaces signImage.
                    images.add(oldImage.getImageId());
                }
                signTask.submitPatrolSign(taskItem.getJobId(), images, Collections.singletonList(attachPath));
            }
        }
    }

    @Override
    public void onPatrolReportScopeLoaded(List<PatrolReportScopeInfoBean> beanList) {
        // Both null and an empty list show the empty status and leave the adapter's groups as they
        // were.
        if (beanList == null || beanList.isEmpty()) {
            statusLayout.showStatus(StatusType.EMPTY);
            return;
        }
        statusLayout.showStatus(StatusType.CONTENT);
        List<ReportFormGroup> data = new ArrayList<>();
        for (PatrolReportScopeInfoBean bean : beanList) {
            ReportFormGroup group = new ReportFormGroup();
            // Every group starts expanded, and its device entity is built from the scope id and
            // name that submit later sends back as the scope id.
            group.setExpanded(true);
            group.setDevice(new MaintenanceDeviceEntity(bean.getScopeId(), bean.getScopeName()));
            List<PatrolReportScopeInfoBean.ItemsBean> items = bean.getItems();
            if (items != null && !items.isEmpty()) {
                // 设置选项默认时, 不选不能提交
                for (PatrolReportScopeInfoBean.ItemsBean item : items) {
                    if (item.getOptions() != null && !item.getOptions().isEmpty()) {
                        int len = item.getOptions().size();
                        // Counts options with a null or zero select value and stops at the first
                        // selected one, so count equals len only when nothing is selected; then
                        // the first option is selected by default. For example select values null
                        // and 0 give count 2, len 2, and option 0 becomes 1; values 0 and 1 stop
                        // at count 1 and stay unchanged.
                        int count = 0;
                        for (PatrolReportScopeInfoBean.ItemsBean.OptionsBean option : item.getOptions()) {
                            if (option.getSelect() == null || option.getSelect().intValue() == 0) {
                                count++;
                            } else {
                                break;
                            }
                        }

                        if (count == len) {
                            item.getOptions().get(0).setSelect(1);
                        }
                    }
                }

            }
            // The items list is shared with the bean, so the defaults set above and later option
            // clicks act on the same objects that submit sends.
            group.setItems(items);
            group.setRemarks(bean.getRemarks());
            group.setBugs(bean.getPatrolBugVos());
            data.add(group);
            // A scope without a sign keeps the earlier value; when several scopes carry one, the
            // last scope's sign wins.
            if (bean.getSign() != null) {
                signImage = bean.getSign();
            }
        }

        // Replacing the groups discards anything the user changed in the previous list.
        reportAdapter.setGroups(data);
    }

    @Override
    public void onPatrolReportScopeFailed(ProtocolException error) {
        // Shows the exception status, from which the retry listener can reload.
        statusLayout.showStatus(StatusType.EXCEPTION);
        showSnackbarText(error.getMessage());
    }

    @Override
    public void onPatrolReportScopeStarted() {
        statusLayout.showStatus(StatusType.LOADING);
    }

    /**
     * The start and failure callbacks here serve the update and signature requests; each start
     * shows the loading dialog that the matching finish or error callback dismisses.
     */
    @Override
    public void onStart(int action) {
        showLoading();
    }

    @Override
    public void onProgressStarted(int action) {
        showLoading();
    }

    @Override
    public void onFailure(int action, ProtocolException error) {
        dismissLoadingDialog();
        showSnackbarText(error.getMessage());
    }

    @Override
    public void onRemarkLoaded(int result, RemarkEntity entity) {
        dismissLoadingDialog();
        // add
        if (result == ACTION_ADD) {
            // A null entity leaves the list untouched; otherwise it is appended to the group whose
            // device id matches selectedScope, and only the first matching group is changed.
            if (entity == null) {
                return;
            }
            for (ReportFormGroup g : reportAdapter.getGroups()) {
                if (g.getDevice().getDeviceId().intValue() == selectedScope.getDeviceId().intValue()) {
                    List<RemarkEntity> remarks = g.getRemarks();
                    if (remarks == null) {
                        remarks = new ArrayList<>();
                        g.setRemarks(remarks);
                    }
                    remarks.add(entity);
                    reportAdapter.notifyDataSetChanged();
                    return;
                }
            }
            return;
        }

        // modify
        if (result == ACTION_MODIFY) {
            // Needs both the remark that was edited and the server's version; a missing remark
            // list on the matched group is not expected here because the remark being edited came
            // from that list.
            if (selectedRemark == null || entity == null) {
                return;
            }

            for (ReportFormGroup g : reportAdapter.getGroups()) {
                if (g.getDevice().getDeviceId().intValue() == selectedScope.getDeviceId().intValue()) {
                    List<RemarkEntity> remarks = g.getRemarks();
                    for (int i = 0; i < remarks.size(); i++) {
                        RemarkEntity r = remarks.get(i);
                        if (r.getRemarkId().intValue() == selectedRemark.getRemarkId().intValue()) {
                            // Patches the existing remark object field by field instead of
                            // replacing it, so selectedRemark and the adapter keep pointing at the
                            // same instance.
                            remarks.get(i).setImages(entity.getImages());
                            remarks.get(i).setSort(entity.getSort());
                            remarks.get(i).setRepairId(entity.getRepairId());
                            remarks.get(i).setRemarkName(entity.getRemarkName());
                            // The group row is redrawn at once and the whole list again after 500
                            // ms.
                            reportAdapter.notifyItemChanged(selectedPosition);
                            getMainHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    reportAdapter.notifyDataSetChanged();
                                }
                            }, 500);
                            return;
                        }
                    }
                    return;
                }
            }
            return;
        }

        // delete
        if (result == ACTION_DELETE) {
            // Removes the remark whose id matches selectedRemark from the matched group.
            if (selectedRemark == null) {
                return;
            }
            for (ReportFormGroup g : reportAdapter.getGroups()) {
                if (g.getDevice().getDeviceId().intValue() == selectedScope.getDeviceId().intValue()) {
                    List<RemarkEntity> remarks = g.getRemarks();
                    for (RemarkEntity r : remarks) {
                        if (r.getRemarkId().intValue() == selectedRemark.getRemarkId().intValue()) {
                            // Returning right after remove ends the for-each loop before its
                            // iterator is used again, which would otherwise throw
                            // ConcurrentModificationException.
                            remarks.remove(r);
                            reportAdapter.notifyItemRemoved(selectedPosition);
                            getMainHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    reportAdapter.notifyDataSetChanged();
                                }
                            }, 300);
                            return;
                        }
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void onRemarkError(int result, ProtocolException error) {
        dismissLoadingDialog();
        showSnackbarText(error.getMessage());
    }

    @Override
    public void onProgressFailed(int result, ProtocolException error) {
        dismissLoadingDialog();
        showSnackbarText(error.getMessage());
    }

    @Override
    public void onRemarkStarted(int result) {
        showLoading();
    }

    @Override
    public void onPatrolBugAdded(int result, PatrolBugEntity entity) {
        dismissLoadingDialog();
        // Adding appends the returned bug to the matched group, creating the list when the group
        // had none, the same way onRemarkLoaded adds remarks.
        if (result == ACTION_ADD) {
            if (entity == null) {
                return;
            }
            for (ReportFormGroup g : reportAdapter.getGroups()) {
                if (g.getDevice().getDeviceId().intValue() == selectedScope.getDeviceId().intValue()) {
                    List<PatrolBugEntity> bugs = g.getBugs();
                    if (bugs == null) {
                        bugs = new ArrayList<>();
                        g.setBugs(bugs);
                    }
                    bugs.add(entity);
                    reportAdapter.notifyDataSetChanged();
                    return;
                }
            }
            return;
        }

        // Unlike remarks, a modified bug is replaced by the returned entity at the same index.
        if (result == ACTION_MODIFY) {
            if (selectedBug == null || entity == null) {
                return;
            }
            for (ReportFormGroup g : reportAdapter.getGroups()) {
                if (g.getDevice().getDeviceId().intValue() == selectedScope.getDeviceId().intValue()) {

                    List<PatrolBugEntity> bugs = g.getBugs();
                    for (int i = 0; i < bugs.size(); i++) {
                        PatrolBugEntity bug = bugs.get(i);
                        if (bug.getBugId().intValue() == selectedBug.getBugId().intValue()) {
                            // After the replacement selectedBug still refers to the old object,
                            // whose id is still used to match.
                            bugs.set(i, entity);
                            reportAdapter.notifyItemChanged(selectedPosition);
                            getMainHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    reportAdapter.notifyDataSetChanged();
                                }
                            }, 500);
                            return;
                        }
                    }
                    return;
                }
            }
            return;
        }
    }

    /**
     * Maps the server bug into the dialog's edit bean by copying ids, device, description, level
     * and processing fields; images are left for the caller to set.
     */
    public final BugEditBean toBugItem(PatrolBugEntity bug) {
        BugEditBean bugItem = new BugEditBean();
        bugItem.setBugId(bug.getBugId());
        bugItem.setDeviceName(bug.getDeviceName());
        bugItem.setDeviceId(bug.getDeviceId());
        bugItem.setBugDesc(bug.getBugContent());
        bugItem.setBugLevel(bug.getLevel());
        bugItem.setProcessBug(bug.getBugDealResult());
        bugItem.setProcessBugDesc(bug.getResultContent());
        return bugItem;
    }

    @Override
    public void onPatrolBugError(int result, ProtocolException error) {
        dismissLoadingDialog();
        showSnackbarText(error.getMessage());
    }

    @Override
    public void onPatrolBugStarted(int result) {
        showLoading();
    }

    @Override
    public void onSuccess(int result, ImagesEntity image) {
        dismissLoadingDialog();
        // Keeps the uploaded signature, so the next tap on the sign button passes it to the
        // signature screen as the existing image.
        signImage = image;
    }

    @Override
    public void onProgressFinished(int result) {
        dismissLoadingDialog();
        // Result 1 finishes the screen with RESULT_OK for the caller of startWithOption; any other
        // result only dismisses the loading dialog.
        if (result == 1) {
            setResult(Activity.RESULT_OK);
            onBackPressed();
        }
    }

    @Override
    public void onDeleteSucceeded() {
        dismissLoadingDialog();
        // Removes the bug whose id matches selectedBug from the selectedScope group, returning
        // right after the remove as the remark delete does.
        if (selectedBug == null) {
            return;
        }
        for (ReportFormGroup g : reportAdapter.getGroups()) {
            if (g.getDevice().getDeviceId().intValue() == selectedScope.getDeviceId().intValue()) {
                List<PatrolBugEntity> bugs = g.getBugs();
                for (PatrolBugEntity bug : bugs) {
                    if (bug.getBugId().intValue() == selectedBug.getBugId().intValue()) {
                        bugs.remove(bug);
                        reportAdapter.notifyItemRemoved(selectedPosition);
                        getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                reportAdapter.notifyDataSetChanged();
                            }
                        }, 300);
                        return;
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onDeleteFailed(ProtocolException exception) {
        // Only hides the loading dialog; unlike the other failure callbacks, no message is shown
        // and the bug stays in the list.
        dismissLoadingDialog();
    }

    @Override
    public void onDeleteStarted() {
        showLoading();
    }
}

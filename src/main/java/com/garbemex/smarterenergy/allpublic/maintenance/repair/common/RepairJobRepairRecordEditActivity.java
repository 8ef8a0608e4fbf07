/*
 * Shows the remark records of one repair job, lets the user add, edit and delete them, and lets
 * the user attach a signature that appears as the last record. start puts the job and an optional
 * signature URL into the intent, and onCreate reads them back. initData must run before initViews
 * and initListeners, because both use the views and adapter it assigns; initListeners then builds
 * the request objects and starts the first load. Results come back through the listener callbacks,
 * which refill or patch the adapter, while activity results feed picked images into the open
 * remark dialog or upload a new signature.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.repair.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.gallery.GalleryActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.sign.SignActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;
import com.garbemex.smarterenergy.protocols.bean.response.RemarkEntity;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import app.bug.dialog.RemarkRecordDialog;
import app.ids.ResourceIds;
import app.ids.LayoutRes2;
import app.ids.StringRes;
import app.repair.detail.RepairRecordAdapter;
import app.scada.ui.ImagePicker;
import app.scada.ui.ToastUtil;
import app.ui.dialog.TipDialog;
import app.api.RepairJobRemarkApi;
import app.api.RepairJobRemarkListener;
import app.api.RepairJobRemarkTask;
import app.api.RepairRemarkListener;
import app.api.RepairSignCallback;
import app.api.RepairSignRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements all three listener interfaces so that each request object built in initListeners can
 * report back to this activity.
 */
public class RepairJobRepairRecordEditActivity extends MobileBaseActivity implements RepairJobRemarkListener, RepairRemarkListener, RepairSignCallback {

    /**
     * Required input: onCreate throws if it or its state is missing, and its job id keys every
     * request made here.
     */
    public RepairTaskListResponse.RepairTaskItem repairTask;

    public RepairJobRemarkTask recordPresenter;
    public RepairJobRemarkApi remarkPresenter;

    public SmartRefreshLayout refreshLayout;
    /**
     * The add or edit dialog most recently opened; onActivityResult adds images to it and removes
     * images from it, and each add or edit tap replaces it.
     */
    public RemarkRecordDialog recordDialog;

    public Button addButton;
    public Button confirmButton;
    public Button signButton;

    public RepairRecordAdapter recordAdapter;
    public ImagePicker imagePicker;

    /**
     * Set when a delete is tapped and read in onSuccess for action 2, which removes it from the
     * adapter.
     */
    public RemarkEntity selectedRemark;

    /**
     * Signature shown as a synthetic last record; null means the list gets no signature entry.
     */
    public ImagesEntity signImage;
    public RepairSignRequest imagePresenter;

    /**
     * A non-null sign URL is wrapped in an ImagesEntity so it travels like a server image; the
     * caller's onActivityResult gets request code 1 with RESULT_OK once any remark list has
     * loaded.
     */
    public static void start(Activity activity, RepairTaskListResponse.RepairTaskItem repairTask, String sign) {
        Intent intent = new Intent(activity, RepairJobRepairRecordEditActivity.class);
        ImagesEntity signImage = null;
        if (sign != null) {
            signImage = new ImagesEntity();
            signImage.setOrigImageUrl(sign);
        }
        intent.putExtra("task_job", repairTask);
        intent.putExtra("sign_image", signImage);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Extras are read and checked before super.onCreate is called, so a missing job or state
        // fails before the base class does anything.
        repairTask = getIntent().getParcelableExtra("task_job");
        signImage = getIntent().getParcelableExtra("sign_image");
        if (repairTask == null || repairTask.getState() == null) {
            throw new NullPointerException("RepairJobRepairRecordEditActivity bundle or no state");
        }
        super.onCreate(bundle);
    }

    @Override
    public void initListeners() {
        recordPresenter = new RepairJobRemarkTask(app, this, this);
        remarkPresenter = new RepairJobRemarkApi(app, this, this);
        imagePresenter = new RepairSignRequest(app, this, this);
        imagePicker = new ImagePicker(context);

        // start load
        refreshLayout.autoRefresh();
    }

    @Override
    public void initViews() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Each pull to refresh reloads the whole list for the job, and the result arrives
                // in onSuccess(List).
                recordPresenter.requestRepairJobRemarks(repairTask.getJobId());
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordDialog = new RemarkRecordDialog(context, getString(StringRes.add_record), imagePicker, new RemarkRecordDialog.RemarkSubmitListener() {
                    @Override
                    public void onSubmit(String remark, List<Number> deletedId, List<String> localImagePaths) {
                        // files stays null when no local images were chosen, so addRemark gets
                        // null rather than an empty list.
                        List<File> files = null;
                        if (localImagePaths != null && !localImagePaths.isEmpty()) {
                            for (String imagePath : localImagePaths) {
                                if (files == null) {
                                    files = new ArrayList<>();
                                }
                                files.add(new File(imagePath));
                            }
                        }
                        remarkPresenter.addRemark(repairTask.getJobId(), remark, files);
                    }
                });
                recordDialog.show();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing needs no result of its own, because onSuccess already set RESULT_OK
                // after a load.
                finish();
            }
        });
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignActivity.startSignActivity(context, signImage);
            }
        });
        recordAdapter.setListener(new RepairRecordAdapter.ActionListener() {
            @Override
            public void onDelete(View view) {
                // Relies on the adapter tagging the tapped view with its RemarkEntity; any other
                // tag makes the cast fail.
                final RemarkEntity remark = (RemarkEntity) view.getTag();
                // Kept before confirmation so the delete callback can find which record to drop
                // from the adapter.
                selectedRemark = remark;
                final TipDialog tipDialog = new TipDialog(context, getString(StringRes.tip_confirm_delete));
                tipDialog.setListener(new TipDialog.TipListener() {
                    @Override
                    public void onConfirm() {
                        remarkPresenter.deleteRemark(repairTask.getJobId(), remark.getRemarkId());
                    }
                });
                tipDialog.show();
            }

            @Override
            public void onEdit(View view) {
                final RemarkEntity remark = (RemarkEntity) view.getTag();
                // Unlike the add dialog, this one is pre-filled with the remark's text and
                // existing images.
                recordDialog = new RemarkRecordDialog(context, getString(StringRes.edit_record), imagePicker, remark.getRemarkName(), remark.getImages(), new RemarkRecordDialog.RemarkSubmitListener() {
                    @Override
                    public void onSubmit(String remarkText, List<Number> deletedId, List<String> localImagePaths) {
                        List<File> files = null;
                        if (localImagePaths != null && !localImagePaths.isEmpty()) {
                            for (String imagePath : localImagePaths) {
                                if (files == null) {
                                    files = new ArrayList<>();
                                }
                                files.add(new File(imagePath));
                            }
                        }
                        // Sends the ids the dialog reports as deleted together with any new local
                        // files.
                        remarkPresenter.updateRemark(repairTask.getJobId(), remark.getRemarkId(), remarkText, deletedId, files);
                    }
                });
                recordDialog.show();
            }
        });
    }

    @Override
    public void initData() {
        findViewById(ResourceIds.image_elc_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        refreshLayout = findViewById(ResourceIds.refresh_repair_record);
        // Load more is off because each refresh fetches the full list in one request.
        refreshLayout.setEnableLoadMore(false);
        RecyclerView recordRecycler = findViewById(ResourceIds.recycler_repair_record);
        recordRecycler.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no data until the first list load fills it.
        recordRecycler.setAdapter(recordAdapter = new RepairRecordAdapter(null));
        addButton = findViewById(ResourceIds.button_repair);
        confirmButton = findViewById(ResourceIds.button_confirm);
        signButton = findViewById(ResourceIds.button_sign);
    }

    @Override
    public void onRepairRemarkStarted(int action) {
        showLoading();
    }

    /**
     * No indicator here; list loading is shown by the refresh layout.
     */
    @Override
    public void onRepairJobRemarkListStarted() {

    }

    @Override
    public void onSuccess(List<RemarkEntity> remarks) {
        refreshLayout.finishRefresh();
        // The signature entry is merged before the list reaches the adapter, so it always ends the
        // list.
        addSignRemark(remarks);
        recordAdapter.setRemarks(remarks);
        // Marks the result as changed for the caller of start after every successful load.
        setResult(RESULT_OK);
    }

    // Replaces the trailing signature entry, marked by the Double.MAX_VALUE remark id
    public final void addSignRemark(List<RemarkEntity> remarks) {
        if (remarks == null) {
            remarks = new ArrayList<>();
        }
        // i only advances when nothing is removed, so adjacent markers are all caught: for [a,
        // sign, b] it removes index 1 and then checks b at index 1.
        for (int i = 0; i < remarks.size(); ) {
            RemarkEntity remark = remarks.get(i);
            if (remark.getRemarkId() != null && remark.getRemarkId().doubleValue() == Double.MAX_VALUE) {
                remarks.remove(i);
            } else {
                i++;
            }
        }
        // Appends at the end, so [a, b] becomes [a, b, sign]; with no signature the list is left
        // without one.
        if (signImage != null) {
            RemarkEntity signRemark = new RemarkEntity();
            signRemark.setRemarkId(Double.MAX_VALUE);
            signRemark.setImages(Collections.singletonList(signImage));
            remarks.add(signRemark);
        }
    }

    @Override
    public void onFailure(ProtocolException e) {
        refreshLayout.finishRefresh();
        // The list keeps its previous contents and the error text is shown.
        showSnackbarText(e.getMessage());
    }

    /**
     * Action 0 appends the returned remark, 1 replaces the matching record, and 2 removes
     * selectedRemark.
     */
    @Override
    public void onSuccess(int action, RemarkEntity remark) {
        dismissLoadingDialog();
        if (action == 0) {
            if (remark == null) {
                return;
            }
            recordAdapter.addRemark(remark);
        } else if (action == 1) {
            List<RemarkEntity> remarks = recordAdapter.getRemarks();
            for (RemarkEntity entity : remarks) {
                // Ids are compared through intValue, so a Double 12.0 and an Integer 12 count as
                // the same remark.
                if (remark.getRemarkId().intValue() == entity.getRemarkId().intValue()) {
                    recordAdapter.updateRemark(remark);
                    break;
                }
            }
        } else if (action == 2) {
            if (selectedRemark == null) {
                return;
            }
            List<RemarkEntity> remarks = recordAdapter.getRemarks();
            for (RemarkEntity entity : remarks) {
                // Matches the stored selection rather than the returned remark, which is not read
                // for deletes.
                if (selectedRemark.getRemarkId().intValue() == entity.getRemarkId().intValue()) {
                    recordAdapter.removeRemark(selectedRemark);
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recordPresenter != null) {
            recordPresenter.notifyCallback();
        }
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_repair_job_repair_record_edit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 40962) {
            if (recordDialog != null && recordDialog.isShowing()) {
                // Picked images are only taken while the dialog is still showing.
                for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                    // The count is checked before each add, so images are added until the dialog
                    // holds more than five, and then the loop stops with a toast.
                    if (recordDialog.getImageCount() > 5) {
                        ToastUtil.showShort(StringRes.tip_add_max_5_pic);
                        break;
                    }
                    String path = imagePicker.resolveMediaPath(media);
                    recordDialog.addImageUrl(path);
                }
            }
        }
        if (requestCode == 40961) {
            String createImage = imagePicker.getImagePath();
            recordDialog.addImageUrl(createImage);
        }
        if (requestCode == 344) {
            // -1 means the gallery reported no deletion.
            int deletedIndex = GalleryActivity.getDeletedIndex(data);
            if (deletedIndex != -1) {
                recordDialog.removeImage(deletedIndex);
            }
        }
        // 签字
        if (requestCode == 0x2001) {
            // The signature path must come in the "data" extra; it is uploaded as a one-item list,
            // and onRepairSignLoaded then shows the server's copy.
            if (data != null && data.getExtras() != null && data.getExtras().containsKey("data")) {
                String image = data.getExtras().getString("data");
                imagePresenter.sendRepairSign(repairTask.getJobId(), Collections.singletonList(image));
            }
        }
    }

    @Override
    public void onRepairSignLoaded(int action, ImagesEntity image) {
        dismissLoadingDialog();
        // Swaps in the uploaded signature and edits the adapter's current list in place, so the
        // adapter must be told the whole data set changed.
        signImage = image;
        addSignRemark(recordAdapter.getRemarks());
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRepairSignFailed(int action, ProtocolException e) {
        // Unlike onError, a failed signature upload only hides the loading dialog and shows no
        // message.
        dismissLoadingDialog();
    }

    @Override
    public void onRepairSignStarted(int action) {
        showLoading();
    }

    @Override
    public void onError(int action, ProtocolException error) {
        dismissLoadingDialog();
        // Covers failed add, edit and delete requests, all of which hide the loading dialog shown
        // by onRepairRemarkStarted.
        showSnackbarText(error.getMessage());
    }
}

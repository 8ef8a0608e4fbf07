/*
 * Lets the user edit an existing repair job: contact person and phone, project, address and
 * location, description, and attached pictures. The task item arrives as an intent extra. Its job
 * id drives a detail request, whose success fills the form and then requests the project list.
 * When the list arrives, the project whose factory id matches the job's is preselected. Pictures
 * that carry an image id come from the server, while pictures without one were added locally.
 * Removing a server picture records its id in pickedPicIds, and on submit only the id-less
 * pictures are sent as files, together with the comma-joined removed ids.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.repairmanagement.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.gallery.GalleryActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.other.PickPicBean;
import com.garbemex.smarterenergy.protocols.bean.response.EditRepairJobResponse;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectListResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJobDetailResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import app.ids.AppSession;
import app.ids.ColorRes2;
import app.ids.LayoutRes2;
import app.ids.ResDimen;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.bug.dialog.BugImageAdapter;
import app.scada.ui.ImagePicker;
import app.scada.ui.ToastUtil;
import app.ui.dialog.SearchDialog;
import app.util.Converter;
import app.util.ListUtils;
import app.api.EditRepairJobListener;
import app.api.FactoryListApi;
import app.api.ProjectListListener;
import app.api.RepairJobDetailApi;
import app.api.RepairJobDetailListener2;
import app.api.UpdateRepairJobApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself to each API it creates as the callback, so every network result comes back through
 * the listener methods near the end of this class.
 */
public class RepairEditActivity extends MobileBaseActivity implements ProjectListListener, EditRepairJobListener,
        RepairJobDetailListener2 {
    /**
     * 维修工单项
     */
    public RepairTaskListResponse.RepairTaskItem taskItem;
    /**
     * Created in initData, which the base class must run before any click handler or callback
     * fires.
     */
    public RepairJobDetailApi detailPresenter;
    public UpdateRepairJobApi submitPresenter;
    public FactoryListApi projectPresenter;
    public EditText contactPersonInput;
    public EditText contactWayInput;
    public TextView projectNameView;
    public TextView addressView;
    public RelativeLayout projectAddressFrame;
    /**
     * 工单详情
     */
    public RepairJobDetailResponse jobDetail;
    /**
     * Taken from the job detail first, then overwritten by a project choice or a location result;
     * the location picker opens at these coordinates.
     */
    public Number latitude;
    public Number longitude;
    /**
     * Holds the task item's factory id until the detail replaces it; onProjectListLoaded uses it
     * only to preselect a project.
     */
    public Number factoryId;
    /**
     * Null until the project list has loaded, and the project picker refuses to open while it is
     * null or empty.
     */
    public List<ProjectListResponse> projectList;
    /**
     * Must be non-null before submitting or opening the location picker; it is set either by the
     * dialog or by the preselection in onProjectListLoaded.
     */
    public ProjectListResponse selectedProject;
    public RelativeLayout projectFrame;
    public EditText contentInput;
    public Button submitButton;
    public ImagePicker picturePresenter;
    public BugImageAdapter pictureAdapter;
    /**
     * 删除的原始图片id
     */
    public final List<Number> pickedPicIds = new ArrayList<>();

    /**
     * The context is cast to Activity, so it must be one; the caller receives this screen's result
     * under request code 4097.
     */
    public static void start(final Context context, final RepairTaskListResponse.RepairTaskItem taskItem) {
        Intent intent = new Intent(context, RepairEditActivity.class);
        // Stored as a Parcelable because onCreate reads it back with getParcelable.
        intent.putExtra("task_item", taskItem);
        ((Activity) context).startActivityForResult(intent, 4097);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The task item is read before super.onCreate because the base class presumably drives
        // initData from there; without the extra taskItem stays null and initData
        // throws on getFactoryId.
        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("task_item")) {
            taskItem = getIntent().getExtras().getParcelable("task_item");
        } else {
            taskItem = null;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_repair_edit);
    }

    @Override
    public void initData() {
        // Without the extra, taskItem is null and this line throws.
        factoryId = taskItem.getFactoryId();
        this.detailPresenter = new RepairJobDetailApi(this.app, this, this);
        this.projectPresenter = new FactoryListApi(this.app, this, this);
        this.submitPresenter = new UpdateRepairJobApi(this.app, this, this);
        List<ImagesEntity> initialImages = new ArrayList<>();
        picturePresenter = new ImagePicker(context);
        // Starts the load chain: onSuccess fills the form and asks for projects, and onError still
        // asks for projects.
        detailPresenter.requestRepairJobDetail(taskItem.getJobId(), taskItem.getWorkNumber());
    }

    @Override
    public void initViews() {
        ((TextView) findView(ResourceIds.text_title_bar_title)).setText(StringRes.repair_add);
        findView(ResourceIds.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        contactPersonInput = (EditText) findView(ResourceIds.edit_repair_add_contact_person);
        contactWayInput = (EditText) findView(ResourceIds.edit_repair_add_contact_way);
        projectNameView = (TextView) findView(ResourceIds.text_repair_project);
        addressView = (TextView) findView(ResourceIds.text_address);
        projectAddressFrame = (RelativeLayout) findView(ResourceIds.frame_repair_project_address);
        projectFrame = (RelativeLayout) findView(ResourceIds.frame_repair_project);
        contentInput = (EditText) findView(ResourceIds.edit_content);
        submitButton = (Button) findView(ResourceIds.button_repair_add_project_submit);
        submitButton.setText(StringRes.save);

        RecyclerView recyclerView = (RecyclerView) findView(ResourceIds.recycler_customer_center_picture);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // A color int of 0 is fully transparent, so the divider only adds spacing between the
        // horizontal thumbnails.
        recyclerView.addItemDecoration(
                new VerticalDividerItemDecoration.Builder(this)
                        .color(0)
                        .sizeResId(ResDimen.pick_pic_divider)
                        .build());

        pictureAdapter = new BugImageAdapter();
        recyclerView.setAdapter(pictureAdapter);
        // Taps on a thumbnail open the gallery, and taps on the add cell open the picture source
        // chooser.
        pictureAdapter.setListener(pictureListener);
    }

    @Override
    public void initListeners() {
        projectFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also covers taps made before onProjectListLoaded has run.
                if (projectList == null || projectList.isEmpty()) {
                    showSnackbarRes(StringRes.no_project_list);
                    return;
                }
                SearchDialog.OnItemSelectedListener<ProjectListResponse> onItemSelectedListener = new SearchDialog.OnItemSelectedListener<ProjectListResponse>() {
                    @Override
                    public void onItemSelected(ProjectListResponse item) {
                        selectedProject = item;
                        if (null != selectedProject) {
                            projectNameView.setText(selectedProject.getDisplayName());
                            projectNameView.setTextColor(ContextCompat.getColor(context,
                                    ColorRes2.primary_text));
                            // A newly chosen project replaces the job's stored coordinates, so the
                            // location picker then starts at the project's position.
                            latitude = selectedProject.getLatitude();
                            longitude = selectedProject.getLongitude();
                            // A missing address shows an empty text instead of leaving the old job
                            // address in place.
                            addressView.setText(selectedProject.getAddress() != null ? selectedProject.getAddress() : "");
                            addressView.setTextColor(
                                    ContextCompat.getColor(context,
                                            ColorRes2.primary_text));
                        }
                    }
                };
                SearchDialog dialog = new SearchDialog(context, onItemSelectedListener, projectList, selectedProject);
                dialog.show();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is ignored until the detail has loaded, because the content pkid sent
                // below comes from it.
                if (jobDetail == null) {
                    return;
                }
                // The checks run in this order and stop at the first failure; isEmpty does not
                // trim, so whitespace-only input passes.
                if (contactPersonInput.getText() == null || contactPersonInput.getText().toString().isEmpty()) {
                    showSnackbarRes(StringRes.please_input_contract_user);
                    return;
                }
                if (contactWayInput.getText() == null || contactWayInput.getText().toString().isEmpty()) {
                    showSnackbarRes(StringRes.please_input_contract_phone);
                    return;
                }
                if (selectedProject == null) {
                    showSnackbarRes(StringRes.please_select_project);
                    return;
                }

                if (contentInput.getText() == null || contentInput.getText().toString().isEmpty()) {
                    showSnackbarRes(StringRes.please_input_content);
                    return;
                }

                // Only pictures without an image id are uploaded, and their origImageUrl is the
                // local path stored by addPicture. For example, [server image id 7, local /a.jpg]
                // yields [File /a.jpg].
                List<File> imageFiles = ListUtils.map(ListUtils.filter(pictureAdapter.getImages(),
                        new Converter<ImagesEntity, Boolean>() {
                            @Override
                            public Boolean apply(ImagesEntity from) {
                                return from.getImageId() == null;
                            }
                        }),

                        new Converter<ImagesEntity, File>() {
                            @Override
                            public File apply(ImagesEntity from) {
                                return new File(from.getOrigImageUrl());
                            }
                        }
                );
                List<String> pickedIdStrings = ListUtils.map(pickedPicIds,
                        new Converter<Number, String>() {
                            @Override
                            public String apply(Number from) {
                                return String.valueOf(from);
                            }
                        });
                // Removed ids [3, 8] become "3,8"; with no removals the parameter is null.
                String pickedIds = pickedIdStrings != null
                        && !pickedIdStrings.isEmpty() ? TextUtils.join(",", pickedIdStrings) : null;

                // Sends the selected project's factory id rather than the factoryId field; the
                // result arrives in onEditRepairLoaded or onEditRepairFailed.
                submitPresenter.updateRepairJob(
                        taskItem.getJobId(),
                        selectedProject.getFactoryId(),
                        contactWayInput.getText().toString(),
                        contentInput.getText().toString(),
                        contactPersonInput.getText().toString(),
                        jobDetail.getRepairContentVo().getContentPkid(),
                        pickedIds,
                        imageFiles);
            }
        });

        projectAddressFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address picker needs a project first, since its starting coordinates come
                // from the job or from the chosen project.
                if (selectedProject == null) {
                    showSnackbarRes(StringRes.please_select_project);
                    return;
                }
                // The chosen location comes back under request code 4098.
                LocationActivity.launch(
                        activity,
                        getString(StringRes.repair_address_select),
                        latitude, longitude, 4098);
            }
        });
    }

    /**
     * 填充表单
     */
    public final void fillForm() {
        // Shows the detail's factory name, while selectedProject stays null until the project list
        // matches factoryId. Pictures set here that carry ids count as originals in removePicture.
        if (jobDetail != null) {
            contactPersonInput.setText(jobDetail.getRepairContentVo().getConcatUserName());
            contactWayInput.setText(jobDetail.getRepairContentVo().getConcatPhone());
            projectNameView.setText(jobDetail.getFactoryName());
            addressView.setText(jobDetail.getFactoryAddress());
            contentInput.setText(jobDetail.getRepairContentVo().getContent());
            latitude = jobDetail.getRepairContentVo().getLatitude();
            longitude = jobDetail.getRepairContentVo().getLongitude();
            factoryId = jobDetail.getFactoryId();
            pictureAdapter.setImages(jobDetail.getRepairContentVo().getImages());
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped, including a gallery closed without a deletion.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The count is checked before each add, so pictures are added one by one until the adapter
        // holds more than 5 items; then the tip is shown and the remaining picks are skipped.
        if (requestCode == 40962) {
            List<LocalMedia> pickedMediaList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia pickedMedia : pickedMediaList) {
                if (pictureAdapter != null && pictureAdapter.getItemCount() > 5) {
                    showSnackbarRes(StringRes.tip_add_max_5_pic);
                    break;
                }
                String imagePath = picturePresenter.resolveMediaPath(pickedMedia);
                addPicture(imagePath);
            }
        }
        if (requestCode == 40961) {
            // This result carries no media list; the path is read back from the picker itself.
            String imagePath = picturePresenter.getImagePath();
            addPicture(imagePath);
        }
        if (requestCode == 344) {
            // 相册删除了项目
            int deletedIndex = GalleryActivity.getDeletedIndex(data);
            if (deletedIndex != -1) {
                removePicture(deletedIndex);
            }
        }

        // Overwrites the coordinates from the project or the job; a null address is shown as "-".
        if (requestCode == 4098) {
            latitude = LocationActivity.getLatitudeFromIntent(data);
            longitude = LocationActivity.getLongitudeFromIntent(data);
            String address = LocationActivity.getAddressFromIntent(data);
            if (null != address) {
                addressView.setText(address);
            } else {
                addressView.setText("-");
            }
            addressView.setTextColor(ContextCompat.getColor(context, ColorRes2.primary_text));
        }
    }

    /**
     * No image id is set, which marks the entry as new so the submit handler uploads it.
     */
    public void addPicture(String imagePath) {
        ImagesEntity imagesEntity = new ImagesEntity();
        imagesEntity.setOrigImageUrl(imagePath);
        imagesEntity.setThumbnailUrl(imagePath);
        pictureAdapter.addImage(imagesEntity);
    }

    /**
     * Indexes past the end are ignored. A removed picture with an id is remembered so the server
     * can drop it, while a local picture is just discarded.
     */
    public void removePicture(int index) {
        if (pictureAdapter.getImages() != null && !pictureAdapter.getImages().isEmpty() && index < pictureAdapter.getImages().size()) {
            // 原始图片
            if (pictureAdapter.getImages().get(index).getImageId() != null) {
                pickedPicIds.add(pictureAdapter.getImages().get(index).getImageId());
            }
            pictureAdapter.removeImage(index);
        }
    }

    public BugImageAdapter.ImageActionListener pictureListener = new BugImageAdapter.ImageActionListener() {
        @Override
        public void onImageClick(int index, ImagesEntity image) {
            // Both fields of each PickPicBean get the original URL. The gallery returns under code
            // 344, and its deleted index lines up with the adapter order built here.
            List<PickPicBean> imagePaths = new ArrayList<>();
            for (ImagesEntity entity : pictureAdapter.getImages()) {
                imagePaths.add(new PickPicBean(entity.getOrigImageUrl(), entity.getOrigImageUrl()));
            }
            GalleryActivity.startWithPickPics(context, imagePaths, index, 344);
        }

        @Override
        public void onAddClick() {
            // Picked images come back through onActivityResult, where the picker resolves their
            // paths.
            picturePresenter.showSourceChooser();
        }
    };

    @Override
    public void onEditRepairStarted() {
        // Hidden again in onEditRepairLoaded or onEditRepairFailed.
        showLoading();
    }

    @Override
    public void onRepairJobDetailStarted() {
        // Hidden again in onSuccess or onError.
        showLoading();
    }

    /**
     * No loading indicator is shown for the project list, but its callbacks still dismiss the
     * dialog.
     */
    @Override
    public void onProjectListStarted() {

    }

    @Override
    public void onSuccess(RepairJobDetailResponse response) {
        // The detail is stored and factoryId is replaced before the project request goes out, so
        // the preselection below matches the job's own factory.
        dismissLoadingDialog();
        jobDetail = response;
        fillForm();
        projectPresenter.requestFactoryLists(AppSession.getInstance().getUserId(), AppSession.getInstance().getPartnerId());
    }

    @Override
    public void onProjectListError(ProtocolException exception) {
        dismissLoadingDialog();
        showSnackbarText(exception.getMessage());
    }

    @Override
    public void onEditRepairFailed(ProtocolException exception) {
        dismissLoadingDialog();
        showSnackbarText(exception.getMessage());
    }

    @Override
    public void onEditRepairLoaded(EditRepairJobResponse response) {
        dismissLoadingDialog();
        ToastUtil.showLong(StringRes.save_success);
        finish();
    }

    /**
     * A failed detail load still fetches projects; jobDetail stays null, so the form stays empty
     * and save stays blocked.
     */
    @Override
    public void onError(ProtocolException exception) {
        dismissLoadingDialog();
        projectPresenter.requestFactoryLists(AppSession.getInstance().getUserId(), AppSession.getInstance().getPartnerId());
    }

    @Override
    public void onProjectListLoaded(List<ProjectListResponse> response) {
        dismissLoadingDialog();
        // Matching by intValue lets different Number types compare equal, for example a Long 12
        // against an Integer 12.
        if (factoryId != null) {
            if (response != null && !response.isEmpty()) {
                for (ProjectListResponse sp : response) {
                    if (sp.getFactoryId().intValue() == factoryId.intValue()) {
                        selectedProject = sp;
                        // Shows the factory name here, while the dialog shows getDisplayName.
                        projectNameView.setText(selectedProject.getFactoryName());
                        break;
                    }
                }
            }
        }
        // The list is kept even when no project matches, so the user can still pick one by hand.
        projectList = response;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the project API is notified here; the detail and update APIs get no call.
        if (this.projectPresenter != null) {
            this.projectPresenter.notifyCallback();
        }
    }
}

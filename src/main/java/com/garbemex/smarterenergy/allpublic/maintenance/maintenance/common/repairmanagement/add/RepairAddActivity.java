/*
 * Runs the screen for filing a repair report: it prefills the contact fields, loads the project
 * list for the session's user and partner, and lets the user pick a project, adjust its location,
 * attach pictures and describe the problem. On start, initListeners requests personal info, and
 * whether that loads or fails, the project list is requested next. When the list arrives, a
 * project matching the factory id from the intent is preselected. The submit handler checks
 * contact person, phone, project and content in that order, then either sends an interactive
 * message or creates a repair job, depending on do_repair. The location, picture and gallery
 * screens report back through onActivityResult, which updates the shared picture list, the
 * coordinates and the address label.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.repairmanagement.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.garbemex.smarterenergy.protocols.bean.response.AddRepairJobResponse;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.PersonalInfoResponse;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectListResponse;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import app.ids.AppSession;
import app.ids.ColorRes2;
import app.ids.LayoutRes2;
import app.ids.ResDimen;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.scada.ui.ImagePicker;
import app.scada.ui.ToastUtil;
import app.ui.adapter.PickPicAdapter;
import app.ui.dialog.SearchDialog;
import app.api.AddRepairJobRequest;
import app.api.FactoryListApi;
import app.api.InteractMessageCallback;
import app.api.InteractMessageRequest;
import app.api.PersonalInfoListener;
import app.api.PersonalInfoTask;
import app.api.ProjectListListener;
import app.api.RepairJobCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The activity passes itself as the callback to every request helper built in initListeners, so
 * all request outcomes arrive in the methods below; each started callback shows the loading dialog
 * and each outcome callback dismisses it.
 */
public class RepairAddActivity extends MobileBaseActivity implements ProjectListListener, RepairJobCallback, PersonalInfoListener, InteractMessageCallback {

    /**
     * Taken from the "factory_id" extra; when present, onProjectListLoaded preselects the matching
     * project, and when null the user must pick one.
     */
    public Number factoryId;
    /**
     * Passed unchanged to addRepairJob; it is null unless the screen was opened through
     * launchRepairAdd.
     */
    public Number remarkId;
    public EditText editContactPerson;
    public EditText editContactWay;
    public EditText editContent;
    public TextView textRepairProject;
    public TextView textAddress;
    public RelativeLayout frameProjectAddress;
    public Button buttonSubmit;

    public RelativeLayout frameRepairProject;

    public PickPicAdapter picAdapter;

    /**
     * Pictures chosen so far; onActivityResult edits this list and pushes it into picAdapter,
     * while the submit handler reads the pictures back from picAdapter.getPics.
     */
    public List<PickPicBean> pickPics;

    public ImagePicker imagePicker;

    /**
     * Last list delivered by onProjectListLoaded, possibly null; the project picker refuses to
     * open while it is null or empty.
     */
    public List<ProjectListResponse> projectList;

    /**
     * Required both for submitting and for opening the location picker.
     */
    public ProjectListResponse selectedProject;

    public FactoryListApi factoryListApi;

    public AddRepairJobRequest addRepairJobRequest;

    public PersonalInfoTask personalInfoTask;

    public InteractMessageRequest interactMessageRequest;

    /**
     * Sent with the submission; seeded from the selected project and overwritten by the location
     * screen's result, so they can differ from the project's own coordinates.
     */
    public Number latitude;
    public Number longitude;

    /**
     * Boxed so that a missing extra can be null; only the value 1 routes submission to the
     * interactive message request.
     */
    public Integer doRepair;

    /**
     * 发起一个新报修
     *
     * @param context
     * @param doRepair
     */
    public static void launchDoRepair(Context context, int doRepair) {
        // Uses startActivity, so the caller gets no result back; the int extra is read with getInt
        // in onCreate.
        Intent intent = new Intent(context, RepairAddActivity.class);

        intent.putExtra("do_repair", doRepair);
        context.startActivity(intent);

    }

    /**
     * 发起一个已有配电房的新报修
     *
     * @param factoryId
     */
    public static void launchRepairAdd(Number factoryId, Context context, Number remarkId) {
        Intent intent = new Intent(context, RepairAddActivity.class);

        // Number values go through the Serializable overload of putExtra, which is why onCreate
        // reads them back with getSerializable.
        intent.putExtra("factory_id", factoryId);
        intent.putExtra("remark_id", remarkId);
        ((Activity) context).startActivityForResult(intent,
                4097);
    }

    public static void launchForResult(Activity context, int requestCode) {
        // No extras are set, so factoryId, remarkId and doRepair all stay null and submission
        // creates a repair job.
        Intent intent = new Intent(context, RepairAddActivity.class);
        context.startActivityForResult(intent, requestCode);
    }


    @Override
    public void onPersonalInfoLoaded(PersonalInfoResponse response) {
        dismissLoadingDialog();
        // Each field is overwritten only when the response carries a value, so the name prefilled
        // from the session in initData survives a response without a name.
        if (response != null && response
                .getMobile() != null) {
            editContactWay.setText(response
                    .getMobile());
        }

        if (response != null && response.getName() != null) {

            editContactPerson.setText(response.getName());
        }
        // Requesting the project list here, rather than alongside the personal info request, keeps
        // the two requests sequential; onError repeats this call so the list still loads when
        // personal info fails.
        factoryListApi.requestFactoryLists(AppSession.getInstance().getUserId(), AppSession.getInstance().getPartnerId());
    }

    @Override
    public void onProjectListLoaded(List<ProjectListResponse> list) {
        dismissLoadingDialog();
        if (null != factoryId) {
            if (null != list && !list.isEmpty()) {
                for (ProjectListResponse projectListResponse : list) {
                    // Compares int values, so for example a Long 12 and an Integer 12 match; break
                    // keeps the first match. The label uses getFactoryName here, while the picker
                    // dialog uses getDisplayName.
                    if (projectListResponse.getFactoryId().intValue() == factoryId.intValue()) {
                        selectedProject = projectListResponse;
                        textRepairProject.setText(selectedProject.getFactoryName());
                        latitude = selectedProject.getLatitude();
                        longitude = selectedProject.getLongitude();
                        textAddress.setText(selectedProject.getAddress() != null ? selectedProject.getAddress() : "");
                        textAddress.setTextColor(ContextCompat.getColor(context, ColorRes2.primary_text));
                        break;
                    }
                }
            }
        }
        // Stored even when it is null or contains no match, so the picker's null and empty checks
        // still apply.
        projectList = list;
    }

    @Override
    public void onProjectListError(ProtocolException e) {
        dismissLoadingDialog();
        showSnackbarText(e.getMessage());
    }

    @Override
    public void onProjectListStarted() {
        showLoading();
    }

    @Override
    public void onRepairJobStarted() {
        showLoading();
    }

    @Override
    public void onPersonalInfoStart() {
        showLoading();
    }

    @Override
    public void onInteractMessageStarted() {
        showLoading();
    }

    @Override
    public void onRepairJobSucceeded(AddRepairJobResponse response) {

        dismissLoadingDialog();
        if (response != null) {
            // The result intent is set only for a non-null response; otherwise the screen closes
            // without a result, which Android reports to the caller as RESULT_CANCELED.
            Intent intent = new Intent();
            intent.putExtra("repair_id", response.getPKID());
            setResult(RESULT_OK, intent);
        }

        onBackPressed();
    }

    @Override
    public void onRepairJobFailed(ProtocolException e) {
        dismissLoadingDialog();
        showSnackbarText(e.getMessage());
    }

    @Override
    public void onInteractMessageFailed(ProtocolException e) {
        dismissLoadingDialog();
        showSnackbarText(e.getMessage());
    }

    @Override
    public void onInteractMessageSucceeded(CommonResponse response) {

        dismissLoadingDialog();

        // Unlike a new repair job, this path shows a toast and returns no result data before
        // closing.
        ToastUtil.showLong(StringRes.submit_success);
        onBackPressed();
    }

    @Override
    public void onError(ProtocolException exception) {

        dismissLoadingDialog();
        showSnackbarText(exception.getMessage());
        // 个人信息加载失败时仍然加载项目列表
        factoryListApi.requestFactoryLists(AppSession.getInstance().getUserId(), AppSession.getInstance().getPartnerId());
    }


    @Override
    public void initListeners() {

        // Each helper receives this activity as its callback, which routes outcomes to the
        // overrides above.
        factoryListApi = new FactoryListApi(app, this, this);
        addRepairJobRequest = new AddRepairJobRequest(app, this, this);
        interactMessageRequest = new InteractMessageRequest(app, this, this);

        personalInfoTask = new PersonalInfoTask(app, this,
                this);
        // Starts the personal info, then project list chain described in the callbacks.
        personalInfoTask.requestPersonalInfo(AppSession.getInstance()
                .getUserId());

        // Must exist before any picture result reaches onActivityResult, which appends to it.
        pickPics = new ArrayList<PickPicBean>();

        imagePicker = new ImagePicker(this.context);

    }

    @Override
    public void initViews() {

        frameRepairProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list exists only after onProjectListLoaded has run, so a tap before that, or
                // after an empty load, shows a hint instead of the dialog.
                if (projectList != null && !projectList.isEmpty()) {
                    SearchDialog.OnItemSelectedListener<ProjectListResponse> itemListener = new SearchDialog.OnItemSelectedListener<ProjectListResponse>() {
                        @Override
                        public void onItemSelected(ProjectListResponse project) {
                            selectedProject = project;
                            if (selectedProject != null) {
                                textRepairProject.setText(selectedProject.getDisplayName());
                                textRepairProject.setTextColor(ContextCompat.getColor(context, ColorRes2.primary_text));

                                // Picking a project resets the coordinates to the project's own,
                                // discarding any earlier location pick.
                                latitude = selectedProject.getLatitude();
                                longitude = selectedProject.getLongitude();
                                textAddress.setText(selectedProject.getAddress() != null ? selectedProject.getAddress() : "");
                                textAddress.setTextColor(ContextCompat.getColor(context, ColorRes2.primary_text));
                            }

                        }
                    };
                    SearchDialog<ProjectListResponse> dialog = new SearchDialog<ProjectListResponse>(
                            context, itemListener, projectList, selectedProject);
                    dialog.show();
                } else {
                    showSnackbarRes(StringRes.no_project_list);
                }

            }
        });

        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks are nested, so the first failing field shows its message and later fields
                // are not checked; only emptiness is tested, so a value of spaces passes.
                if (editContactPerson.getText() != null && !editContactPerson.getText().toString().isEmpty()) {
                    if (editContactWay.getText() != null && !editContactWay.getText().toString().isEmpty()) {

                        if (selectedProject == null) {
                            showSnackbarRes(StringRes.please_select_project);
                            return;
                        }

                        if (editContent.getText() != null && !editContent.getText().toString().isEmpty()) {
                            // Stays null when no pictures were chosen, so both requests then
                            // receive null rather than an empty list.
                            List<File> files = null;
                            if (picAdapter.getPics() != null && !picAdapter.getPics().isEmpty()) {
                                for (PickPicBean bean : picAdapter.getPics()) {
                                    if (files == null) {
                                        files = new ArrayList<>();
                                    }
                                    files.add(new File(bean.getPath()));
                                }
                            }

                            // do_repair 为 1 时通过互动消息提交，否则新建报修
                            if (Objects.deepEquals(1, doRepair)) {
                                // Objects.deepEquals boxes 1 to an Integer and compares by value,
                                // so a null doRepair or any value other than 1 falls through to
                                // addRepairJob. This path sends the fixed code 5100041 and
                                // doRepair, but neither remarkId nor the factory name.
                                interactMessageRequest.sendMessage(5100041, editContactPerson.getText().toString(), editContactWay.getText().toString(), selectedProject.getAddress(), editContent.getText().toString(), selectedProject.getFactoryId(), longitude, latitude, doRepair, files);

                            } else {


                                // The argument order differs from sendMessage: remarkId and the
                                // factory fields come first, and the contact fields follow the
                                // coordinates.
                                addRepairJobRequest.addRepairJob(remarkId, selectedProject.getFactoryId(), selectedProject.getFactoryName(), selectedProject.getAddress(), longitude, latitude, editContactPerson.getText().toString(), editContactWay.getText().toString(), editContent.getText().toString(), files);
                            }
                        } else {
                            showSnackbarRes(StringRes.please_input_content);
                        }


                    } else {
                        showSnackbarRes(StringRes.please_input_contract_phone);
                    }
                } else {
                    showSnackbarRes(StringRes.please_input_contract_user);
                }

            }
        });

        frameProjectAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The location screen is opened from the current coordinates, so a project must be
                // chosen first; its result returns under 4098.
                if (selectedProject == null) {
                    showSnackbarRes(StringRes.please_select_project);

                } else {
                    LocationActivity.launch(activity, getString(StringRes.repair_address_select), latitude, longitude, 4098);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed child screen changes nothing, whatever the request code.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 40962) {
            // pic list
            final List<LocalMedia> selectedMediaFiles = PictureSelector.obtainMultipleResult(data);
            for (final LocalMedia mediaFile : selectedMediaFiles) {
                // The size is checked before each add. For example, with 3 pictures and 4 new
                // selections, 2 are added, the tip shows once and the rest are dropped.
                if (pickPics.size() >= 5) {
                    showSnackbarRes(StringRes.tip_add_max_5_pic);
                    break;
                }
                pickPics.add(new PickPicBean(imagePicker.resolveMediaPath(mediaFile), null));
            }

            picAdapter.setPics(pickPics);
        }

        if (requestCode == 40961) {
            // Appends the single image path held by imagePicker.
            pickPics.add(new PickPicBean(imagePicker.getImagePath(), null));
            picAdapter.setPics(pickPics);
        }

        if (requestCode == 4421) {
            // -1 means nothing was deleted; otherwise the index refers to the pickPics position
            // shown in the gallery opened with 4421.
            int deletedIndex = GalleryActivity.getDeletedIndex(data);
            if (deletedIndex != -1) {
                pickPics.remove(deletedIndex);
                picAdapter.setPics(pickPics);
            }
        }

        if (requestCode == 4098) {
            // The coordinates come from the location screen and replace whatever the project
            // supplied.
            latitude = LocationActivity.getLatitudeFromIntent(data);
            longitude = LocationActivity.getLongitudeFromIntent(data);
            String result = LocationActivity.getAddressFromIntent(data);
            if (result != null) {
                textAddress.setText(result);
            } else {
                // A missing address still replaces the label, shown as "-".
                textAddress.setText("-");
            }
            // 设置地址字体颜色为正常字体颜色
            textAddress.setTextColor(ContextCompat.getColor(context, ColorRes2.primary_text));
        }
    }

    @Override
    public void initData() {

        // Sets the title bar text and makes its back image close the screen.
        TextView textView = (TextView) findView(ResourceIds.text_title_bar_title);
        textView.setText(StringRes.repair_add);

        findView(ResourceIds.image_title_bar_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });


        editContactPerson = (EditText) findView(ResourceIds.edit_repair_add_contact_person);
        // Prefills the contact with the session user name; onPersonalInfoLoaded may replace it
        // later.
        editContactPerson.setText(AppSession.getInstance()
                .getUserName());


        editContactWay = (EditText) findView(ResourceIds.edit_repair_add_contact_way);


        textRepairProject = (TextView) findView(ResourceIds.text_repair_project);

        textAddress = (TextView) findView(ResourceIds.text_address);

        frameProjectAddress = (RelativeLayout) findView(ResourceIds.frame_repair_project_address);


        frameRepairProject = (RelativeLayout) findView(ResourceIds.frame_repair_project);
        editContent = (EditText) findView(ResourceIds.edit_content);
        buttonSubmit = (Button) findView(ResourceIds.button_repair_add_project_submit);

        RecyclerView pcpicRecyclerView = (RecyclerView) findView(ResourceIds.recycler_customer_center_picture);
        // Pictures are laid out in a horizontal strip, spaced by a transparent divider of the
        // pick_pic_divider size.
        pcpicRecyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false));
        pcpicRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .color(Color.TRANSPARENT)
                .sizeResId(ResDimen.pick_pic_divider)
                .build());

        picAdapter = new PickPicAdapter();
        pcpicRecyclerView.setAdapter(picAdapter);

        picAdapter.setClickListener(new PickPicAdapter.OnPicClickListener() {
            @Override
            public void onPicClick(int position) {
                // 最后一项为添加图片入口
                if ((picAdapter.getItemCount() - 1) == position) {
                    imagePicker.startPictureSelector();
                } else {
                    // Any position other than the add entry opens the gallery on the current list;
                    // a deletion there comes back under request code 4421.
                    GalleryActivity.startWithPickPics(context, pickPics, position, 4421);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != factoryListApi) {
            factoryListApi.notifyCallback();
        }
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_repair_add);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so these fields are already assigned when it
        // runs; a missing key leaves each field null.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("remark_id")) {
            remarkId = (Number) getIntent().getExtras().getSerializable("remark_id");
        } else {
            remarkId = null;
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("factory_id")) {
            factoryId = (Number) getIntent().getExtras().getSerializable("factory_id");
        } else {
            factoryId = null;
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("do_repair")) {
            // Stored as an Integer through autoboxing; absence is represented only by the null in
            // the else branch.
            doRepair = getIntent().getExtras().getInt("do_repair");

        } else {
            doRepair = null;
        }
        super.onCreate(savedInstanceState);
    }
}

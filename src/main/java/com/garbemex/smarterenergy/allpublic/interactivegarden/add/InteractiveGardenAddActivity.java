/*
 * Lets the user fill in a contact person, phone, address and content text, attach pictures, and
 * send all of it through InteractMessageRequest. The extras read in onCreate supply the screen
 * title and an int that is passed unchanged as the first argument of sendSimple. initListeners
 * starts a personal-info request whose result pre-fills the contact fields, and both request types
 * show a loading indicator when they start and hide it on each outcome handled here. The picker,
 * gallery and location screens are opened with request codes, and onActivityResult folds their
 * results back into picList, which is pushed to picAdapter after each change, or into the address
 * field.
 */
package com.garbemex.smarterenergy.allpublic.interactivegarden.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.gallery.GalleryActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.repairmanagement.add.LocationActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.other.PickPicBean;
import com.garbemex.smarterenergy.protocols.bean.response.CommonResponse;
import com.garbemex.smarterenergy.protocols.bean.response.PersonalInfoResponse;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import app.ids.AppSession;
import common.energy.app.base.LayoutRes;
import app.ids.ResDimen;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.scada.ui.ImagePicker;
import app.scada.ui.MaxLengthWatcher;
import app.scada.ui.ToastUtil;
import app.ui.adapter.PickPicAdapter;
import app.api.InteractMessageCallback;
import app.api.InteractMessageRequest;
import app.api.PersonalInfoListener;
import app.api.PersonalInfoTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *@desc :互动花园添加界面
 */

public class InteractiveGardenAddActivity extends MobileBaseActivity implements InteractMessageCallback, PersonalInfoListener {
    private EditText contactPersonEdit;
    private EditText contactPhoneEdit;
    private EditText addressEdit;
    private EditText contentEdit;
    private TextView textInputNum;
    private PickPicAdapter picAdapter;
    /**
     * The activity's own list of picked pictures, handed to picAdapter with setPics after every
     * change; submit reads the pictures back from picAdapter.getPics, not from this list.
     */
    private List<PickPicBean> picList;
    private String title;
    /**
     * Filled from the "type" extra and passed unchanged as the first argument of sendSimple.
     */
    private int pickerRequestCode;
    private ImagePicker picker;
    private InteractMessageRequest repairPresenter;
    private PersonalInfoTask personPresenter;

    /**
     * Both extras written here are read back by readIntentExtras under the same keys, "type" and
     * "title".
     */
    public static void start(Context context,int type,String title){
        Intent intent = new Intent(context,InteractiveGardenAddActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    @Override
    public void onPersonalInfoStart() {
        showLoading();
    }

    /**
     * Binds the title bar, the four input fields and the horizontal picture strip. The Send button
     * in the title bar calls submit, whose checks read the fields assigned here.
     */
    @Override
    public void initData() {
        ((TextView) findView(ResourceIds.text_title_bar_title)).setText(title);
        ((TextView) findView(ResourceIds.text_title_bar_finish)).setText(StringRes.send);
        findView(ResourceIds.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findView(ResourceIds.text_title_bar_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        contactPersonEdit = (EditText) findView(ResourceIds.edit_repair_add_contact_person);
        contactPhoneEdit = (EditText) findView(ResourceIds.edit_repair_add_contact_way);
        addressEdit = (EditText) findView(ResourceIds.edit_address);
        contentEdit = (EditText) findView(ResourceIds.edit_content);

        RecyclerView picRecycler = (RecyclerView) findView(ResourceIds.recycler_customer_center_picture);
        picRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // A transparent divider only adds spacing between pictures, sized by the pick_pic_divider
        // dimension.
        picRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .color(Color.TRANSPARENT)
                .sizeResId(ResDimen.pick_pic_divider)
                .build());
        picAdapter = new PickPicAdapter();
        picRecycler.setAdapter(picAdapter);
        picAdapter.setClickListener(new PickPicAdapter.OnPicClickListener() {
            @Override
            public void onPicClick(int position) {
                // The last item is the "add picture" entry
                if (picAdapter.getItemCount() - 1 == position) {
                    // picker is created in initListeners and is only dereferenced when the tap
                    // happens.
                    picker.showSourceChooser();
                } else {
                    // Opens the gallery on the tapped picture with request code 4421, which
                    // onActivityResult handles to drop a picture deleted there.
                    GalleryActivity.startWithPickPics(context, picList, position, 4421);
                }
            }
        });

        // Shows the starting count, for example 0 against 500 for an empty field; the watcher
        // added in initViews keeps it current.
        textInputNum = (TextView) findView(ResourceIds.text_input_num);
        textInputNum.setText(getString(StringRes.format_text_input_num, contentEdit.getText().length(),
                500));
    }

    /**
     * A missing intent, missing extras or a missing key leave the field at its default: 0 for
     * pickerRequestCode and null for title.
     */
    public final void readIntentExtras() {
        Bundle extras = null;
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }
        if (extras != null && extras.containsKey("type")) {
            pickerRequestCode = extras.getInt("type");
        }
        if (extras != null && extras.containsKey("title")) {
            title = extras.getString("title");
        }

    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes.activity_interactive_garden_add);
    }

    @Override
    public void initListeners() {
        // picList and picker must exist before any picture tap or activity result touches them.
        picList = new ArrayList<>();
        picker = new ImagePicker(context);
        repairPresenter = new InteractMessageRequest(app, this, this);
        personPresenter = new PersonalInfoTask(app, this, this);
        // The outcome arrives in onPersonalInfoStart, then onPersonalInfoLoaded or onError.
        personPresenter.requestPersonalInfo(AppSession.getInstance().getUserId());
    }

    @Override
    public void initViews() {
        // Relies on contentEdit and textInputNum already being assigned in initData. The watcher
        // gets the same 500 limit as the counter; after its own handling the counter is redrawn
        // from the field's current length, so 37 characters shows 37 against 500.
        MaxLengthWatcher watcher = new MaxLengthWatcher(contentEdit, 500) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                textInputNum.setText(getString(StringRes.format_text_input_num, InteractiveGardenAddActivity.this.contentEdit.getText().length(),
                        500));
            }
        };
        contentEdit.addTextChangedListener(watcher);
        // The address icon opens LocationActivity with request code 4098; the chosen address comes
        // back in onActivityResult.
        findView(ResourceIds.image_repair_project_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationActivity.launch(activity, getString(StringRes.server_address),
                        null, null, 4098);
            }
        });
    }

    /**
     * Fields are checked in the order contact person, phone, address, content; the first empty one
     * shows its own message and returns, so nothing is sent.
     */
    private void submit() {
        if (TextUtils.isEmpty(contactPersonEdit.getText())) {
            showSnackbarRes(StringRes.please_input_contract_user);
            return;
        }

        if (TextUtils.isEmpty(contactPhoneEdit.getText())) {
            showSnackbarRes(StringRes.please_input_contract_phone);
            return;
        }

        if (TextUtils.isEmpty(addressEdit.getText())) {
            showSnackbarRes(StringRes.please_input_server_address);
            return;
        }
        if (TextUtils.isEmpty(contentEdit.getText())) {
            showSnackbarRes(StringRes.please_input_detail_explain);
            return;
        }

        // list stays null when there are no pictures, so sendSimple then receives null rather than
        // an empty list; with two pictures it holds two File objects built from their paths.
        List<File> list = null;
        if (picAdapter.getPics() != null && !picAdapter.getPics().isEmpty()) {
            for (PickPicBean pic : picAdapter.getPics()) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(new File(pic.getPath()));
            }
        }
        repairPresenter.sendSimple(pickerRequestCode,contactPersonEdit.getText().toString(),contactPhoneEdit.getText().toString(),
                addressEdit.getText().toString(),contentEdit.getText().toString(),list);
    }

    /**
     * Any result other than RESULT_OK, such as a cancelled screen, is ignored before any request
     * code is checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Pictures chosen from the picker
        if (requestCode == 40962) {
            for (LocalMedia photo : PictureSelector.obtainMultipleResult(data)) {
                // With three pictures already held and four selected, two are added to reach five,
                // then the third shows the limit message and the loop stops.
                if (picList.size() < 5) {
                    picList.add(new PickPicBean(picker.resolveMediaPath(photo), null));
                } else {
                    showSnackbarRes(StringRes.tip_add_max_5_pic);
                    break;
                }
            }
            picAdapter.setPics(picList);
        }
        // Picture taken with the camera
        if (requestCode == 40961) {
            picList.add(new PickPicBean(picker.getImagePath(), null));
            picAdapter.setPics(picList);
        }

        if (requestCode == 4421) {
            int deletedIndex = GalleryActivity.getDeletedIndex(data);
            // -1 means nothing was deleted; otherwise that index is removed, so deleting the
            // second picture removes index 1.
            if (deletedIndex != -1) {
                picList.remove(deletedIndex);
                picAdapter.setPics(picList);
            }
        }
        if (requestCode == 4098) {
            String address = LocationActivity.getAddressFromIntent(data);
            addressEdit.setText(address);
            // setSelection needs the text length, so moving the cursor to the end is skipped when
            // no address came back.
            if (address != null) {
                addressEdit.setSelection(address.length());
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Extras are read before the base class builds the screen
        readIntentExtras();
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPersonalInfoLoaded(PersonalInfoResponse response) {
        dismissLoadingDialog();
        // A null response leaves both fields as they are, including anything the user typed;
        // otherwise the name and mobile overwrite them.
        if (response != null) {
            contactPersonEdit.setText(response.getName());
            contactPhoneEdit.setText(response.getMobile());
        }
    }


    @Override
    public void onError(ProtocolException exception) {
        // A failed personal-info load only hides the loading dialog, leaving the contact fields
        // for the user to fill.
        dismissLoadingDialog();
    }

    @Override
    public void onInteractMessageFailed(ProtocolException exception) {
        dismissLoadingDialog();
        showSnackbarRes(StringRes.submit_fail);
    }

    @Override
    public void onInteractMessageStarted() {
        // onInteractMessageStarted shows the loading indicator, the same as onPersonalInfoStart.
        showLoading();
    }

    @Override
    public void onInteractMessageSucceeded(CommonResponse response) {
        // The screen closes with finish only on success; a failure keeps the form open with its
        // input.
        dismissLoadingDialog();
        ToastUtil.showLong(StringRes.submit_success);
        finish();
    }

}

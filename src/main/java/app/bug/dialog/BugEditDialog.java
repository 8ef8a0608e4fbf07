/*
 * Shows a form for creating or editing a bug. The device is chosen in a node selector dialog or
 * typed, the level and processing state are radio groups, and there are description and result
 * texts and two horizontal image strips. Construction builds every view and prefills them when an
 * existing bean is given. The shared flag pickingBugDesc records which strip last asked for a
 * picture, so addImage and removeImage act on that strip. Submitting checks the two required
 * texts, packs the form into a new BugEditBean with only newly picked image URLs and removed
 * stored image ids, and hands it to the listener.
 */
package app.bug.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.allpublic.gallery.GalleryActivity;
import com.garbemex.smarterenergy.protocols.bean.other.PickPicBean;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;
import com.garbemex.smarterenergy.protocols.bean.response.UserProjectResponse;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import app.ids.LayoutRes2;
import app.ids.ResDimen;
import app.ids.ResStyle;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.scada.ui.ImagePicker;
import app.scada.ui.ToastUtil;
import app.ui.dialog.DeviceFileSelectDialog;
import app.ui.dialog.NodeInfo;

import java.util.ArrayList;
import java.util.List;

public class BugEditDialog extends Dialog
{
    public Context context;
    public EditText deviceNameInput;
    public RadioGroup levelGroup;
    public DeviceFileSelectDialog deviceSelector;
    public ImagePicker presenter;
    public EditText bugDescInput;
    public BugImageAdapter bugDescAdapter;
    public BugImageAdapter processAdapter;
    public List<ImagesEntity> images;
    /**
     * True when the description strip last requested a pick or opened the gallery, false for the
     * process strip; addImage, removeImage and getItemCount route by it.
     */
    public boolean pickingBugDesc;
    /**
     * Ids of stored images (those with a non-null image id) removed from each strip; both lists
     * are merged into deleteImages on submit.
     */
    public List<Number> deleteBugDescIds, deleteProcessIds;
    public OnBugEditListener resultListener;
    /**
     * Record being edited, or null when creating; it drives fillFields and supplies the bugId on
     * submit.
     */
    public BugEditBean bugEdit;
    public android.widget.RadioGroup processGroup;
    public EditText processResultInput;
    /**
     * Id of the selected device, set by the selector or the edited record and cleared by the text
     * watcher once the typed name stops matching deviceName.
     */
    public String deviceId;
    /**
     * Name last confirmed in the selector; the text watcher compares the typed text against it.
     */
    public String deviceName;

    public BugEditDialog(@NonNull Context context, ImagePicker presenter, OnBugEditListener resultListener, UserProjectResponse.ProjectsBean project)
    {
        // Passing a null bean opens the dialog empty for a new bug.
        this(context, presenter, null, resultListener,project);
    }

    public BugEditDialog(@NonNull Context context, ImagePicker presenter, BugEditBean bugEdit, OnBugEditListener resultListener,UserProjectResponse.ProjectsBean project)
    {
        super(context, ResStyle.NoTitleDialog);
        this.context = context;
        this.presenter = presenter;
        this.resultListener = resultListener;
        this.deleteBugDescIds = new ArrayList<>();
        this.deleteProcessIds = new ArrayList<>();
        this.bugEdit = bugEdit;
        this.deviceSelector = new DeviceFileSelectDialog(context,project);
        deviceSelector.setListener(new DeviceFileSelectDialog.FileSelectListener()
        {
            @Override
            public void onNodeConfirmed(NodeInfo file)
            {
                // deviceName must be assigned before setText, because the text watcher compares
                // the new text with deviceName and a match keeps deviceId from being cleared.
                deviceId = file.getNodeId();
                deviceName = file.getName();
                deviceNameInput.setText(file.getName());
                deviceNameInput.setSelection(deviceNameInput.getText().length());
            }

            @Override
            public void onNodeClicked(NodeInfo file)
            {
            }

            @Override
            public void onNodeExpanded(NodeInfo file)
            {
            }
        });
        // The listener fields are instance initializers, so they already exist when initViews
        // attaches them here.
        initViews();

    }

    /**
     * The picked URL serves as both the full and the thumbnail address. The entity has no image
     * id, which marks it as new, so submit sends its URL. The target strip is whichever one set
     * pickingBugDesc last.
     */
    public void addImage(String pickedPicUrl)
    {
        ImagesEntity entity = new ImagesEntity();
        entity.setOrigImageUrl(pickedPicUrl);
        entity.setThumbnailUrl(pickedPicUrl);
        if (pickingBugDesc)
        {
            bugDescAdapter.addImage(entity);
        }
        else
        {
            processAdapter.addImage(entity);
        }
    }

    public void removeImage(int position)
    {
        if (pickingBugDesc)
        {
            // Empty lists and out-of-range positions are ignored, so no id is recorded and the
            // adapter is untouched.
            if (bugDescAdapter.getImages() == null || bugDescAdapter.getImages().isEmpty() || position >= bugDescAdapter.getImages().size())
            {
                return;
            }
            // Only images loaded with the record carry an id, and their removal must reach the
            // listener; a newly picked image simply disappears.
            if (bugDescAdapter.getImages().get(position).getImageId() != null)
            {
                deleteBugDescIds.add(bugDescAdapter.getImages().get(position).getImageId());
            }
            bugDescAdapter.removeImage(position);
        }
        else
        {
            if (processAdapter.getImages() == null || processAdapter.getImages().isEmpty() || position >= processAdapter.getImages().size())
            {
                return;
            }
            if (processAdapter.getImages().get(position).getImageId() != null)
            {
                deleteProcessIds.add(processAdapter.getImages().get(position).getImageId());
            }
            processAdapter.removeImage(position);
        }

    }

    /**
     * Counts include the trailing add cell, so a strip with two images returns 3 and an empty one
     * returns 1; 0 is returned only when the adapter does not exist yet.
     */
    public int getItemCount()
    {

        BugImageAdapter adapter = null;
        if (pickingBugDesc)
        {
            adapter = bugDescAdapter;
        }
        else
        {
            adapter = processAdapter;
        }
        if (adapter == null)
        {
            return 0;
        }

        return adapter.getItemCount();
    }

    /**
     * Hides the soft keyboard using the window token of the focused input. Does nothing when no
     * tracked input has focus or the input method service is unavailable.
     */
    public final void hideKeyboard(Context context)
    {
        View currentFocus = null;
        if (deviceNameInput != null && deviceNameInput.hasFocus())
        {
            currentFocus = deviceNameInput;
        }
        else if (bugDescInput != null && bugDescInput.hasFocus())
        {
            currentFocus = deviceNameInput;
        }
        else if (processResultInput != null && processResultInput.hasFocus())
        {
            currentFocus = processResultInput;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null || currentFocus == null)
        {
            return;
        }
        manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    public final void initViews()
    {
        View contentView = View.inflate(getContext(), LayoutRes2.dialog_bug_edit, null);
        // Touches outside do not close the form, so typed data is not lost by accident.
        setCanceledOnTouchOutside(false);

        deviceNameInput = contentView.findViewById(ResourceIds.edit_dialog_bug_device_input);
        levelGroup = contentView.findViewById(ResourceIds.radio_group_bug_level);
        bugDescInput = contentView.findViewById(ResourceIds.edit_dialog_bug_desc_input);
        processResultInput = contentView.findViewById(ResourceIds.edit_dialog_bug_process_result_input);

        ImageView chooseDeviceButton = contentView.findViewById(ResourceIds.image_choose_device);
        chooseDeviceButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                deviceSelector.show();
            }
        });

        RecyclerView bugDescRecycler = contentView.findViewById(ResourceIds.recycler_bug_desc);
        bugDescRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        bugDescRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).sizeResId(ResDimen.margin_tiny).build());
        // Both adapters start from the images field; with null, each shows only its add cell until
        // images are set or added.
        bugDescAdapter = new BugImageAdapter(images);
        bugDescAdapter.setListener(bugDescPicListener);
        bugDescRecycler.setAdapter(bugDescAdapter);

        processGroup = contentView.findViewById(ResourceIds.radio_group_process_bug);
        RecyclerView processResultRecycler = contentView.findViewById(ResourceIds.recycler_bug_process_result);
        processResultRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        processResultRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).sizeResId(ResDimen.margin_tiny).build());
        processAdapter = new BugImageAdapter(images);
        processAdapter.setListener(processPicListener);
        processResultRecycler.setAdapter(processAdapter);

        TextView okButton = contentView.findViewById(ResourceIds.button_dialog_ok);
        okButton.setOnClickListener(submitClickListener);
        View cancelButton = contentView.findViewById(ResourceIds.button_dialog_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideKeyboard(getContext());
                dismiss();
            }
        });
        // Prefilling runs before the text watcher is attached, so setting the device name here
        // does not clear deviceId.
        fillFields();
        deviceNameInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Any edit that makes the text differ from the confirmed name drops deviceId, so a
                // typed name is submitted without an id. For a prefilled record deviceName is
                // still null, so the first text change clears the id.
                if (!TextUtils.equals(s, deviceName))
                {
                    deviceId = null;
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });


        setContentView(contentView);
        Window window = getWindow();
        if (window != null)
        {
            // Stretches the dialog to full width while its height follows the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 填充字段
     */
    public final void fillFields()
    {

        // Without a record nothing is prefilled and all inputs stay empty.
        if (bugEdit != null)
        {
            deviceNameInput.setText(bugEdit.getDeviceName());
            deviceNameInput.setSelection(deviceNameInput.getText().length());
            // Level codes map 1 to ordinary, 2 to serious and 3 to urgency. Any other value, or
            // null, leaves -1, which makes check clear the selection.
            int radioId = -1;
            if (bugEdit.getBugLevel() != null)
            {
                if (bugEdit.getBugLevel().intValue() == 1)
                {
                    radioId = ResourceIds.radio_button_ordinary;
                }
                else if (bugEdit.getBugLevel()
                                .intValue() == 2)
                {
                    radioId = ResourceIds.radio_button_serious;
                }
                else if (bugEdit.getBugLevel()
                                .intValue() == 3)
                {
                    radioId = ResourceIds.radio_button_urgency;
                }
            }
            levelGroup.check(radioId);
            bugDescInput.setText(bugEdit.getBugDesc());
            bugDescInput.setSelection(bugDescInput.getText().length());
            // The adapter keeps this list reference, so later adds and removes change the list
            // held by bugEdit.
            bugDescAdapter.setImages(bugEdit.getBugDescImages());

            // Processing code 1 checks the processed button and 2 the not-processed one; anything
            // else clears the group.
            int processRadioId = -1;
            if (bugEdit.getProcessBug() != null)
            {
                if (bugEdit.getProcessBug().intValue() == 1)
                {
                    processRadioId = ResourceIds.radio_button_had_process_bug;
                }
                else if (bugEdit.getProcessBug().intValue() == 2)
                {
                    processRadioId = ResourceIds.radio_button_had_not_process_bug;
                }
            }
            processGroup.check(processRadioId);
            processResultInput.setText(bugEdit.getProcessBugDesc());
            processResultInput.setSelection(processResultInput.getText().length());
            processAdapter.setImages(bugEdit.getProcessImages());
            // Takes the record's device id as the current selection.
            deviceId = bugEdit.getDeviceId();
        }
    }

    public final View.OnClickListener submitClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            hideKeyboard(getContext());
            // Device name and description are required; if either is missing, a toast is shown and
            // the dialog stays open with nothing sent.
            if (TextUtils.isEmpty(deviceNameInput.getText()))
            {
                ToastUtil.showShort(StringRes.tip_device_name_cannot_empty);
                return;
            }
            if (TextUtils.isEmpty(bugDescInput.getText()))
            {
                ToastUtil.showShort(StringRes.tip_bug_desc_cannot_empty);
                return;
            }
            BugEditBean bean = new BugEditBean();
            bean.setDeviceName(deviceNameInput.getText()
                                              .toString());
            // May be null when the name was typed rather than confirmed in the selector.
            bean.setDeviceId(deviceId);
            // Inverse of the fillFields mapping: for example, the serious button gives 2 and no
            // checked button gives null.
            bean.setBugLevel(levelGroup.getCheckedRadioButtonId() == ResourceIds.radio_button_ordinary ? Integer.valueOf(1) : levelGroup.getCheckedRadioButtonId() == ResourceIds.radio_button_serious ? Integer.valueOf(2) : levelGroup.getCheckedRadioButtonId() == ResourceIds.radio_button_urgency ? Integer.valueOf(3) : null);
            bean.setBugDesc(bugDescInput.getText()
                                        .toString());
            List<String> bugDescPics = new ArrayList<>();
            if (bugDescAdapter.getImages() != null && !bugDescAdapter.getImages().isEmpty())
            {
                for (ImagesEntity image : bugDescAdapter.getImages())
                {
                    // Only images without an id are new. Stored images are not resent, and removed
                    // ones travel through deleteImages instead.
                    if (image.getImageId() == null)
                    {
                        bugDescPics.add(image.getOrigImageUrl());
                    }
                }
            }
            bean.setBugDescPicList(bugDescPics);
            // Processed gives 1, not processed gives 2, and neither gives null.
            Number hadProcessBug = processGroup.getCheckedRadioButtonId() == ResourceIds.radio_button_had_process_bug ? Integer.valueOf(1) : processGroup.getCheckedRadioButtonId() == ResourceIds.radio_button_had_not_process_bug ? Integer.valueOf(2) : null;
            bean.setProcessBug(hadProcessBug);
            bean.setProcessBugDesc(processResultInput.getText()
                                                     .toString());
            List<String> processPics = new ArrayList<>();
            if (processAdapter.getImages() != null && !processAdapter.getImages().isEmpty())
            {
                for (ImagesEntity image : processAdapter.getImages())
                {
                    if (image.getImageId() == null)
                    {
                        processPics.add(image.getOrigImageUrl());
                    }
                }
            }
            bean.setProcessBugPicList(processPics);
            // A bugId exists only when editing; for a new bug it stays null.
            if (bugEdit != null)
            {
                bean.setBugId(bugEdit.getBugId());
            }
            // Removals from both strips go out as one list.
            List<Number> deletes = new ArrayList<>();
            deletes.addAll(deleteBugDescIds);
            deletes.addAll(deleteProcessIds);
            bean.setDeleteImages(deletes);
            if (resultListener != null)
            {
                // The listener receives the bean before the dialog is dismissed.
                resultListener.onBugEdit(bean);
            }
            dismiss();
        }
    };

    /**
     * Listener for the description strip; each callback first sets pickingBugDesc to true, so a
     * later addImage or removeImage lands in this strip.
     */
    public BugImageAdapter.ImageActionListener bugDescPicListener = new BugImageAdapter.ImageActionListener()
    {
        @Override
        public void onImageClick(int position, ImagesEntity entity)
        {
            pickingBugDesc = true;
            List<PickPicBean> pics = new ArrayList<>();
            for (ImagesEntity imagesEntity : bugDescAdapter.getImages())
            {
                pics.add(new PickPicBean(imagesEntity.getOrigImageUrl(), imagesEntity.getOrigImageUrl()));
            }
            // Opens the gallery on every image of this strip, using the original URL for both
            // fields of each entry, starting at the tapped position, with 344 as the last
            // argument.
            GalleryActivity.startWithPickPics(context, pics, position, 344);
        }

        @Override
        public void onAddClick()
        {
            pickingBugDesc = true;
            // The flag is set before the source chooser is shown, so an addImage call that follows
            // targets this strip.
            presenter.showSourceChooser();
        }
    };
    /**
     * Mirror of the description listener for the process strip, setting pickingBugDesc to false
     * instead.
     */
    public BugImageAdapter.ImageActionListener processPicListener = new BugImageAdapter.ImageActionListener()
    {
        @Override
        public void onImageClick(int position, ImagesEntity entity)
        {
            pickingBugDesc = false;
            List<PickPicBean> pics = new ArrayList<>();
            for (ImagesEntity imagesEntity : processAdapter.getImages())
            {
                pics.add(new PickPicBean(imagesEntity.getOrigImageUrl(), imagesEntity.getOrigImageUrl()));
            }
            GalleryActivity.startWithPickPics(context, pics, position, 344);
        }

        @Override
        public void onAddClick()
        {
            pickingBugDesc = false;
            presenter.showSourceChooser();
        }
    };

    /**
     * Receives the bean built on a successful submit.
     */
    public interface OnBugEditListener
    {
        void onBugEdit(BugEditBean bugEdit);
    }
}

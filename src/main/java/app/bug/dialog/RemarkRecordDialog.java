/*
 * Shows a remark dialog with a text field of at most 100 characters and a horizontal strip of
 * images, and reports the result to a RemarkSubmitListener when OK is pressed. The full
 * constructor stores its arguments and then builds every view through initView, so the adapter
 * exists once construction returns. The add tile opens the ImagePicker's source chooser, and
 * addImageUrl appends a picked URL as an image with no id. On submit, the listener gets the text,
 * the ids of removed images that had ids, and the original URLs of every image still without an
 * id.
 */
package app.bug.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.allpublic.gallery.GalleryActivity;
import com.garbemex.smarterenergy.protocols.bean.other.PickPicBean;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import app.ids.R;
import app.scada.ui.ImagePicker;
import app.scada.ui.MaxLengthWatcher;
import app.scada.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @dw 备注输入弹框
 */
public class RemarkRecordDialog extends Dialog {
    /**
     * Header text, applied to the title view in initView.
     */
    public String title;
    public EditText inputEdit;
    /**
     * Prefilled remark; null leaves the field empty.
     */
    public String initialText;
    public List<ImagesEntity> images;
    public BugImageAdapter imageAdapter;
    /**
     * Ids of images removed through removeImage during this dialog's life, passed unchanged to
     * onSubmit; starts empty for each dialog.
     */
    public List<Number> imageIds;
    public RemarkSubmitListener submitListener;
    public Context context;
    public ImagePicker controller;

    public RemarkRecordDialog(@NonNull Context context, String title, ImagePicker controller, RemarkSubmitListener submitListener) {
        // Delegates with no initial text and a null image list, so the adapter starts with no
        // images.
        this(context, title, controller, null, null, submitListener);
    }

    /**
     * The same URL serves as both original and thumbnail, and no id is set, so submit reports this
     * image among the new URLs.
     */
    public void addImageUrl(String url) {
        ImagesEntity entity = new ImagesEntity();
        entity.setOrigImageUrl(url);
        entity.setThumbnailUrl(url);
        imageAdapter.addImage(entity);
    }

    /**
     * Positions at or beyond the current count, or any call on an empty strip, do nothing.
     */
    public void removeImage(int position) {
        if (imageAdapter.getImages() == null || imageAdapter.getImages().isEmpty()) {
            return;
        }
        if (position >= imageAdapter.getImages().size()) {
            return;
        }
        // Only images that already carry an id are recorded; a removed image without an id simply
        // disappears from the submission.
        if (imageAdapter.getImages().get(position).getImageId() != null) {
            imageIds.add(imageAdapter.getImages().get(position).getImageId());
        }
        imageAdapter.removeImage(position);
    }

    public int getImageCount() {
        // Guards calls made before initView has created the adapter.
        if (imageAdapter == null) {
            return 0;
        }
        return imageAdapter.getItemCount();
    }

    public final void hideKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Called from the constructor after all fields are assigned, so title, initialText, images and
     * imageListener are already available here.
     */
    public final void initView() {
        View view = View.inflate(getContext(), R.layout.dialog_remark_record_edit, null);
        setCanceledOnTouchOutside(false);
        inputEdit = view.findViewById(R.id.edit_dialog_input);
        if (initialText != null) {
            inputEdit.setText(initialText);
        }
        // Puts the cursor after any prefilled text, e.g. a 12-character remark gives selection 12.
        inputEdit.setSelection(inputEdit.getText() == null ? 0 : inputEdit.getText().length());
        inputEdit.addTextChangedListener(new MaxLengthWatcher(inputEdit, 100));
        TextView button = view.findViewById(R.id.button_dialog_ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(getContext(), inputEdit);
                //为空验证
                if (TextUtils.isEmpty(inputEdit.getText())) {
                    ToastUtil.showShort(R.string.tip_input_cannot_empty);
                    return;
                }
                //新增图片（尚无 id）的地址
                List<String> uncompressedImageUrl = new ArrayList<>();
                // Images without an id count as new. For example, two images with ids plus one
                // added through addImageUrl give a list holding that one URL.
                if (imageAdapter.getImages() != null && !imageAdapter.getImages().isEmpty()) {
                    for (ImagesEntity entity : imageAdapter.getImages()) {
                        if (entity.getImageId() == null) {
                            uncompressedImageUrl.add(entity.getOrigImageUrl());
                        }
                    }
                }
                if (submitListener != null) {
                    submitListener.onSubmit(inputEdit.getText() != null ? inputEdit.getText().toString() : null, imageIds, uncompressedImageUrl);
                }
                // Dismisses even when no listener is set, after the listener has run.
                dismiss();
            }
        });
        view.findViewById(R.id.button_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(getContext(), inputEdit);
                dismiss();
            }
        });
        TextView titleView = view.findViewById(R.id.text_input_dialog_title);
        titleView.setText(title);
        RecyclerView recyclerRecord = view.findViewById(R.id.recycler_repair_record);
        // Horizontal list; the divider below is transparent and only adds spacing between images.
        recyclerRecord.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerRecord.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .sizeResId(R.dimen.margin_tiny)
                .build());
        // The adapter receives the images list given to the constructor, which may be null.
        imageAdapter = new BugImageAdapter(images);
        imageAdapter.setListener(imageListener);
        recyclerRecord.setAdapter(imageAdapter);
        this.setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the
            // content.
            window.setLayout(-1, -2);
        }
    }

    /**
     * As a field initializer this is assigned right after super() and before the constructor body,
     * so it is already non-null when initView passes it to the adapter.
     */
    public BugImageAdapter.ImageActionListener imageListener = new BugImageAdapter.ImageActionListener() {
        @Override
        public void onImageClick(int position, ImagesEntity images) {
            // Every image is passed to the gallery using its original URL for both fields, and the
            // gallery opens at the tapped position.
            List<PickPicBean> info = new ArrayList<>();
            for (ImagesEntity entity : imageAdapter.getImages()) {
                info.add(new PickPicBean(entity.getOrigImageUrl(), entity.getOrigImageUrl()));
            }
            GalleryActivity.startWithPickPics(context, info, position, 344);
        }

        @Override
        public void onAddClick() {
            controller.showSourceChooser();
        }
    };

    /**
     * 弹框
     *
     * @param context         上下文
     * @param title           标题
     * @param controller      照相选择
     * @param initialText     需要输入的内容
     * @param images          图片
     * @param submitListener  编辑提交监听
     */
    public RemarkRecordDialog(@NonNull Context context, String title, ImagePicker controller, String initialText, List<ImagesEntity> images, RemarkSubmitListener submitListener) {
        // Applies the NoTitleDialog style, assigns the fields, then builds the views.
        super(context, R.style.NoTitleDialog);
        this.title = title;
        this.context = context;
        this.controller = controller;
        this.initialText = initialText;
        this.images = images;
        this.imageIds = new ArrayList<>();
        this.submitListener = submitListener;
        initView();
    }

    public interface RemarkSubmitListener {
        /**
         * Receives the remark text, the ids collected by removeImage, and the original URLs of
         * images that have no id.
         */
        void onSubmit(String comment, List<Number> imageIds, List<String> compressedImagePath);
    }
}

/*
 * Lets the user pick images from one of two sources: the gallery picker library or the system
 * camera. showSourceChooser opens a two-row dialog. Row 0 asks for storage permission and then
 * runs startPictureSelector. Row 1 runs dispatchTakePictureIntent, which first creates a temp file
 * through createImageFile and stores its path in imagePath. Each result comes back to the host
 * Activity's onActivityResult under galleryRequestCode or cameraRequestCode. The caller then reads
 * getImagePath for a camera shot, or passes each LocalMedia to resolveMediaPath for gallery picks.
 * The context must be an Activity, because several calls cast it.
 */
package app.scada.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import app.ids.ColorRes2;
import app.ids.ResStyle;
import app.ids.StringRes;
import app.util.ImageLoader;
import com.garbemex.smarterenergy.allpublic.permission.PermissionHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 图片选取
 */
public class ImagePicker {

    /**
     * 当前上下文（打开对话框的地方）
     */
    private Context context;
    /**
     * Request code passed to forResult. The host activity matches it in onActivityResult to
     * recognise gallery results.
     */
    private int galleryRequestCode;
    /**
     * Request code for the camera intent, matched the same way as galleryRequestCode.
     */
    private int cameraRequestCode;
    /**
     * Absolute path of the most recent camera target file. It is null until createImageFile first
     * runs, and each new camera launch overwrites it.
     */
    private String imagePath;

    /**
     * The camera code comes first in the parameter list and the gallery code second, so callers
     * must keep that order.
     */
    public ImagePicker(Context context, int cameraRequestCode, int galleryRequestCode) {
        this.context = context;
        this.galleryRequestCode = galleryRequestCode;
        this.cameraRequestCode = cameraRequestCode;
    }

    public ImagePicker(Context context) {
        // Default request codes: camera 0xa001, gallery 0xa002.
        this(context, 0xa001, 0xa002);
    }

    public void showSourceChooser() {
        ListDialog dialog = new ListDialog(context, ResStyle.NoTitleDialog, buildSourceOptions());
        dialog.setOnItemSelectedListener(new ListDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Positions follow the order in buildSourceOptions: 0 is the local-photo row, 1 is
                // the camera row.
                if (position == 0) {

                    // The cast throws ClassCastException if the picker was built with a
                    // non-Activity context.
                    XXPermissions permissionRequest = XXPermissions.with((Activity) context);
                    permissionRequest.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    permissionRequest.request(new OnPermission() {
                                @Override
                                public void noPermission(List<String> permissions, boolean never) {
                                    // When the user denies without "never ask again", nothing
                                    // happens and the dialog simply stays closed. Only a permanent
                                    // denial opens the settings screen and shows the hint.
                                    if (never) {
                                        PermissionHelper.openPermissionSettings(context);
                                        Toast.makeText(context, StringRes.please_allow_store_permission, Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void hasPermission(List<String> permissions, boolean all) {
                                    // The library is invoked with only the storage permission
                                    // requested, and the gallery opens whenever this callback
                                    // fires, even if just part of the request was granted.
                                    startPictureSelector();
                                }
                            });

                } else {
                    takePhoto();
                }
            }
        });
        dialog.show();
    }

    /**
     * The row order here decides the branch in onItemSelected, so reordering these two rows swaps
     * gallery and camera.
     */
    private List<String> buildSourceOptions() {
        List<String> options = new ArrayList<>();
        options.add(context.getString(StringRes.local_photo));
        options.add(context.getString(StringRes.photo_graph));
        return options;
    }

    private void takePhoto() {
        dispatchTakePictureIntent();
    }

    /**
     * The library only returns results if the context is an Activity. The selected items arrive in
     * onActivityResult under galleryRequestCode.
     */
    public void startPictureSelector() {
        PictureParameterStyle config = PictureParameterStyle.ofDefaultStyle();
        int primaryColor = ContextCompat.getColor(context, ColorRes2.primary);

        config.pictureStatusBarColor = primaryColor;

        config.pictureTitleBarBackgroundColor = primaryColor;
        config.pictureNavBarColor = primaryColor;
        config.picturePreviewBottomBgColor = primaryColor;

        // 配置并打开图片选择器
        PictureSelectionModel e = PictureSelector.create((Activity) context)
                .openGallery(PictureMimeType.ofImage());
        e.imageEngine(ImageLoader.getInstance());
        e.isWeChatStyle(true);
        // Between 1 and 5 images can be chosen, and isReturnEmpty(false) keeps the picker from
        // returning with none selected.
        e.maxSelectNum(5);
        e.minSelectNum(1);
        e.imageSpanCount(4);

        e.isReturnEmpty(false);

        // Compression is switched on, so returned items may carry a compress path.
        // resolveMediaPath picks between that path and the others.
        e.compressQuality(60);
        e.synOrAsy(true);

        e.isGif(false);

        e.cutOutQuality(90);
        e.minimumCompressSize(100);
        e.isCompress(true);

        e.setPictureStyle(config);
        e.forResult(galleryRequestCode);
    }

    /**
     * 调用系统拍照
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // photoFile stays null when createImageFile throws IOException, so in that case the
            // camera is not launched.
            if (photoFile != null) {
                // getUriForFile requires a FileProvider declared in the manifest with exactly this
                // authority, and the file must sit under one of its configured paths. Otherwise it
                // throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(context, "com.garbemex.scadaEms.fileprovider", photoFile);
                //传递拍照后图片的存放路径
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                ((Activity) context).startActivityForResult(takePictureIntent, cameraRequestCode);
            }
        }
    }

    /**
     * 创建图片文件(用于调用系统摄像头返回后获取图片数据)
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // createTempFile adds its own unique digits between this prefix and ".jpg", so two shots
        // in the same second still get distinct files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir may return null when storage is unavailable. createTempFile then
        // falls back to the default temporary directory.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        );
        // Save the file path
        imagePath = image.getAbsolutePath();
        // imagePath has already been set before the camera starts, so it is ready when
        // onActivityResult runs.
        return image;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Picks the cut path when the media is cut and not compressed. Otherwise, when it is not
     * compressed it returns the path, and when it is compressed it returns the compress path.
     */
    public String resolveMediaPath(LocalMedia m) {

        // The second test reduces to !isCompressed(). For example, cut and compressed gives the
        // compress path, cut and uncompressed gives the cut path, and uncut and uncompressed gives
        // the original path.
        return (m.isCut() && !m.isCompressed()) ? m.getCutPath() :
                (!m.isCompressed() && (!m.isCut() || !m.isCompressed()))
                        ? m.getPath() :
                        m.getCompressPath();
    }
}

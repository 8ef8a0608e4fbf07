/*
 * Shows a list of images full-screen in a paged viewer above a horizontal thumbnail strip. The
 * user can download the current image or, when allowed, ask the caller to delete it. Callers open
 * it through the static launchers, which put the image list, the start position and the delete
 * flag into the Intent and start it for a result. initData builds the views and adapters, then
 * initListeners reads the list from the Intent, gives it to both adapters and selects the start
 * position. Page swipes and thumbnail taps both go through selectPosition, which keeps
 * currentIndex, the thumbnail highlight and the pager in step.
 */
package com.garbemex.smarterenergy.allpublic.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.garbemex.common.widget.banner.transformer.DepthPageTransformer;
import com.garbemex.common.widget.materialdialog.DialogAction;
import com.garbemex.common.widget.materialdialog.MaterialDialog;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.widget.ViewPagerCatchException;
import com.garbemex.smarterenergy.protocols.bean.other.PickPicBean;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;

import ui.adapter.BaseRecyclerAdapter;
import app.util.CastUtil;
import app.ids.ColorRes2;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.scada.ui.ToastUtil;
import app.core.energy.shared.net.download.DownloadCallback;
import app.core.energy.shared.net.download.Downloader;
import app.suite.energy.main.gallery.adapter.GalleryAdapter;
import app.suite.energy.main.gallery.adapter.PhotoPagerAdapter;
import app.net.HttpHeaders;
import app.net.UserSession;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends MobileBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys for the start position, the image list and the delete flag. All three are
     * written in launch; KEY_SELECT and KEY_IMAGES are read in initListeners, and KEY_ALLOW_DELETE
     * is read in onCreate.
     */
    private static final String KEY_SELECT = "KEY_SELECT";
    private static final String KEY_IMAGES = "KEY_IMAGES";
    private static final String KEY_ALLOW_DELETE = "KEY_ALLOW_DELETE";

    public ImageButton backButton;
    public ImageButton deleteButton;
    public ImageButton downloadButton;
    public ViewPagerCatchException contentPager;
    public PhotoPagerAdapter pagerAdapter;
    public GalleryAdapter thumbnailAdapter;
    public GalleryRecyclerView horizontalList;
    /**
     * The same list instance is given to both adapters, and downloadCurrentImage indexes it with
     * currentIndex.
     */
    public List<PickPicBean> images;
    public boolean allowDelete;

    /**
     * Turns each entity into a PickPicBean of original and thumbnail URLs, so a null list opens an
     * empty gallery. It uses request code 1 and hides delete, so the gallery is view-only.
     */
    public static void startWithImageEntities(Context context, List<ImagesEntity> images, int position) {
        List<PickPicBean> pickRoomPics = new ArrayList<>();
        if (images != null) for (ImagesEntity pic : images) {
            pickRoomPics.add(new PickPicBean(pic.getOrigImageUrl(), pic.getThumbnailUrl()));
        }

        launch(context, pickRoomPics, position, 1, false);
    }

    /**
     * Editable variant: delete is allowed, and the caller's request code comes back with the
     * deleted index.
     */
    public static void startWithPickPics(Context context, List<PickPicBean> images, int position, int requestCode) {
        if (images == null) {
            throw new IllegalArgumentException("list can't be null");
        }
        launch(context, images, position, requestCode, true);
    }

    /**
     * The list travels as a Serializable extra, so the List implementation passed in must be
     * serializable, such as ArrayList. The cast means context must be an Activity, or a
     * ClassCastException is thrown. startActivityForResult lets the delete result reach the
     * caller.
     */
    public static void launch(Context context, List<PickPicBean> images, int position, int requestCode, boolean allowDelete) {
        if (images == null) {
            throw new IllegalArgumentException("list can't be null");
        }
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra(KEY_SELECT, position);
        intent.putExtra(KEY_IMAGES, (Serializable) images);
        intent.putExtra(KEY_ALLOW_DELETE, allowDelete);

        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void selectPositionFromCallback(GalleryActivity galleryActivity, int p) {
        galleryActivity.selectPosition(p);
    }

    /**
     * Index of the image now shown. It is set only by selectPosition and is read by the delete
     * dialog and by the download.
     */
    public int currentIndex;

    public static int getCurrentIndex(GalleryActivity galleryActivity) {
        return galleryActivity.currentIndex;
    }

    /**
     * Reads the index that a delete confirmation put into the result Intent; returns -1 when the
     * result has no such extra.
     */
    public static int getDeletedIndex(@NonNull Intent data) {
        return data.getIntExtra("delete_index", -1);
    }

    /**
     * Returns the text after the last '/'; for example "dir/sub/photo.jpg" gives "photo.jpg". A
     * null or empty path gives null.
     */
    public final String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String[] splits = path.split("/");
        return splits[splits.length - 1];
    }

    /**
     * Single sync point for the pager and the thumbnail strip. It records the index, highlights
     * the thumbnail and smoothly scrolls to it, rebuilds the pager pages, then moves the pager. A
     * tap and a swipe therefore end in the same state.
     */
    public final void selectPosition(int p) {
        currentIndex = p;

        thumbnailAdapter.setSelectedPosition(p);
        horizontalList.smoothScrollToPosition(p);
        pagerAdapter.notifyDataSetChanged();
        contentPager.setCurrentItem(p);
    }

    @Override
    public void initViews() {
    }

    /**
     * Needs initData to have created both adapters first. When the position extra is missing, the
     * gallery starts at position 0.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void initListeners() {
        Serializable serializable = getIntent().getSerializableExtra(KEY_IMAGES);
        CastUtil.cast(serializable);
        images = (List<PickPicBean>) serializable;

        thumbnailAdapter.setItems(images);
        pagerAdapter.setPictures(images);
        selectPosition(getIntent().getIntExtra(KEY_SELECT, 0));
    }

    @Override
    public void initData() {
        backButton = (ImageButton) findView(ResourceIds.gallery_back_btn);
        deleteButton = (ImageButton) findView(ResourceIds.gallery_delete_btn);
        downloadButton = (ImageButton) findView(ResourceIds.gallery_download_btn);

        deleteButton.setVisibility(allowDelete ? View.VISIBLE : View.GONE);
        downloadButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

        horizontalList = (GalleryRecyclerView) findView(ResourceIds.gallery_horizontal_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalList.setLayoutManager(linearLayoutManager);

        thumbnailAdapter = new GalleryAdapter(context);
        horizontalList.setAdapter(thumbnailAdapter);

        thumbnailAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                selectPositionFromCallback(GalleryActivity.this, position);
            }
        });

        contentPager = (ViewPagerCatchException) findView(ResourceIds.gallery_content);
        pagerAdapter = new PhotoPagerAdapter(context) {
            // every page is rebuilt when the data set changes
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        contentPager.setAdapter(pagerAdapter);
        contentPager.setPageTransformer(true, new DepthPageTransformer());
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes go back through selectPosition so the thumbnail strip follows the pager.
                selectPositionFromCallback(GalleryActivity.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_gallery);
    }

    @Override
    public int getStatusBarColorRes() {
        return android.R.color.black;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds.gallery_back_btn) {

            onBackPressed();
        } else if (view.getId() == ResourceIds.gallery_download_btn) {
            downloadCurrentImage();
        } else if (view.getId() == ResourceIds.gallery_delete_btn) {
            showDeleteDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the flag is already set for any view set-up that runs
        // inside it. When the extra is absent, the default of true shows the delete button.
        allowDelete = getIntent().getBooleanExtra(KEY_ALLOW_DELETE, true);
        super.onCreate(savedInstanceState);
    }

    /**
     * Nothing is deleted here. Confirming returns RESULT_OK with the current index under
     * "delete_index" and closes the gallery; getDeletedIndex reads that index back so the caller
     * can remove the image.
     */
    public final void showDeleteDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .content(StringRes.prompt_delete_photo)
                .positiveText(StringRes.delete)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent();
                        intent.putExtra("delete_index", getCurrentIndex(GalleryActivity.this));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                })
                .positiveColorRes(ColorRes2.red)
                .negativeText(StringRes.cancel);
        builder.show();
    }

    /**
     * Returns without doing anything when there are no images. Otherwise it shows the loading
     * dialog and downloads the current image's path into the public Downloads directory, named by
     * its last path segment, with the session's cookie header.
     */
    public final void downloadCurrentImage() {
        if (images == null || images.isEmpty()) {
            return;
        }
        PickPicBean pic = images.get(currentIndex);
        String fileName = getFileName(pic.getPath());
        showLoading();
        Downloader task = new Downloader(pic.getPath());
        task.download(new DownloadCallback<File>() {

            @Override
            public void onFailure(Exception e) {
                // Both callbacks move to the main thread with runOnUiThread before they touch the
                // dialog and the toasts, whichever thread the downloader calls them on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        ToastUtil.showLong(StringRes.download_fail);
                    }
                });

            }

            @Override
            public void onSuccess(final File file) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        ToastUtil.showLong(getString(StringRes.format_download_tip, file.getName()));
                    }
                });
            }
        }, Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), fileName, "GET",
                HttpHeaders.buildCookieHeaders(UserSession.getInstance().getUserId(), UserSession.getInstance().getUserName()).get("Cookie"));
    }

}

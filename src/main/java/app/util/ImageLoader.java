/*
 * Supplies the picture library's ImageEngine with Glide-backed loading, as a lazily created shared
 * instance. Folder and grid thumbnails are fixed-size center crops with a placeholder, plain and
 * GIF loads go straight into the ImageView, and the preview load decodes a bitmap itself to choose
 * between the long-image view and the ordinary ImageView while reporting progress to a callback.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import app.ids.DrawableRes;

import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;

public class ImageLoader implements ImageEngine {

    public static ImageLoader imageLoader;

    /**
     * The second null check inside the lock stops a thread that waited for the lock from creating
     * another instance after the first thread has set the field.
     */
    public static ImageLoader getInstance() {
        if(imageLoader == null) {
            synchronized (ImageLoader.class) {
                if (imageLoader == null) {
                    imageLoader = new ImageLoader();
                }
            }
        }
        return imageLoader;
    }


    /**
     * asGif makes Glide decode the URL as an animated GIF.
     */
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context)
                .asGif()
                .load(url)

                .into(imageView);
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // The 180 by 180 target is halved by sizeMultiplier, so the bitmap is decoded at about 90
        // by 90 before center cropping.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .apply(new RequestOptions().placeholder(DrawableRes.picture_image_placeholder))
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable;
                        circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(8f);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });

    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Thumbnails for the grid are requested at 200 by 200, center-cropped, with the
        // placeholder shown until the image arrives.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .apply(new RequestOptions().placeholder(DrawableRes.picture_image_placeholder))
                .into(imageView);
    }


    /**
     * The bitmap is decoded by Glide and placed by hand, so this code, not Glide, decides which of
     * the two views shows it.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url,@NonNull ImageView imageView,
                  SubsamplingScaleImageView longImageView,
                  OnImageCompleteCallback callback) {
        // Notifies the callback on start through onShowLoading(), and on success or failure
        // through onHideLoading().
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        if(callback != null) {
                            callback.onShowLoading();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if(callback != null) {
                            callback.onHideLoading();
                        }
                    }

                    @Override
                    public void setResource(@Nullable Bitmap resource) {
                        // Loading is hidden before the null check, so a null bitmap ends the
                        // spinner but leaves both views' visibility and content as they were.
                        if(callback != null){
                            callback.onHideLoading();
                        }
                        if(resource != null){
                            // 长图用 longImageView 显示，其余用 imageView 显示
                            boolean isLongImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                            // Exactly one of the two views is made visible. longImageView is used
                            // without a null check, so it must be supplied whenever a bitmap
                            // arrives.
                            longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE );
                            imageView.setVisibility(isLongImg?View.GONE:View.VISIBLE);
                            if(isLongImg){
                                // Long images get quick scale, zoom and pan, and the bitmap is set
                                // with a newly built view state instead of any previous one.
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setPanEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(2);
                                longImageView.setDoubleTapZoomDpi(2);
                                longImageView.setImage(ImageSource.bitmap(resource),new ImageViewState(0, new PointF(0, 0), 0));
                            }else{
                                // 图片加载到ImageView上
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }
}

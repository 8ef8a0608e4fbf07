package app.util3;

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

/**
 * Image loader singleton; each method builds a separate load chain for the given view.
 */
public class ImageLoader implements f.h.a.a.b1.b {

    public static ImageLoader imageLoader;

    /**
     * Double-checked lazy creation; the field is not volatile and is public, so it can also be
     * replaced from outside.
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


    @Override
    public void a(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        f.c.a.b.t(context)
                .l()
                .w0(url)

                .t0(imageView);
    }

    @Override
    public void b(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Loads a bitmap resized to 180x180 at half size and draws it with corners rounded to 8
        // pixels.
        f.c.a.b.t(context)
                .j()
                .w0(url)
                .T(180, 180)
                .d()
                .b0(0.5f)
                .b(new f.c.a.p.e_2().U(DrawableRes.picture_image_placeholder))
                .q0(new f.c.a.p.i.b(imageView) {
                    @Override
                    public void o(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable;
                        circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(8f);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });

    }

    @Override
    public void c(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        f.c.a.b.t(context)
                .q(url)
                .t0(imageView);
    }

    @Override
    public void e(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Loads at 200x200 with the placeholder shown until the image arrives.
        f.c.a.b.t(context)
                .q(url)
                .T(200, 200)
                .d()
                .b(new f.c.a.p.e_2().U(DrawableRes.picture_image_placeholder))
                .t0(imageView);
    }


    @Override
    public void d(@NonNull Context context, @NonNull String url,@NonNull ImageView imageView,
                  SubsamplingScaleImageView longImageView,
                  f.h.a.a.g1.f_2 callback) {
        // Notifies the callback on start and on success through b(), and on failure through a().
        f.c.a.b.t(context)
                .j()
                .w0(url)
                .q0(new f.c.a.p.i.e_2<Bitmap>(imageView) {
                    @Override
                    public void d(@Nullable Drawable placeholder) {
                        super.d(placeholder);
                        if(callback != null) {
                            callback.b();
                        }
                    }

                    @Override
                    public void e(@Nullable Drawable errorDrawable) {
                        super.e(errorDrawable);
                        if(callback != null) {
                            callback.a();
                        }
                    }

                    @Override
                    public void o(@Nullable Bitmap resource) {
                        if(callback != null){
                            callback.b();
                        }
                        if(resource != null){
                            // 长图用 longImageView 显示，其余用 imageView 显示
                            boolean isLongImg = f.h.a.a.o1.h_2.l(resource.getWidth(), resource.getHeight());
                            // Exactly one of the two views is visible, depending on the image's
                            // aspect.
                            longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE );
                            imageView.setVisibility(isLongImg?View.GONE:View.VISIBLE);
                            if(isLongImg){
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setPanEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(2);
                                longImageView.setDoubleTapZoomDpi(2);
                                longImageView.E0(f.h.a.a.p1.g.e_2.b(resource),new ImageViewState(0, new PointF(0, 0), 0));
                            }else{
                                // 图片加载到ImageView上
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }
}

/*
 * Pages full-size pictures in a ViewPager, one inflated image view per page, with Glide loading
 * each picture and the view itself serving as the page key. setPictures swaps the list, and no
 * page state is saved or restored.
 */
package app.suite.energy.main.gallery.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.smarterenergy.protocols.bean.other.PickPicBean;
import com.bumptech.glide.Glide;

import app.ids.DrawableRes;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter{
    public List<PickPicBean> pictures;
    public LayoutInflater inflater;

    public PhotoPagerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem is not reached before setPictures
        // supplies a list.
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated without attaching, then added to the container explicitly and
        // returned as the key that isViewFromObject matches and destroyItem removes.
        View view = inflater.inflate(LayoutRes2.item_gallery_pager, container, false);
        ImageView imageView = view.findViewById(ResourceIds.gallery_pager_image);
        PickPicBean entity = pictures.get(position);
        // Unlike the grid cell, this prefers the full path and uses the thumbnail only when the
        // path is null.
        String path = entity.getPath() != null ? entity.getPath() : entity.getThumbnail();
        Glide.with(BaseApplication.getInstance())
                .load(path)
                .error(DrawableRes.ic_picture_error)
                .placeholder(DrawableRes.ic_picture_holder)
                .into(imageView);
        container.addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    public void setPictures(List<PickPicBean> pictures) {
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}

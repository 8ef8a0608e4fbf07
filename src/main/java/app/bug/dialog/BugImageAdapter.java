/*
 * Feeds a RecyclerView strip of editable images that always ends with an add cell. Taps on the add
 * cell are refused once maxCount images are shown, which is 5 unless given. Items load with Glide
 * from the thumbnail URL, or from the original URL when the thumbnail URL is empty. Taps on images
 * and on the add cell go to one ImageActionListener. The list changes only through setImages,
 * addImage and removeImage, and each of them refreshes the whole strip.
 */
package app.bug.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;
import com.bumptech.glide.Glide;

import app.ids.DrawableRes;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.scada.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BugImageAdapter extends RecyclerView.Adapter<BugImageAdapter.ImageViewHolder>
{
    /**
     * Kept by reference, not copied; null counts as empty.
     */
    public List<ImagesEntity> images;
    public ImageActionListener listener;
    /**
     * Image count at which the add cell stops responding; the shorter constructors pass 5.
     */
    public int maxCount;

    public BugImageAdapter()
    {
        this(null, 5);
    }

    public BugImageAdapter(List<ImagesEntity> images)
    {
        this(images, 5);
    }

    public BugImageAdapter(List<ImagesEntity> images, int maxCount)
    {
        this.images = images;
        this.maxCount = maxCount;
    }

    public void setImages(List<ImagesEntity> images)
    {
        this.images = images;
        notifyDataSetChanged();
    }

    public List<ImagesEntity> getImages()
    {
        return images;
    }

    public void addImage(ImagesEntity image)
    {
        // Creates the list when it is null, so adding works after a null list was set.
        if (images == null)
        {
            images = new ArrayList<>();
        }
        images.add(image);
        notifyDataSetChanged();
    }

    public void removeImage(int position)
    {
        if (images != null && !images.isEmpty())
        {
            if (position < images.size())
            {
                images.remove(position);
            }
        }
        // Notifies even when nothing was removed.
        notifyDataSetChanged();
    }

    public void setListener(ImageActionListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        // One more than the image count for the add cell: 3 images give 4 items, and null gives 1.
        return images == null ? 1 : images.size() + 1;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView imageView;

        public ImageViewHolder(View contentView)
        {
            super(contentView);
            imageView = contentView.findViewById(ResourceIds.image_dialog_item);
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        ImageViewHolder holder = new ImageViewHolder(View.inflate(parent.getContext(), LayoutRes2.item_dialog_repair_image, null));
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reads the position from the tag set in onBindViewHolder, because a holder is
                // created once and then rebound to other positions.
                int position = (int) v.getTag();
                // Blocks the add cell once the image count reaches maxCount. With 5 images and the
                // default of 5, the count is 6 and the last position is 5; since 5 >= 5, a toast
                // is shown and nothing is forwarded.
                if(getItemCount()-1==position&&getItemCount()-1>=maxCount)
                {
                    ToastUtil.showShort(StringRes.tip_add_max_5_pic);
                    return;
                }
                if (listener != null)
                {
                    // The last position is the add cell; every other position maps to an image.
                    if (position == getItemCount() - 1)
                    {
                        listener.onAddClick();
                    }
                    else
                    {
                        listener.onImageClick(position, images.get(position));
                    }
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position)
    {
        holder.itemView.setTag(position);
        // The last position shows the add icon instead of an image.
        if (position == getItemCount() - 1)
        {
            holder.imageView.setImageResource(DrawableRes.ic_add);
        }
        else
        {
            ImagesEntity image = images.get(position);
            // Uses the thumbnail when present and the original URL otherwise, with a placeholder
            // while loading and an error drawable on failure.
            Glide.with(BaseApplication.getInstance())

                   .load(TextUtils.isEmpty(image.getThumbnailUrl()) ?
                                   image.getOrigImageUrl() :
                                   image.getThumbnailUrl())
                   .error(DrawableRes.ic_picture_error)
                   .placeholder(DrawableRes.ic_picture_holder)
                   .centerCrop()
                   .into(holder.imageView);
        }
    }

    /**
     * onAddClick fires for the add cell, and onImageClick fires for an image with its position.
     */
    public interface ImageActionListener
    {
        void onImageClick(int index, ImagesEntity entity);

        void onAddClick();
    }
}

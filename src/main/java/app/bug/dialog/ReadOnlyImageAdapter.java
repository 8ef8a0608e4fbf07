/*
 * Feeds a RecyclerView strip that only displays images, with no add cell and no editing beyond
 * replacing the whole list. Each item loads through Glide from the thumbnail URL, falling back to
 * the original URL. A tap passes the item's position and entity to the click listener.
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

import java.util.List;

public class ReadOnlyImageAdapter extends RecyclerView.Adapter<ReadOnlyImageAdapter.ReadOnlyImageViewHolder>
{
    /**
     * Kept by reference; null is shown as an empty strip.
     */
    public List<ImagesEntity> images;
    public ImageClickListener listener;

    public ReadOnlyImageAdapter()
    {
        this(null);
    }

    public ReadOnlyImageAdapter(List<ImagesEntity> images)
    {
        this.images = images;
    }

    public void setImages(List<ImagesEntity> images)
    {
        this.images = images;
        notifyDataSetChanged();
    }

    public List<ImagesEntity> getImageList() {
        return images;
    }

    public void setListener(ImageClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        // With no extra cell, the count equals the image count, and null gives 0.
        return images == null ? 0 : images.size();
    }

    public static class ReadOnlyImageViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView imageView;

        public ReadOnlyImageViewHolder(View contentView)
        {
            super(contentView);
            imageView = contentView.findViewById(ResourceIds.image_dialog_item);
        }
    }

    @Override
    public ReadOnlyImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        ReadOnlyImageViewHolder holder = new ReadOnlyImageViewHolder(View.inflate(parent.getContext(), LayoutRes2.item_dialog_repair_image, null));
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reads the position stored by onBindViewHolder, since holders are reused across
                // positions.
                int position = (int) v.getTag();
                listener.onImageClick(position, images.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ReadOnlyImageViewHolder holder, int position)
    {
        holder.itemView.setTag(position);
        // Bound positions are below getItemCount, which equals the list size, so the lookup stays
        // in range.
        ImagesEntity image = images.get(position);
        // Uses the thumbnail when present and the original URL otherwise, with placeholder and
        // error drawables.
        Glide.with(BaseApplication.getInstance())
               .load(TextUtils.isEmpty(image.getThumbnailUrl()) ?
                               image.getOrigImageUrl() :
                               image.getThumbnailUrl())
               .error(DrawableRes.ic_picture_error)
               .placeholder(DrawableRes.ic_picture_holder)
               .centerCrop()
               .into(holder.imageView);
    }

    /**
     * Tap callback carrying the item's position and its entity.
     */
    public interface ImageClickListener
    {
        void onImageClick(int index, ImagesEntity entity);
    }
}

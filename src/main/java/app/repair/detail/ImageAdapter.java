/*
 * Shows image thumbnails in a RecyclerView and reports taps to an optional listener. Callers pass
 * the list to setImages, which redraws every row. Each bind loads the entry's thumbnail URL
 * through Glide and tags the row with its position. The click handler reads that tag back and
 * tells the listener which image was tapped, together with the whole list.
 */
package app.repair.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;
import com.bumptech.glide.Glide;

import app.client.mobile.main.R;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    private List<ImagesEntity> images;
    private OnImageClickListener listener;


    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(View.inflate(parent.getContext(), R.layout.item_repair_job_image, null));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {

        // Storing the position on the row lets the click handler read back the index this row was
        // bound to when it is tapped.
        holder.itemView.setTag(position);

        ImagesEntity image = images.get(position);
        // Glide gets the application context, so the load is not tied to an activity. The
        // placeholder shows while loading and the error drawable shows if the load fails.
        Glide.with(BaseApplication.getInstance())
                .load(image.getThumbnailUrl())
                .error(R.drawable.ic_picture_error)
                .placeholder(R.drawable.ic_picture_holder)
                .into(holder.imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing.
                if (listener == null) {
                    return;
                }
                int position = (int) v.getTag();
                listener.onImageClick(position, images);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setImages call, gives no rows.
        return images == null ? 0 : images.size();
    }

    public void setImages(List<ImagesEntity> __images) {
        images = __images;
        notifyDataSetChanged();
    }

    public void setListener(OnImageClickListener __listener) {
        listener = __listener;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view_picture);
        }
    }

    /**
     * Click ImageView to preview images
     */
    public interface OnImageClickListener {
        /**
         * image click
         *
         * @param position click image position
         * @param images   list of images
         */
        void onImageClick(int position, List<ImagesEntity> images);
    }
}

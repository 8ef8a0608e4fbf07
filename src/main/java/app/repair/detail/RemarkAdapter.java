package app.repair.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.allpublic.gallery.GalleryActivity;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;
import com.garbemex.smarterenergy.protocols.bean.response.RemarkEntity;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import app.client.mobile.main.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 维修记录及签字图片
 */
public class RemarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RemarkEntity> remarks;
    private Context context;

    public RemarkAdapter(List<RemarkEntity> __remarks) {
        remarks = __remarks;
    }

    @Override
    public int getItemCount() {
        return remarks == null ? 0 : remarks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A remark whose id equals Double.MAX_VALUE marks the signature row (type 1); every other
        // remark, including one with a null id, is a record row.
        return remarks.get(position).getRemarkId() != null && remarks.get(position).getRemarkId().doubleValue() == Double.MAX_VALUE ? 1 : 0;
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for launching the gallery from image clicks.
        context = parent.getContext();
        if (viewType == 1) {
            return new RemarkSignViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_report_form_complete_sign, parent, false));
        }
        else {
            return new RemarkViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_repair_job_repair_record, parent, false));
        }
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link RemarkViewHolder#titleText} to reflect the item at the given
     * position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof RemarkViewHolder) {
            RemarkViewHolder remarkHolder = (RemarkViewHolder) holder;

            remarkHolder.titleText.setText(remarks.get(position).getRemarkName() != null ? remarks.get(position).getRemarkName() : "-");

            if (remarks.get(position).getImages() != null && !remarks.get(position).getImages().isEmpty()) {
                remarkHolder.imageList.setVisibility(View.VISIBLE);
                remarkHolder.imageAdapter.setImages(remarks.get(position).getImages());
            }
            else {
                remarkHolder.imageList.setVisibility(View.GONE);
                // Clears the images so a recycled holder shows none of the previous item's images.
                remarkHolder.imageAdapter.setImages(null);
            }

            remarkHolder.imageAdapter.setListener(new ImageAdapter.OnImageClickListener() {
                @Override
                public void onImageClick(int position, List<ImagesEntity> images) {
                    GalleryActivity.startWithImageEntities(context, images, position);
                }
            });
        }
        else if (holder instanceof RemarkSignViewHolder) {
            RemarkSignViewHolder signHolder = (RemarkSignViewHolder) holder;
            RemarkEntity entity = remarks.get(position);
            // The signature row shows the first image's original URL and is hidden when that URL
            // is missing or empty.
            if (entity!=null && entity.getImages()!=null && entity.getImages().size() > 0 && !TextUtils.isEmpty(entity.getImages().get(0).getOrigImageUrl())) {
                signHolder.signImage.setVisibility(View.VISIBLE);
                Glide.with(signHolder.itemView.getContext().getApplicationContext())
                    .load(entity.getImages().get(0).getOrigImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .dontAnimate()
                    .into(signHolder.signImage);
            }
            else {
                signHolder.signImage.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 维修记录
     */
    public static class RemarkViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        RecyclerView imageList;
        ImageAdapter imageAdapter;

        RemarkViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.text_repair_item_name);

            imageList = itemView.findViewById(R.id.recycler_repair_item_image);
            imageList.setLayoutManager(new LinearLayoutManager(imageList.getContext(), LinearLayoutManager.HORIZONTAL, false));
            imageList.addItemDecoration(new VerticalDividerItemDecoration.Builder(imageList.getContext())
                    .color(Color.TRANSPARENT)
                    .sizeResId(R.dimen.pick_pic_divider)
                    .build());
            imageAdapter = new ImageAdapter();
            imageList.setAdapter(imageAdapter);

        }
    }

    public static class RemarkSignViewHolder extends RecyclerView.ViewHolder {

        private ImageView signImage;

        public RemarkSignViewHolder(View itemView) {
            super(itemView);
            signImage = itemView.findViewById(R.id.image_sign);
        }
    }
}

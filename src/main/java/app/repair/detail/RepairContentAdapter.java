package app.repair.detail;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;
import com.garbemex.smarterenergy.protocols.bean.response.RepairContentEntity;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import app.client.mobile.main.R;

import java.util.List;

/**
 * Lists repair content items, each with an optional horizontal image strip; clicks are forwarded
 * to the listener.
 */
public class RepairContentAdapter extends RecyclerView.Adapter<RepairContentAdapter.RepairItemViewHolder> {

    private List<RepairContentEntity> contents;
    private OnRepairContentActionListener listener;

    /**
     * Starts empty; getItemCount treats a null list as zero items.
     */
    public RepairContentAdapter() {
        this(null);
    }

    public RepairContentAdapter(List<RepairContentEntity> __contents) {
        contents = __contents;
    }


    /**
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     */
    @Override
    public RepairItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RepairItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_repair_job_content, parent, false));
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link RepairItemViewHolder#nameText} to reflect the item at
     * the given position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RepairItemViewHolder holder, int position) {

        holder.nameText.setText(contents.get(position).getContent() != null ? contents.get(position).getContent() : "-");

        // The position is stored as a tag so the click handler reads the index at click time
        // instead of capturing it.
        holder.itemView.setTag(position);
        if (contents.get(position).getImages() != null && !contents.get(position).getImages().isEmpty()) {
            holder.imageList.setVisibility(View.VISIBLE);
            holder.imageAdapter.setImages(contents.get(position).getImages());
        }
        else {
            holder.imageList.setVisibility(View.GONE);
            // Clears the images so a recycled holder shows none of the previous item's images.
            holder.imageAdapter.setImages(null);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Uses the tag set at bind time; the list must not change without a rebind, or
                    // this index can point at another item.
                    listener.onContentClick(contents.get((Integer) v.getTag()));
                }
            }
        });

        holder.imageAdapter.setListener(new ImageAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position, List<ImagesEntity> images) {
                if (listener != null) {
                    listener.onImagesClick(images, position);
                }
            }
        });
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return contents == null ? 0 : contents.size();
    }

    /**
     * 设置监听
     */
    public void setListener(OnRepairContentActionListener __listener) {
        listener = __listener;
    }

    /**
     * 设置数据源
     */
    public void setContents(List<RepairContentEntity> __contents) {
        // The list is held by reference and the whole list is redrawn; a null list shows nothing.
        contents = __contents;
        notifyDataSetChanged();
    }

    public static class RepairItemViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        RecyclerView imageList;
        ImageAdapter imageAdapter;

        RepairItemViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.text_repair_item_name);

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

    /**
     * Repair Content Bind Activity Action
     */
    public interface OnRepairContentActionListener {
        /**
         * Content click
         *
         * @param repairContent {@link RepairContentEntity}
         */
        void onContentClick(RepairContentEntity repairContent);

        /**
         * Images click
         *
         * @param images   images in content
         * @param position image position in images
         */
        void onImagesClick(List<ImagesEntity> images, int position);
    }
}

/*
 * Shows a list of repair remarks in a RecyclerView with two row kinds: ordinary remark rows with a
 * name, a horizontal image strip and edit and delete actions, and a signature row whose remark id
 * equals Double.MAX_VALUE and whose first image is loaded with Glide. getItemViewType picks the
 * row kind from that id, and onCreateViewHolder inflates the matching layout. addRemark,
 * removeRemark, updateRemark and setRemarks change the list and then refresh it with
 * notifyDataSetChanged. Edit and delete taps reach the ActionListener with the tapped remark in
 * the clicked view's tag, and image taps open the gallery using the context saved when holders are
 * created.
 */
package app.repair.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garbemex.smarterenergy.allpublic.gallery.GalleryActivity;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;
import com.garbemex.smarterenergy.protocols.bean.response.RemarkEntity;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import app.ids.LayoutRes2;
import app.ids.ResDimen;
import app.ids.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class RepairRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null: getItemCount then reports zero and addRemark creates a new list. The
     * constructor and setRemarks store the caller's list itself, so later outside changes to it
     * appear after the next notify.
     */
    public List<RemarkEntity> remarks;
    /**
     * Taken from the parent in onCreateViewHolder and used by the image click handler to start the
     * gallery; it stays null until the first holder is created.
     */
    public Context context;

    public ActionListener listener;

    public RepairRecordAdapter(List<RemarkEntity> remarks) {
        this.remarks = remarks;
    }

    /**
     * Keeps the signature row last. With [A, B, Sign] the new remark goes in at index 2, giving
     * [A, B, New, Sign]; with [A, B] or an empty list it is simply appended.
     */
    public void addRemark(RemarkEntity remark) {
        if (remarks == null) {
            remarks = new ArrayList<>();
        }
        // the signature entry (id Double.MAX_VALUE) stays at the end of the list
        if (remarks.size() > 0
                && remarks.get(remarks.size() - 1).getRemarkId() != null
                && remarks.get(remarks.size() - 1).getRemarkId().doubleValue() == Double.MAX_VALUE) {
            remarks.add(remarks.size() - 1, remark);
        } else {
            remarks.add(remark);
        }
        notifyDataSetChanged();
    }

    /**
     * Matches by the int value of the remark id, so every remark in the list and the argument must
     * have a non-null id. Only the first match is removed, and the list refreshes even when
     * nothing matched.
     */
    public void removeRemark(RemarkEntity remark) {
        if (remarks != null) {
            for (int i = 0; i < remarks.size(); i++) {
                if (remarks.get(i).getRemarkId().intValue() == remark.getRemarkId().intValue()) {
                    remarks.remove(i);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return remarks == null ? 0 : remarks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for the signature entry and 0 otherwise; a null id counts as an ordinary
        // remark.
        return remarks.get(position).getRemarkId() != null
                && remarks.get(position).getRemarkId().doubleValue() == Double.MAX_VALUE ? 1 : 0;
    }

    public List<RemarkEntity> getRemarks() {
        return remarks;
    }

    public void setRemarks(List<RemarkEntity> remarks) {
        this.remarks = remarks;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Saved here because the image click handler bound later needs a context to start the
        // gallery.
        context = parent.getContext();
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes2.item_expand_report_form_complete_sign, parent, false);
            return new SignViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes2.item_repair_job_repair_record_edit, parent, false);
        return new RecordViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof RecordViewHolder) {
            final RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
            recordViewHolder.nameText.setText(remarks.get(position).getRemarkName() != null ? remarks.get(position).getRemarkName() : "-");
            // Clearing the image adapter as well as hiding the strip keeps a recycled holder from
            // holding the images of the remark it showed before.
            if (remarks.get(position).getImages() == null || remarks.get(position).getImages().isEmpty()) {
                recordViewHolder.imageList.setVisibility(View.GONE);
                recordViewHolder.imageAdapter.setImages(null);
            } else {
                recordViewHolder.imageList.setVisibility(View.VISIBLE);
                recordViewHolder.imageAdapter.setImages(remarks.get(position).getImages());
            }

            // The position is read at click time with getAdapterPosition, not taken from the bind
            // call, because the list may have changed since binding; NO_POSITION means the row has
            // no current place in the data, so the click is ignored.
            recordViewHolder.editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int pos = recordViewHolder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The listener gets only the view, so the remark travels in its tag.
                        v.setTag(remarks.get(pos));
                        listener.onEdit(v);
                    }
                }
            });

            recordViewHolder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int pos = recordViewHolder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        v.setTag(remarks.get(pos));
                        listener.onDelete(v);
                    }
                }
            });

            // The position passed here is the image's index inside the strip, not the remark's
            // row.
            recordViewHolder.imageAdapter.setListener(new ImageAdapter.OnImageClickListener() {
                @Override
                public void onImageClick(int position, List<ImagesEntity> data) {
                    GalleryActivity.startWithImageEntities(context, data, position);
                }
            });
        } else if (holder instanceof SignViewHolder) {
            final SignViewHolder signViewHolder = (SignViewHolder) holder;
            RemarkEntity remarkEntity = remarks.get(position);
            // The signature image is shown only when the first image has a non-empty original URL;
            // otherwise the view is hidden so a recycled holder shows no old signature.
            if (remarkEntity != null
                    && remarkEntity.getImages() != null
                    && remarkEntity.getImages().size() > 0
                    && !TextUtils.isEmpty(remarkEntity.getImages().get(0).getOrigImageUrl())) {
                signViewHolder.signImage.setVisibility(View.VISIBLE);
                // Loads through the application context; DiskCacheStrategy.DATA caches the
                // downloaded source data, and dontAnimate turns off the fade-in.
                Glide.with(signViewHolder.itemView.getContext().getApplicationContext())
                        .load(remarkEntity.getImages().get(0).getOrigImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .dontAnimate()
                        .into(signViewHolder.signImage);
            } else {
                signViewHolder.signImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The horizontal image list, its transparent divider and its ImageAdapter are set up once per
     * holder, so each bind only swaps the images.
     */
    public static class RecordViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView editText;

        public TextView deleteText;

        public RecyclerView imageList;
        public ImageAdapter imageAdapter;

        public RecordViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(ResourceIds.text_repair_item_name);
            editText = itemView.findViewById(ResourceIds.text_action_edit);
            deleteText = itemView.findViewById(ResourceIds.text_action_delete);

            imageList = itemView.findViewById(ResourceIds.recycler_repair_item_image);
            imageList.setLayoutManager(new LinearLayoutManager(imageList.getContext(), RecyclerView.HORIZONTAL, false));
            imageList.addItemDecoration(new VerticalDividerItemDecoration.Builder(imageList.getContext())
                    .color(0x00000000).sizeResId(ResDimen.pick_pic_divider).build());
            imageAdapter = new ImageAdapter();
            imageList.setAdapter(imageAdapter);
        }
    }

    public static class SignViewHolder extends RecyclerView.ViewHolder {
        public ImageView signImage;

        public SignViewHolder(View view) {
            super(view);
            signImage = view.findViewById(ResourceIds.image_sign);
        }
    }

    /**
     * Both callbacks receive the clicked view, whose tag holds the RemarkEntity of that row.
     */
    public interface ActionListener {
        void onDelete(View v);

        void onEdit(View v);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the first remark whose id has the same int value; ids must be non-null as in
     * removeRemark, and the list refreshes even when no remark matched.
     */
    public void updateRemark(RemarkEntity remark) {
        if (remarks != null) {
            for (int i = 0; i < remarks.size(); i++) {
                if (remarks.get(i).getRemarkId().intValue() == remark.getRemarkId().intValue()) {
                    remarks.set(i, remark);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }
}

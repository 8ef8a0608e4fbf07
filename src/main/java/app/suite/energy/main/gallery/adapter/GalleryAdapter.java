/*
 * Binds picture items into RecyclerView cells, loading each image with Glide and marking at most
 * one cell as selected. The selected index lives in selectedPosition, and setSelectedPosition
 * redraws every cell so the old mark clears and the new one shows.
 */
package app.suite.energy.main.gallery.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.smarterenergy.protocols.bean.other.PickPicBean;
import com.bumptech.glide.Glide;

import app.ids.DrawableRes;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import ui.adapter.BaseRecyclerAdapter;

public class GalleryAdapter extends BaseRecyclerAdapter<PickPicBean, GalleryAdapter.ViewHolder>{


    public GalleryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.item_gallery_recycle_view;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, final int position, PickPicBean entity) {
        // A click listener is attached only when itemClickListener is set at bind time, and it
        // reports the position captured for this bind.
        if(itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }

        // selectedPosition defaults to 0, so the first cell shows the mark until another position
        // is set.
        if(selectedPosition == position){
            holder.selectMark.setVisibility(View.VISIBLE);
        }else{
            holder.selectMark.setVisibility(View.GONE);
        }

        PickPicBean data = items.get(position);
        // Prefers the thumbnail and falls back to the full path when the thumbnail is null; Glide
        // shows the error drawable if loading fails.
        String url = null;
        if(data.getThumbnail() != null){
            url = data.getThumbnail();
        }else{
            url = data.getPath();
        }
        Glide.with(BaseApplication.getInstance())
                .load(url)
                .error(DrawableRes.ic_picture_error)
                .placeholder(DrawableRes.ic_picture_holder)
                .into(holder.imageView);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        public ImageView imageView;
        public View selectMark;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(ResourceIds.item_gallery_recycle_view_icon);
            selectMark = itemView.findViewById(ResourceIds.item_gallery_recycle_view_select_mark);
        }
    }

    /**
     * Rebinds all cells, because both the previously selected cell and the new one must change.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int selectedPosition;
}

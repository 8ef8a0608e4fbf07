/*
 * Flattens a list of report groups into one scrolling list. Each group gives a device header row
 * and, when expanded, rows for its check items, then its remarks, then its bugs; a single
 * signature-image row closes the list. getItemCount walks the groups and records in positionMap
 * which group and child each adapter position belongs to. onBindViewHolder and the click handlers
 * read that map, so it must match the current data before binding, while getItemViewType repeats
 * the same walk to pick each row's type. Expanding or collapsing flips a group's flag and calls
 * notifyDataSetChanged, after which RecyclerView counts again and the map is rebuilt.
 */
package app.patrol.report.form.list;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolBugEntity;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolReportScopeInfoBean;
import com.garbemex.smarterenergy.protocols.bean.response.RemarkEntity;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import app.ids.ColorRes2;
import app.ids.DrawableRes;
import app.ids.LayoutRes2;
import app.ids.ResDimen;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.expand.adapter.ItemPosition;
import app.patrol.report.form.adapter.ReportFormGroup;
import app.project.picker.pinned.PinnedHeaderAdapter;
import app.repair.detail.ImageAdapter;
import app.util.DisplayUtil;

import java.util.List;

/**
 * 所有报告填写内容的列表
 */

public class ReportFormAdapter extends PinnedHeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * Row types returned by getItemViewType and switched on in onCreateViewHolder; TYPE_DEVICE
     * rows are also the pinned headers.
     */
    private final static int TYPE_DEVICE = 0;
    private final static int TYPE_CONTENT = 1;
    private final static int TYPE_REMARK = 2;
    private final static int TYPE_BUG = 3;
    private final static int TYPE_IMAGE_SIGN = 4;
    /**
     * Groups in display order; when null the list has no rows at all, not even the signature row.
     */
    public List<ReportFormGroup> groups;
    /**
     * Maps adapter position to (group index, child index within its section), with header rows
     * storing child index -1. Only getItemCount writes it, and it overwrites entries rather than
     * clearing the map.
     */
    public SparseArray<ItemPosition> positionMap;
    /**
     * Receives taps on images in remark and bug rows; while null, those taps are ignored.
     */
    public OnImageClickListener imageClickListener;

    /**
     * Starts with no groups; setGroups supplies them later.
     */
    public ReportFormAdapter() {
        this(null);
    }

    public ReportFormAdapter(List<ReportFormGroup> groups) {
        this.groups = groups;
        positionMap = new SparseArray<>();
    }

    /**
     * The argument is used as an adapter position, so a row is pinned exactly when it is a device
     * header.
     */
    @Override
    public boolean isPinnedHeader(int type) {
        return getItemViewType(type) == TYPE_DEVICE;
    }

    /**
     * Counts rows and, as a side effect, rebuilds positionMap. Example: group 0 expanded with 2
     * items and 1 remark, group 1 collapsed. Position 0 maps to (0,-1), 1 and 2 to (0,0) and
     * (0,1), 3 to remark (0,0), 4 to (1,-1); count ends at 5 and 6 is returned, position 5 being
     * the signature row.
     */
    @Override
    public int getItemCount() {
        if (groups == null) {
            return 0;
        }

        int count = 0;
        for (int groupPosition = 0; groupPosition < groups.size(); groupPosition++) {

            // Position of this group's header; each section start below is an offset from it.
            int startPosition = count;

            count = count + 1;

            // Header entry, with child index -1.
            positionMap.put(count - 1, new ItemPosition(groupPosition, -1));

            ReportFormGroup group = groups.get(groupPosition);
            if (group.isExpanded()) {
                // child positions restart at 0 for each section
                if (group.getItems()!=null && !group.getItems().isEmpty()) {
                    count = count + group.getItems().size();
                    // Item rows fill the positions just after the header, with child indices
                    // counted from 0.
                    for (int i = startPosition + 1; i < count; i++) {
                        positionMap.put(i, new ItemPosition(groupPosition, i - startPosition - 1));
                    }
                }
                if (group.getRemarks()!=null && !group.getRemarks().isEmpty()) {
                    // Remarks begin after the header and all items; a null item list counts as 0
                    // rows.
                    int remarkStart = startPosition+ 1+ (group.getItems()==null?0:group.getItems().size());
                    count = count + group.getRemarks().size();
                    for (int i = remarkStart; i < count; i++) {
                        positionMap.put(i, new ItemPosition(groupPosition, i - remarkStart));
                    }
                }
                if (group.getBugs()!=null && !group.getBugs().isEmpty()) {
                    // Bugs begin after the header, the items and the remarks, with each missing
                    // list counting as 0.
                    int bugStart = startPosition+ 1 +(group.getItems()==null?0:group.getItems().size())+(group.getRemarks()==null?0:group.getRemarks().size());
                    count = count + group.getBugs().size();
                    for (int i = bugStart; i < count; i++) {
                        positionMap.put(i, new ItemPosition(groupPosition, i - bugStart));
                    }
                }
            }
        }
        // One extra row for the signature image. It is added even when groups is empty, so an
        // empty list still has one row.
        return count+1;
    }
    /**
     * Walks the same layout as getItemCount without touching positionMap. count2 is the position
     * just past the rows seen so far, so the first section whose end passes the position names the
     * row type. groups is not null-checked here, which relies on getItemCount returning 0 in that
     * case.
     */
    @Override
    public int getItemViewType(int position) {
        int count2 = 0;
        for (int groupPosition = 0; groupPosition < groups.size(); groupPosition++) {
            count2 = count2 + 1;

            if (position == count2 - 1) {
                return TYPE_DEVICE;
            }

            ReportFormGroup group = groups.get(groupPosition);

            if (group.isExpanded()) {
                if (group.getItems() != null && !group.getItems().isEmpty()) {
                    count2 = count2 + group.getItems().size();
                    if (position < count2) {
                        return TYPE_CONTENT;
                    }
                }
                if (group.getRemarks() != null && !group.getRemarks().isEmpty()) {
                    count2 = count2 + group.getRemarks().size();
                    if (position < count2) {
                        return TYPE_REMARK;
                    }
                }
                if (group.getBugs() != null && !group.getBugs().isEmpty()) {
                    count2 = count2 + group.getBugs().size();
                    if (position < count2) {
                        return TYPE_BUG;
                    }
                }
            }
        }
        // Any position past the last group's rows lands here. In the example above, position 5
        // passes group 0's end at 4 and does not equal group 1's header at 4, so the loop ends.
        return TYPE_IMAGE_SIGN;
    }
    /**
     * Replaces the whole data set; the refresh makes RecyclerView count again, which rebuilds
     * positionMap for the new groups.
     */
    public void setGroups(List<ReportFormGroup> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public void setImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    /**
     * Flips the group that owns the row at position, whether that row is a header or a child, then
     * redraws everything. The position must already be in positionMap from the last count.
     */
    public void toggleExpanded(int position) {
        if (groups != null && !groups.isEmpty()) {
            ReportFormGroup group = groups.get(positionMap.get(position).getGroupIndex());
            group.setExpanded(!group.isExpanded());
            notifyDataSetChanged();
        }
    }

    /**
     * Builds one holder per row type and wires click forwarding once per holder, so the handlers
     * read the row's current data at click time rather than at creation.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DEVICE:
                RecyclerView.ViewHolder holder = new DeviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_expand_report_form_complete_device, parent, false));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Relies on onBindViewHolder having stored the row's adapter position as
                        // the tag; the group is then found through positionMap.
                        int tag = (int) v.getTag();
                        ReportFormGroup group = groups.get(positionMap.get(tag).getGroupIndex());
                        group.setExpanded(!group.isExpanded());
                        notifyDataSetChanged();
                    }
                });
                return holder;
            case TYPE_CONTENT:
                return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_expand_report_form_complete_content, parent, false));
            case TYPE_REMARK:
                RemarkViewHolder remarkViewHolder = new RemarkViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_expand_report_form_complete_note, parent, false));
                remarkViewHolder.noteAdapter.setListener(new ImageAdapter.OnImageClickListener() {
                    @Override
                    public void onImageClick(int pos, List<ImagesEntity> images) {
                        if (imageClickListener != null) {
                            // ImageAdapter's listener passes (pos, images) and this adapter's
                            // passes (images, pos), so the forwarding swaps the arguments.
                            imageClickListener.onImageClick(images,pos);
                        }
                    }
                });
                return remarkViewHolder;
            case TYPE_BUG:
                BugViewHolder bugViewHolder = new BugViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_expand_report_form_complete_bug, parent, false));
                // One listener serves both the reported pictures and the processing pictures of a
                // bug row, so the receiver gets the image list and index but not which strip was
                // tapped.
                ImageAdapter.OnImageClickListener listener = new ImageAdapter.OnImageClickListener() {
                    @Override
                    public void onImageClick(int pos, List<ImagesEntity> images) {
                        if (imageClickListener != null) {
                            imageClickListener.onImageClick(images, pos);
                        }
                    }
                };
                bugViewHolder.picAdapter.setListener(listener);
                bugViewHolder.noteAdapter.setListener(listener);
                return bugViewHolder;

            case TYPE_IMAGE_SIGN:
                return new ImageSignViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_expand_report_form_complete_sign, parent, false));
            default:
                return null;
        }
    }

    /**
     * Finds the row's group and child through positionMap and fills the holder. Bottom margins are
     * set on every bind because holders are recycled between rows whose margin rules differ.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DeviceViewHolder) {
            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
            deviceViewHolder.itemView.setTag(position);
            int groupPosition = positionMap.get(position).getGroupIndex();
            deviceViewHolder.nameText.setText(groups.get(groupPosition).getDevice().getDeviceName());

            // Up arrow while expanded, down arrow while collapsed.
            deviceViewHolder.indicatorImage.setImageResource(groups.get(groupPosition).isExpanded() ? DrawableRes.ic_up_indicate : DrawableRes.ic_down_indicate);

            // Decoration alternates by group: group 0 gets the odd image because (0+1)%2 is 1,
            // group 1 gets the even one, and so on.
            deviceViewHolder.decorateImage.setImageResource((groupPosition + 1) % 2 == 0 ? DrawableRes.ic_image_experience_group_even : DrawableRes.ic_image_experience_group_odd);

            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) deviceViewHolder.itemView.getLayoutParams();
            if (layoutParams != null) {
                // No gap under an expanded header, since its children follow directly, and none
                // under the last collapsed header; other collapsed headers get 8dp before the next
                // header.
                if (groups.get(groupPosition).isExpanded()) {
                    layoutParams.bottomMargin = 0;
                } else if (groupPosition == groups.size() - 1) {
                    layoutParams.bottomMargin = 0;
                } else {
                    layoutParams.bottomMargin = DisplayUtil.dipToPx(deviceViewHolder.itemView.getContext(), 8);
                }

                // A group with no items, remarks or bugs always gets the 8dp gap, overriding the
                // expanded and last-group cases above.
                if(groups.get(groupPosition).getTotalCount()==0){
                    layoutParams.bottomMargin = DisplayUtil.dipToPx(deviceViewHolder.itemView.getContext(), 8);
                }

                deviceViewHolder.itemView.setLayoutParams(layoutParams);
            }
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            int groupPosition = positionMap.get(position).getGroupIndex();
            int childPosition = positionMap.get(position).getChildIndex();

            // childPosition indexes the items list directly because item rows' child indices
            // restart at 0 after the header.
            PatrolReportScopeInfoBean.ItemsBean scope = groups.get(groupPosition).getItems().get(childPosition);

            contentViewHolder.nameText.setText(textOrDash(scope.getItemName()));
            // A state label appears only when there are exactly two options. If the first is
            // selected (select value 1), its name shows in the danger color; otherwise, if the
            // second is selected, its name shows in the normal color. If neither is selected, or
            // the option count is not 2, the label is hidden.
            if (scope.getOptions()!=null && scope.getOptions().size() == 2) {
                contentViewHolder.stateText.setVisibility(View.VISIBLE);
                if (scope.getOptions().get(0).getSelect() != null && scope.getOptions().get(0).getSelect().intValue() == 1) {
                    contentViewHolder.stateText.setText(scope.getOptions().get(0).getOptionName());
                    contentViewHolder.stateText.setTextColor(ContextCompat.getColor(contentViewHolder.stateText.getContext(), ColorRes2.power_danger));
                } else if (scope.getOptions().get(1).getSelect() != null && scope.getOptions().get(1).getSelect().intValue() == 1) {
                    contentViewHolder.stateText.setText(scope.getOptions().get(1).getOptionName());
                    contentViewHolder.stateText.setTextColor(ContextCompat.getColor(contentViewHolder.stateText.getContext(), ColorRes2.power_normal));
                } else {
                    contentViewHolder.stateText.setVisibility(View.GONE);
                }
            } else {
                contentViewHolder.stateText.setVisibility(View.GONE);
            }
            contentViewHolder.stateExtraText.setText(scope.getExtraText());

            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) contentViewHolder.itemView.getLayoutParams();
            if (layoutParams != null) {
                // The 8dp gap goes under the last item only when no remark follows; remark rows
                // add their own gap after the last remark.
                if(childPosition == groups.get(groupPosition).getItemCount()-1&& groups.get(groupPosition).getRemarkCount()==0){
                    layoutParams.bottomMargin = DisplayUtil.dipToPx(contentViewHolder.itemView.getContext(), 8);
                }else{
                    layoutParams.bottomMargin = DisplayUtil.dipToPx(contentViewHolder.itemView.getContext(), 0);
                }
                contentViewHolder.itemView.setLayoutParams(layoutParams);
            }
        } else if (holder instanceof RemarkViewHolder) {
            RemarkViewHolder remarkViewHolder = (RemarkViewHolder) holder;
            int groupPosition = positionMap.get(position).getGroupIndex();
            int childPosition = positionMap.get(position).getChildIndex();
            // The section title shows only above the first remark, and the displayed index is
            // 1-based, so child 0 reads 1.
            remarkViewHolder.titleText.setVisibility(childPosition == 0 ? View.VISIBLE : View.GONE);
            remarkViewHolder.indexText.setText(String.valueOf(childPosition + 1));

            RemarkEntity entity=groups.get(groupPosition).getRemarks().get(childPosition);
            remarkViewHolder.noteNameText.setText(textOrDash(entity.getRemarkName()));
            if (entity.getImages() != null && !entity.getImages().isEmpty()) {
                remarkViewHolder.noteList.setVisibility(View.VISIBLE);
                remarkViewHolder.noteAdapter.setImages(entity.getImages());
            } else {
                remarkViewHolder.noteList.setVisibility(View.GONE);
                // Clearing the images keeps a recycled holder from showing another remark's
                // pictures.
                remarkViewHolder.noteAdapter.setImages(null);
            }
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) remarkViewHolder.itemView.getLayoutParams();
            if (layoutParams != null) {
                // Only the last remark closes the section with 8dp.
                if(childPosition == groups.get(groupPosition).getRemarkCount()-1){
                    layoutParams.bottomMargin = DisplayUtil.dipToPx(remarkViewHolder.itemView.getContext(), 8);
                }else{
                    layoutParams.bottomMargin = DisplayUtil.dipToPx(remarkViewHolder.itemView.getContext(), 0);
                }
                remarkViewHolder.itemView.setLayoutParams(layoutParams);
            }
        }else if (holder instanceof BugViewHolder) {
            Context context = holder.itemView.getContext();
            BugViewHolder bugViewHolder = (BugViewHolder) holder;
            int groupPosition = positionMap.get(position).getGroupIndex();
            int childPosition = positionMap.get(position).getChildIndex();

            PatrolBugEntity entity=groups.get(groupPosition).getBugs().get(childPosition);
            bugViewHolder.statusText.setText(textOrDash(entity.getBugDealResultDesc()));
            bugViewHolder.deviceNameText.setText(textOrDash(entity.getDeviceName()));
            // bugDealResult 1 shows the status in the danger color and reveals the processing
            // block. Null or any other value shows it in the normal color and hides that block,
            // though the block's fields below are still filled.
            if (entity.getBugDealResult()!=null&& entity.getBugDealResult().intValue() == 1) {
                bugViewHolder.statusText.setTextColor(ContextCompat.getColor(context, ColorRes2.power_danger));
                bugViewHolder.processContainer.setVisibility(View.VISIBLE);
            } else {
                bugViewHolder.statusText.setTextColor(ContextCompat.getColor(context, ColorRes2.power_normal));
                bugViewHolder.processContainer.setVisibility(View.GONE);
            }
            bugViewHolder.descText.setText(entity.getBugContent());
            // The level, creator and handler lines come from format string resources, with the
            // entity value as the argument.
            bugViewHolder.levelText.setText(context.getString(StringRes.format_bug_level, entity.getLevelDesc()));
            if (entity.getImages1() != null && !entity.getImages1().isEmpty()) {
                bugViewHolder.picList.setVisibility(View.VISIBLE);
                bugViewHolder.picAdapter.setImages(entity.getImages1());
            } else {
                bugViewHolder.picList.setVisibility(View.GONE);
                // Cleared for the same reason as remark images: recycled holders would otherwise
                // keep the previous bug's pictures.
                bugViewHolder.picAdapter.setImages(null);
            }
            bugViewHolder.createPeopleText.setText(context.getString(StringRes.format_create_people,entity.getCreaterName()));
            bugViewHolder.createTimeText.setText(entity.getCreateTime());

            bugViewHolder.processDescText.setText(entity.getResultContent());
            if (entity.getImages2() != null && !entity.getImages2().isEmpty()) {
                bugViewHolder.noteList.setVisibility(View.VISIBLE);
                bugViewHolder.noteAdapter.setImages(entity.getImages2());
            } else {
                bugViewHolder.noteList.setVisibility(View.GONE);
                bugViewHolder.noteAdapter.setImages(null);
            }

            bugViewHolder.processPeopleText .setText(context.getString(StringRes.format_process_people,entity.getHanderName()));
            bugViewHolder.processTimeText.setText(entity.getHanderTime());

            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) bugViewHolder.itemView.getLayoutParams();
            if (layoutParams != null) {
                // The last bug in the group gets the 8dp gap.
                if(childPosition==groups.get(groupPosition).getBugCount()-1){
                    layoutParams.bottomMargin = DisplayUtil.dipToPx(bugViewHolder.itemView.getContext(), 8);
                }else{
                    layoutParams.bottomMargin = DisplayUtil.dipToPx(bugViewHolder.itemView.getContext(), 0);
                }
                bugViewHolder.itemView.setLayoutParams(layoutParams);
            }
        }else if (holder instanceof ImageSignViewHolder) {
            ImageSignViewHolder imageSignViewHolder = (ImageSignViewHolder) holder;
            // The signature comes only from the first group's images; other groups' images are not
            // shown here.
            if (!groups.isEmpty() && groups.get(0).getImages() != null) {
                imageSignViewHolder.signImage.setVisibility(View.VISIBLE);
                // Glide gets the application context rather than the view's,
                // DiskCacheStrategy.DATA caches the downloaded source data, and dontAnimate skips
                // the fade-in when a recycled view is reloaded.
                Glide.with(imageSignViewHolder.itemView.getContext().getApplicationContext()).load(groups.get(0).getImages().getOrigImageUrl()).diskCacheStrategy(DiskCacheStrategy.DATA).dontAnimate().into(imageSignViewHolder.signImage);
            } else {
                imageSignViewHolder.signImage.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Receives the tapped image list and the index within it.
     */
    public interface OnImageClickListener {

        void onImageClick(List<ImagesEntity> images, int pos);
    }

    /**
     * Null becomes a dash; an empty string is shown as it is.
     */
    public final String textOrDash(String text) {
        return text == null ? "-" : text;
    }


    /**
     * Header row views: device name, expand indicator and alternating decoration.
     */
    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView indicatorImage;
        public ImageView decorateImage;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(ResourceIds.text_experience_group_device_name);
            indicatorImage = (ImageView) itemView.findViewById(ResourceIds.image_experience_group_indicate);
            decorateImage = (ImageView) itemView.findViewById(ResourceIds.image_experience_group_decorate);
        }
    }
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView stateText;
        public TextView stateExtraText;

        public ContentViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(ResourceIds.text_report_form_content_name);
            stateText = (TextView) itemView.findViewById(ResourceIds.text_report_form_content_state);
            stateExtraText = (TextView) itemView.findViewById(ResourceIds.text_report_form_content_state_extra);
        }
    }
    /**
     * Remark row with a title shown only on the first remark, a 1-based index, the remark name and
     * a horizontal image strip.
     */
    public static class RemarkViewHolder extends RecyclerView.ViewHolder {
        public TextView noteNameText;
        public TextView titleText;
        public TextView indexText;
        public RecyclerView noteList;
        public ImageAdapter noteAdapter;

        /**
         * Sets up the horizontal image strip with transparent dividers sized by a dimension
         * resource; the adapter is created once here and refilled on each bind.
         */
        public RemarkViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(ResourceIds.text_report_form_complete_title);
            indexText = (TextView) itemView.findViewById(ResourceIds.text_index);
            noteNameText = (TextView) itemView.findViewById(ResourceIds.text_report_form_complete_note_name);
            noteList = (RecyclerView) itemView.findViewById(ResourceIds.recycler_report_form_complete_note_image);
            noteList.setLayoutManager(new LinearLayoutManager(noteList.getContext(), LinearLayoutManager.HORIZONTAL, false));
            noteList.addItemDecoration(new VerticalDividerItemDecoration.Builder(noteList.getContext()).color(Color.TRANSPARENT).sizeResId(ResDimen.pick_pic_divider).build());
            noteAdapter = new ImageAdapter();
            noteList.setAdapter(noteAdapter);
        }
    }

    /**
     * Bug row with status, device name, description, level, creator, creation time and a picture
     * strip, plus a processing block with its own description, picture strip, handler and time.
     */
    public static class BugViewHolder extends RecyclerView.ViewHolder {
        public TextView statusText;
        public TextView descText;
        public TextView levelText;
        public RecyclerView picList;
        public ImageAdapter picAdapter;
        public TextView createPeopleText;
        public TextView createTimeText;
        public TextView processDescText;
        public RecyclerView noteList;
        public ImageAdapter noteAdapter;
        public TextView processPeopleText;
        public TextView processTimeText;
        public View processContainer;
        public TextView deviceNameText;

        /**
         * Two horizontal image strips, reported pictures and processing pictures, are set up the
         * same way as in the remark row, each with its own ImageAdapter.
         */
        public BugViewHolder(View itemView) {
            super(itemView);
            statusText = (TextView) itemView.findViewById(ResourceIds.text_report_form_complete_bug_status);
            descText = (TextView) itemView.findViewById(ResourceIds.text_report_form_complete_bug_desc);
            levelText = (TextView) itemView.findViewById(ResourceIds.text_report_form_complete_bug_level);
            picList = (RecyclerView) itemView.findViewById(ResourceIds.recycler_report_form_complete_bug_pic);
            picList.setLayoutManager(new LinearLayoutManager(picList.getContext(), LinearLayoutManager.HORIZONTAL, false));
            picList.addItemDecoration(new VerticalDividerItemDecoration.Builder(picList.getContext()).color(Color.TRANSPARENT).sizeResId(ResDimen.pick_pic_divider).build());
            picAdapter = new ImageAdapter();
            picList.setAdapter(picAdapter);

            createPeopleText = (TextView) itemView.findViewById(ResourceIds.text_report_form_complete_bug_create_people);
            createTimeText = (TextView) itemView.findViewById(ResourceIds.text_report_form_complete_bug_create_time);

            processDescText = (TextView) itemView.findViewById(ResourceIds.text_report_form_complete_process_bug_desc);
            noteList = (RecyclerView) itemView.findViewById(ResourceIds.recycler_report_form_complete_note_image);
            noteList.setLayoutManager(new LinearLayoutManager(picList.getContext(), LinearLayoutManager.HORIZONTAL, false));
            noteList.addItemDecoration(new VerticalDividerItemDecoration.Builder(noteList.getContext()).color(Color.TRANSPARENT).sizeResId(ResDimen.pick_pic_divider).build());
            noteAdapter = new ImageAdapter();
            noteList.setAdapter(noteAdapter);
            processPeopleText = (TextView) itemView.findViewById(ResourceIds.text_report_form_complete_process_bug_people);
            processTimeText = (TextView) itemView.findViewById(ResourceIds.text_report_form_complete_process_bug_time);
            processContainer = itemView.findViewById(ResourceIds.layout_process_bug_container);

            deviceNameText=itemView.findViewById(ResourceIds.text_device_name);
        }
    }

    /**
     * Trailing row that holds only the signature image.
     */
    public static class ImageSignViewHolder extends RecyclerView.ViewHolder {
        public ImageView signImage;

        public ImageSignViewHolder(View itemView) {
            super(itemView);
            signImage = (ImageView) itemView.findViewById(ResourceIds.image_sign);
        }
    }
}

/*
 * Presents a list of device groups as one flat, scrollable RecyclerView list. Each group shows a
 * header row, and when the group is expanded it also shows its check items, its notes, its bugs
 * and an action row for adding notes and bugs. getItemCount rebuilds positionMap, which maps each
 * flat position to a group index and a child index. getItemViewType works out the row kind again
 * from the same layout. Binding and click handlers then read positionMap using the position stored
 * in each view's tag. User actions go to an ActionListener, except header clicks, which expand or
 * collapse the group in place.
 */
package app.patrol.report.form.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.expand.adapter.ItemPosition;
import app.ids.ColorRes2;
import app.ids.DrawableRes;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.project.picker.pinned.PinnedHeaderAdapter;
import app.util.DisplayUtil;

import com.garbemex.smarterenergy.allpublic.widget.ScrollerDragLayout;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolBugEntity;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolReportScopeInfoBean;
import com.garbemex.smarterenergy.protocols.bean.response.RemarkEntity;

import java.util.List;

/**
 * Header rows (view type 0) are reported as pinned. Every other row belongs to the group whose
 * header comes before it.
 */
public class ReportFormAdapter extends PinnedHeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * Expansion state is kept on each group, so replacing or changing this list changes the row
     * layout.
     */
    private List<ReportFormGroup> groups;
    
    /**
     * Set once. It only enables or disables the two option buttons on check-item rows, not the
     * notes, bugs or add actions.
     */
    private final boolean editable;

    /**
     * Flat adapter position to (group index, child index). A header stores child -1 and the
     * add-action row stores child 0. Each item, note and bug row stores its index within its own
     * list.
     */
    private SparseArray<ItemPosition> positionMap;

    /**
     * May be null. Every callback site checks for null before calling it.
     */
    private ActionListener listener;

    /**
     * positionMap starts empty and is only filled when getItemCount runs, so lookups before the
     * first count return null.
     */
    public ReportFormAdapter(@NonNull List<ReportFormGroup> groups, boolean editable) {
        this.groups = groups;
        this.editable = editable;
        positionMap = new SparseArray<>();
    }

    /**
     * Returns the live list held by the adapter. Changes made through it show only after a notify
     * call.
     */
    public List<ReportFormGroup> getGroups() {
        return groups;
    }

    /**
     * Replaces the data and redraws everything. positionMap is rebuilt on the next getItemCount.
     */
    public void setGroups(List<ReportFormGroup> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    /**
     * Receives every row action except header expand or collapse.
     */
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Takes a flat adapter position. Any row of a group maps to that group's index, so calling
     * this with a child position toggles the whole group.
     */
    public void toggleGroup(int position) {
        if (groups == null || groups.isEmpty()) {
            return;
        }

        // The entry comes from the last getItemCount pass, so the position must be valid for the
        // list as it was last counted.
        ItemPosition itemPosition = positionMap.get(position);

        ReportFormGroup group = groups.get(itemPosition.getGroupIndex());
        group.setExpanded(!group.isExpanded());

        notifyDataSetChanged();
    }

    /**
     * Header detection reuses getItemViewType, which walks the groups again for each call.
     */
    @Override
    public boolean isPinnedHeader(int position) {
        return getItemViewType(position) == 0;
    }

    /**
     * Returns the row count and, as a side effect, rebuilds positionMap from scratch. Binding and
     * click handlers depend on the map matching the groups' current expansion state.
     */
    @Override
    public int getItemCount() {
        if (groups == null || groups.isEmpty()) {
            return 0;
        }

        // Clearing first removes entries left over from a longer layout, such as one where a group
        // has since been collapsed.
        positionMap.clear();

        int position = 0;
        int group = 0;

        // Row order for a group: header, then items, remarks and bugs if expanded, then one
        // add-action row. Example: group 0 is expanded with 2 items and 1 remark, and group 1 is
        // collapsed. The rows are 0 header, 1–2 items, 3 remark, 4 action, 5 header, so the count
        // is 6.
        while (group < groups.size()) {
            position ++;
            positionMap.put(position - 1, new ItemPosition(group, -1));

            ReportFormGroup formGroup = groups.get(group);
            if (formGroup.isExpanded()) {
                if (formGroup.getItems() != null && !formGroup.getItems().isEmpty()) {
                    // startPosition is the first flat slot of this block, so position - 1 -
                    // startPosition yields child indices 0, 1, … within the list. The remark and
                    // bug blocks below follow the same pattern.
                    int startPosition = position;
                    for (int index = startPosition; index < formGroup.getItems().size() + startPosition; index ++) {
                        position ++;
                        positionMap.put(position - 1, new ItemPosition(group, position - 1 - startPosition));
                    }
                }

                if (formGroup.getRemarks() != null && !formGroup.getRemarks().isEmpty()) {
                    int startPosition = position;
                    for (int index = startPosition; index < formGroup.getRemarks().size() + startPosition; index ++) {
                        position ++;
                        positionMap.put(position - 1, new ItemPosition(group, position - 1 - startPosition));
                    }
                }

                if (formGroup.getBugs() != null && !formGroup.getBugs().isEmpty()) {
                    int startPosition = position;
                    for (int index = startPosition; index < formGroup.getBugs().size() + startPosition; index ++) {
                        position ++;
                        positionMap.put(position - 1, new ItemPosition(group, position - 1 - startPosition));
                    }
                }

                // The add-action row is added for every expanded group, even one with no items,
                // remarks or bugs.
                position ++;
                positionMap.put(position - 1, new ItemPosition(group, 0));
            }

            group ++;
        }

        // After the loop, position is one past the last row, which is the total number of rows.
        return position;
    }

    /**
     * Walks the same layout as getItemCount without using positionMap. bottomPosition is one past
     * the last row covered so far. In the example from getItemCount, position 3 passes the header
     * (bottom 1) and the items (bottom 3), then lands in the remarks (bottom 4) and returns 2.
     */
    @Override
    public int getItemViewType(int position) {
        int bottomPosition = 0;

        // Assumes groups is non-null. This is only reached for positions that getItemCount
        // reported, and that method returns 0 for a null or empty list.
        for (int index = 0; index < groups.size(); index ++) {
            bottomPosition ++;
            if (position == bottomPosition - 1) {
                return 0;
            }

            ReportFormGroup group = groups.get(index);
            // A collapsed group adds only its header row, so the loop moves straight on to the
            // next group.
            if (group.isExpanded()) {
                if (group.getItems() != null && !group.getItems().isEmpty()) {
                    bottomPosition += group.getItems().size();
                    if (position < bottomPosition) {
                        return 1;
                    }
                }

                if (group.getRemarks() != null && !group.getRemarks().isEmpty()) {
                    bottomPosition += group.getRemarks().size();
                    if (position < bottomPosition) {
                        return 2;
                    }
                }

                if (group.getBugs() != null && !group.getBugs().isEmpty()) {
                    bottomPosition += group.getBugs().size();
                    if (position < bottomPosition) {
                        return 3;
                    }
                }

                // The add-action row closes each expanded group and gets type 4.
                bottomPosition ++;
                if (position < bottomPosition) {
                    return 4;
                }
            }
        }

        // Reached only for a position past the end of the layout, for example when the groups
        // changed without a notify call.
        throw new IllegalArgumentException("getItemViewType exception");
    }

    /**
     * Click listeners are attached once per holder here, not in onBindViewHolder. They find the
     * current row by reading the position tag that binding sets on the clicked view.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            // Device view type.
            case 0:
                DeviceHolder holder = new DeviceHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(LayoutRes2.item_expand_report_form_action_device, parent, false));
                // Header click flips the group's expansion and redraws everything. The next
                // getItemCount then rebuilds positionMap to include or drop the group's child
                // rows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag holds the adapter position set by onBindViewHolder, so it is
                        // correct only as of the last bind.
                        int position = (int) v.getTag();

                        ReportFormGroup group = groups.get(positionMap.get(position).getGroupIndex());
                        group.setExpanded(!group.isExpanded());

                        notifyDataSetChanged();
                    }
                });

                return holder;
            // Content view type.
            case 1:
                ContentHolder contentHolder = new ContentHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(LayoutRes2.item_expand_report_form_action_content, parent, false));
                // The first option button reports isNormal = true and passes the whole item, not
                // the chosen option. The listener must update the item and refresh.
                contentHolder.normalLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int position = (int) v.getTag();
                        int groupIndex = positionMap.get(position).getGroupIndex();
                        int childIndex = positionMap.get(position).getChildIndex();

                        PatrolReportScopeInfoBean.ItemsBean item = groups.get(groupIndex).getItems().get(childIndex);
                        if (listener != null) {
                            listener.onOptionSelected(position, groups.get(groupIndex).getDevice(), item, true);
                        }
                    }
                });

                // The second option button reports isNormal = false, following the same lookup as
                // the first button.
                contentHolder.abnormalLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int position = (int) v.getTag();
                        int groupIndex = positionMap.get(position).getGroupIndex();
                        int childIndex = positionMap.get(position).getChildIndex();

                        PatrolReportScopeInfoBean.ItemsBean item = groups.get(groupIndex).getItems().get(childIndex);
                        if (listener != null) {
                            listener.onOptionSelected(position, groups.get(groupIndex).getDevice(), item, false);
                        }
                    }
                });

                return contentHolder;
            // Note view type.
            case 2:
                NoteHolder noteHolder = new NoteHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(LayoutRes2.item_expand_report_form_action_note, parent, false));
                // The holder and position are read from keyed tags on dragContent, because the
                // plain tag is not used on this view.
                noteHolder.dragContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NoteHolder holder = (NoteHolder) v.getTag(ResourceIds.tag_holder);
                        int position = (int) v.getTag(ResourceIds.tag_position);
                        int groupIndex = positionMap.get(position).getGroupIndex();
                        int childIndex = positionMap.get(position).getChildIndex();

                        // When the swipe panel is open, a tap closes it and rebinds the row
                        // instead of opening the note. The note click goes to the listener only
                        // while the panel is closed.
                        if (holder.dragLayout.isOpen()) {
                            holder.dragLayout.close();
                            notifyItemChanged(position);
                        } else {
                            if (listener != null) {
                                listener.onNoteClick(position, groups.get(groupIndex).getDevice(), groups.get(groupIndex).getRemarks().get(childIndex));
                            }
                        }
                    }
                });

                // Sends the note to the listener. The label on this button depends on whether the
                // note already has a repair id.
                noteHolder.reportText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int position = (int) v.getTag();
                        int groupIndex = positionMap.get(position).getGroupIndex();
                        int childIndex = positionMap.get(position).getChildIndex();

                        if (listener != null) {
                            listener.onNoteReport(position, groups.get(groupIndex).getDevice(), groups.get(groupIndex).getRemarks().get(childIndex));
                        }
                    }
                });

                // Resets the swipe panel before notifying, so the row is not left open if the
                // listener removes or refreshes it.
                noteHolder.deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int position = (int) v.getTag();
                        int groupIndex = positionMap.get(position).getGroupIndex();
                        int childIndex = positionMap.get(position).getChildIndex();

                        // Uses the captured holder, not a tag, since this listener belongs to
                        // exactly one holder.
                        noteHolder.dragLayout.reset();
                        if (listener != null) {
                            listener.onNoteDelete(position, groups.get(groupIndex).getDevice(), groups.get(groupIndex).getRemarks().get(childIndex));
                        }
                    }
                });

                return noteHolder;
            // Bug view type.
            case 3:
                BugHolder bugHolder = new BugHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(LayoutRes2.item_expand_report_form_action_bug, parent, false));
                // Same open-then-close rule as the note rows. A tap only closes an open panel, and
                // only a closed panel forwards the click to onBugClick.
                bugHolder.dragContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BugHolder holder = (BugHolder) v.getTag(ResourceIds.tag_holder);
                        int position = (int) v.getTag(ResourceIds.tag_position);
                        int groupIndex = positionMap.get(position).getGroupIndex();
                        int childIndex = positionMap.get(position).getChildIndex();

                        if (holder.dragLayout.isOpen()) {
                            holder.dragLayout.close();
                            notifyItemChanged(position);
                        } else {
                            if (listener != null) {
                                listener.onBugClick(position, groups.get(groupIndex).getDevice(), groups.get(groupIndex).getBugs().get(childIndex));
                            }
                        }
                    }
                });

                // Resets the swipe panel, then hands the bug to the listener to delete. The
                // adapter itself removes nothing.
                bugHolder.deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int position = (int) v.getTag();
                        int groupIndex = positionMap.get(position).getGroupIndex();
                        int childIndex = positionMap.get(position).getChildIndex();

                        bugHolder.dragLayout.reset();
                        if (listener != null) {
                            listener.onBugDelete(position, groups.get(groupIndex).getDevice(), groups.get(groupIndex).getBugs().get(childIndex));
                        }
                    }
                });

                return bugHolder;
            // Add-action row. Both buttons resolve only the group's device, since the row has no
            // child of its own.
            case 4:
                AddActionHolder actionHolder = new AddActionHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(LayoutRes2.item_expand_report_form_action_add_note, parent, false));
                actionHolder.addNoteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            final int position = (int) v.getTag();

                            ItemPosition itemPosition = positionMap.get(position);
                            ReportFormGroup group = groups.get(itemPosition.getGroupIndex());

                            listener.onAddNote(position, group.getDevice());
                        }
                    }
                });

                // findViewById checks the view's own id first, so this returns addBugText itself,
                // which is the view whose tag onBindViewHolder sets.
                View addBugParentView = actionHolder.addBugText.findViewById(ResourceIds.text_add_bug);
                addBugParentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            final int position = (int) v.getTag();

                            ItemPosition itemPosition = positionMap.get(position);
                            ReportFormGroup group = groups.get(itemPosition.getGroupIndex());

                            listener.onAddBug(position, group.getDevice());
                        }
                    }
                });

                return actionHolder;
            // Unreachable while getItemViewType only returns values 0 to 4.
            default:
                throw new IllegalArgumentException("getItemViewType exception");
        }
    }

    /**
     * The holder's class picks the branch. Each branch stores the position in the tags that the
     * click listeners from onCreateViewHolder read back.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DeviceHolder) {
            DeviceHolder deviceHolder = (DeviceHolder) holder;

            // Read by the header click listener to locate the group.
            deviceHolder.itemView.setTag(position);

            int groupIndex = positionMap.get(position).getGroupIndex();

            deviceHolder.deviceNameText.setText(groups.get(groupIndex).getDevice().getDeviceName());
            deviceHolder.indicateImage.setImageResource(groups.get(groupIndex).isExpanded() ? DrawableRes.ic_up_indicate : DrawableRes.ic_down_indicate);
            // Alternates artwork by group: index 0 gives (0+1)%2 = 1 and the odd image, index 1
            // gives 0 and the even image.
            deviceHolder.decorateImage.setImageResource((groupIndex + 1) % 2 == 0 ? DrawableRes.ic_image_experience_group_even : DrawableRes.ic_image_experience_group_odd);

            // A collapsed header gets an 8dp gap below it unless it is the last group. An expanded
            // header gets no gap, because the add-action row that ends the group carries the 8dp
            // margin.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) deviceHolder.itemView.getLayoutParams();
            if (layoutParams != null) {
                if (groups.get(groupIndex).isExpanded()) {
                    layoutParams.bottomMargin = 0;
                } else {
                    if (groupIndex == groups.size() - 1) {
                        layoutParams.bottomMargin = 0;
                    } else {
                        layoutParams.bottomMargin = DisplayUtil.dipToPx(deviceHolder.itemView.getContext(), 8);
                    }
                }
                deviceHolder.itemView.setLayoutParams(layoutParams);
            }
        } else if (holder instanceof ContentHolder) {
            ContentHolder contentHolder = (ContentHolder) holder;

            // With editable false, both option buttons are disabled, so the report can be viewed
            // but not answered.
            contentHolder.normalLayout.setEnabled(editable);
            contentHolder.abnormalLayout.setEnabled(editable);

            contentHolder.normalLayout.setTag(position);
            contentHolder.abnormalLayout.setTag(position);

            int groupIndex = positionMap.get(position).getGroupIndex();
            int childIndex = positionMap.get(position).getChildIndex();

            PatrolReportScopeInfoBean.ItemsBean item = groups.get(groupIndex).getItems().get(childIndex);

            contentHolder.contentNameText.setText(textOrDash(item.getItemName()));

            // The option buttons show only when there are exactly two options. Option 0 maps to
            // the normal button and option 1 to the abnormal button.
            if (item.getOptions() != null && item.getOptions().size() == 2) {
                contentHolder.optionsLayout.setVisibility(View.VISIBLE);

                PatrolReportScopeInfoBean.ItemsBean.OptionsBean optionsBean = item.getOptions().get(0);
                contentHolder.optionOneText.setText(textOrDash(optionsBean.getOptionName()));
                contentHolder.normalLayout.setSelected(false);
                contentHolder.abnormalLayout.setSelected(false);

                contentHolder.normalFlag.setVisibility(View.GONE);
                contentHolder.abnormalFlag.setVisibility(View.GONE);
                // Both buttons and flags are reset first, because the holder may be recycled. Then
                // option 0 with select == 1 marks the normal side.
                if (optionsBean.getSelect() != null && optionsBean.getSelect().intValue() == 1) {
                    contentHolder.normalLayout.setSelected(true);
                    contentHolder.abnormalLayout.setSelected(false);

                    contentHolder.normalFlag.setVisibility(View.VISIBLE);
                    contentHolder.abnormalFlag.setVisibility(View.GONE);
                }

                // Checked after option 0, so if both options have select == 1 the abnormal side
                // wins.
                optionsBean = item.getOptions().get(1);
                contentHolder.optionTwoText.setText(textOrDash(optionsBean.getOptionName()));
                if (optionsBean.getSelect() != null && optionsBean.getSelect().intValue() == 1) {
                    contentHolder.normalLayout.setSelected(false);
                    contentHolder.abnormalLayout.setSelected(true);

                    contentHolder.normalFlag.setVisibility(View.GONE);
                    contentHolder.abnormalFlag.setVisibility(View.VISIBLE);
                }
            } else {
                contentHolder.optionsLayout.setVisibility(View.GONE);
            }

            // A recycled EditText still carries the watcher from its last bind. Removing it before
            // setText stops the previous item from receiving this item's text.
            if (contentHolder.inputEdit.getTag() instanceof TextWatcher) {
                contentHolder.inputEdit.removeTextChangedListener((TextWatcher) contentHolder.inputEdit.getTag());
            }

            // Called while no watcher is attached, so loading the text does not write it back into
            // the item.
            contentHolder.inputEdit.setText(item.getExtraText());

            // Update data source when text changed.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    item.setExtraText(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {}
            };
            // The new watcher copies each edit into this row's item. It is kept in the tag so the
            // next bind can remove it.
            contentHolder.inputEdit.addTextChangedListener(textWatcher);
            contentHolder.inputEdit.setTag(textWatcher);
        } else if (holder instanceof NoteHolder) {
            NoteHolder noteHolder = (NoteHolder) holder;

            // The note row uses the plain tag on itemView and the keyed tags on dragContent.
            // Report and delete each carry their own plain tag.
            noteHolder.itemView.setTag(position);
            // Tag view holder and position to parent view of drag view, and retrieve in the click event.
            noteHolder.dragContent.setTag(ResourceIds.tag_holder, noteHolder);
            noteHolder.dragContent.setTag(ResourceIds.tag_position, position);

            int groupIndex = positionMap.get(position).getGroupIndex();
            int childIndex = positionMap.get(position).getChildIndex();
            // The number shown is one-based: child index 0 displays as 1.
            noteHolder.indexText.setText(String.valueOf(childIndex + 1));
            RemarkEntity remarkEntity = groups.get(groupIndex).getRemarks().get(childIndex);
            noteHolder.noteInfoText.setText(textOrDash(remarkEntity.getRemarkName()));
            noteHolder.pictureFlag.setVisibility(remarkEntity.getImages() != null && remarkEntity.getImages().size() > 0 ? View.VISIBLE : View.GONE);

            noteHolder.reportText.setTag(position);
            noteHolder.deleteText.setTag(position);

            // A note with a repair id shows the repair-detail label and hides delete. A note
            // without one offers reporting and deletion.
            noteHolder.reportText.setText(remarkEntity.getRepairId() != null ? StringRes.repair_detail : StringRes.want_report);
            noteHolder.deleteText.setVisibility(remarkEntity.getRepairId() != null ? View.GONE : View.VISIBLE);
            // Closes any swipe panel left open from the row this holder showed before.
            noteHolder.dragLayout.reset();
        } else if (holder instanceof BugHolder) {
            Context context = holder.itemView.getContext();

            BugHolder bugHolder = (BugHolder) holder;

            // Tags follow the same scheme as note rows, so the shared click logic can find the
            // holder and position.
            bugHolder.itemView.setTag(position);
            // Tag view holder and position to parent view of drag view, and retrieve in the click event.
            bugHolder.dragContent.setTag(ResourceIds.tag_holder, bugHolder);
            bugHolder.dragContent.setTag(ResourceIds.tag_position, position);

            int groupIndex = positionMap.get(position).getGroupIndex();
            int childIndex = positionMap.get(position).getChildIndex();
            bugHolder.indexText.setText(String.valueOf(childIndex + 1));

            PatrolBugEntity bugEntity = groups.get(groupIndex).getBugs().get(childIndex);
            bugHolder.bugInfoText.setText(bugEntity.getBugContent());
            bugHolder.bugStatusText.setText(bugEntity.getBugDealResultDesc());

            // A deal result of 1 uses the primary colour. A null result or any other value uses
            // the alternate colour.
            int color;
            if (bugEntity.getBugDealResult() != null && bugEntity.getBugDealResult().intValue() == 1) {
                color = ContextCompat.getColor(context, ColorRes2.colorPrimary);
            } else {
                color = ContextCompat.getColor(context, ColorRes2.colorRise);
            }
            // The same colour is used for the text and for a 1dp stroke on the background.
            // mutate() stops the stroke change from spreading to other views sharing that
            // drawable, and the cast requires the background to be a GradientDrawable.
            bugHolder.bugStatusText.setTextColor(color);
            ((GradientDrawable) bugHolder.bugStatusText.getBackground().mutate()).setStroke(DisplayUtil.dipToPx(context, 1), color);

            bugHolder.deleteText.setTag(position);
            bugHolder.dragLayout.reset();
        } else if (holder instanceof AddActionHolder) {
            AddActionHolder actionHolder = (AddActionHolder) holder;

            // Both buttons get the position, because each listener looks up the group's device
            // from its own clicked view.
            actionHolder.addNoteText.setTag(position);
            actionHolder.addBugText.setTag(position);

            // Sets the 8dp gap that ends an expanded group, matching the zero margin given to that
            // group's header.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) actionHolder.itemView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.bottomMargin = DisplayUtil.dipToPx(actionHolder.itemView.getContext(), 8);
                actionHolder.itemView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Shows "-" instead of a null string. An empty string is passed through unchanged.
     */
    private String textOrDash(String text) {
        return text == null ? "-" : text;
    }

    /**
     * Header row: device name, an up or down indicator for the expansion state, and alternating
     * artwork.
     */
    public static class DeviceHolder extends RecyclerView.ViewHolder {

        public TextView deviceNameText;

        public ImageView indicateImage;

        public ImageView decorateImage;

        public DeviceHolder(@NonNull View itemView) {
            super(itemView);

            deviceNameText = itemView.findViewById(ResourceIds.text_experience_group_device_name);

            indicateImage = itemView.findViewById(ResourceIds.image_experience_group_indicate);
            decorateImage = itemView.findViewById(ResourceIds.image_experience_group_decorate);
        }
    }

    /**
     * Note row inside a swipe layout. dragContent is the tappable front, and report and delete are
     * the actions it reveals.
     */
    public static class NoteHolder extends RecyclerView.ViewHolder {

        public TextView indexText;

        public ScrollerDragLayout dragLayout;

        public LinearLayout dragContent;

        public TextView noteInfoText;

        public ImageView pictureFlag;

        public TextView reportText;

        public TextView deleteText;

        /**
         * All lookups happen once here. Binding only sets values and tags.
         */
        public NoteHolder(@NonNull View itemView) {
            super(itemView);

            indexText = itemView.findViewById(ResourceIds.text_index);

            dragLayout = itemView.findViewById(ResourceIds.scroller_drag_layout);
            dragContent = itemView.findViewById(ResourceIds.layout_drag_content);
            noteInfoText = itemView.findViewById(ResourceIds.text_note_info);
            pictureFlag = itemView.findViewById(ResourceIds.image_picture_flag);
            ImageView reportFlag = itemView.findViewById(ResourceIds.image_report_flag);
            reportText = itemView.findViewById(ResourceIds.text_report);

            deleteText = itemView.findViewById(ResourceIds.text_delete);
        }
    }

    /**
     * Bug row with the same swipe structure as NoteHolder, but with a coloured status label and
     * only a delete action.
     */
    public static class BugHolder extends RecyclerView.ViewHolder {

        public TextView indexText;

        public ScrollerDragLayout dragLayout;

        public LinearLayout dragContent;

        public TextView bugInfoText;

        public TextView bugStatusText;

        public TextView deleteText;

        public BugHolder(@NonNull View itemView) {
            super(itemView);

            indexText = itemView.findViewById(ResourceIds.text_index);

            dragLayout = itemView.findViewById(ResourceIds.scroller_drag_layout);
            dragContent = itemView.findViewById(ResourceIds.layout_drag_content);
            bugInfoText = itemView.findViewById(ResourceIds.text_bug_info);
            bugStatusText = itemView.findViewById(ResourceIds.text_bug_status);

            deleteText = itemView.findViewById(ResourceIds.text_delete);
        }
    }

    /**
     * Check-item row: a name, two option buttons each with a selection flag, and a free-text field
     * that writes into the item's extra text.
     */
    public static class ContentHolder extends RecyclerView.ViewHolder {

        public LinearLayout optionsLayout;

        public TextView contentNameText;

        public LinearLayout normalLayout;

        public View normalFlag;

        public LinearLayout abnormalLayout;

        public View abnormalFlag;

        public TextView optionOneText;

        public TextView optionTwoText;

        public EditText inputEdit;

        /**
         * The views are looked up once here and then reused on every bind of this holder.
         */
        public ContentHolder(@NonNull View itemView){
            super(itemView);

            optionsLayout = itemView.findViewById(ResourceIds.layout_content_option);
            contentNameText = itemView.findViewById(ResourceIds.text_report_form_content_name);

            normalLayout = itemView.findViewById(ResourceIds.linear_normal_parent);
            normalFlag = itemView.findViewById(ResourceIds.view_normal_flag);

            abnormalLayout = itemView.findViewById(ResourceIds.linear_abnormal_parent);
            abnormalFlag = itemView.findViewById(ResourceIds.view_abnormal_flag);

            optionOneText = itemView.findViewById(ResourceIds.text_option_one);
            optionTwoText = itemView.findViewById(ResourceIds.text_option_two);

            inputEdit = itemView.findViewById(ResourceIds.edit_input);
        }
    }

    /**
     * Footer row of an expanded group, with add-note and add-bug buttons.
     */
    public static class AddActionHolder extends RecyclerView.ViewHolder {

        public TextView addNoteText;
        public TextView addBugText;

        public AddActionHolder(@NonNull View itemView) {
            super(itemView);

            addNoteText = itemView.findViewById(ResourceIds.text_add_note);
            addBugText = itemView.findViewById(ResourceIds.text_add_bug);
        }
    }

    /**
     * Each callback gets the adapter position at the last bind and the device of the row's group.
     * Entity callbacks also get the note, bug or check item behind that row.
     */
    public interface ActionListener {

        /**
         * Fired from the add-action row. The position is that footer row's own position.
         */
        void onAddNote(int position, MaintenanceDeviceEntity device);

        void onAddBug(int position, MaintenanceDeviceEntity device);

        /**
         * Fired only when the note's swipe panel was closed at the time of the tap.
         */
        void onNoteClick(int position, MaintenanceDeviceEntity device, RemarkEntity entity);

        void onNoteReport(int position, MaintenanceDeviceEntity device, RemarkEntity entity);

        void onNoteDelete(int position, MaintenanceDeviceEntity device, RemarkEntity entity);

        /**
         * Gets the whole check item, plus which of the two buttons was tapped.
         */
        void onOptionSelected(int position, MaintenanceDeviceEntity device, PatrolReportScopeInfoBean.ItemsBean optionsBean, boolean isNormal);

        void onBugClick(int position, MaintenanceDeviceEntity device, PatrolBugEntity entity);

        void onBugDelete(int position, MaintenanceDeviceEntity device, PatrolBugEntity entity);
    }
}

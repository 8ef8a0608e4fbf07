/*
 * Shows one advice text in a group header. The expansion hooks defer to the base holder unchanged,
 * and binding copies the item's text into the view.
 */
package factor.adapter.holder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ids.ResourceIds;
import app.ui.expandable.ExpandableGroup;
import app.ui.expandable.GroupListHolder;

import factor.adapter.item.AdviceItem;

public class AdviceHolder extends GroupListHolder<AdviceItem> {
    public TextView adviceText;

    public AdviceHolder(@NonNull View itemView) {
        super(itemView);
        adviceText = itemView.findViewById(ResourceIds.text_advice);
    }

    @Override
    public void animateExpansion(boolean shouldRotate) {
        super.animateExpansion(shouldRotate);
    }

    @SuppressLint("NewApi")
    @Override
    public void setExpanded(boolean shouldRotate) {
        super.setExpanded(shouldRotate);
    }

    @Override
    public void bindGroup(@NonNull ExpandableGroup group) {
        // The cast holds because the adapter builds this holder only for view type 65540, which
        // only AdviceItem reports.
        AdviceItem item = (AdviceItem) group;
        adviceText.setText(item.getAdviceText());
    }
}

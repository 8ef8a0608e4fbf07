/*
 * Draws each visible node of BaseTreeAdapter as a row built in code: an expand icon, a label that
 * takes the spare width, and a check box. Taps go back to onNodeClick, which changes the expansion
 * or selection and refreshes the list, after which onBindViewHolder redraws the rows from the node
 * state.
 */
package app.tree.select;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Tree list rows: expand icon, label indented by depth, and a check box on checkable nodes.
 * iconExpand and iconNoExpand are the drawables of an expanded and a collapsed node (0 for none).
 */
public class TreeAdapter extends BaseTreeAdapter {
    public Context context;
    public int iconExpand;
    public int iconNoExpand;

    public TreeAdapter(RecyclerView recyclerView, Context context, List<TreeNode> nodes, int defaultExpandLevel, int iconExpand, int iconNoExpand) {
        super(nodes, defaultExpandLevel);
        this.context = context;
        this.iconExpand = iconExpand;
        this.iconNoExpand = iconNoExpand;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is set once per holder and reads the position only when the row is tapped,
        // so it stays right after rows shift. A -1 position is dropped by onNodeClick's range
        // check.
        final NodeHolder holder = new NodeHolder(new LinearLayout(context));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNodeClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NodeHolder nodeHolder = (NodeHolder) holder;
        TreeNode node = visibleNodes.get(position);
        float density = context.getResources().getDisplayMetrics().density;
        // The left padding grows by 16dp for each level: level 0 gets 16dp and level 2 gets 48dp.
        // At density 2, level 1 is 64 pixels.
        nodeHolder.itemView.setPadding((int) (16 * density * (node.getLevel() + 1)), (int) (12 * density),
                (int) (16 * density), (int) (12 * density));
        // A leaf has no icon, and an id of 0 hides the view completely, so the label starts right
        // at the padding.
        int icon = node.isLeaf() ? 0 : (node.expanded ? iconExpand : iconNoExpand);
        if (icon != 0) {
            nodeHolder.iconView.setImageResource(icon);
            nodeHolder.iconView.setVisibility(View.VISIBLE);
        } else {
            nodeHolder.iconView.setVisibility(View.GONE);
        }
        nodeHolder.labelView.setText(node.getLabel());
        nodeHolder.checkBox.setVisibility(node.checkable ? View.VISIBLE : View.GONE);
        // Holders are reused, so the checked state is set on every bind to clear a value left by
        // another node.
        nodeHolder.checkBox.setChecked(node.selected);
    }

    public static class NodeHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView labelView;
        public CheckBox checkBox;

        public NodeHolder(LinearLayout row) {
            super(row);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            iconView = new ImageView(row.getContext());
            row.addView(iconView);
            labelView = new TextView(row.getContext());
            labelView.setTextSize(15);
            // A zero width with weight 1 makes the label fill the spare space, which keeps the
            // check box at the right end.
            row.addView(labelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            checkBox = new CheckBox(row.getContext());
            // The check box takes no taps or focus, so a tap reaches the row listener, and
            // selection changes only through onNodeClick.
            checkBox.setClickable(false);
            checkBox.setFocusable(false);
            row.addView(checkBox);
        }
    }
}

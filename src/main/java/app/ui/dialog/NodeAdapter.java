/*
 * Binds a flat list of NodeInfo rows for a node picker and tracks one highlighted node. Each row
 * shows the node name, plus an expand icon when the node has children. Tapping a row that has
 * children asks the listener to expand it. Tapping a leaf reports it as selected and highlights
 * it. Tapping the icon always asks for expansion. The node list comes from setNodes and the
 * highlight from selectNode or a leaf tap. Both redraw every row.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;

public class NodeAdapter extends RecyclerView.Adapter<NodeAdapter.NodeViewHolder> {
    public List<NodeInfo> nodes;
    public NodeActionListener listener;
    public final Context context;
    /**
     * Highlight is decided by nodeId equality, not by object identity, so a fresh object with the
     * same id also highlights.
     */
    public NodeInfo selectedNode;

    public NodeAdapter(Context context, NodeActionListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        // There are no rows until setNodes is called; getItemCount returns 0 while nodes is null.
        this.nodes = null;
    }

    @Override
    public int getItemCount() {
        return nodes == null ? 0 : nodes.size();
    }

    public void setNodes(List<NodeInfo> nodes) {
        this.nodes = nodes;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull NodeViewHolder vh, int pos) {
        NodeInfo node = nodes.get(pos);
        vh.itemView.setTag(node);
        vh.expandIcon.setTag(node);
        vh.nameView.setText(node.getName());
        // The icon shows only when hasChild is exactly 1.
        if (node.getHasChild() == 1) {
            vh.expandIcon.setVisibility(View.VISIBLE);
        } else {
            vh.expandIcon.setVisibility(View.GONE);
        }
        // selectedNode must have a non-null nodeId, because equals is called on it.
        if (selectedNode != null && selectedNode.getNodeId().equals(node.getNodeId())) {
            vh.nameView.setSelected(true);
        } else {
            vh.nameView.setSelected(false);
        }
    }

    @NonNull
    @Override
    public NodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        NodeViewHolder vh = new NodeViewHolder(LayoutInflater.from(context)
                .inflate(LayoutRes2.item_node, parent, false));
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // Here any hasChild above 0 counts as a parent. The return leaves selectedNode
                    // unchanged, so expanding never moves the highlight.
                    if (((NodeInfo) v.getTag()).getHasChild() > 0) {
                        listener.onExpandClick((NodeInfo) v.getTag());
                        return;
                    } else {
                        listener.onNodeSelected((NodeInfo) v.getTag());
                    }
                }
                // Without a listener, any tapped row, including a parent, still becomes
                // highlighted.
                selectedNode = (NodeInfo) v.getTag();
                notifyDataSetChanged();
            }
        });
        vh.expandIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // The icon never changes the highlight; it only requests expansion.
                    listener.onExpandClick((NodeInfo) v.getTag());
                }
            }
        });
        return vh;
    }

    public void selectNode(NodeInfo selectNode) {
        this.selectedNode = selectNode;
        notifyDataSetChanged();
    }

    public interface NodeActionListener {
        void onNodeSelected(NodeInfo node);

        void onExpandClick(NodeInfo node);
    }

    public static class NodeViewHolder extends RecyclerView.ViewHolder {
        public ImageView expandIcon;
        public TextView nameView;

        public NodeViewHolder(View itemView) {
            super(itemView);
            RelativeLayout nodeItemLayout = itemView.findViewById(ResourceIds.layout_node_item);
            expandIcon = itemView.findViewById(ResourceIds.image_node_picker_expand);
            nameView = itemView.findViewById(ResourceIds.text_item_node_name);
        }
    }
}

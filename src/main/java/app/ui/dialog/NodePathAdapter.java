/*
 * Adapts a list of NodeInfo into a breadcrumb path shown in a RecyclerView, together with an extra
 * view that is shown and hidden with it. addNode appends a node and scrolls to the end. Tapping an
 * item reports the node to NodeClickListener and then cuts the path back to just before that node.
 * replaceNodes swaps in a whole list without changing visibility.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class NodePathAdapter extends RecyclerView.Adapter<NodePathAdapter.NodePathViewHolder> {
    public final RecyclerView recyclerView;
    public View emptyView;
    public final Context context;
    public List<NodeInfo> nodes;
    public NodeClickListener listener;

    public NodePathAdapter(RecyclerView recyclerView, View emptyView, Context context, NodeClickListener listener) {
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.context = context;
        this.nodes = null;
        this.listener = listener;

        // Both views start hidden, because the path is empty until the first addNode call.
        recyclerView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. nodes is set back to null when the path is cleared.
        return nodes == null ? 0 : nodes.size();
    }

    public void addNode(NodeInfo node){

        if (nodes == null) {
            nodes = new ArrayList<>();
        }
        nodes.add(node);

        notifyDataSetChanged();

        recyclerView.setVisibility(View.VISIBLE);
        // The extra view is shown together with the list, so both always appear and disappear as a
        // pair.
        emptyView.setVisibility(View.VISIBLE);

        recyclerView.scrollToPosition(getItemCount() - 1);
    }

    @Override
    public void onBindViewHolder(NodePathViewHolder holder, int position) {
        // The node is stored as the row's tag so that the click handler can recover it without
        // tracking positions.
        holder.itemView.setTag(nodes.get(position));
        holder.pathName.setText(nodes.get(position).getName());
    }

    @Override
    public NodePathViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutRes2.item_node_path, parent, false);
        NodePathViewHolder holder = new NodePathViewHolder(itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NodeInfo node = (NodeInfo) v.getTag();

                // The listener is told about the tapped node before the path is trimmed.
                listener.onNodeClick((NodeInfo) v.getTag());

                int size = nodes.size();

                // 点击路径中的节点后，路径截断到该节点之前
                int index = -1;
                for (int i=0; i<nodes.size(); i++){
                    // Matching is by node id, and the loop keeps the last matching index.
                    if (nodes.get(i).getNodeId().equals(node.getNodeId())){
                        index = i;
                    }
                }
                if (index== -1){
                    return;
                }
                recyclerView.setVisibility(index==0 ? View.GONE : View.VISIBLE);
                emptyView.setVisibility(index==0 ? View.GONE : View.VISIBLE);
                // Tapping the first entry empties the path, so both views are hidden and nodes
                // returns to null.
                if(index == 0){
                    nodes = null;
                    notifyDataSetChanged();
                }else {
                    // The path keeps the entries before the tapped node and drops the tapped node
                    // itself. For example, tapping index 2 of [A, B, C, D] leaves [A, B].
                    nodes = nodes.subList(0, index);
                    notifyDataSetChanged();
                    recyclerView.scrollToPosition(getItemCount() - 1);
                }
            }
        });
        return holder;
    }

    public void replaceNodes(List<NodeInfo> nodes) {
        // Unlike addNode, this leaves the visibility of the list and the extra view unchanged.
        this.nodes = nodes;
        notifyDataSetChanged();
    }

    public static class NodePathViewHolder extends RecyclerView.ViewHolder {
        public TextView pathName;

        public NodePathViewHolder(View itemView) {
            super(itemView);
            pathName = (TextView) itemView.findViewById(ResourceIds.text_node_path_name);
        }
    }

    public interface NodeClickListener {
        void onNodeClick(NodeInfo node);
    }
}

/*
 * Holds one node of a tree, with an id, a display name, a parent id and a dimension code, plus
 * direct links to its parent node and child nodes. NodePathAdapter reads getNodeId and getName to
 * show and trim a breadcrumb path.
 */
package app.ui.dialog;

import java.util.List;

public class NodeInfo {
    public int mId;
    public String mNodeId;
    public String mNodeName;
    public String mNodePid;
    /**
     * An int flag rather than a boolean. The code here only stores and returns it.
     */
    public int mHasChild;
    public int mSortNo;
    public String mDimCode;
    /**
     * A direct reference to the parent node, which lives alongside the mNodePid string id.
     */
    public NodeInfo parent;
    public List<NodeInfo> childList;

    public int getHasChild() {

        return mHasChild;
    }

    public String getNodeId() {
        return mNodeId;
    }

    public String getName() {
        return mNodeName;
    }

    public String getDimCode() {
        return mDimCode;
    }

    public NodeInfo getParent() {
        return parent;
    }

    public void setHasChild(int hasChild) {
        mHasChild = hasChild;
    }

    public void setNodeId(String nodeId) {
        mNodeId = nodeId;
    }

    public void setName(String name) {
        mNodeName = name;
    }

    public void setDimCode(String dimCode) {
        mDimCode = dimCode;
    }

    public void setParent(NodeInfo parent) {
        this.parent = parent;
    }

    @Override
    public String toString() {
        // The parent reference is left out, so printing a node descends through childList only and
        // never walks back up the tree.
        return "NodeInfo{" +
                "mId=" + mId +
                ", mNodeId='" + mNodeId + '\'' +
                ", mNodeName='" + mNodeName + '\'' +
                ", mNodePid='" + mNodePid + '\'' +
                ", mHasChild=" + mHasChild +
                ", mSortNo=" + mSortNo +
                ", mDimCode='" + mDimCode + '\'' +
                ", childList=" + childList +
                '}';
    }
}

/*
 * A bottom-sheet dialog that lets the user walk a project's device hierarchy one level at a time
 * and pick an entry that has no children. Three request objects, all built on the application's
 * RequestQueue, fetch device types, their sub-types and their devices. Their callbacks turn each
 * response list into NodeInfo items for the content list. A horizontal path list is handed each
 * node the user opens. Expanding a node adds it to the path and loads its children according to
 * its dimension code. Tapping a path entry reloads the level of that entry's parent. If a project
 * is given, the top level of device types is requested during construction.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceInfoListResponse;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceTypeResponse;
import com.garbemex.smarterenergy.protocols.bean.response.UserProjectResponse;

import app.ids.LayoutRes2;
import app.ids.ResStyle;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.scada.ui.ToastUtil;
import app.util.ScreenUtil;
import app.net.RequestQueue;
import app.api.DeviceInfoListCallback;
import app.api.DeviceInfoListRequest;
import app.api.DeviceTypeByFactoryIdApi;
import app.api.DeviceTypeByParentTask;
import app.api.DeviceTypeListener;
import app.api.DeviceTypeListener2;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog passes itself to each request object as every callback role, so all load results come
 * back to the methods below.
 */
public class DeviceFileSelectDialog extends Dialog implements
        DeviceTypeListener, DeviceTypeListener2,
        DeviceInfoListCallback {

    public Context context;

    public UserProjectResponse.ProjectsBean project;

    /**
     * The node whose children are on screen; nodes built from later sub-type and device results
     * use it as their parent.
     */
    public NodeInfo currentNode;
    /**
     * The last list given to setNodes, which may be null while a level is loading.
     */
    public List<NodeInfo> nodes;

    public NodePathAdapter pathAdapter;
    public NodeAdapter contentAdapter;

    public DeviceTypeByFactoryIdApi projectPresenter;
    public DeviceTypeByParentTask deviceTypePresenter;
    public DeviceInfoListRequest deviceInfoPresenter;

    public FileSelectListener listener;

    public DeviceFileSelectDialog(Context context,
                                  UserProjectResponse.ProjectsBean project) {
        super(context, ResStyle.NoTitleDialog);
        this.context = context;
        this.project = project;
        // The application object must implement RequestQueue, or this cast throws
        // ClassCastException before any view exists.
        RequestQueue queue = (RequestQueue) context.getApplicationContext();
        this.projectPresenter = new DeviceTypeByFactoryIdApi(queue, this, this);
        this.deviceTypePresenter = new DeviceTypeByParentTask(queue, this, this);
        this.deviceInfoPresenter = new DeviceInfoListRequest(queue, this, this);
        initView();
    }

    public final void initView() {
        View inflate = View.inflate(getContext(), LayoutRes2.dialog_device_file_select, null);
        setContentView(inflate);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(ResStyle.DialogAnim);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Two thirds of the screen height, divided first and then multiplied, so the result
            // rounds down: 1000 px gives 333 * 2 = 666.
            lp.height = ScreenUtil.getScreenHeight(context) / 3 * 2;
            dialogWindow.setAttributes(lp);
        }

        View view = inflate.findViewById(ResourceIds.view_divider);
        RecyclerView pathView = inflate.findViewById(ResourceIds.recycler_node_path);
        pathView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The path adapter also gets the divider view, so it can manage that view alongside the
        // path list.
        pathView.setAdapter(pathAdapter = new NodePathAdapter(pathView, view, getContext(), pathListener));

        RecyclerView contentView = inflate.findViewById(ResourceIds.recycler_node_content);
        contentView.setLayoutManager(new LinearLayoutManager(getContext()));
        contentView.setAdapter(contentAdapter = new NodeAdapter(getContext(), contentListener));

        // The first load goes straight to the top-level device types, so showDeviceTypes sets up
        // the root path entry. Every request in this class uses the same fixed arguments 1 and
        // 2000.
        if (project != null) {
            projectPresenter.requestDeviceTypes(project.getProjectId(),
                    1, 2000);
        }
    }

    public void setListener(FileSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The list is both kept and shown; loadNodeContent passes null here to clear the previous
     * level before starting a request.
     */
    public void setNodes(List<NodeInfo> nodes) {
        this.nodes = nodes;
        contentAdapter.setNodes(nodes);
    }

    /**
     * Shows the children and adds their parent as the next path entry; showDeviceTypes uses it to
     * place the root after it has emptied the path.
     */
    public final void refreshNodes(List<NodeInfo> nodes, NodeInfo parentNode) {
        setNodes(nodes);
        if (nodes != null) {
            nodes.isEmpty();
        }
        pathAdapter.addNode(parentNode);
    }


    @Override
    public void onDeviceTypeLoaded(DeviceTypeResponse result) {
        if (result != null) {
            if (result.getLists() != null) showDeviceTypes(result.getLists());
        }
    }

    @Override
    public void onDeviceTypeError(ProtocolException e) {

    }

    @Override
    public void onDeviceTypeStarted() {

    }

    @Override
    public void onDeviceTypeByParentStarted() {

    }

    /**
     * Chooses the request from the node's dimension code. Null shows the project as a single root
     * entry without a request. "rootType" reloads the top level, which resets the path. "1" loads
     * sub-types and "2" loads devices, each with the node id parsed as an int. A non-numeric id
     * returns with the list left empty, as does any other code, such as the "3" given to devices.
     * Without a project nothing loads after the clear.
     */
    public final void loadNodeContent(NodeInfo node) {
        setNodes(null);
        if (project == null) {
            return;
        }
        if (node == null) {
            // no node yet: show the project itself as the single root entry
            NodeInfo root = new NodeInfo();
            root.setName(project.getDisplayName());
            root.setNodeId("-1");
            root.setDimCode("rootType");
            root.setHasChild(1);
            List<NodeInfo> data = new ArrayList<>();
            data.add(root);
            setNodes(data);
        } else if (TextUtils.equals("rootType", node.getDimCode())) {
            try {
                projectPresenter.requestDeviceTypes(project.getProjectId(),
                        1, 2000);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(node.getDimCode(), String.valueOf(1))) {
            int typeId;
            try {
                typeId = Integer.parseInt(node.getNodeId());
            } catch (NumberFormatException e) {
                return;
            }
            deviceTypePresenter.requestDeviceTypes(project.getProjectId(),
                    typeId, 1, 2000);
        } else if (TextUtils.equals(node.getDimCode(), String.valueOf(2))) {
            int deviceTypeId;
            try {
                deviceTypeId = Integer.parseInt(node.getNodeId());
            } catch (NumberFormatException e) {
                return;
            }
            deviceInfoPresenter.load(project.getProjectId(), deviceTypeId, 1, 2000);
        }
    }

    /**
     * Rebuilds the view from the top: both lists are emptied and a new root node becomes
     * currentNode and the parent of every item. hasChild is 1 only for a non-null, non-zero child
     * count. The child type becomes the dimension code that loadNodeContent later branches on. For
     * example, childCount 3 with childType 2 gives hasChild 1 and dimCode "2", so expanding that
     * entry loads devices. It reads the project's display name, so it depends on project being
     * non-null.
     */
    public final void showDeviceTypes(List<DeviceTypeResponse.ListsBean> items) {
        contentAdapter.setNodes(null);
        pathAdapter.replaceNodes(null);
        NodeInfo rootNode = new NodeInfo();
        rootNode.setName(project.getDisplayName());
        rootNode.setNodeId("-1");
        rootNode.setDimCode("rootType");
        rootNode.setHasChild(1);
        currentNode = rootNode;
        List<NodeInfo> nodes = new ArrayList<>();
        for (DeviceTypeResponse.ListsBean item : items) {
            NodeInfo node = new NodeInfo();
            node.setName(item.getName());
            node.setNodeId(String.valueOf(item.getId()));
            node.setParent(currentNode);
            node.setHasChild((item.getChildCount() != null && item.getChildCount().intValue() != 0) ? 1 : 0);
            node.setDimCode(String.valueOf(item.getChildType()));
            nodes.add(node);
        }
        refreshNodes(nodes, rootNode);
    }

    /**
     * Uses the same mapping as showDeviceTypes but leaves the path as is, because onExpandClick
     * has already added the opened node.
     */
    public final void showSubTypes(List<DeviceTypeResponse.ListsBean> items) {
        contentAdapter.setNodes(null);
        List<NodeInfo> nodes = new ArrayList<>();
        for (DeviceTypeResponse.ListsBean item : items) {
            NodeInfo node = new NodeInfo();
            node.setName(item.getName());
            node.setNodeId(String.valueOf(item.getId()));
            node.setParent(currentNode);
            node.setHasChild((item.getChildCount() != null && item.getChildCount().intValue() != 0) ? 1 : 0);
            node.setDimCode(String.valueOf(item.getChildType()));
            nodes.add(node);
        }
        setNodes(nodes);
    }

    /**
     * Devices are always leaves: hasChild 0 and dimension code "3", for which loadNodeContent has
     * no branch, so they can only be confirmed.
     */
    public final void showDeviceInfos(List<DeviceInfoListResponse.ListsBean> items) {
        contentAdapter.setNodes(null);
        List<NodeInfo> nodes = new ArrayList<>();
        for (DeviceInfoListResponse.ListsBean item : items) {
            NodeInfo node = new NodeInfo();
            node.setName(item.getDeviceName());
            node.setNodeId(String.valueOf(item.getId()));
            node.setParent(currentNode);
            node.setHasChild(0);
            node.setDimCode(String.valueOf(3));
            nodes.add(node);
        }
        setNodes(nodes);
    }

    @Override
    public void onSuccess(DeviceTypeResponse result) {
        if (result != null) {
            if (result.getLists() != null) showSubTypes(result.getLists());
        }
    }

    @Override
    public void onDeviceInfoListFailed(ProtocolException e) {

    }

    @Override
    public void onDeviceInfoListStarted() {

    }

    @Override
    public void onDeviceInfoListSucceeded(DeviceInfoListResponse response) {
        if (response != null) {
            if (response.getLists() != null) showDeviceInfos(response.getLists());
        }
    }

    @Override
    public void onError(ProtocolException e) {

    }

    /**
     * When the list is empty, taps are ignored. A node with children cannot be chosen: a toast is
     * shown and the selection is cleared. A leaf is reported and closes the dialog. Expanding sets
     * currentNode before loading, so the children built from the response link back to this node.
     */
    public NodeAdapter.NodeActionListener contentListener = new NodeAdapter.NodeActionListener() {
        @Override
        public void onNodeSelected(NodeInfo node) {
            if (contentAdapter.getItemCount() == 0) {
                //do nothing
            } else {
                if (node.getHasChild() != 0) {
                    ToastUtil.showLong(StringRes.please_choose_sub_node);
                    contentAdapter.selectNode(null);
                } else {
                    if (listener != null) {
                        listener.onNodeConfirmed(node);
                    }
                    dismiss();
                }
            }
        }

        @Override
        public void onExpandClick(NodeInfo node) {
            currentNode = node;
            pathAdapter.addNode(currentNode);
            if (listener != null) {
                listener.onNodeExpanded(node);
            }
            loadNodeContent(node);
        }
    };

    /**
     * Tapping a path entry shows the level that contains it. Tapping the root, whose parent is
     * null, shows the single synthetic project entry again.
     */
    public NodePathAdapter.NodeClickListener pathListener = new NodePathAdapter.NodeClickListener() {
        @Override
        public void onNodeClick(NodeInfo node) {
            if (listener != null) {
                listener.onNodeClicked(node);
            }
            currentNode = node.getParent();
            loadNodeContent(node.getParent());
        }
    };

    /**
     * onNodeConfirmed fires only for leaves, just before dismissal. onNodeExpanded fires before
     * the child request starts. onNodeClicked fires for path taps.
     */
    public interface FileSelectListener {
        void onNodeConfirmed(NodeInfo node);

        void onNodeExpanded(NodeInfo node);

        void onNodeClicked(NodeInfo node);
    }
}

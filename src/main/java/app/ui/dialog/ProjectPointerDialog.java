/*
 * Shows a bottom sheet with a tree of rooms and their nested devices, built as a flat list of
 * TreeNode entries for TreeAdapter. setRooms and setDevices turn response objects into nodes
 * through buildRoomNodes and buildDeviceNodes, and can mark the node whose key matches a given
 * room or device. Confirm reports the first selected node to the listener, or null if none is
 * selected, then dismisses. selectDevice and updateRoomName change nodes in place and redraw them.
 * initView runs in the constructor, so recyclerView exists before any of these calls.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.bean.response.ProjectPointerResponseV2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.ids.LayoutRes2;
import app.ids.ResStyle;
import app.ids.ResourceIds;
import app.tree.select.BaseTreeAdapter;
import app.tree.select.TreeAdapter;
import app.tree.select.TreeNode;
import app.util.ScreenUtil;

public class ProjectPointerDialog extends Dialog {

    public BaseTreeAdapter adapter;
    public OnNodeSelectListener listener;
    public Context context;
    public RecyclerView recyclerView;
    /**
     * This node is set by buildRoomNodes and read by buildDeviceNodes to mark the device whose key
     * matches.
     */
    public TreeNode<Integer, String> selectedNode;
    /**
     * This flag is true only while setDevicesWithEnable builds with enableAll off, so a device key
     * is then never matched against room ids.
     */
    private boolean selectingDevice;

    public ProjectPointerDialog(Context context) {
        super(context, ResStyle.NoTitleDialog);
        this.context = context;
        initView();
    }

    /**
     * Flattens depth-first: each device is followed by all of its descendants. Every device node
     * is enabled for checking. For example, device 5 with child 7 under room 3 gives 5 (parent 3),
     * then 7 (parent 5).
     */
    public final List<TreeNode> buildDeviceNodes(List<ProjectPointerResponseV2.DevicesBean> devices, Integer parentId) {
        List<TreeNode> nodes = new ArrayList<>();
        if (devices != null) {
            for (ProjectPointerResponseV2.DevicesBean device : devices) {
                boolean checkSelf = false;
                if (selectedNode != null && selectedNode.getKey() != null) {
                    checkSelf = selectedNode.getKey().equals(device.getDeviceId());
                }
                TreeNode deviceNode = new TreeNode(device.getDeviceId(), parentId, device.getDeviceName(), device, true, checkSelf);
                nodes.add(deviceNode);

                List<TreeNode> children = buildDeviceNodes(device.getChildren(), device.getDeviceId());
                nodes.addAll(children);
            }
        }
        return nodes;
    }

    /**
     * Replaces the list with an empty TreeAdapter, which clears every row.
     */
    public void refreshAdapter() {
        if (recyclerView != null) {
            List<TreeNode> nodes = new ArrayList<>();
            adapter = new TreeAdapter(recyclerView, getContext(), nodes, 1, 0, 0);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Searches all nodes, not only the visible ones, and returns the first one marked selected. It
     * returns null when there is no adapter or nothing is selected.
     */
    public final TreeNode findCheckedNode() {
        if (adapter == null) return null;
        if (adapter.getNodes() == null) return null;

        for (Object object : adapter.getNodes()) {
            TreeNode node = (TreeNode) object;
            if (node.isSelected()) {
                return node;
            }
        }
        return null;
    }

    public final void initView() {
        View view = View.inflate(getContext(), LayoutRes2.dialog_monitor_pointer_ext, null);
        setContentView(view);

        // Full width layout
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(ResStyle.DialogAnim);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The sheet is always two thirds of the screen height; for example, 1920 px gives 1280
            // px.
            layoutParams.height = (ScreenUtil.getScreenHeight(context) / 3) * 2;
            window.setAttributes(layoutParams);
        }

        // These lookups work only because setContentView has already run.
        recyclerView = findViewById(ResourceIds.list_item_select);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        TextView confirm = findViewById(ResourceIds.text_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onNodeSelected(findCheckedNode());
                }
                dismiss();
            }
        });

        TextView cancel = findViewById(ResourceIds.text_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * set devices as tree nodes
     *
     * @param nodes tree nodes
     */
    public void setNodes(List<TreeNode> nodes) {
        // Needs initView to have set recyclerView. Each call installs a new adapter, so earlier
        // expand and selection state is lost.
        adapter = new TreeAdapter(recyclerView, getContext(), nodes, 1, 0, 0);
        recyclerView.setAdapter(adapter);
    }

    public interface OnNodeSelectListener {
        void onNodeSelected(TreeNode selected);
    }

    /**
     * selectedNode is stored first because buildDeviceNodes reads the field while the tree is
     * built.
     */
    public final void buildRoomNodes(@NonNull List<ProjectPointerResponseV2> rooms, @Nullable TreeNode<Integer, String> selectedNode, boolean enableAll) {
        this.selectedNode = selectedNode;
        List<TreeNode> nodes = new ArrayList<>();
        for (ProjectPointerResponseV2 room : rooms) {
            boolean checkSelf = false;
            // checkSelf uses the room id before it may be negated below.
            if (!selectingDevice && this.selectedNode != null && this.selectedNode.getKey() != null) {
                checkSelf = this.selectedNode.getKey().equals(room.getRoomId());
            }
            // negate the room id when rooms are not all enabled
            if ((room.getRoomId() != null) && (!enableAll)) {
                // This changes the caller's room object. Id 12 becomes -12, and building the same
                // list twice flips it back to 12. The negated id is also passed as the parent of
                // the devices, so their links still point at this node.
                room.setRoomId(-room.getRoomId());
            }
            // Whether a room can be checked comes from isEnableCheck when it is set, otherwise
            // from enableAll.
            TreeNode roomNode = new TreeNode(room.getRoomId(), null, room.getRoomName(), room, room.isEnableCheck() != null ? room.isEnableCheck() : enableAll, checkSelf);
            nodes.add(roomNode);
            List<TreeNode> children = buildDeviceNodes(room.getDevices(), room.getRoomId());
            nodes.addAll(children);
        }
        setNodes(nodes);
    }

    /**
     * @param rooms    rooms
     * @param selected initially selected device, may be null
     */
    public void setDevices(@NonNull List<ProjectPointerResponseV2> rooms, @Nullable ProjectPointerResponseV2.DevicesBean selected) {
        setDevicesWithEnable(rooms, selected, false);
    }

    public void setDevicesWithEnable(@NonNull List<ProjectPointerResponseV2> rooms, @Nullable ProjectPointerResponseV2.DevicesBean selected, boolean enableAll) {
        TreeNode<Integer, String> selectedNode = null;
        if (selected != null) {
            // Only the key of this temporary node is used for matching; the parent 0 is not looked
            // at.
            selectedNode = new TreeNode<>(selected.getDeviceId(), 0, selected.getDeviceName());
        }
        selectingDevice = !enableAll;
        // finally resets the flag even if building throws, so a later setRooms still matches
        // rooms.
        try {
            buildRoomNodes(rooms, selectedNode, enableAll);
        } finally {
            selectingDevice = false;
        }
    }

    public void setRooms(@NonNull List<ProjectPointerResponseV2> rooms, @Nullable ProjectPointerResponseV2 selected, boolean enableAll) {
        TreeNode<Integer, String> selectedNode = null;
        if (selected != null) {
            // Rooms are matched by id here, because selectingDevice is false outside
            // setDevicesWithEnable.
            selectedNode = new TreeNode<>(selected.getRoomId(), 0, selected.getRoomName());
        }
        buildRoomNodes(rooms, selectedNode, enableAll);
    }

    public void setListener(OnNodeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * select the node of a specific device and unselect the others
     *
     * @param selected selected device, null selects all nodes
     */
    public void selectDevice(ProjectPointerResponseV2.DevicesBean selected) {
        if (adapter == null) {
            return;
        }
        if (adapter.getVisibleNodes() != null) {
            for (Object object : adapter.getVisibleNodes()) {
                TreeNode node = (TreeNode) object;
                // A null device marks every visible node as selected. Otherwise only the node
                // whose key equals the device id stays selected. deepEquals also copes with null
                // keys. Hidden nodes are not changed.
                if (selected != null && !Objects.deepEquals(node.getKey(), selected.getDeviceId())) {
                    node.setSelected(false);
                } else {
                    node.setSelected(true);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void updateRoomName(ProjectPointerResponseV2 roomResp) {
        if (adapter == null) {
            return;
        }
        if (adapter.getVisibleNodes() != null) {
            for (Object object : adapter.getVisibleNodes()) {
                TreeNode node = (TreeNode) object;
                // Room keys may have been negated by buildRoomNodes, so roomResp must carry the id
                // with the same sign for a match.
                if (Objects.deepEquals(node.getKey(), roomResp.getRoomId())) {
                    node.setLabel(roomResp.getRoomName());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}

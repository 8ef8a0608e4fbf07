/*
 * Implements the project pointer dialog's node-select callback, but both its constructor and its
 * callback do nothing, so any selection is ignored.
 */
package app.ui.dialog;

import com.garbemex.smarterenergy.protocols.bean.response.ProjectPointerResponseV2;

import java.util.List;

import app.tree.select.TreeNode;

public class EmptySelectListener implements ProjectPointerDialog.OnNodeSelectListener {

    public EmptySelectListener(ProjectPointerDialog dialog, List<ProjectPointerResponseV2> rooms) {
    }

    @Override
    public void onNodeSelected(TreeNode selected) {
    }
}

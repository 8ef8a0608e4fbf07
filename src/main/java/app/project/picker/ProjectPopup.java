/*
 * Shows a searchable tree of partners and their projects in a popup. The constructor sizes the
 * window and list, builds the rows through rebuildList, and each change in the search box sets
 * searchKey and rebuilds. rebuildList walks partners recursively with collectPartners, which uses
 * filterProjects on each partner's projects, then installs a fresh TreeAdapter with a click
 * listener. Clicking a project row closes the popup, stores selectedProject and, when it differs
 * from the session's current project, writes it to AppSession and notifies the listener. showBelow
 * positions the popup under an anchor and scrolls the list so the selected row sits mid-list.
 */
package app.project.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.bean.response.UserProjectResponse;
import com.garbemex.smarterenergy.protocols.bean.response.UserProjectResponse.ProjectsBean;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResDimen;
import app.ids.ResourceIds;

import app.tree.select.TreeAdapter;
import app.tree.select.TreeItemListener;
import app.tree.select.TreeNode;

import app.ui.filter.FuzzyMatcher;
import app.ui.filter.Matcher;
import app.ui.filter.SearchItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectPopup extends PopupWindow {

    /**
     * Copy of the caller's top-level partner list, walked on each rebuild.
     */
    public List<UserProjectResponse> projects;
    /**
     * Current choice; filterProjects compares it by project id, findSelectedPosition by source
     * key.
     */
    public SearchItem selectedProject;

    /**
     * List height in pixels, measured by the delayed task in scrollToSelected.
     */
    public int listHeight;

    public RecyclerView recyclerView;
    public Context context;
    /**
     * Replaced with a new instance on every rebuild.
     */
    public TreeAdapter adapter;

    /**
     * Null or empty until the user types, and while so every project matches.
     */
    public String searchKey;
    public final Matcher matcher = new FuzzyMatcher();

    public OnProjectSelectListener listener;

    public interface OnProjectSelectListener {
        void onProjectSelected(SearchItem searchItem);
    }

    public ProjectPopup(Activity context, SearchItem defaultItem, List<UserProjectResponse> projects,
                        int position, OnProjectSelectListener listener) {
        this.context = context;
        this.listener = listener;
        // Copying means later changes to the caller's list do not change what the popup shows; a
        // null list becomes empty.
        this.projects = projects != null ? new ArrayList<>(projects) : new ArrayList<UserProjectResponse>();

        this.selectedProject = defaultItem;

        // The search box needs the soft keyboard, and resize mode lets the window shrink when it
        // appears.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View contentView = LayoutInflater.from(context).inflate(LayoutRes2.popupwindow_choose_project, null);
        // The popup spans the full display width and wraps its content in height.
        int width = context.getWindowManager().getDefaultDisplay().getWidth();
        setContentView(contentView);
        setWidth(width);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // Colour 0 makes the popup background fully transparent.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);


        ImageView imageView = contentView.findViewById(ResourceIds.image_triangle);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        int margin = context.getResources().getDimensionPixelSize(ResDimen.image_triangle_init_margin);
        int toolBarHeight = context.getResources().getDimensionPixelSize(ResDimen.title_bar_height);
        // position 1 places the triangle at its initial margin, otherwise it is shifted by the title bar height
        layoutParams.leftMargin = position == 1
                ? margin
                : toolBarHeight + margin;

        recyclerView = contentView.findViewById(ResourceIds.list_item_tree);
        LinearLayout.LayoutParams rvParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // Fixed at five small item heights, so longer lists scroll.
        rvParams.height = this.context.getResources().getDimensionPixelSize(ResDimen.item_height_small) * 5;
        recyclerView.setLayoutParams(rvParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Divider colour 0 is transparent, so the decoration only adds room of divide_height.
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).
                color(0).sizeResId(ResDimen.divide_height).build());

        // Built before the search listener exists, with a null searchKey, so every partner and
        // project shows.
        rebuildList();

        EditText editText = contentView.findViewById(ResourceIds.edit_search_input);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change rebuilds the whole list and a new adapter from the full project
                // list.
                searchKey = s.toString();
                rebuildList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // Maps TRUE to the project nodes matching the search key; the map stays empty when none match
    public final Map<Boolean, List<TreeNode<Integer, Object>>> filterProjects(List<ProjectsBean> projects, Integer pid) {
        Map<Boolean, List<TreeNode<Integer, Object>>> result = new HashMap<>();
        List<TreeNode<Integer, Object>> treeNodeList = new ArrayList<>();
        boolean match;
        boolean isSelected;
        if (projects != null) {
            for (UserProjectResponse.ProjectsBean projectsBean : projects) {
                // A project counts as selected only when the current choice is a ProjectsBean with
                // the same non-null project id.
                isSelected = selectedProject instanceof UserProjectResponse.ProjectsBean
                        && projectsBean.getProjectId() != null
                        && projectsBean.getProjectId().equals(((UserProjectResponse.ProjectsBean) selectedProject).getProjectId());

                match = TextUtils.isEmpty(searchKey) || matcher.matches(searchKey, projectsBean.getSourceKey(), projectsBean.getFuzzyKey());
                if (match) {
                    // The fifth argument is true here and false for partner rows in
                    // collectPartners; the bean is kept as the node's extra, which the click
                    // handler and findSelectedPosition rely on.
                    TreeNode node = new TreeNode(projectsBean.getProjectId() == null ? null : projectsBean.getProjectId().intValue(),
                            pid,
                            projectsBean.getDisplayName(),
                            projectsBean,
                            true,
                            isSelected);
                    treeNodeList.add(node);
                }
            }
        }
        // Callers test containsKey(true), so an absent key rather than an empty list signals no
        // match.
        if (!treeNodeList.isEmpty()) {
            result.put(true, treeNodeList);
        }
        return result;
    }

    /**
     * Returns the adapter index of the first project row whose source key equals the selected
     * item's, or -1 when nothing is selected, the list is empty or an exception is thrown.
     */
    public final int findSelectedPosition() {
        if (selectedProject == null) return -1;
        if (adapter == null) return -1;
        if (adapter.getNodes() == null || adapter.getNodes().isEmpty()) {
            return -1;
        }
        try {
            for (int i = 0; i < adapter.getNodes().size(); i++) {
                TreeNode nodeItem = (TreeNode) adapter.getNodes().get(i);
                // Partner rows carry no project and are passed over.
                if (nodeItem.getExtra() instanceof ProjectsBean
                        && TextUtils.equals(selectedProject.getSourceKey(), ((ProjectsBean) nodeItem.getExtra()).getSourceKey())) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public final void scrollToSelected(final Context context) {
        if (recyclerView == null) return;
        final int pos = findSelectedPosition();
        if (pos != -1) {
            // Delayed 200 ms so the list has been laid out after the popup is shown; if its height
            // is still 0, no scroll happens.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(ProjectPopup.this.recyclerView !=null){
                        ProjectPopup.this.listHeight = ProjectPopup.this.recyclerView.getHeight();
                    }
                    if (ProjectPopup.this.recyclerView != null
                            && ProjectPopup.this.recyclerView.getLayoutManager() instanceof LinearLayoutManager
                            && ProjectPopup.this.listHeight != 0) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) ProjectPopup.this.recyclerView.getLayoutManager();
                        // The offset centres the row: with a 500 px list and 100 px items it is
                        // 250 - 50 = 200, so the row spans 200 to 300 around the middle at 250.
                        int height = ProjectPopup.this.listHeight / 2 - context.getResources().getDimensionPixelSize(ResDimen.item_height_small) / 2;
                        layoutManager.scrollToPositionWithOffset(pos, height);
                    }
                }
            }, 200);
        }
    }

    /**
     * Each call makes a new TreeAdapter over the given nodes with no click listener; rebuildList
     * sets that afterwards.
     */
    public void bindAdapter(List<TreeNode> obj) {
        adapter = new TreeAdapter(recyclerView, context, obj, 0, 0, 0);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Appends rows depth first: each partner's row, then its matching projects with the partner id
     * as parent, then its sub-partners with that same id as their parent.
     */
    public final void collectPartners(@NonNull List<TreeNode> obj, @NonNull List<UserProjectResponse> partners, Integer pid) {
        for (UserProjectResponse partner : partners) {
            List<ProjectsBean> projects = partner.getProjects();

            Map<Boolean, List<TreeNode<Integer, Object>>> subPartnerList = filterProjects(projects,
                    partner.getSubPartnerId() == null ? null : partner.getSubPartnerId().intValue());
            // While searching, a partner row appears only if one of its own projects matches: if
            // partner A has no match but sub-partner B has one, A is left out while B and its
            // project are added, B still naming A's id as parent. A partner with a null id never
            // gets a row, though its projects can.
            if (partner.getSubPartnerId() != null && (subPartnerList.containsKey(true) || TextUtils.isEmpty(searchKey))) {
                obj.add(new TreeNode(partner.getSubPartnerId().intValue(), pid, partner.getSubPartnerName(), partner, false, false));
            }
            if (subPartnerList.containsKey(true) && subPartnerList.get(true) != null) {
                obj.addAll(subPartnerList.get(true));
            }
            if (partner.getSubPartners() != null) {
                collectPartners(obj, partner.getSubPartners(),
                        partner.getSubPartnerId() == null ? null : partner.getSubPartnerId().intValue());
            }
        }
    }

    public final void rebuildList() {
        List<TreeNode> obj = new ArrayList<>();
        // Top-level partners have no parent, hence null.
        collectPartners(obj, projects, null);
        bindAdapter(obj);
        adapter.setListener(new TreeItemListener() {
            @Override
            public void onItemClick(TreeNode item, int position) {
                // The popup closes on any click, but a partner row then returns without changing
                // the selection.
                ProjectPopup.this.dismiss();
                if (item.getExtra() instanceof UserProjectResponse.ProjectsBean) {
                    selectedProject = (SearchItem) item.getExtra();
                } else {
                    return;
                }
                // Session and listener are updated only when the project id differs from the
                // session's current project; picking the same project again just closes the popup.
                if (AppSession.getInstance().getCurrentProject() == null || AppSession.getInstance().getCurrentProject().getProjectId().intValue() !=
                        ((ProjectsBean) item.getExtra()).getProjectId().intValue()) {
                    AppSession.getInstance().setCurrentProject((ProjectsBean) selectedProject);
                    if (listener != null) {
                        listener.onProjectSelected(selectedProject);
                    }
                }
            }
        });
    }

    public void showBelow(View anchor) {
        // A hidden anchor gives no usable position, so the popup goes to the screen origin and is
        // not scrolled to the selection.
        if (anchor.getVisibility() == View.GONE) {
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int x;
            int y;
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            x = location[0];
            // Places the popup just below the anchor: an anchor at screen y 120 with height 48
            // puts its top at 168.
            y = location[1] + anchor.getHeight();
            showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
            scrollToSelected(anchor.getContext());
        }

    }
}

/*
 * Lets the user choose which app modules they own by moving them between two four-column grids:
 * the owned grid and the grid of apps they can add. The caller passes both lists as parcelable
 * extras, and toModules turns them into ModuleInfo items. A tap moves an item to the other grid,
 * with the owned grid capped at eight, and the owned grid can be reordered by dragging. Any such
 * edit sets the changed flag. Finishing, or confirming on back, sends the owned list in its
 * current order through UpdateApplicationTask, whose callbacks show loading, report failure, or
 * return RESULT_OK and close.
 */
package com.garbemex.smarterenergy.allpublic.editappmodule;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.MyApplicationBean;
import com.garbemex.smarterenergy.protocols.bean.response.UpdateMyApplicationResponse;

import app.ids.DrawableRes;
import app.ids.LayoutRes2;
import app.ids.ResStyle;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.ui.appgrid.AppGridAdapter;
import app.scada.ui.ModuleInfo;
import app.api.UpdateApplicationCallback;
import app.api.UpdateApplicationTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑应用
 */
public class EditAppModuleActivity extends MobileBaseActivity implements UpdateApplicationCallback {

    public List<MyApplicationBean> ownApps;
    public List<MyApplicationBean> notOwnApps;
    public AppGridAdapter ownAdapter;
    public AppGridAdapter notOwnAdapter;
    /**
     * Set by any tap-move or drag. It decides whether finish and back submit or ask, or just
     * close.
     */
    public boolean changed;
    public UpdateApplicationTask updateTask;

    /**
     * Uses request code 1. The extra keys must match those read in readIntentExtras.
     */
    public static void start(Fragment fragment, ArrayList<MyApplicationBean> ownApps, ArrayList<MyApplicationBean> notOwnApps) {
        Intent intent = new Intent(fragment.getActivity(), EditAppModuleActivity.class);
        intent.putParcelableArrayListExtra("ownApp", ownApps);
        intent.putParcelableArrayListExtra("notOwnApp", notOwnApps);
        fragment.startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the lists are in place before the init hooks
        // that build the grids from them.
        readIntentExtras();
        super.onCreate(savedInstanceState);
    }

    /**
     * A missing key leaves its list null, which toModules turns into an empty grid.
     */
    public final void readIntentExtras() {
        Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
        if (bundle != null && bundle.containsKey("ownApp")) {
            ownApps = bundle.getParcelableArrayList("ownApp");
        }
        if (bundle != null && bundle.containsKey("notOwnApp")) {
            notOwnApps = bundle.getParcelableArrayList("notOwnApp");
        }
    }

    @Override
    public void initListeners() {
        // The task calls back into this activity through onStarted, onFailed and onSucceeded.
        updateTask = new UpdateApplicationTask(app, this, this);
    }

    @Override
    public void initViews() {
        // Uses both adapters, so it needs initData to have created them first.
        ownAdapter.setListener(new AppGridAdapter.AppClickListener() {
            @Override
            public void onAppClick(int pos) {
                ModuleInfo bean = ownAdapter.getApps().get(pos);
                // Switches the item's icon index to the add drawable so it matches the grid it is
                // moving into.
                bean.setIndex(DrawableRes.ic_app_add);
                changed = true;
                // The bean is taken before removal and added to the other grid first, so the same
                // object moves across. notifyItemRemoved then animates only that cell.
                notOwnAdapter.addApp(bean);
                ownAdapter.getApps().remove(pos);
                ownAdapter.notifyItemRemoved(pos);
            }
        });
        notOwnAdapter.setListener(new AppGridAdapter.AppClickListener() {
            @Override
            public void onAppClick(int pos) {
                // Refuses the move once the owned grid holds eight items. With seven owned, a tap
                // is accepted and the count becomes eight; the next tap shows the snackbar and
                // nothing moves.
                if (ownAdapter.getItemCount() >= 8) {
                    showSnackbarRes(StringRes.my_application_cannot_more_than);
                    return;
                }
                ModuleInfo bean = notOwnAdapter.getApps().get(pos);
                bean.setIndex(DrawableRes.ic_app_delte);
                changed = true;
                ownAdapter.addApp(bean);
                notOwnAdapter.getApps().remove(pos);
                notOwnAdapter.notifyItemRemoved(pos);
            }
        });
    }

    @Override
    public void initData() {
        TextView title = (TextView) findView(ResourceIds.text_title_bar_title);
        title.setText(StringRes.my_application_edit);
        View back = findView(ResourceIds.image_title_bar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditAppModuleActivity.this.onBackPressed();
            }
        });
        View finish = findView(ResourceIds.text_title_bar_finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no edits the screen closes without any request.
                if (changed) {
                    submitUpdate();
                } else {
                    finish();
                }
            }
        });

        RecyclerView recyclerView = (RecyclerView) findView(ResourceIds.recycler_my_application);
        // Four columns, so the eight-item cap fills at most two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        ownAdapter = new AppGridAdapter();
        ownAdapter.setApps(toModules(ownApps, DrawableRes.ic_app_delte));
        recyclerView.setAdapter(ownAdapter);
        // Only the owned grid gets drag reordering. The other grid responds to taps alone.
        initItemTouchHelper(recyclerView);

        RecyclerView recyclerView2 = (RecyclerView) findView(ResourceIds.recycler_add_application);
        recyclerView2.setLayoutManager(new GridLayoutManager(this, 4));
        notOwnAdapter = new AppGridAdapter();
        notOwnAdapter.setApps(toModules(notOwnApps, DrawableRes.ic_app_add));
        recyclerView2.setAdapter(notOwnAdapter);
    }

    /**
     * Only the owned grid is sent, in its displayed order, so drags and moves in both directions
     * show up here. Closing the screen is left to the success callback.
     */
    public final void submitUpdate() {
        List<MyApplicationBean> list = new ArrayList<>();
        if (ownAdapter != null) {
            for (ModuleInfo info : ownAdapter.getApps()) {
                list.add(info.getApplication());
            }
        }
        updateTask.update(list);
    }

    /**
     * Apps whose router maps to no AppModule are dropped. For example, five apps with one unknown
     * router give four items, so a later submit sends four. A null list gives an empty result.
     */
    public final List<ModuleInfo> toModules(List<MyApplicationBean> apps, int index) {
        List<ModuleInfo> list = new ArrayList<>();
        if (apps != null) {
            for (MyApplicationBean app : apps) {
                AppModule module = AppModule.getAppModule(app.getRouter());
                if (module != null) {
                    list.add(new ModuleInfo(module, index, app));
                }
            }
        }
        return list;
    }

    private void initItemTouchHelper(RecyclerView recyclerView) {
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // All four drag directions are allowed because items sit in a grid. Swipe flags
                // are 0, so onSwiped is never called.
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Reorders using the adapter positions of the dragged and target holders.
                // Returning true tells the helper that the move was applied.
                ownAdapter.moveApp(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                changed = true;
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        touchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_edit_app_module);
    }

    @Override
    public void onBackPressed() {
        // With unsaved edits, a dialog that cannot be cancelled asks whether to save. OK submits
        // and leaves closing to the success callback; cancel discards the edits and finishes.
        if (changed) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, ResStyle.DialogCompat);
            builder.setCancelable(false);
            builder.setMessage(StringRes.is_save_edit_app);
            builder.setPositiveButton(StringRes.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    submitUpdate();
                }
            });

            builder.setNegativeButton(StringRes.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.create().show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onUpdateApplicationStarted() {
        // The task reports onUpdateApplicationStarted when the request starts, so the loading
        // indicator is shown here.
        showLoading();
    }

    @Override
    public void onUpdateApplicationFailed(ProtocolException e) {
        // On failure the screen stays open with the edits kept and changed still true, so the user
        // can submit again.
        dismissLoadingDialog();
        showSnackbarRes(StringRes.edit_fail);
    }

    @Override
    public void onUpdateApplicationSucceeded(UpdateMyApplicationResponse response) {
        dismissLoadingDialog();
        // Reports success to the starting fragment under request code 1.
        setResult(Activity.RESULT_OK);
        finish();
    }
}

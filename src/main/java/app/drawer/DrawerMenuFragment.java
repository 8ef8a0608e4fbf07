/*
 * Fragment behind the side drawer that binds to a DrawerWrapperLayout and turns each selected menu
 * item into a screen launch or an action. It also runs update checks and the logout confirmation.
 * Menu items are told apart by their icon resource rather than by position or title. The fragment
 * is also the CheckUpgradeListener of its own upgrade task, which is created in onAttach, so check
 * results come back through the callback methods below.
 */
package app.drawer;

import android.app.Activity;
import android.view.View;

import com.garbemex.smarterenergy.allpublic.my.DrawerWrapperLayout;
import com.garbemex.smarterenergy.allpublic.slide.customerservice.CustomerServiceActivity;
import com.garbemex.smarterenergy.allpublic.slide.enterprise.EnterpriseActivity;
import com.garbemex.smarterenergy.allpublic.slide.feedback.FeedbackActivity;
import com.garbemex.smarterenergy.allpublic.slide.personalcenter.PersonalCenterActivity;
import com.garbemex.smarterenergy.allpublic.slide.qrcode.QRCodeActivity;
import com.garbemex.smarterenergy.allpublic.slide.serverchoice.ServerChoiceActivity;
import com.garbemex.smarterenergy.allpublic.slide.systemsetting.SystemSettingActivity;
import com.garbemex.smarterenergy.protocols.bean.response.CheckUpgradeInfo;

import app.ids.DrawableRes;
import app.ids.MenuItem;
import app.ids.ResourceIds;
import app.ids.LayoutRes2;
import app.ids.StringRes;
import app.base.BaseActivityFragment;
import app.scada.ui.UpgradeHelper;
import app.api.CheckUpgradeListener;
import app.api.CheckUpgradeTask;
import app.api.LogoutTask;
import app.ui.dialog.TipDialog;

import java.util.List;

/**
 * 侧滑菜单显示的界面
 */
public class DrawerMenuFragment extends BaseActivityFragment implements CheckUpgradeListener {
    /**
     * Looked up in initView and null before then, which closeDrawer checks for.
     */
    private DrawerWrapperLayout drawerLayout;
    /**
     * Created in onAttach with this fragment passed in twice; results arrive through
     * onUpgradeAvailable and onFailure.
     */
    private CheckUpgradeTask upgradePresenter;

    public static DrawerMenuFragment newInstance() {
        return new DrawerMenuFragment();
    }

    @Override public int getLayoutId() {
        return LayoutRes2.fragment_my;
    }

    @Override
    public void initView(View view) {
        drawerLayout = (DrawerWrapperLayout) view.findViewById(ResourceIds.layout_drawer_wrapper);
    }

    @Override public void initListeners() {
        drawerLayout.setOnDrawerWrapperListener(new DrawerWrapperLayout.OnDrawerWrapperListener() {
            // Dispatch is by icon resource id; an icon that matches none of the branches does
            // nothing, and two items sharing an icon would take the same branch.
            @Override public void onMenuItemSelected(MenuItem item) {
                int icon = item.getIconRes();
                if (icon == DrawableRes.ic_menu_personal) {
                    PersonalCenterActivity.start(context);
                } else if (icon == DrawableRes.ic_menu_enterprise) {
                    EnterpriseActivity.start(context);
                } else if (icon == DrawableRes.ic_menu_system_setting) {
                    SystemSettingActivity.launch(context);
                } else if (icon == DrawableRes.ic_menu_feedback) {
                    FeedbackActivity.start(context);
                } else if (icon == DrawableRes.ic_menu_service_phone) {
                    CustomerServiceActivity.start(context);
                } else if (icon == DrawableRes.ic_menu_upgrade) {
                    // The "ui" flag comes back as the flag argument of onUpgradeAvailable, where
                    // it turns on the toast argument; checks started with any other flag pass
                    // false.
                    upgradePresenter.checkUpgrade("ui");
                } else if (icon == DrawableRes.ic_menu_qr_code) {
                    QRCodeActivity.launch(context);
                } else if (icon == DrawableRes.ic_menu_server_choice) {
                    ServerChoiceActivity.launch(context);
                }
            }

            @Override public void onExitLogin() {
                // The same confirmation and logout as the exit button of the personal center.
                TipDialog tipDialog = new TipDialog(context, getString(StringRes.tip_ask_exit_login));
                // Logout runs only from onConfirm, after the user accepts the dialog.
                tipDialog.setListener(new TipDialog.TipListener() {
                    @Override public void onConfirm() {
                        PersonalCenterActivity.logout(getActivity(), new LogoutTask(hostApp, null, null));
                    }
                });
                tipDialog.show();
            }
        });
    }

    @Override
    public void onUpgradeAvailable(List<CheckUpgradeInfo> checkUpgradeInfoList, String flag) {
        // Comparing from the literal side means a null flag gives false rather than throwing.
        boolean isShowToast = "ui".equals(flag);
        UpgradeHelper.handleUpgradeResult(context, checkUpgradeInfoList, isShowToast);
    }

    /**
     * onAttach runs before the fragment's view is created, so upgradePresenter already exists by
     * the time the drawer and its menu items are built.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        upgradePresenter = new CheckUpgradeTask(hostApp, this, this);
    }
    /**
     * Every failed check shows the same error toast, whatever flag started it.
     */
    @Override public void onFailure() {
        showToastResource(StringRes.check_upgrade_error);
    }

    /**
     * Only refreshes the drawer layout's logo, and does nothing if called before initView has
     * found the layout.
     */
    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.updateLogo();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCheckUpgradeStart() {
    }

}

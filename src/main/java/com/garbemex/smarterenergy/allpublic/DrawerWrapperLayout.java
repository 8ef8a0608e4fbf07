/*
 * Builds a navigation drawer panel. At construction it reads paired title and icon array resources
 * into a menu item list, filtered by the session role. It then inflates the drawer layout, shows
 * the session user's name and enterprise logo, and feeds the list to a ListView. Taps on a menu
 * row and on the exit button are forwarded to a single OnDrawerWrapperListener, which the holder
 * registers after construction.
 */
package com.garbemex.smarterenergy.allpublic;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ids.ArrayRes;
import app.ids.AppSession;
import app.drawer.MenuAdapter;
import app.ids.LayoutRes2;
import app.ids.MenuItem;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.scada.ui.BrandViewUtils;
import app.util.VersionUtils;

import java.util.ArrayList;
import java.util.List;

public class DrawerWrapperLayout extends LinearLayout implements AdapterView.OnItemClickListener{

    public CircleImageView companyLogo;
    public OnDrawerWrapperListener listener;

    public List<MenuItem> drawMenuItems;

    public DrawerWrapperLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerWrapperLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The menu list must exist before initViews runs, because initViews hands this same list
        // to the adapter; as a result, list positions and drawMenuItems indices always match.
        drawMenuItems = getDrawMenuList();
        initViews();
    }

    /**
     * A listener must be set through setOnDrawerWrapperListener before any row is tapped, because
     * it is dereferenced here without a check. Position indexes the filtered list, so when the
     * first entry is skipped, position 0 is the title at array index 1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listener.onMenuItemClick(drawMenuItems.get(position));
    }

    public void setOnDrawerWrapperListener(OnDrawerWrapperListener listener) {
        this.listener = listener;
    }

    public void updateLogo() {
        if (companyLogo != null) {
            BrandViewUtils.loadEnterpriseLogo(getContext(), companyLogo, AppSession.getInstance().getUserName());
        }
    }

    public interface OnDrawerWrapperListener {

        void onMenuItemClick(MenuItem item);

        void onExitLogin();
    }

    /**
     * Titles and icons are paired by index, so both arrays must be the same length; otherwise both
     * are recycled and an IllegalArgumentException is thrown.
     */
    private List<MenuItem> getDrawMenuList() {
        List<MenuItem> menuList = new ArrayList<>();
        TypedArray drawMenuTitles = getResources().obtainTypedArray(ArrayRes.draw_menu_title);
        TypedArray drawMenuIcons = getResources().obtainTypedArray(ArrayRes.draw_menu_icon);
        int titleLength = drawMenuTitles.length();
        int iconLength = drawMenuIcons.length();
        if (iconLength != titleLength) {
            drawMenuTitles.recycle();
            drawMenuIcons.recycle();
            throw new IllegalArgumentException("draw menu title and icon match");
        }
        for (int i = 0; i < titleLength; i++) {
            // For PartnersMonitor, PartnersElectrician, PersonalMonitor and PersonalElectrician
            // the first array entry is dropped, so for example five titles give four menu items.
            if ((AppSession.getInstance().getRole() == Role.PartnersMonitor
                    || AppSession.getInstance().getRole() == Role.PartnersElectrician)
                    || AppSession.getInstance().getRole() == Role.PersonalMonitor
                    || AppSession.getInstance().getRole() == Role.PersonalElectrician){
                if (i == 0) {
                    continue;
                }
            }
            String title = drawMenuTitles.getString(i);
            // The entry whose title equals the check_upgrade string gets the app version name
            // appended in the form " (vNAME) ".
            if (getResources().getString(StringRes.check_upgrade)
                    .equals(title)) {
                title += " (v" + VersionUtils.getVersionName(getContext()) + ") ";
            }
            // An icon slot that is not a resource reference yields resource id 0.
            MenuItem item = new MenuItem(title, drawMenuIcons.getResourceId(i, 0));
            menuList.add(item);
        }
        drawMenuTitles.recycle();
        drawMenuIcons.recycle();
        return menuList;
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.layout_drawer, this, true);
        companyLogo = (CircleImageView) findViewById(ResourceIds.image_drawer_company_logo);
        // updateLogo can be called again later by the holder; it does nothing if the logo view was
        // not found in the inflated layout.
        updateLogo();
        TextView accountNameText = (TextView) findViewById(ResourceIds.text_drawer_username);
        accountNameText.setText(AppSession.getInstance().getUserName());
        ListView menuList = (ListView) findViewById(ResourceIds.list_menu);
        menuList.setAdapter(new MenuAdapter(getContext(), LayoutRes2.item_drawer_menu, drawMenuItems));
        menuList.setOnItemClickListener(this);
        Button exitButton = (Button) findViewById(ResourceIds.button_drawer_exit_login);
        exitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit taps that arrive before a listener is set are ignored.
                if (listener != null) {
                    listener.onExitLogin();
                }
            }
        });
    }
}

package com.garbemex.smarterenergy.allpublic.my;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garbemex.smarterenergy.allpublic.Role;
import com.garbemex.smarterenergy.allpublic.webview.WebViewActivity;

import app.util.VersionUtils;
import app.ids.AppSession;
import app.ids.MenuItem;
import app.core.client.main.R;
import app.drawer.MenuAdapter;
import app.scada.ui.BrandViewUtils;
import app.scada.ui.CopyrightUtils;

import java.util.ArrayList;
import java.util.List;

public class DrawerWrapperLayout extends LinearLayout implements AdapterView.OnItemClickListener {
    /**
     * This list is shared with the MenuAdapter, so list positions in onItemClick index straight
     * into it.
     */
    public List<MenuItem> menuItems;
    public ImageView logoView;
    public OnDrawerWrapperListener listener;

    public DrawerWrapperLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerWrapperLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        menuItems = getDrawMenuList();
        initViews();
    }

    public final void initViews() {
        inflate(getContext(), R.layout.layout_drawer2, this);
        logoView = (ImageView) findViewById(R.id.image_company_logo);

        // Loads the logo for the current session's user name; updateLogo is public, so callers can
        // reload it later.
        updateLogo();

        ListView menuList = (ListView) findViewById(R.id.list_menu);
        menuList.setAdapter(new MenuAdapter(getContext(), R.layout.item_drawer_menu, menuItems));
        menuList.setOnItemClickListener(this);

        Button exitBtn = (Button) findViewById(R.id.button_drawer_exit_login);
        // The exit button is optional in the layout; without it, no exit callback is wired.
        if (null != exitBtn) {
            exitBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that come before a listener is set are ignored.
                    if (null != listener) {
                        listener.onExitLogin();
                    }
                }
            });
        }

        TextView version = findViewById(R.id.text_qr_copy_right);
        TextView logoName = findViewById(R.id.text_qr_company_name);
        String copyVersion = CopyrightUtils.getCopyrightVersion(getContext());
        String companyName = CopyrightUtils.getCopyrightName(getContext());
        if (!TextUtils.isEmpty(copyVersion)) {
            version.setText(copyVersion);
        }
        if (!TextUtils.isEmpty(companyName)) {
            logoName.setText(companyName);
        }
        findViewById(R.id.text_user_protocol).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a bundled asset page in WebViewActivity with a localized title.
                WebViewActivity.start(getContext(), "file:///android_asset/userProtocol.html",
                        getContext().getString(R.string.user_protocol));
            }
        });
        findViewById(R.id.text_privacy_protocol).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.start(getContext(), "file:///android_asset/privacyProtocol.html",
                        getContext().getString(R.string.privacy_protocol));
            }
        });


    }


    public void updateLogo() {
        if (null != logoView) {
            BrandViewUtils.loadEnterpriseLogo(getContext(), logoView, AppSession.getInstance().getUserName());
        }
    }

    /**
     * Builds one MenuItem for each index of the paired title and icon arrays.
     */
    private List<MenuItem> getDrawMenuList() {
        List<MenuItem> menuItems = new ArrayList<MenuItem>();
        TypedArray menuTitles = getResources().obtainTypedArray(R.array.draw_menu_title);
        TypedArray menuIcons = getResources().obtainTypedArray(R.array.draw_menu_icon);
        // The two arrays are matched by index, so differing lengths are rejected; both arrays are
        // recycled before the exception is thrown.
        if (menuTitles.length() != menuIcons.length()) {
            menuTitles.recycle();
            menuIcons.recycle();
            throw new IllegalArgumentException("draw menu title and icon match");
        }
        for (int i = 0; i < menuTitles.length(); i++) {
            // These roles do not get the first menu entry
            if (AppSession.getInstance().getRole() == Role.PartnersMonitor ||
                    AppSession.getInstance().getRole() == Role.PartnersElectrician ||
                    AppSession.getInstance().getRole() == Role.PersonalMonitor ||
                    AppSession.getInstance().getRole() == Role.PersonalElectrician) {
                // For these four roles index 0 is skipped, so the first title and icon pair never
                // appears and every later item sits one position lower in the list.
                if (i == 0) {
                    continue;
                }
            }
            String menuTitle = menuTitles.getString(i);
            // The check-upgrade entry gets the app version appended: a title T becomes T + " (v" +
            // version name + ") ", ending with a trailing space.
            if (getResources().getString(R.string.check_upgrade).equals(menuTitle)) {
                menuTitle = menuTitle + " (v" + VersionUtils.getVersionName(getContext()) + ") ";
            }

            // An icon entry that is not a resource gives an id of 0.
            menuItems.add(new MenuItem(menuTitle,
                    menuIcons.getResourceId(i, 0)));
        }
        menuTitles.recycle();
        menuIcons.recycle();
        return menuItems;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes menuItems directly, which holds because the adapter was built from
        // this same list.
        listener.onMenuItemSelected(menuItems.get(i));
    }


    public void setOnDrawerWrapperListener(OnDrawerWrapperListener listener) {
        this.listener = listener;
    }

    public interface OnDrawerWrapperListener {
        void onMenuItemSelected(MenuItem menuItem);

        void onExitLogin();
    }
}

/*
 * Title bar fragment whose back button calls the host activity's onBackPressed and whose title
 * text comes from the host, which must implement TitleBarAction.
 */
package com.garbemex.smarterenergy.allpublic.common;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivityFragment;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;

public class BackTitleBarFragment extends BaseActivityFragment {
    public TextView titleView;
    public TitleBarAction titleBarAction;

    public interface TitleBarAction {
        String getTitleText();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_back_title_bar;
    }

    @Override
    public void initView(View contentView) {
        titleView = contentView.findViewById(ResourceIds.tv_title);
        View backView = contentView.findViewById(ResourceIds.img_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void initListeners() {
        // Relies on onAttach having stored the host, so the title is set from TitleBarAction when
        // listeners are initialised.
        setTitle(titleBarAction.getTitleText());
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails as soon as the fragment attaches, not later with a ClassCastException, so a host
        // without the interface is caught when the fragment is added.
        if (!(activity instanceof TitleBarAction)) {
            throw new IllegalStateException("activity must implement TitleBarAction interface");
        }
        titleBarAction = (TitleBarAction) activity;
    }

    @Override
    public void initData() {

    }
}

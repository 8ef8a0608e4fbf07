/*
 * Full-screen-width popup that lists regions. Picking a row reports that region, together with the
 * factoryIndex given at construction, to the listener and then closes the popup. Tapping the
 * shadow view only closes it. showAnchored places the popup just below an anchor view and
 * stretches it to the bottom of the screen, or puts it at the top-left corner when the anchor is
 * GONE.
 */
package app.install.factory;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.energy.client.main.LayoutIds;
import app.ids.ResourceIds;
import app.energy.client.main.StyleIds;
import app.region.model.Region;

import java.util.List;

public class FactoryPopupWindow extends PopupWindow {

    public int screenHeight;

    public FactoryPopupWindow(final int factoryIndex, Activity context, final List<Region> regions, final OnFactorySelectedListener listener) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View rootView = inflater.inflate(LayoutIds.popupwindow_install_factory_region, null);

        // Screen height is kept in a field because showAnchored needs it later to size the popup.
        screenHeight = context.getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();

        setContentView(rootView);
        setWidth(screenWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        this.update();
        // A fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(StyleIds.AnimationPreview);

        rootView.findViewById(ResourceIds.view_install_factory_select_popup_shadow)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

        ListView listView = (ListView) rootView.findViewById(ResourceIds.list_install_factory_select_popup_window);
        listView.setAdapter(new RegionAdapter(context, regions));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null listener is allowed; the popup still closes on a pick.
                if (listener != null) {
                    // The position indexes the same regions list given to RegionAdapter, so that
                    // list must not change while the popup is shown.
                    listener.onSelected(factoryIndex, regions.get(position));
                }
                dismiss();
            }
        });
    }

    public void showAnchored(View anchor) {
        if (anchor.getVisibility() == View.GONE) {
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // The height fills the space from the anchor's bottom edge to the screen bottom.
            // Example: on a 1920-pixel screen with the anchor at y 200 and 100 pixels tall, the
            // height is 1620 and the popup opens at y 300.
            setHeight(screenHeight - (location[1] + anchor.getHeight()));
            showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] + anchor.getHeight());
        }
    }

    public interface OnFactorySelectedListener {
        void onSelected(int index, Region region);
    }
}

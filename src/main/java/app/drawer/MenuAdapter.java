/*
 * List adapter that fills each row from a MenuItem, showing its title and icon resource. The row
 * layout passed to the constructor must contain views with the ids tv_menu_title and iv_menu_icon,
 * because convert casts them and uses them without null checks.
 */
package app.drawer;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.ids.MenuItem;
import app.ids.ResourceIds;
import ui.adapter.SimpleListAdapter;
import ui.adapter.ViewHolder;

import java.util.List;

/**
 * 菜单适配器
 */
public class MenuAdapter extends SimpleListAdapter<MenuItem> {
    public MenuAdapter(Context context, int layoutId, List<MenuItem> beans) {
        super(context, layoutId, beans);
    }

    @Override
    public void convert(ViewHolder holder, MenuItem item) {
        // Rows are recycled by the adapter, so both views are set on every call to overwrite the
        // previous item's values.
        TextView tvTitle = (TextView) holder.findView(ResourceIds.tv_menu_title);
        tvTitle.setText(item.getTitle());
        ImageView ivIcon = (ImageView) holder.findView(ResourceIds.iv_menu_icon);
        ivIcon.setImageResource(item.getIconRes());
    }
}

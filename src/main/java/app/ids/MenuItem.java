package app.ids;

/**
 * One entry of the side drawer menu: its title and icon. The icon resource also tells the entries
 * apart when one is clicked.
 */
public class MenuItem {
    public String title;
    /**
     * Two entries sharing an icon cannot be told apart when one is clicked.
     */
    public int iconRes;

    public MenuItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}

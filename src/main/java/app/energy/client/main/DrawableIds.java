package app.energy.client.main;

import com.garbemex.smarterenergy.R;

/** The generated R values of the drawable resources that this package names. */
public final class DrawableIds {

    /**
     * Drawable resource ids; load them with ContextCompat.getDrawable or pass them to
     * setImageResource.
     */
    public static final int ic_indicate_down = R.drawable.ic_indicate_down;
    public static final int ic_indicate_left = R.drawable.ic_indicate_left;
}

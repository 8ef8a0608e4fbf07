package app.energy.client.main;

import com.garbemex.smarterenergy.R;

/** The generated R values of the style resources that this package names. */
public final class StyleIds {

    /**
     * A style resource id; the style itself is defined in the resources.
     */
    public static final int AnimationPreview = R.style.AnimationPreview;
}

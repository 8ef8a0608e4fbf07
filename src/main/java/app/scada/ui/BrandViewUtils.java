/*
 * Applies per-host branding to views. A logo URL and a slogan are read from preferences under keys
 * made of a fixed prefix plus spHost, so each host keeps its own values. The logo loads through
 * Glide, and the slogan falls back to a bundled string when nothing is stored.
 */
package app.scada.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.RequestBuilder;

import app.ids.DrawableRes;
import app.ids.StringRes;
import app.util.PreferenceUtil;

public class BrandViewUtils {

    public static void loadEnterpriseLogo(Context context,
                                                 ImageView ivLogo,
                                                 String spHost) {
        String urlPrefix = PreferenceUtil.getStringOrDefault(
                context.getApplicationContext(),
                "logo_url_prefix_" + spHost,
                "");


        // Built on the application context, so the request is not tied to an activity's lifecycle.
        // The default logo shows until the image arrives, source data is cached on disk, and no
        // fade runs.
        RequestBuilder<?> fTransition =
                Glide.with(context.getApplicationContext())
                        .load(urlPrefix)
                        .placeholder(DrawableRes.ic_enterprise_default_logo)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .dontAnimate();
        fTransition.into(ivLogo);
    }

    public static void setSlogan(Context context,
                                 TextView tvSlogan,
                                 String spHost) {
        String slogan = PreferenceUtil.getStringOrDefault(context.getApplicationContext(),
                "slogan_prefix_" + spHost,
                "");

        // A null TextView skips the whole update, including the fallback lookup.
        if (tvSlogan != null) {
            if (TextUtils.isEmpty(slogan)) {
                slogan = context.getString(StringRes.pilot_mission);
            }
            tvSlogan.setText(slogan);
        }
    }
}

/*
 * Static helpers that read theme attributes, build colour state lists and deal with differences
 * between Android versions. The attribute readers each use one-element TypedArray lookups that are
 * recycled in finally. Several of them are built on the *OrDefault variants, and colour results
 * are passed through createDisabledStateList. The rest of the helpers cover colour maths,
 * MaterialDialog keyboard handling, and mapping GravityEnum to and from the integers stored in
 * attributes.
 */
package app.ui.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garbemex.common.widget.materialdialog.GravityEnum;
import com.garbemex.common.widget.materialdialog.MaterialDialog;

public class ThemeUtils {

    public static int withAlpha(int color, float alpha) {
        // The colour's existing alpha is scaled, not replaced. For an opaque colour with alpha
        // 0.4, the new alpha is round(255 × 0.4) = 102.
        int a = Math.round(Color.alpha(color) * alpha);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(a, r, g, b);
    }


    /**
     * Returns a color state list from the given resource. If the resource is a plain color, a state
     * list with a faded disabled state is built from it.
     *
     * @param context The context to inflate the color state list from.
     * @param colorRes The color state list resource ID.
     */
    public static ColorStateList getColorStateListWithDisabledState(@NonNull Context context, @ColorRes int colorRes) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, a reference is followed to its final value. This exposes either
        // an inline colour or the type of a state-list resource.
        context.getResources().getValue(colorRes, value, true);

        boolean isColor = value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
        if (isColor)
            return createDisabledStateList(context, value.data);
        else {
            // Context.getColorStateList only exists from API 23, so the deprecated Resources call
            // is used up to API 22.
            if (Build.VERSION.SDK_INT <= 22)
                //noinspection deprecation
                return context.getResources().getColorStateList(colorRes);
            else
                return context.getColorStateList(colorRes);
        }
    }

    public static ColorStateList createDisabledStateList(Context context, @ColorInt int normal) {
        // Falls back to textColorPrimary when no color is given; the disabled state uses 40% alpha
        int textColorPrimary = getColorAttr(context, android.R.attr.textColorPrimary);
        if (normal == 0) normal = textColorPrimary;
        // Order matters, because the first matching state set wins. Disabled views match the first
        // entry, and the empty set matches every other state. Example: normal 0xFF000000 gives
        // disabled 0x66000000.
        return new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{}
                },
                new int[]{withAlpha(normal, 0.4f), normal}
        );
    }

    public static int getColorCompat(Context context, @ColorRes int id) {
        // Context.getColor only exists from API 23, so the deprecated Resources.getColor is used
        // up to API 22.
        if (Build.VERSION.SDK_INT <= 22)
            //noinspection deprecation
            return context.getResources().getColor(id);
        else
            return context.getColor(id);
    }

    /**
     * Converts a GravityEnum to its integer attribute value.
     */
    public static int gravityToInt(GravityEnum gravity) {
        // This mapping is the inverse of the one in getGravityAttr. START, and any other value,
        // map to 0.
        switch (gravity) {
            case CENTER:
                return 1;
            case END:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Hides the soft input keyboard for a dialog
     */
    public static void hideInputOnShow(@NonNull final DialogInterface dialogInterface, final MaterialDialog.Builder builder) {
        // The dialog must be a MaterialDialog, or the cast throws. Dialogs without an input field
        // are left alone.
        final MaterialDialog dialog = (MaterialDialog) dialogInterface;
        if (dialog.getInputEditText() == null) return;
        // The work is posted to the input view's queue instead of running immediately, so it
        // happens after the current UI work. The field gets focus, but the keyboard is hidden.
        dialog.getInputEditText().post(new Runnable() {
            @Override
            public void run() {
                dialog.getInputEditText().requestFocus();
                InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(dialog.getInputEditText().getWindowToken(), 0);
            }
        });
    }

    /**
     * Uses color luminosity to determine if a color is dark.
     *
     * @param color Color to check.
     * @return true if the color's darkness is at least 50%.
     */
    public static boolean isColorDark(int color) {
        // The channels are weighted by perceived brightness. White gives darkness 0. Pure red
        // gives 1 − 0.299 = 0.701, so it counts as dark.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness >= 0.5;
    }

    @Nullable
    public static ColorStateList getColorStateListAttr(@NonNull Context context, @AttrRes int attr, ColorStateList def) {
        // A one-element TypedArray is used, so index 0 is the requested attribute. It is recycled
        // in finally on every path, including early returns.
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            TypedValue value = a.peekValue(0);
            // A null value means the theme does not define the attribute.
            if (value == null)
                return def;

            boolean isColor = value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
            // A plain color gets the same faded disabled state as getColorStateListWithDisabledState. A state-list
            // reference is returned as declared.
            if (isColor)
                return createDisabledStateList(context, value.data);
            else {
                // This path covers colour state-list resources. If the array cannot build one, def
                // is returned instead.
                ColorStateList result = a.getColorStateList(0);
                if (result != null)
                    return result;
                return def;
            }
        } finally {
            a.recycle();
        }
    }

    public static boolean getBooleanAttr(Context context, @AttrRes int attr) {
        return getBooleanAttrOrDefault(context, attr, false);
    }

    public static boolean getBooleanAttrOrDefault(@NonNull Context context, @AttrRes int attr, boolean defaultValue) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getBoolean(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    public static int getColorAttr(Context context, @AttrRes int attr) {
        // A missing attribute yields 0, which createDisabledStateList treats as "no colour" and
        // replaces with textColorPrimary.
        return getColorAttrOrDefault(context, attr, 0);
    }

    public static int getColorAttrOrDefault(@NonNull Context context, @AttrRes int attr, int defaultValue) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    @SuppressLint("ResourceType")
    public static int getDimensionPixelSizeAttr(@NonNull Context context, @AttrRes int attr) {
        // This returns -1 when the theme does not define the attribute.
        return getDimensionPixelSizeAttrOrDefault(context, attr, -1);
    }

    @SuppressLint("ResourceType")
    public static int getDimensionPixelSizeAttrOrDefault(@NonNull Context context, @AttrRes int attr, int defaultValue) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDimensionPixelSize(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    public static Drawable getDrawableAttr(@NonNull Context context, @AttrRes int attr) {
        return getDrawableAttrOrDefault(context, attr, null);
    }

    public static Drawable getDrawableAttrOrDefault(@NonNull Context context, @AttrRes int attr, Drawable defaultDrawable) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            Drawable d = a.getDrawable(0);
            // The fallback is used when the attribute is absent or does not resolve to a drawable.
            return d != null ? d : defaultDrawable;
        } finally {
            a.recycle();
        }
    }

    public static GravityEnum getGravityAttr(@NonNull Context context, @AttrRes int attr, GravityEnum def) {
        final TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            // The default is passed in its integer form, so a missing attribute maps back to def.
            // For example, END becomes 2 and then END again. Values other than 1 and 2 become
            // START.
            int val = ta.getInt(0, gravityToInt(def));
            switch (val) {
                case 1:
                    return GravityEnum.CENTER;
                case 2:
                    return GravityEnum.END;
                default:
                    return GravityEnum.START;
            }
        } finally {
            ta.recycle();
        }
    }

    public static String getStringAttr(@NonNull Context context, @AttrRes int attr) {
        TypedValue value = new TypedValue();
        // References are resolved first. value.string stays null when the resolved value carries
        // no string, and the method then returns null.
        context.getTheme().resolveAttribute(attr, value, true);
        CharSequence c = value.string;
        return (String) c;
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public static void setBackgroundCompat(View view, Drawable d) {
        // View.setBackground was added in Jelly Bean (API 16). Older versions use the deprecated
        // setter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            view.setBackgroundDrawable(d);
        else view.setBackground(d);
    }

    /**
     * Shows the soft input keyboard for a dialog
     */
    public static void showInputOnShow(@NonNull final DialogInterface dialogInterface, final MaterialDialog.Builder builder) {
        // This follows the same pattern as hideInputOnShow, but it requests the keyboard with
        // SHOW_IMPLICIT after giving the field focus. The dialog must be a MaterialDialog.
        final MaterialDialog dialog = (MaterialDialog) dialogInterface;
        if (dialog.getInputEditText() == null) return;
        dialog.getInputEditText().post(new Runnable() {
            @Override
            public void run() {
                dialog.getInputEditText().requestFocus();
                InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.showSoftInput(dialog.getInputEditText(), InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}

/*
 * A full-width popup bar that hands its two button taps, switch and cancel, to a
 * ShortcutBarListener. Its background is transparent, and the window resizes itself when the soft
 * keyboard opens.
 */
package app.ui.shortcut;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.AppIds;
import app.AppLayouts;

/**
 * 快捷栏弹窗，带切换和取消按钮
 */
public class ShortcutBarPopup extends PopupWindow {

    public ShortcutBarPopup(Context context, final app.ui.shortcut.ShortcutBarPopup.ShortcutBarListener listener) {
        super(context);

        // The layout is inflated with no parent, so its root layout params are not applied. The
        // size comes from the setWidth and setHeight calls below.
        View v = LayoutInflater.from(context).inflate(AppLayouts.pop_shortcut_bar, null);

        setContentView(v);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        v.findViewById(AppIds.image_recycler_pop_shortcut_bar_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed: taps on either button are then ignored.
                if (listener != null) {
                    listener.onSwitch();
                }
            }
        });

        v.findViewById(AppIds.text_recycler_pop_shortcut_bar_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        // Colour 0 is fully transparent, so only the inflated layout's own background shows.
        setBackgroundDrawable(new ColorDrawable(0));
        // With the input method required, the popup can stay above the soft keyboard.
        // Adjust-resize then shrinks the window so the bar is not covered.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public interface ShortcutBarListener {
        void onSwitch();

        void onCancel();
    }
}

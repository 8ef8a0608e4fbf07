/*
 * A blocking loading dialog: the constructor runs setupView, which inflates the layout, turns off
 * cancelling on outside touch and starts an animation on the image, while onKeyDown swallows the
 * back key so back does not close it.
 */
package app.project.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.ids.ResAnim;
import app.ids.ResourceIds;
import app.ids.LayoutRes2;
import app.ids.ResStyle;

public class WaitingDialog extends Dialog {

    public WaitingDialog(Context context) {
        super(context, ResStyle.NoTitleDialog);
        setupView();
    }

    public final void setupView() {
        View contentView = View.inflate(getContext(), LayoutRes2.dialog_waitting, null);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);

        ImageView waitingView = (ImageView) contentView.findViewById(ResourceIds.image_view_wait_anim);

        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), ResAnim.waiting_dialog);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the animation at a constant rate instead of the default
        // easing.
        operatingAnim.setInterpolator(lin);
        waitingView.startAnimation(operatingAnim);

    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Consuming the back key's down event keeps the base Dialog from handling it; every other
        // key still goes to the base class.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Shows a message with OK and cancel buttons in a full-width dialog. OK calls the optional
 * listener's onConfirm and closes, and cancel closes without notifying anyone.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ids.LayoutRes2;
import app.ids.ResStyle;
import app.ids.ResourceIds;

public class TipDialog extends Dialog {
    String message;
    TextView cancelButton;
    TipListener listener;

    public TipDialog(@NonNull Context context, String message) {
        super(context, ResStyle.NoTitleDialog);
        this.message = message;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), LayoutRes2.dialog_tip, null);
        // A null or empty message leaves the title text from the layout unchanged.
        if (!TextUtils.isEmpty(message)) {

            ((TextView)view.findViewById(ResourceIds.text_tip_dialog_title)).setText(message);
        }
        view.findViewById(ResourceIds.button_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        // Kept in a field so setCancelVisibility can show or hide it after construction.
        cancelButton = view.findViewById(ResourceIds.button_dialog_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // Full width with wrapped height; unlike the picker dialogs, no gravity or animation
            // is set here.
            window.setLayout(-1, -2);
        }
    }

    /**
     * Takes a View visibility constant, for example View.GONE for a single-button tip.
     */
    public void setCancelVisibility(int visibility) {
        cancelButton.setVisibility(visibility);
    }

    /**
     * May be set any time before OK is pressed; with no listener, OK just closes the dialog.
     */
    public void setListener(TipListener listener) {
        this.listener = listener;
    }

    public interface TipListener {
        void onConfirm();
    }
}

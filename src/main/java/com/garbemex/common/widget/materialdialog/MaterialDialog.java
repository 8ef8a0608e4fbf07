/*
 * Builder collects the message, the button labels, a positive-button colour and a positive
 * callback. build creates the dialog with the message and adds only the buttons that were given
 * labels. show builds and shows the dialog and only then colours the positive button, because an
 * AlertDialog's button views exist only once it has been shown.
 */
package com.garbemex.common.widget.materialdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Message dialog with a positive and a negative button, built with MaterialDialog.Builder.
 */
public class MaterialDialog extends AlertDialog {

    public EditText inputEditText;

    public MaterialDialog(Context context) {
        super(context);
    }

    /**
     * The input field of the dialog; null, as these dialogs have none.
     */
    public EditText getInputEditText() {
        return inputEditText;
    }

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    public static class Builder {
        public final Context context;
        public CharSequence content;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public Integer positiveColor;
        public SingleButtonCallback onPositive;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public final Context getContext() {
            return context;
        }

        /**
         * The text is read from the resource at call time with the builder's context; calling
         * again replaces it.
         */
        public Builder content(int contentRes) {
            content = context.getText(contentRes);
            return this;
        }

        public Builder positiveText(int textRes) {
            positiveText = context.getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            negativeText = context.getText(textRes);
            return this;
        }

        /**
         * The colour is resolved now but applied only by show, not by build.
         */
        public Builder positiveColorRes(int colorRes) {
            positiveColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public MaterialDialog build() {
            final MaterialDialog dialog = new MaterialDialog(context);
            // The message is null if content was never set.
            dialog.setMessage(content);
            if (positiveText != null) {
                // The click reads onPositive from the builder when the button is pressed, so a
                // callback set after build still runs; a null callback just lets the button close
                // the dialog.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onPositive != null) {
                            onPositive.onClick(dialog, DialogAction.POSITIVE);
                        }
                    }
                });
            }
            if (negativeText != null) {
                // With a null listener, the negative button only closes the dialog.
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, (DialogInterface.OnClickListener) null);
            }
            return dialog;
        }

        /**
         * A dialog made with build alone never gets the positive colour; only this path applies
         * it.
         */
        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            // The button is null when no positive text was set, so there is nothing to colour.
            if (positiveColor != null && dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveColor);
            }
            return dialog;
        }
    }
}

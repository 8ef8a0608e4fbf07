/*
 * Shows a full-window dialog that asks for one line of text, with an optional title and prefilled
 * text. The constructors store their arguments and then build the views at once in initView.
 * Confirm passes the current text to the listener, then hides the keyboard and closes the dialog.
 * Cancel only hides the keyboard and closes it. The keyboard's Done action runs the same path as
 * tapping confirm.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ids.LayoutRes2;
import app.ids.ResStyle;
import app.ids.ResourceIds;
import app.scada.ui.MaxLengthWatcher;

public class InputDialog2 extends Dialog {

    public String title;
    public String initialText;
    public OnInputListener listener;
    public int maxLength;

    public EditText editText;
    public TextView confirmButton;

    public InputDialog2(@NonNull Context context) {
        // The default dialog has no title and no prefilled text, and allows up to 100 characters.
        this(context, null, null, 100);
    }

    public InputDialog2(@NonNull Context context, String title, int max_length) {
        this(context, title, null, max_length);
    }

    public InputDialog2(@NonNull Context context, String title, String initialText, int max_length) {
        super(context, ResStyle.NoTitleDialog);
        this.title = title;
        this.initialText = initialText;
        this.maxLength = max_length;
        // initView runs inside the constructor, so title, initialText and maxLength must be
        // assigned before it, or the views would be built with defaults.
        initView();
    }

    public void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public final void initView() {
        View view = View.inflate(getContext(), LayoutRes2.dialog_input, null);
        if (!TextUtils.isEmpty(title)) {
            // title exists
            TextView titleView = view.findViewById(ResourceIds.text_input_dialog_title);
            titleView.setText(title);
        }

        // input editable text
        editText = view.findViewById(ResourceIds.edit_dialog_input);
        editText.setText(initialText);
        // Places the cursor after the prefilled text, for example at 5 for "hello"; null text
        // gives position 0.
        editText.setSelection(null == initialText ? 0 : initialText.length());
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // did press Done button
                if (i == EditorInfo.IME_ACTION_DONE) {
                    // confirmButton is assigned later in initView, but this only runs when the
                    // user presses Done, after the assignment, so Done behaves exactly like
                    // tapping confirm.
                    confirmButton.performClick();
                    return true;
                }
                return false;
            }
        });
        // Limits the length of the input to maxLength through the watcher.
        editText.addTextChangedListener(new MaxLengthWatcher(editText, maxLength));

        // confirm button
        confirmButton = view.findViewById(ResourceIds.button_dialog_ok);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    // The listener is read at click time, so setListener may be called after
                    // construction; with no listener the text is discarded.
                    listener.onInput(editText.getText().toString());
                }
                // The keyboard is hidden on confirm and on cancel, so it does not stay open after
                // the dialog goes away.
                hideKeyboard(getContext(), editText);
                dismiss();
            }
        });

        // cancel button
        View cancelButton = view.findViewById(ResourceIds.button_dialog_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(getContext(), editText);
                dismiss();
            }
        });

        setContentView(view);

        // Full Window layout
        Window window = getWindow();
        if (null != window) {
            // -1 is MATCH_PARENT for both width and height, so the dialog window fills the screen.
            window.setLayout(-1, -1);
        }
    }

    public void setListener(OnInputListener listener) {
        this.listener = listener;
    }

    public interface OnInputListener {
        void onInput(String content);
    }
}

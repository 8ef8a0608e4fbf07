/*
 * A full-screen input dialog with an optional title, a text field capped at maxLength by a
 * MaxLengthWatcher, and a radio group. OK reports the text and whether the "pass" radio button is
 * checked, but rejects empty text when the "back" button is checked. The keyboard's Done action
 * goes through the same OK path. Both buttons hide the keyboard before dismissing.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ids.LayoutRes2;
import app.ids.ResStyle;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.scada.ui.MaxLengthWatcher;
import app.scada.ui.ToastUtil;

public class InputDialog extends Dialog {

    public String title;
    public String initialText;
    /**
     * Passed to MaxLengthWatcher as the limit for the text field.
     */
    public int maxLength;

    public InputConfirmListener listener;
    public RadioGroup radioGroup;
    public EditText editText;
    public TextView okButton;

    public InputDialog(@NonNull Context context, String title, int maxLength) {
        // Starts with an empty field.
        this(context, title, null, maxLength);
    }

    public InputDialog(@NonNull Context context, String title, String initialText, int maxLength) {
        super(context, ResStyle.NoTitleDialog);
        this.title = title;
        this.initialText = initialText;
        this.maxLength = maxLength;
        initView();
    }

    public final void initView() {
        View view = View.inflate(getContext(), LayoutRes2.dialog_confirm, null);
        // An empty or null title keeps whatever title the layout defines.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) view.findViewById(ResourceIds.text_input_dialog_title)).setText(title);
        }
        radioGroup = view.findViewById(ResourceIds.radio_group_result);
        editText = view.findViewById(ResourceIds.edit_dialog_input);
        editText.setText(this.initialText);
        // Puts the cursor after the initial text; null text puts it at 0.
        editText.setSelection(this.initialText == null ? 0 : this.initialText.length());
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Clicks OK so that Done gets the same validation. okButton is assigned
                    // further down, but this runs only on user input, after the view is built.
                    okButton.performClick();
                    return true;
                }
                return false;
            }
        });
        editText.addTextChangedListener(new MaxLengthWatcher(editText, maxLength));
        okButton = view.findViewById(ResourceIds.button_dialog_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is refused only when "back" is checked; with "pass" or nothing
                // checked, empty text is accepted.
                if (TextUtils.isEmpty(editText.getText())
                        && radioGroup.getCheckedRadioButtonId() == ResourceIds.radio_button_back) {
                    ToastUtil.showLong(StringRes.please_back_reason);
                    return;
                }

                if (listener != null) {
                    // pass is true only when the "pass" button is checked; no selection reports
                    // false.
                    listener.onConfirm(editText.getText().toString(),
                            radioGroup.getCheckedRadioButtonId() == ResourceIds.radio_button_pass);
                }
                // Hides the keyboard before dismiss, while the field still has the window token
                // the call needs.
                hideKeyboard(getContext(), editText);
                dismiss();
            }
        });

        view.findViewById(ResourceIds.button_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(getContext(), editText);
                dismiss();
            }
        });

        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // Set after setContentView so the window fills the screen in both directions.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void setListener(InputConfirmListener listener) {
        this.listener = listener;
    }

    public interface InputConfirmListener {
        void onConfirm(String text, boolean pass);
    }
}

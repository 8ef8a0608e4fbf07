/*
 * Enforces a length limit on one EditText. beforeTextChanged saves the previous text. On overflow,
 * onTextChanged either cuts the text to maxLength or restores the saved text, then shows a short
 * message naming the limit. It must be registered on the same EditText passed to the constructor,
 * because it reads and rewrites that field rather than the callback's text.
 */
package app.scada.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import app.ids.StringRes;

public class MaxLengthWatcher implements TextWatcher {
    public EditText editText;

    public int maxLength;

    public String lastText;

    public Context context;

    public MaxLengthWatcher( EditText editText, int maxLength) {
        this.maxLength = maxLength;
        this.editText = editText;
        this.context = editText.getContext();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.lastText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editCttString = editText.getText();
            if (editCttString.length() > maxLength){
                int selEndIndex = Selection.getSelectionEnd(editCttString);
                String str = editCttString.toString();
                //截取新字符串
                String newStr = str.substring(0,maxLength);
                // Cursor at or past the limit, as when typing at the end: with maxLength 5,
                // "abcdef" with the cursor at 6 becomes "abcde" with the cursor at 5. Otherwise
                // the edit was inside the text, so the saved text returns and the cursor goes to
                // the edit's start.
                if (selEndIndex >= maxLength) {
                    // setText calls this watcher again, but the cut text is no longer than
                    // maxLength, so the nested call changes nothing.
                    editText.setText(newStr);
                    editCttString = editText.getText();

                    //新字符串的长度
                    int newLen = editCttString.length();
                    //旧光标位置超过字符串长度
                    if(selEndIndex > newLen){
                        selEndIndex = editCttString.length();
                    }

                    //设置新光标所在的位置
                    Selection.setSelection(editCttString, selEndIndex);
                } else {
                    editText.setText(lastText);
                    Selection.setSelection(editText.getText(), start);
                }
                ToastUtil.showShort(context.getString(StringRes.tip_input_content_too_long, maxLength));
            }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}

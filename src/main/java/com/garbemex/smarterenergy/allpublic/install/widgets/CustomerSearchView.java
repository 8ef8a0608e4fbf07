/*
 * A search bar that inflates its own layout and reports the user's actions through an optional
 * SearchActionListener. A TextWatcher shows the delete icon only while the input has text. Tapping
 * delete clears the input and reports onClear. Tapping search reports the keyword, or onClear if
 * the input is empty. In both search cases the input then loses focus and the keyboard is hidden.
 */
package com.garbemex.smarterenergy.allpublic.install.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.KeyboardUtil;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;

public class CustomerSearchView extends LinearLayout implements TextWatcher {

    private EditText inputText;
    private ImageView deleteButton;
    private SearchActionListener searchListener;
    private Context context;

    /**
     * Passes a default style attribute of 0 to the full constructor, which inflates the layout.
     */
    public CustomerSearchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * The watcher hides the delete icon when the text is cleared here, but the listener gets no
     * onClear call.
     */
    public void clearText(){
        inputText.setText("");
    }

    private void initView() {
        // With attachToRoot set to true, the inflated views become children of this LinearLayout,
        // so the findViewById calls below search within it.
        LayoutInflater.from(context).inflate(LayoutRes2.customer_search_view, this, true);
        inputText = findViewById(ResourceIds.customer_search_input_text);
        inputText.addTextChangedListener(this);
        deleteButton = findViewById(ResourceIds.customer_search_image_delete);
        TextView searchText = findViewById(ResourceIds.customer_search_text_search);
        // The watcher only runs when the text changes, so the icon's starting visibility is set
        // here once.
        if (TextUtils.isEmpty(inputText.getText())) {
            deleteButton.setVisibility(INVISIBLE);
        } else {
            deleteButton.setVisibility(VISIBLE);
        }
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when the input is already empty, so onClear is not reported
                // twice for an empty box.
                if (!TextUtils.isEmpty(inputText.getText())) {
                    inputText.setText("");
                    if(searchListener != null) {
                        searchListener.onClear();
                    }
                }
            }
        });
        searchText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap still drops focus and hides the keyboard.
                if (searchListener != null) {
                    if(TextUtils.isEmpty(inputText.getText())){
                        searchListener.onClear();
                    } else{
                        searchListener.onSearch(inputText.getText().toString());
                    }
                }
                inputText.clearFocus();
                KeyboardUtil.hideKeyboard(inputText, getContext());
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The icon is set to INVISIBLE rather than GONE, so it keeps its space and the input does
        // not shift as the icon appears and disappears.
        if (TextUtils.isEmpty(s)) {
            deleteButton.setVisibility(INVISIBLE);
        } else {
            deleteButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setOnSearchActionListener(SearchActionListener listener) {
        this.searchListener = listener;
    }

    /**
     * The watcher updates the delete icon for the new text, but neither listener method is called.
     */
    public void setText(String text) {
        inputText.setText(text);
    }

    public interface SearchActionListener {

        void onSearch(String keyword);

        void onClear();
    }
}

/*
 * Collects a free-text comment and sends it for the session user. The Send button runs submit,
 * which rejects empty text with a snackbar and otherwise calls FeedbackApi. Success shows a
 * confirmation and closes the screen, while failure shows the error message and leaves the screen
 * open with its text.
 */
package com.garbemex.smarterenergy.allpublic.slide.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garbemex.smarterenergy.allpublic.application.EnergyApplication;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.common.BackTitleBarFragment;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.FeedbackInfoBean;

import app.ids.AppSession;
import app.ids.ResourceIds;
import app.ids.LayoutRes2;
import app.ids.StringRes;
import app.scada.ui.MaxLengthWatcher;
import app.api.FeedbackApi;
import app.api.FeedbackCallback;

/**
 * Feedback Activity
 */
public class FeedbackActivity extends MobileBaseActivity implements BackTitleBarFragment.TitleBarAction, FeedbackCallback {

    public EditText commentsInput;

    /**
     * submit dereferences this field, so initListeners must have run before Send is tapped.
     */
    public FeedbackApi presenter;


    public static void start(Context context) {
        Intent starter = new Intent(context, FeedbackActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped if initListeners never ran.
        if (presenter != null) {
            presenter.notifyCallback();
        }
    }

    @Override
    public void initData() {

        findView(ResourceIds.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        commentsInput = (EditText) findView(ResourceIds.edit_comments_input);
        // submit itself checks only that the text is not empty, not its length.
        commentsInput.addTextChangedListener(new MaxLengthWatcher(commentsInput, 200));
    }

    @Override
    public void initListeners() {
        presenter = new FeedbackApi((EnergyApplication) getApplication(), this, this);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_feed_back);
    }

    @Override
    public String getTitleText() {
        return context.getString(StringRes.feed_back);
    }

    /**
     * 提交用户反馈信息
     */
    public final void submit() {
        String content = commentsInput.getText().toString();

        // Whitespace-only text passes this check, because TextUtils.isEmpty is false for any
        // non-empty string; for example, "  " is sent.
        if (TextUtils.isEmpty(content)) {
            showSnackbarRes(StringRes.please_input_comments);
            return;
        }

        // Sends the raw, untrimmed text together with the session user id.
        presenter.requestFeedback(AppSession.getInstance().getUserId(), content);
    }

    /**
     * This callback shows the loading indicator, which onFeedbackLoaded or
     * onFeedbackError later dismiss.
     */
    @Override
    public void onFeedbackStarted() {
        showLoading();
    }

    @Override
    public void onFeedbackLoaded(FeedbackInfoBean result) {
        dismissLoadingDialog();
        showSnackbarRes(StringRes.submit_success);
        // The activity finishes immediately after queuing the success message.
        finish();
    }

    @Override
    public void onFeedbackError(ProtocolException e) {
        dismissLoadingDialog();
        // The screen stays open with its text, so the user can send again.
        showSnackbarText(e.getMessage());
    }
}

/*
 * showStatus is the one switch between states. It records the status and shows the content only
 * for CONTENT; for the other three it shows the matching status view and hides any other status
 * view already made. Each status view is created on first use and added as an extra child on top
 * of the content. Every ensure method resolves the content before adding its view, and the error
 * view passes taps to retryListener with manual set to true.
 */
package com.garbemex.common.statuslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ids.StringRes;

/**
 * Frame around one content view (its child in the layout) that switches between the content and a
 * loading, empty or error view. It starts on the content.
 */
public class StatusLayout extends FrameLayout {

    /**
     * Found once and then cached, so children added or removed later do not change which view
     * counts as the content.
     */
    public View contentView;
    public ProgressBar loadingView;
    public TextView emptyView;
    public TextView errorView;
    public StatusType status = StatusType.CONTENT;
    public OnRetryListener retryListener;

    public StatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Resolved right after inflation, before any status view exists, so the first inflated
        // child becomes the content.
        getContentView();
    }

    /**
     * The first child that is not one of the status views; null if the layout gives none.
     */
    public View getContentView() {
        if (contentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Skips status views already created, so a view added by this class is never taken
                // for the content.
                if (child != loadingView && child != emptyView && child != errorView) {
                    contentView = child;
                    break;
                }
            }
        }
        return contentView;
    }

    public void setOnRefreshListener(OnRetryListener listener) {
        this.retryListener = listener;
    }

    /**
     * Example: showStatus(EMPTY) on a fresh layout hides the content and creates and shows the
     * empty view, while the loading and error views stay uncreated.
     */
    public void showStatus(StatusType type) {
        status = type;
        View content = getContentView();
        if (content != null) {
            content.setVisibility(type == StatusType.CONTENT ? VISIBLE : GONE);
        }
        if (type == StatusType.LOADING) {
            ensureLoadingView().setVisibility(VISIBLE);
        } else if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        if (type == StatusType.EMPTY) {
            ensureEmptyView().setVisibility(VISIBLE);
        } else if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
        if (type == StatusType.EXCEPTION) {
            ensureErrorView().setVisibility(VISIBLE);
        } else if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    public final ProgressBar ensureLoadingView() {
        if (loadingView == null) {
            // Resolves the content before the new view is added, so the search only sees the
            // layout's own children.
            getContentView();
            loadingView = new ProgressBar(getContext());
            // Wrap-size and centred in the frame; being added last, it draws above the content.
            addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return loadingView;
    }

    public final TextView ensureEmptyView() {
        if (emptyView == null) {
            getContentView();
            emptyView = createTipView(StringRes.no_data);
        }
        return emptyView;
    }

    public final TextView ensureErrorView() {
        if (errorView == null) {
            getContentView();
            errorView = createTipView(StringRes.network_error);
            // The click listener is set once, when the view is created. A tap with no retry
            // listener set does nothing.
            errorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null) {
                        retryListener.onRetry(true);
                    }
                }
            });
        }
        return errorView;
    }

    public final TextView createTipView(int textRes) {
        TextView tip = new TextView(getContext());
        tip.setGravity(Gravity.CENTER);
        tip.setText(textRes);
        // Fills the whole frame with the text centred, covering the hidden content's area.
        addView(tip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return tip;
    }

    /**
     * Called when the user taps the error view to load again.
     */
    public interface OnRetryListener {
        void onRetry(boolean manual);
    }
}

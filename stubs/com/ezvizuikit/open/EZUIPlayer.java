// Stand-in for EZUIKit's player view (com.ezvizuikit.open.EZUIPlayer): Ezviz's video service is not reachable here. It keeps the url, ratio and loading view;
// a well-formed ezopen:// url with EZUIKit's key and token set is reported prepared, anything else fails, and starting playback reports that no stream is available.
package com.ezvizuikit.open;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Calendar;

public class EZUIPlayer extends RelativeLayout {
    private EZUIPlayerCallBack mCallBack;
    private View mLoadingView;
    private float mRatio;
    private String mUrl;
    private boolean mPrepared;

    public EZUIPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public EZUIPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public interface EZUIPlayerCallBack {
        void onPlaySuccess();

        void onPlayFail(EZUIError error);

        void onVideoSizeChange(int width, int height);

        void onPrepared();

        void onPlayTime(Calendar calendar);

        void onPlayFinish();
    }

    public void setCallBack(EZUIPlayerCallBack callBack) {
        mCallBack = callBack;
    }

    /** Shown over the player while it loads. */
    public void setLoadingView(View view) {
        if (mLoadingView != null) removeView(mLoadingView);
        mLoadingView = view;
        if (view != null) {
            view.setVisibility(GONE);
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Width / height of the player; the height follows the width. */
    public void setRatio(float ratio) {
        mRatio = ratio;
        requestLayout();
    }

    /** Takes "ezopen://host/serial/channel[.hd].live" and reports prepared or failed. */
    public void setUrl(String url) {
        mUrl = url;
        mPrepared = false;
        String[] parts = url == null || !url.startsWith("ezopen://") ? new String[0] : url.substring("ezopen://".length()).split("/");
        final EZUIError error;
        if (!EZUIKit.isReady()) {
            error = new EZUIError("UE_ERROR_APPKEY_ERROR", 0);
        } else if (parts.length < 3 || parts[1].isEmpty() || !parts[2].matches("\\d+(\\.hd)?\\.live")) {
            error = new EZUIError("UE_ERROR_PARAM_ERROR", 0);
        } else {
            error = null;
            mPrepared = true;
        }
        post(() -> {
            if (mCallBack == null) return;
            if (error == null) mCallBack.onPrepared(); else mCallBack.onPlayFail(error);
        });
    }

    /** Shows the loading view; no stream can be had here, so it reports a failure. */
    public void startPlay() {
        if (!mPrepared) return;
        if (mLoadingView != null) mLoadingView.setVisibility(VISIBLE);
        post(() -> {
            if (mLoadingView != null) mLoadingView.setVisibility(GONE);
            if (mCallBack != null) mCallBack.onPlayFail(new EZUIError("UE_ERROR_STREAM_UNAVAILABLE: " + mUrl, -1));
        });
    }

    public void stopPlay() {
        // This only hides the loading view. The SDK's player also stops its stream, but no stream
        // ever starts in this stub.
        if (mLoadingView != null) mLoadingView.setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / mRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

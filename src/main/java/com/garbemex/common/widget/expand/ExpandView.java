/*
 * Shows or hides a single content view. It uses view Animations loaded from resources when they
 * exist. Otherwise, while the view is attached to a window, it animates its own layout height. The
 * content comes from an inflated layout resource or from a view given directly. On the first
 * layout pass, the content's height is recorded in initHeight so the first height animation does
 * not need to measure. The `expanded` flag drives which way each change goes, and it is kept,
 * along with the resource ids, in the saved instance state.
 */
package com.garbemex.common.widget.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.garbemex.common.R;

/**
 * @desc <p>ExpandView类用于展开折叠视图</p>
 */
public class ExpandView extends FrameLayout {
    public static final String TAG = ExpandView.class.getSimpleName();

    public int layoutId = 0;
    public int expandAnimId = 0;
    public int collapseAnimId = 0;

    /**
     * It is filled on the first global layout after setContent, used once by animateSize, and then
     * reset to 0.
     */
    public int initHeight = 0;    //展开视图高度

    public boolean expanded = false;
    /**
     * This is true only between attach and detach. Height animation needs layout params from a
     * parent, so it runs only while attached.
     */
    public boolean attached;

    public Animation expandAnimation = null;
    public Animation collapseAnimation = null;

    public ExpandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * 设置展开视图
     */
    public void setContentView(int viewId) {
        loadContent(viewId);
    }

    public void setContent(final View view) {
        if (view == null) return;
        // Any earlier content is replaced, so the view holds only one child.
        removeAllViews();
        addView(view);
        if (expanded) {
            expand();
        } else {
            collapse();
        }
        // The view is made visible so the content can be laid out and its real height recorded. If
        // the state is collapsed, it is hidden again after that first layout.
        setVisibility(VISIBLE);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initHeight = view.getHeight();
                Log.i(TAG, "initHeight:" + initHeight);

                // The listener removes itself, so the height is captured only once for each
                // content view.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (!expanded) {
                    setVisibility(GONE);
                }
            }
        });
    }

    /**
     * 设置展开动画
     */
    public void setExpandAnimId(int id) {
        loadExpandAnim(id);
    }

    /**
     * 设置折叠动画
     */
    public void setCollapseAnimId(int id) {
        loadCollapseAnim(id);
    }

    public final void readAttributes(final AttributeSet attrs) {
        // With null attrs, all ids stay 0, so nothing is loaded and the state stays collapsed.
        TypedArray array = attrs == null ? null : getContext().obtainStyledAttributes(attrs, R.styleable.ExpandView);
        int layoutId = 0;
        int expandAnimId = 0;
        int collapseAnimId = 0;
        if (array != null) {
            layoutId = array.getResourceId(R.styleable.ExpandView_expand_layout_id, 0);
            expandAnimId = array.getResourceId(R.styleable.ExpandView_expand_anim_id, 0);
            collapseAnimId = array.getResourceId(R.styleable.ExpandView_collapse_anim_id, 0);
            expanded = array.getBoolean(R.styleable.ExpandView_default_expand, false);
            array.recycle();
        }

        // The content is loaded before the animations, so while the constructor runs, setContent
        // sees no animations and is not yet attached. Only visibility is set at this point, and no
        // animation plays.
        loadContent(layoutId);
        loadExpandAnim(expandAnimId);
        loadCollapseAnim(collapseAnimId);
    }

    public final void loadContent(int viewId) {
        this.layoutId = viewId;
        if (this.layoutId != 0) {
            // The layout is inflated without a parent, so layout_ attributes on its root are not
            // used as layout params. addView gives it default FrameLayout params.
            View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
            this.setContent(view);
        }
    }

    public final void loadExpandAnim(int animId) {
        this.expandAnimId = animId;
        // An id of 0 leaves any animation loaded before this in place.
        if (this.expandAnimId != 0) {
            this.expandAnimation = AnimationUtils.loadAnimation(getContext(), this.expandAnimId);
            this.expandAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Visibility is set again once the animation ends; the collapse animation does
                    // the opposite by hiding the view.
                    setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    public final void loadCollapseAnim(int animId) {
        this.collapseAnimId = animId;
        if (this.collapseAnimId != 0) {
            this.collapseAnimation = AnimationUtils.loadAnimation(getContext(), this.collapseAnimId);
            this.collapseAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The collapse animation plays while the view is still visible, and the view
                    // is hidden only once it finishes.
                    setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    public final void expand() {
        expanded = true;
        if (expandAnimation != null) {
            // Any running animation is stopped first. The view is made visible before the
            // animation starts so the animation can be seen.
            clearAnimation();
            setVisibility(VISIBLE);
            startAnimation(expandAnimation);
        } else {
            if (attached) {
                animateSize();
            }
        }
    }

    public final void collapse() {
        expanded = false;
        if (collapseAnimation != null) {
            clearAnimation();
            // There is no setVisibility here: the collapse listener hides the view when the
            // animation ends.
            startAnimation(collapseAnimation);
        } else {
            if (attached) {
                animateSize();
            }
        }
    }

    public final void animateSize() {
        // The view is made visible even when collapsing, so the shrinking height can be seen. It
        // stays VISIBLE at height 0 afterwards.
        setVisibility(VISIBLE);
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        int expandHeight = 0;
        if (child != null) {
            // The target height comes from the recorded initHeight once, and after that from
            // measuring the child at its current exact width with an unspecified height. Example:
            // with initHeight 240, an expand animates from 0 to 240, and the next call measures
            // again.
            if (initHeight == 0) {
                child.measure(
                        MeasureSpec.makeMeasureSpec(child.getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                expandHeight = child.getMeasuredHeight();
                Log.i(TAG, "height:" + expandHeight);
            } else {
                expandHeight = initHeight;
                initHeight = 0;
                Log.i(TAG, "mExpandFirstMeasureHeight:" + initHeight);
            }
        }
        ValueAnimator valueAnimator;
        if (expanded) {
            valueAnimator = ValueAnimator.ofInt(0, expandHeight).setDuration(300);
        } else {
            valueAnimator = ValueAnimator.ofInt(expandHeight, 0).setDuration(300);
        }
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = getLayoutParams();
                // Each frame writes the animated value as a fixed height in pixels and requests
                // layout through setLayoutParams.
                params.height = (int) animation.getAnimatedValue();
                setLayoutParams(params);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After expanding, the height goes back to WRAP_CONTENT so later content changes
                // can resize the view. After collapsing, it stays at 0.
                if (expanded) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    setLayoutParams(params);
                }
            }
        });
        valueAnimator.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.i(TAG, "onMeasure height:" + getMeasuredHeight());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The superclass state is nested under its own key, so onRestoreInstanceState can pass it
        // back unchanged.
        Bundle bundle = new Bundle();
        bundle.putParcelable("instance_state", super.onSaveInstanceState());
        bundle.putBoolean("expand_state", expanded);
        bundle.putInt("expand_view_id", layoutId);
        bundle.putInt("expand_anim_id", expandAnimId);
        bundle.putInt("collapse_anim_id", collapseAnimId);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            state = bundle.getParcelable("instance_state");
            super.onRestoreInstanceState(state);
            // Only the fields are restored here: nothing is inflated again, no animation is
            // reloaded, and no visibility or height is reapplied.
            expanded = bundle.getBoolean("expand_state");
            layoutId = bundle.getInt("expand_view_id");
            expandAnimId = bundle.getInt("expand_anim_id");
            collapseAnimId = bundle.getInt("collapse_anim_id");
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}

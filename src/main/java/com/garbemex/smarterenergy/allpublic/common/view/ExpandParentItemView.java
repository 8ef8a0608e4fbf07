/*
 * Header row for a collapsible section: it shows a name and an arrow, and each tap calls the
 * optional listener and then flips the expanded flag with a rotating-arrow animation. The
 * item_name, item_display_underline and item_expand attributes set the starting state. The divider
 * below the row is visible only while the underline option and expanded are both true.
 */
package com.garbemex.smarterenergy.allpublic.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import androidx.core.content.ContextCompat;

import app.ids.ResAnim;
import app.ids.ColorRes2;
import app.ids.ResDimen;
import app.ids.DrawableRes;
import app.ids.ResourceIds;
import app.ids.LayoutRes2;
import app.ids.AttrStyleableRes;

public class ExpandParentItemView extends LinearLayout {
    public String itemName;
    public boolean expanded;
    public boolean displayUnderline;

    public OnExpandClickListener clickListener;
    public TextView nameView;
    public ImageView indicatorView;
    public View dividerView;
    public Animation rotateUpAnimation;
    public Animation rotateDownAnimation;

    public interface OnExpandClickListener {
        void onClick(View view);
    }

    public ExpandParentItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initViews because it depends on expanded and
        // displayUnderline; the TypedArray is recycled once the values are copied.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrStyleableRes.ItemView);
        this.itemName = typedArray.getString(AttrStyleableRes.ItemView_item_name);
        this.displayUnderline = typedArray.getBoolean(AttrStyleableRes.ItemView_item_display_underline, false);
        this.expanded = typedArray.getBoolean(AttrStyleableRes.ItemView_item_expand, false);
        typedArray.recycle();
        initViews();
    }

    public final void initViews() {
        setOrientation(VERTICAL);

        inflate(getContext(), LayoutRes2.view_expand_parent_item, this);
        nameView = findViewById(ResourceIds.tv_expand_parent_item_name);
        refreshName();

        indicatorView = findViewById(ResourceIds.iv_detail_parent_indicate);
        // Left arrow when collapsed, down arrow when expanded; after this the arrow changes only
        // through the rotation animations, never by swapping this image.
        int resIcon = !expanded ? DrawableRes.ic_order_detail_arrow_left : DrawableRes.ic_order_detail_arrow_down;
        indicatorView.setImageResource(resIcon);

        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                toggle();
            }
        });

        dividerView = new View(getContext());
        dividerView.setBackgroundColor(ContextCompat.getColor(getContext(), ColorRes2.divider_color));
        // Thin divider added below the inflated layout, inset by the small padding on both sides,
        // with divide_height as its height.
        LinearLayout.LayoutParams lineParams = new LayoutParams(LayoutParams.FILL_PARENT, getResources().getDimensionPixelSize(ResDimen.divide_height));
        lineParams.leftMargin = getResources().getDimensionPixelSize(ResDimen.padding_small);
        lineParams.rightMargin = getResources().getDimensionPixelSize(ResDimen.padding_small);
        addView(dividerView, lineParams);
        updateDividerVisibility();

        // The resource pair depends only on the starting state and stays fixed for the view's
        // life, e.g. starting collapsed loads rotate_up2 and rotate_down2; setFillAfter keeps the
        // arrow at the end of each rotation.
        int resRotateUp = expanded ? ResAnim.rotate_up1 : ResAnim.rotate_up2;
        int resRotateDown = expanded ? ResAnim.rotate_down1 : ResAnim.rotate_down2;
        rotateUpAnimation = AnimationUtils.loadAnimation(getContext(), resRotateUp);
        rotateDownAnimation = AnimationUtils.loadAnimation(getContext(), resRotateDown);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation.setFillAfter(true);
    }

    public void refreshName() {
        nameView.setText(itemName);
    }

    public void updateDividerVisibility() {
        dividerView.setVisibility(displayUnderline && expanded ? VISIBLE : GONE);
    }

    public final void toggle() {
        // Posted to the message queue, so the click listener has already run with the old value of
        // expanded; e.g. a collapsed row plays the up rotation and then becomes expanded.
        post(new Runnable() {
            @Override
            public void run() {
                Animation animation = expanded ? rotateDownAnimation : rotateUpAnimation;
                indicatorView.startAnimation(animation);
                expanded = !expanded;
                updateDividerVisibility();
            }
        });
    }

    /**
     * Overload taking OnExpandClickListener, separate from View's setOnClickListener, which
     * initViews already uses for toggling.
     */
    public void setOnClickListener(OnExpandClickListener listener) {
        this.clickListener = listener;
    }

    public void setTitLeName(String name) {
        this.itemName = name;
        refreshName();
    }
}

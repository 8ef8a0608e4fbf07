/*
 * Compound row view that inflates an icon, a title and a value, styled from four XML attributes:
 * icon resource, title text, value color and value unit. The constructor reads the attributes
 * before inflating, so initViews can apply them to the new children. setTitleText and setValueText
 * update the row later. The value goes through highlightText only when a unit attribute was given.
 */
package com.garbemex.smarterenergy.allpublic.mycustomer.warn.detail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ids.AttrStyleableRes;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.util.ViewUtils;

public class WarnDetailItemView extends FrameLayout {

  public ImageView iconView;
  public TextView titleView;
  public TextView valueView;

  public Context context;

  public int iconResId;
  public String titleText;
  public int valueColor;
  public String valueUnit;

  /**
   * Delegates with defStyle 0, so only the XML attributes and the theme style the view.
   */
  public WarnDetailItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WarnDetailItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    loadAttributes(attrs, defStyle);
    initViews();
    initData();
    initListeners();
  }

  /**
   * Absent attributes fall back to 0 for the icon (no icon), white for the value color and null
   * for title and unit. The TypedArray is recycled once all four are read.
   */
  public final void loadAttributes(AttributeSet attrs,int defStyle) {
    TypedArray array = context.obtainStyledAttributes(attrs, AttrStyleableRes.WarnDetailItemView,defStyle,0);
    iconResId = array.getResourceId(AttrStyleableRes.WarnDetailItemView_warn_item_icon,0);
    titleText = array.getString(AttrStyleableRes.WarnDetailItemView_warn_item_text);
    valueColor = array.getColor(AttrStyleableRes.WarnDetailItemView_warn_item_value_color,Color.WHITE);
    valueUnit = array.getString(AttrStyleableRes.WarnDetailItemView_warn_item_value_unit);
    array.recycle();
  }

  public final void initViews() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // attachToRoot true makes this FrameLayout the parent, so the findViewById calls below search
    // the inflated children.
    inflater.inflate(LayoutRes2.layout_warn_detail_item,this,true);
    iconView = findViewById(ResourceIds.image_icon);
    titleView = findViewById(ResourceIds.text_title);
    valueView = findViewById(ResourceIds.text_value);
    titleView.setText(titleText);
    // The 0 fallback from loadAttributes means the layout's own image is kept when no icon
    // attribute was set.
    if(iconResId != 0) {
      iconView.setImageResource(iconResId);
    }
    valueView.setTextColor(valueColor);
  }

  public final void initData() {

  }

  public final void initListeners() {

  }

  public void setTitleText(String text) {
    if(titleView != null) {
      titleView.setText(text);
    }
  }

  /**
   * With a unit, the text, the unit and 10 go to ViewUtils.highlightText. Without one, the text is
   * set unchanged.
   */
  public void setValueText(String text) {
    if(valueUnit != null)
      ViewUtils.highlightText(valueView,text,valueUnit,10);
    else
      valueView.setText(text);
  }

}

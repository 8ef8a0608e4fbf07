// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting): the x axis, labelled with the data's x values.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/**
 * XAxisPosition has only TOP and BOTTOM in this stub, while the library enum also has BOTH_SIDED,
 * TOP_INSIDE and BOTTOM_INSIDE.
 */
public class XAxis extends AxisBase {
    public enum XAxisPosition {TOP, BOTTOM}

    protected List<String> mValues = new ArrayList<>();
    /** Draw every n-th label; computed from label widths unless setLabelsToSkip was called. */
    public int mAxisLabelModulus = 1;
    private boolean mIsAxisModulusCustom = false;
    private int mSpaceBetweenLabels = 4;
    private boolean mAvoidFirstLastClipping = false;
    private float mLabelRotationAngle = 0f;
    private XAxisPosition mPosition = XAxisPosition.TOP;

    public List<String> getValues() {
        return mValues;
    }

    public void setValues(List<String> values) {
        mValues = values != null ? values : new ArrayList<String>();
    }

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }

    /** Space between labels, in characters. */
    public void setSpaceBetweenLabels(int characters) {
        mSpaceBetweenLabels = characters;
    }

    public int getSpaceBetweenLabels() {
        return mSpaceBetweenLabels;
    }

    public void setLabelsToSkip(int count) {
        mIsAxisModulusCustom = true;
        mAxisLabelModulus = Math.max(0, count) + 1;
    }

    public boolean isAxisModulusCustom() {
        return mIsAxisModulusCustom;
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}

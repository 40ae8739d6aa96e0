/*
 * Tabs are equal-width TextViews appended in a horizontal LinearLayout. The focused index lives in
 * mFocusIndex, and paint recolors every tab from it after each add or focus change. A tap becomes
 * setFocus with the tab's child index, which repaints and then tells the listener the new and old
 * index.
 */
package com.zensatra.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of word tabs; one has the focus at a time, and a tap on another moves it there.
 */
public class TabView extends LinearLayout {

    public interface OnTabFocusChangedListener {
        void onTabFocusChanged(TabView tabView, View focusableView, int focusIndex, int oldIndex);
    }

    private static final int COLOR_FOCUSED = Color.rgb(0xD8, 0x32, 0x2A);
    private static final int COLOR_NORMAL = Color.rgb(0xF2, 0xF2, 0xF2);

    /**
     * Starts at 0, so the first tab added is shown focused without a listener call.
     */
    private int mFocusIndex = 0;
    private OnTabFocusChangedListener mListener;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(String word) {
        final TextView tab = new TextView(getContext());
        tab.setText(word);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, 24, 0, 24);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setFocus(indexOfChild(v));
            }
        });
        // Width 0 with weight 1 splits the row evenly, e.g. three tabs take a third each.
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        paint();
    }

    public void setFocus(int index) {
        // Tapping the already focused tab does nothing and fires no listener.
        if (index == mFocusIndex) {
            return;
        }
        int old = mFocusIndex;
        mFocusIndex = index;
        paint();
        if (mListener != null) {
            mListener.onTabFocusChanged(this, getChildAt(index), index, old);
        }
    }

    public void setOnTabFocusChangedListener(OnTabFocusChangedListener listener) {
        mListener = listener;
    }

    private void paint() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean focused = i == mFocusIndex;
            tab.setBackgroundColor(focused ? COLOR_FOCUSED : COLOR_NORMAL);
            tab.setTextColor(focused ? Color.WHITE : Color.rgb(0x33, 0x33, 0x33));
        }
    }
}

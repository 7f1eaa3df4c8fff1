/*
 * Sizes itself to the platform's status bar height, while width follows the standard default
 * measurement. A parent limit can shrink that height, and an exact height from the parent replaces
 * it.
 */
package com.solnovik.hilighting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 沉浸式状态栏占位View
 */

public class StatusBarView extends View {
    /**
     * The shorter constructors pass null attributes and style 0 on to the three-argument one.
     */
    public StatusBarView(Context context) {
        this(context, null);
    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The height is looked up by name among the platform's "android" dimensions rather than
        // through a resource constant.
        int resId = getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        int height = getResources().getDimensionPixelSize(resId);
        final int mode = MeasureSpec.getMode(heightMeasureSpec);
        final int size = MeasureSpec.getSize(heightMeasureSpec);
        // Example: with a status bar height of 63 px, AT_MOST 40 gives 40, EXACTLY 100 gives 100,
        // and UNSPECIFIED keeps 63.
        if (mode == MeasureSpec.AT_MOST) {
            height = Math.min(height, size);
        } else if (mode == MeasureSpec.EXACTLY) {
            height = size;
        }
        setMeasuredDimension(width, height);
    }
}

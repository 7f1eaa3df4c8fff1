/*
 * Draws an optional drawable centred in a square inside the padding, plus a stroked ring around it
 * while checked. init reads the ring's stroke size and colour and the drawable's extra inset from
 * styled attributes. setChecked and setDrawable change that state and request a redraw.
 */
package com.solnovik.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;

public class SectionAdaptView extends View {
    public Paint paint;
    public Drawable drawable;
    public int padding = 0;
    public float strokeSize = 0;
    public boolean checked = false;

    public SectionAdaptView(Context context) {
        super(context);
        init(null, 0);
    }

    public SectionAdaptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public SectionAdaptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    public final void init(AttributeSet attrs, int defStyle) {
        // Missing attributes fall back to zero inset, zero stroke width and white.
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SectionAdaptView,
                defStyle, 0);
        padding = (int) typedArray.getDimension(R.styleable.SectionAdaptView_sectionStrokePadding, 0);
        strokeSize = typedArray.getDimension(R.styleable.SectionAdaptView_sectionStrokeSize, 0);
        int color = typedArray.getColor(R.styleable.SectionAdaptView_sectionStrokeColor, Color.WHITE);
        typedArray.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(strokeSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();

        int contentWidth = width - left - right;
        int contentHeight = height - top - bottom;
        int minSide = Math.min(contentWidth, contentHeight);
        // The ring is stroked on its centre line, so taking off half the stroke keeps its outer
        // edge inside the square: content 100x80 with stroke 4 gives minSide 80, ringRadius 38,
        // outer edge 40.
        float boundSize = minSide - strokeSize;
        float ringRadius = boundSize * 0.5f;
        // With that 80 px side and padding 6, the drawable fills a 68 px square (radius 34).
        int radius = (minSide >> 1) - padding;

        // With the origin at the content centre, the ring and the drawable bounds are both laid
        // out symmetrically around 0,0.
        canvas.translate(left + (contentWidth >> 1), top + (contentHeight >> 1));
        if (checked) {
            canvas.drawCircle(0, 0, ringRadius, paint);
        }

        if (drawable != null) {
            drawable.setBounds(-radius, -radius, radius, radius);
            drawable.draw(canvas);
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setDrawable(@DrawableRes int resId) {
        Drawable newDrawable = getResources().getDrawable(resId, null);
        // Clearing the old drawable's callback stops its invalidations from reaching this view
        // once it is replaced.
        if (this.drawable != newDrawable && this.drawable != null) {
            this.drawable.setCallback(null);
        }
        this.drawable = newDrawable;
        // With this view as callback, the drawable can ask the view to redraw when its own state
        // changes.
        this.drawable.setCallback(this);
        invalidate();
    }
}

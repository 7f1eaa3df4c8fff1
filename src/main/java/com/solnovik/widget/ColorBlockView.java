/*
 * Draws a round colour swatch in a square sized to the styled diameter. Unselected, it fills a
 * circle of innerRadius with the colour; selected, it adds a white ring centred on innerRadius and
 * shrinks the fill to centerRadius. E.g. radius 20, ring size 2 and space 3 give innerRadius 18
 * and centerRadius 15, a ring covering 17 to 19 and an unpainted band from 15 to 17.
 */
package com.solnovik.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public class ColorBlockView extends View {

    public final Paint fillPaint;
    public final Paint ringPaint;
    public final float innerRadius;
    public final float radius;
    public final float centerRadius;
    public boolean selected = false;

    public ColorBlockView(Context context) {
        this(context, null);
    }

    public ColorBlockView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ColorBlockView);
        float radius = ta.getDimension(R.styleable.ColorBlockView_colorRadius, 0);
        float ringSize = ta.getDimension(R.styleable.ColorBlockView_colorRingSize, 0);
        float space = ta.getDimension(R.styleable.ColorBlockView_colorSpace, 0);
        ta.recycle();

        this.radius = radius;
        this.innerRadius = radius - ringSize;
        this.centerRadius = innerRadius - space;

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        fillPaint.setColor(0xffffffff);
        fillPaint.setStyle(Paint.Style.FILL);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        ringPaint.setColor(0xffffffff);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringSize);
    }

    public void setColorAndSelected(@ColorInt int color, boolean selected) {
        this.selected = selected;
        // Selection and colour change together with one redraw.
        fillPaint.setColor(color);
        invalidate();
    }

    public void setColor(@ColorInt int color) {
        // Keeps the current selection state.
        fillPaint.setColor(color);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Circles are centred in the view, which at the measured size is also the point radius in
        // from each edge.
        int halfWidth = getWidth() >> 1;
        int halfHeight = getHeight() >> 1;
        if (selected) {
            canvas.drawCircle(halfWidth, halfHeight, innerRadius, ringPaint);
            canvas.drawCircle(halfWidth, halfHeight, centerRadius, fillPaint);
        } else {
            canvas.drawCircle(halfWidth, halfHeight, innerRadius, fillPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Specs and padding are ignored; the diameter is rounded, e.g. radius 20.4 gives 41.
        int r = Math.round(radius * 2f);
        setMeasuredDimension(r, r);
    }

}

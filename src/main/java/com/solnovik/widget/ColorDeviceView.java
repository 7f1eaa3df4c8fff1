/*
 * Draws a filled circle at the centre of a square view, optionally with a stroked ring around it.
 * The three sizes come from dimension attributes read once at construction. colorMode is checked
 * on every draw and picks one of three looks: the ring plus the current fill, a dark-gray fill, or
 * the current fill alone. fillPaint's colour can be changed from outside between draws, and mode
 * 0x0A overwrites it.
 */
package com.solnovik.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ColorDeviceView extends View {

    public final float ringSize;
    /**
     * Radius of the ring stroke's centre line; the stroke reaches ringSize/2 to each side of it.
     */
    public final float ringRadius;
    public final float radius;
    public final Paint ringPaint;
    public final Paint fillPaint;

    // 0x0B draws the ring around the fill, 0x0A resets the fill to dark gray
    public int colorMode = 0x0A;

    public ColorDeviceView(Context context) {
        this(context, null);
    }

    public ColorDeviceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorDeviceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ColorDeviceView);
        radius = array.getDimension(R.styleable.ColorDeviceView_colorRadius, 0);
        ringSize = array.getDimension(R.styleable.ColorDeviceView_colorRingSize, 0);
        ringRadius = array.getDimension(R.styleable.ColorDeviceView_colorRingRadius, 0);
        array.recycle();

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        fillPaint.setColor(Color.DKGRAY);
        fillPaint.setStyle(Paint.Style.FILL);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moving the origin to the view centre lets every circle be drawn at (0, 0).
        canvas.translate(getWidth() * 0.5F, getHeight() * 0.5F);
        if (colorMode == 0x0B) {
            // The ring is drawn first so the fill circle paints over any part of it that they
            // share.
            canvas.drawCircle(0, 0, ringRadius, ringPaint);
            canvas.drawCircle(0, 0, radius, fillPaint);
        } else if (colorMode == 0x0A) {
            fillPaint.setColor(Color.DKGRAY);
            canvas.drawCircle(0, 0, radius, fillPaint);
        } else {
            // Any other mode draws the fill with whatever colour fillPaint already holds, without
            // resetting it.
            canvas.drawCircle(0, 0, radius, fillPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Natural size is twice the ring's outer reach; ringSize 4 and ringRadius 20 give 48 px,
        // wider than the 44 px the stroke's outer edge at 22 px needs.
        int realSize = Math.round(2 * (ringSize + ringRadius));

        int measureWidth = realSize;
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Only an EXACTLY spec overrides the natural size; AT_MOST and UNSPECIFIED keep realSize
        // even when the parent allows less.
        if (modeWidth == MeasureSpec.EXACTLY) {
            measureWidth = sizeWidth;
        }

        int measureHeight = realSize;
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (modeHeight == MeasureSpec.EXACTLY) {
            measureHeight = sizeHeight;
        }

        // Both sides take the larger of the two so the view stays square; 48×100 becomes 100×100.
        measureWidth = Math.max(measureWidth, measureHeight);
        measureHeight = measureWidth;
        setMeasuredDimension(measureWidth, measureHeight);
    }
}

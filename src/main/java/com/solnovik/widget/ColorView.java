/*
 * Draws a filled colour circle of fixed size with an optional icon drawable beside it, with all
 * sizes taken from attributes once at construction. The constructor lays out the circle centre and
 * the icon bounds, onMeasure reports those fixed sizes, and setColor swaps the circle colour and
 * hides the icon.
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

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public class ColorView extends View {

    public final Paint paint;
    public final Drawable icon;
    public boolean iconVisible;

    public final float centerX;
    public float centerY;

    public final int radius;
    public final int width;
    public final int height;

    public ColorView(Context context) {
        this(context, null);
    }

    public ColorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorView);
        int baseColor = typedArray.getColor(R.styleable.ColorView_baseColor, Color.WHITE);
        // Adding 0.5 before the int cast rounds each dimension to the nearest pixel, so 39.6
        // becomes 40.
        int baseSize = (int) (typedArray.getDimension(R.styleable.ColorView_baseColorSize, 0) + 0.5F);
        int iconPaddingHorizontal = (int) (typedArray.getDimension(R.styleable.ColorView_iconHorizontalPadding, 0) + 0.5F);
        int iconPaddingVertical = (int) (typedArray.getDimension(R.styleable.ColorView_iconVerticalPadding, 0) + 0.5F);
        icon = typedArray.getDrawable(R.styleable.ColorView_colorIcon);
        int iconSize = (int) (typedArray.getDimension(R.styleable.ColorView_colorIconSize, 0) + 0.5F);
        iconVisible = typedArray.getBoolean(R.styleable.ColorView_colorIconVisible, false);
        int iconAlign = typedArray.getInt(R.styleable.ColorView_colorIconAlign, 0);
        typedArray.recycle();

        // With baseSize 40, horizontal padding 10, vertical padding 8 and iconSize 16: radius 20,
        // height 48, width 50.
        radius = baseSize / 2;
        height = baseSize + iconPaddingVertical;
        centerX = radius;
        centerY = radius;
        if (icon != null) {
            width = baseSize + iconPaddingHorizontal;
            // Align 0 puts the icon top-right at (34, 0, 50, 16) in the example and moves the
            // circle down by the vertical padding to centreY 28, so it ends at the bottom edge.
            // Any other value leaves the circle at the top and puts the icon bottom-right at (34,
            // 32, 50, 48).
            if (iconAlign == 0) {
                centerY += iconPaddingVertical;
                icon.setBounds(width - iconSize, 0, width, iconSize);
            } else {
                icon.setBounds(width - iconSize, height - iconSize, width, height);
            }
        } else {
            width = baseSize;
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(baseColor);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored; the size is always the one computed in the constructor.
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, paint);
        if (icon != null && iconVisible) {
            icon.draw(canvas);
        }
    }

    public void setColor(@ColorInt int color) {
        // Picking a colour hides the icon; in this class only a direct write to iconVisible shows
        // it again.
        iconVisible = false;
        paint.setColor(color);
        invalidate();
    }
}

package com.solnovik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

/**
 * BottomScaleView turned upside down: ticks laid along an arc whose circle centre is at the bottom
 * padding edge, with an icon at each end. Touching the ticks picks an index and reports a value
 * between minValue (left end) and maxValue (right end). Reads the BottomScaleView attributes.
 */
public class TopScaleView extends BottomScaleView {

    public TopScaleView(Context context) {
        super(context);
    }

    public TopScaleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.translate(centerX, centerY);
        if (title != null && title.length() != 0) {
            // The title sits just under the arc's chord, above the circle centre.
            canvas.drawText(title, 0, -titleY, textPaint);
        }
        canvas.rotate(offsetAngle);
        int iconDiff = (int) (iconSize / 2);
        if (leftIcon != null) {
            leftIcon.setBounds((int) (radius - iconDiff), -iconDiff, (int) (radius + iconDiff), iconDiff);
            leftIcon.draw(canvas);
        }
        float halfHeight = scaleHeight / 2f;
        canvas.rotate(startAngle);
        for (int i = 0; i < scaleColors.length; ++i) {
            linePaint.setColor(scaleColors[i]);
            canvas.drawLine(radius - halfHeight, 0, radius + halfHeight, 0, linePaint);
            if (i == selectedIndex) {
                float ih = scaleSpace / 2;
                canvas.drawRoundRect(radius - scaleHeight, -ih, radius + scaleHeight, ih, ih, ih, indicatorPaint);
            }
            canvas.rotate(stepAngle);
        }
        canvas.rotate(startAngle - stepAngle);
        if (rightIcon != null) {
            rightIcon.setBounds((int) (radius - iconDiff), -iconDiff, (int) (radius + iconDiff), iconDiff);
            rightIcon.draw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        float scaleLength = scaleSpace * (scaleColors.length + 1);
        float lineLength = scaleLength + scaleColors.length * scaleWidth + iconSize;
        // The circle centre is at the bottom padding edge; the radius takes the height above it.
        radius = height - scaleHeight - getPaddingTop() - paddingBottom;
        float lineAngle = lengthToAngle(lineLength);
        stepAngle = lengthToAngle(scaleWidth + scaleSpace);
        startAngle = lengthToAngle(scaleSpace + 0.5f * (scaleWidth + iconSize));
        sweepAngle = lineAngle - 2 * (startAngle - stepAngle);
        lineAngle = lineAngle / 2f;
        // Centres the arc on 270°, which points straight up because canvas y grows downward.
        offsetAngle = 270 - lineAngle;
        titleY = (float) Math.abs(Math.cos(Math.toRadians(lineAngle - startAngle)) * radius);
        double radians = Math.toRadians(lengthToAngle((lineLength + iconSize) / 2f));
        float chordY = (float) Math.abs(Math.cos(radians) * radius);
        float h = (float) Math.abs(Math.sin(radians) * radius);
        // Relative to the circle centre: the band above the chord of the arc's ends.
        touchRect.set(-h, -height, h, -chordY);
        int measureWidth = (int) Math.max(width, paddingLeft + paddingRight + Math.sin(Math.toRadians(lineAngle)) * radius * 2f);
        centerX = paddingLeft + ((measureWidth - paddingLeft - paddingRight) >> 1);
        centerY = height - paddingBottom;
        setMeasuredDimension(measureWidth, height);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (touching) {
            handleTopTouch(e);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (touching) {
            handleTopTouch(e2);
        }
        return true;
    }

    /** BottomScaleView.handleTouch for the upper arc, whose value grows from left to right. */
    public final void handleTopTouch(MotionEvent e) {
        // Degrees clockwise from +x; points above the centre come out negative, so shift them
        // into 180..360 where the arc lies.
        double angle = Math.toDegrees(Math.atan2(e.getY() - centerY, e.getX() - centerX));
        if (angle < 0) {
            angle += 360;
        }
        double per = (angle - offsetAngle) / sweepAngle;
        per = Math.max(0, Math.min(1, per));
        select((int) (scaleColors.length * per));
        if (scaleListener != null) {
            scaleListener.onScaleChange((int) (minValue + (maxValue - minValue) * per));
        }
    }

    /**
     * Moves the selection to a value in minValue..maxValue; scaleMax must differ from scaleMin.
     */
    public void setValue(int value) {
        double per = (float) (value - minValue) / (maxValue - minValue);
        select((int) (scaleColors.length * Math.max(0, Math.min(1, per))));
    }
}

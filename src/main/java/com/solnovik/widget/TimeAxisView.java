package com.solnovik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Header of the timing list: a 24-hour axis with a mark at each timer's time, green for timers
 * that turn the light on and grey for those that turn it off.
 */
public class TimeAxisView extends View {
    public static final int ON_COLOR = 0xFF2ECC71;
    public static final int OFF_COLOR = 0xFF888888;

    public final List<TimeAxisEntry> entries = new ArrayList<>();
    public final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float density;

    public TimeAxisView(Context context) {
        this(context, null);
    }

    public TimeAxisView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        axisPaint.setColor(0xFFCCCCCC);
        axisPaint.setStrokeWidth(2 * density);
        textPaint.setColor(0xFFCCCCCC);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTimeAxis(List<TimeAxisEntry> axis) {
        entries.clear();
        if (axis != null) {
            entries.addAll(axis);
        }
        invalidate();
    }

    /**
     * x of a time of day, 0..1440 minutes spread over the width inside the padding.
     */
    public float timeToX(int minutes) {
        float left = getPaddingLeft() + 12 * density;
        float right = getWidth() - getPaddingRight() - 12 * density;
        return left + (right - left) * minutes / (24 * 60f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float axisY = getHeight() * 0.4f;
        canvas.drawLine(timeToX(0), axisY, timeToX(24 * 60), axisY, axisPaint);
        // Labels every 6 hours under the axis.
        for (int hour = 0; hour <= 24; hour += 6) {
            float x = timeToX(hour * 60);
            canvas.drawLine(x, axisY - 3 * density, x, axisY + 3 * density, axisPaint);
            canvas.drawText(String.valueOf(hour), x, getHeight() - 2 * density, textPaint);
        }
        for (TimeAxisEntry entry : entries) {
            markPaint.setColor(entry.open ? ON_COLOR : OFF_COLOR);
            canvas.drawCircle(timeToX(entry.getMinutes()), axisY, 4 * density, markPaint);
        }
    }
}

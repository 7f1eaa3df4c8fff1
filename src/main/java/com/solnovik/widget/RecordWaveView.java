/*
 * Draws three overlapping horizontal waves, one opaque and two translucent in the same blue,
 * around the view's vertical centre. onMeasure sets each wave's curve point x positions from the
 * view size. onDraw chains those points into quadratic arcs shifted sideways by offsetX.
 * startAnimation runs a repeating one-second linear ValueAnimator whose listener receives this
 * view, and stopAnimation, also run on detach, cancels and drops it.
 */
package com.solnovik.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import anim.AnimUpdateListener;

public class RecordWaveView extends View {
    /**
     * Row i of points is stroked with colors[i], so both arrays need the same length.
     */
    public final int[] colors = new int[]{0xFF3766FF, 0x663766FF, 0x993766FF};
    public final float[][] points = new float[3][9];
    public final Paint paint;
    public final Path path;

    public float offsetX;
    public int period;
    public float amplitude;
    public ValueAnimator animator;

    public RecordWaveView(Context context) {
        this(context, null);
    }

    public RecordWaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.2f * density);

        path = new Path();
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void startAnimation() {
        // The animator is built once and reused; stopAnimation nulls it, so the next start builds
        // a fresh one with a new listener.
        if (animator == null) {
            animator = ValueAnimator.ofInt(1000);
            animator.addUpdateListener(new AnimUpdateListener(this));
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(1000);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        // end() stops any running cycle first, so start() always begins a new cycle.
        animator.end();
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With the origin at mid-height, y 0 is the baseline, and a positive amplitude bows an arc
        // downward because canvas y grows down.
        canvas.translate(0, getHeight() >> 1);
        for (int index = 0; index < points.length; index++) {
            path.reset();
            path.moveTo(points[index][0], 0);
            // i runs 1, 3, 5, 7, using points[i] as control and points[i + 1] as end: four arcs
            // whose control heights go +amplitude, -amplitude, +amplitude, -amplitude. A quadratic
            // arc peaks at half its control height, so the visible swing is amplitude / 2.
            for (int i = 1; i < points[index].length; i += 2) {
                path.quadTo(points[index][i] + offsetX, i % 4 == 3 ? -amplitude : amplitude,
                        points[index][i + 1] + offsetX, 0);
            }
            paint.setColor(colors[index]);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minWidth = getSuggestedMinimumWidth();
        int minHeight = getSuggestedMinimumHeight();
        int width = getDefaultSize(minWidth, widthMeasureSpec);
        int height = getDefaultSize(minHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);

        // Example for a 400x100 view: amplitude 12, wavelength 100, period 200, quarter 50.
        amplitude = height * 0.12f;
        int wavelength = Math.round(width * 0.25f);
        period = wavelength * 2;
        float quarter = wavelength * 0.5f;

        int i, j, group;
        for (i = 0; i < points.length; i++) {
            group = i % 3;
            // Rows 1 and 2 sit +quarter and -quarter from row 0, putting the three waves out of
            // phase.
            float offset = group == 1 ? quarter : group == 2 ? -quarter : 0f;
            for (j = 0; j < points[i].length; j++) {
                // j - 3 starts a row three wavelengths left of its offset: with wavelength 100,
                // row 0 runs -300, -200, ... 500, so each arc spans 200 px and the row overhangs
                // both edges of a 400 px view.
                points[i][j] = offset + (j - 3) * wavelength;
            }
        }
    }
}

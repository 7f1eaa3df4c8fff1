/*
 * Draws a radar-style graphic. Three filled concentric discs sit under a 72-degree wedge shaded by
 * a sweep gradient and turned by rotation, with a small centre dot on top. onMeasure sets the disc
 * radii from the measured size, and onDraw reads them along with rotation. animator is only
 * cancelled and dropped when the view leaves the window.
 */
package com.solnovik.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;

public class RadarView extends View {

    public static final int DEFAULT_VALUE = 0;

    public static class Ring {
        public int color;
        public float radius;

        public Ring(int color) {
            this.color = color;
        }
    }

    public ValueAnimator animator;

    /**
     * The first three are drawn as discs from largest to smallest; the last is the centre dot,
     * drawn after the wedge.
     */
    public final Ring[] rings;

    public final Paint ringPaint;

    public final Paint sweepPaint;

    public float rotation;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        rings = new Ring[]{
                new Ring(0x363766FF),
                new Ring(0x593766FF),
                new Ring(0xBA3766FF),
                new Ring(0xFF9AB3FF)
        };

        rotation = 0f;

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        ringPaint.setStyle(Paint.Style.FILL);

        sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        sweepPaint.setStyle(Paint.Style.FILL);
        // Ten evenly spaced stops put opaque blue at 0 degrees fading to transparent by 40
        // degrees; rotating the canvas turns this shading with the wedge.
        sweepPaint.setShader(new SweepGradient(0f, 0f, new int[] {
                0xFF3766FF, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
                0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000
        }, null));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        int defaultWidth = (int) (metrics.density * 154f);

        float gap = metrics.density * 20f;

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int measureWidth = defaultWidth;
        // Only an exact size is used; any other mode falls back to 154dp.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            measureWidth = widthSpecSize;
        }

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int measureHeight = defaultWidth;
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            measureHeight = heightSpecSize;
        }

        int size = Math.min(measureWidth, measureHeight);

        // Scales the 20dp ring spacing with the size. At density 2 the default is 308 px, so an
        // exact 616 px gives radii 308, 228 and 148.
        gap = gap * size / defaultWidth;

        rings[0].radius = size >> 1;
        rings[1].radius = rings[0].radius - gap;
        rings[2].radius = rings[1].radius - gap;
        // The centre dot keeps a fixed 5dp radius whatever the size.
        rings[3].radius = metrics.density * 5f;

        setMeasuredDimension(size, size);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int halfWidth = getWidth() >> 1;
        int halfHeight = getHeight() >> 1;

        canvas.translate(halfWidth, halfHeight);

        for (int i = 0; i < rings.length - 1; i++) {
            Ring ring = rings[i];
            ringPaint.setColor(ring.color);
            canvas.drawCircle(0, 0, ring.radius, ringPaint);
        }

        // Applied after the discs, so only the wedge and the dot turn.
        canvas.rotate(rotation);

        // The bounds reach the view edges, matching the outer disc on a square view.
        canvas.drawArc(-halfWidth, -halfHeight, halfWidth, halfHeight, 0f, 72f, true, sweepPaint);

        ringPaint.setColor(rings[rings.length - 1].color);
        canvas.drawCircle(0, 0, rings[rings.length - 1].radius, ringPaint);
    }

    @Override
    public void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        super.onDetachedFromWindow();
    }
}

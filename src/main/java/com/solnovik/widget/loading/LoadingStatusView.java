/*
 * Shows a white rounded card centred in the view with a loading caption and, while the status is
 * 1, a ring of twelve dots whose sizes step around the ring. setCurStatus stores the status, shows
 * the view for 1, hides it for 2 and asks for a redraw; onDraw paints nothing for -1, the card and
 * caption for any other value, and the dots only for 1. Dot radii and ring positions are computed
 * by each constructor into static arrays, and dotOffset picks which position gets the first
 * radius. The repeating animator is created in onDraw and cancelled when the status leaves 1 or
 * the view is detached.
 */
package com.solnovik.widget.loading;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import i4.LoadingAnimatorListener;

/**
 * 加载中的动画内容View
 */
public class LoadingStatusView extends View {
    /**
     * -1 draws nothing, 1 draws the dots and runs the animator, any other value draws only the
     * card and caption.
     */
    public int curStatus = -1;

    public final Paint fillPaint = new Paint();
    public final TextPaint textPaint;
    public final RectF bounds;
    public final float textPadding;
    public final float textBaselineY;

    public ValueAnimator animator;
    /**
     * Ring position that gets dotRadii[0]; onDraw walks on from there, so changing it rotates the
     * size pattern.
     */
    public int dotOffset;
    public final float dotOrbitRadius;

    /**
     * Static, so shared by every instance; each constructor rewrites them from its own density.
     */
    public static final float[] dotRadii = new float[12];
    public static final float[][] dotPositions = new float[12][2];

    public LoadingStatusView(Context context) {
        this(context, null);
    }

    public LoadingStatusView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        float density = metrics.density;
        dotOrbitRadius = 28 * density;
        // Truncated to whole pixels, e.g. density 2.75 gives 5.
        int startRadius = (int) (2 * density);
        // Radii mirror around the middle, (12 + 1) >> 1 = 6 pairs. With startRadius 4, i = 0..5
        // gives 4, 4.67 … 7.33 at both ends, so the largest dots are indices 5 and 6.
        int count = (dotRadii.length + 1) >> 1;
        for (int i = 0; i < count; i++) {
            float radius = startRadius * ((1f + ((float) i / count)));
            dotRadii[i] = radius;
            dotRadii[dotRadii.length - 1 - i] = radius;
        }
        // Positions sit 30° apart on a circle about the origin; screen y grows downward, so index
        // 3 at 90° lies straight below the centre.
        int angleStep = 360 / dotPositions.length;
        for (int i = 0, angle = 0; i < dotPositions.length; i++) {
            double radian = Math.toRadians(angle);
            float x = (float) (dotOrbitRadius * Math.cos(radian));
            float y = (float) (dotOrbitRadius * Math.sin(radian));
            dotPositions[i] = new float[]{x, y};
            angle += angleStep;
        }

        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * metrics.scaledDensity);
        textPaint.setColor(Color.BLACK);
        String text = "Loading…";
        float textWidth = textPaint.measureText(text);
        // Card half-width is the wider of ring-plus-dot and half the caption, plus the orbit
        // radius; at density 2 that is at least 64 + 56 = 120px.
        float width = Math.max(dotOrbitRadius + startRadius * 2, textWidth / 2);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        float rectWidth = width + dotOrbitRadius;
        float rectHeight = dotOrbitRadius + startRadius * 2;
        float padding = 24 * density;
        // Coordinates are relative to the view centre, where onDraw moves the origin: the top lies
        // 24dp beyond the ring's reach, the bottom 32dp plus a text line below it.
        bounds = new RectF(-rectWidth, -(rectHeight + padding), rectWidth, rectHeight + 32 * density + textHeight);
        textPadding = 10 * density;
        // ascent is negative, so the caption's top sits textPadding below the ring's reach of
        // orbit plus two start radii.
        textBaselineY = dotOrbitRadius + startRadius * 2 + textPadding - fontMetrics.ascent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Claims every touch without the usual dispatch, so onTouchEvent is never reached and
        // views beneath get no touches while this one is visible.
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        // Dropping the animator lets onDraw build a fresh one if the view is later drawn with
        // status 1.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (curStatus == -1) return;

        // Integer halves of the size; every coordinate below is relative to this centre.
        canvas.translate(getWidth() >> 1, getHeight() >> 1);

        fillPaint.setColor(Color.WHITE);
        // textPadding doubles as the corner radius.
        canvas.drawRoundRect(bounds, textPadding, textPadding, fillPaint);
        canvas.drawText("Loading…", 0, textBaselineY, textPaint);

        fillPaint.setColor(0xFF4467F6);

        if (curStatus == 1) {
            // Draws the twelve radii starting at position dotOffset and wrapping from 11 back to
            // 0.
            int offset = dotOffset;

            for (float radius : dotRadii) {
                canvas.drawCircle(dotPositions[offset][0], dotPositions[offset][1], radius, fillPaint);
                offset += 1;
                if (offset >= dotRadii.length) {
                    offset = 0;
                }
            }

            // Built on the first status-1 draw: ofInt(0), 140 ms, repeating without end; each
            // cycle's effect lies with LoadingAnimatorListener.
            if (animator == null) {
                animator = ValueAnimator.ofInt(0);
                animator.addListener(new LoadingAnimatorListener(this));
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(140);
                animator.setRepeatMode(ValueAnimator.RESTART);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.start();
            } else if (animator.isPaused()) {
                animator.resume();
            }
        } else {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }
    }

    public void setCurStatus(int curStatus) {
        this.curStatus = curStatus;
        // Only 1 and 2 change visibility; -1 and other values keep the current one but still
        // redraw.
        switch (curStatus) {
            case 1:
                setVisibility(VISIBLE);
                break;
            case 2:
                setVisibility(GONE);
                break;
        }
        invalidate();
    }
}

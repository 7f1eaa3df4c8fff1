/*
 * A horizontal seek bar: a rounded track line and a progress line from its left end to the touch
 * point, coloured by state lists from the view's drawable state. onMeasure places the track inside
 * the padding and resets progress to zero length. onTouchEvent applies the release position
 * itself, then feeds a GestureDetector whose scroll and tap callbacks move the progress. Each move
 * maps x linearly onto minValue..maxValue and reports it to the listener, which must be a
 * DeviceSeekListener; the adapter's item click listener hears when tracking starts and ends.
 */
package com.solnovik.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.solnovik.hilighting.device.BaseDeviceAdapter.DeviceViewHolder.DeviceSeekListener;

import deviceui.OnDeviceItemClickListener;

public class SeekView extends View implements GestureDetector.OnGestureListener {
    public final float trackSize;
    /**
     * Half the stroke width; the track ends are inset by this so the round caps stay inside the
     * padding.
     */
    public final float radius;
    public final int minValue;
    public final int maxValue;
    public final ColorStateList trackColor;
    public final ColorStateList progressColor;

    public final GestureDetector gestureDetector;
    public OnSeekChangeListener listener;
    public final RectF trackRect;
    public final Paint trackPaint;
    public final RectF progressRect;
    public final Paint progressPaint;
    public float trackLength;
    public long  lastScrollTime;

    public SeekView(Context context) {
        this(context, null);
    }

    public SeekView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, this);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SeekView,
                defStyleAttr, 0);
        trackSize = typedArray.getDimension(R.styleable.SeekView_seekTrackSize, 0f);
        trackColor = typedArray.getColorStateList(R.styleable.SeekView_seekTrackColor);
        progressColor = typedArray.getColorStateList(R.styleable.SeekView_seekProgressColor);
        minValue = typedArray.getInt(R.styleable.SeekView_seekMinValue, 0);
        // Without the attributes both bounds are 0, so every reported value is 0.
        maxValue = typedArray.getInt(R.styleable.SeekView_seekMaxValue, 0);
        typedArray.recycle();

        radius = trackSize / 2f;

        trackRect = new RectF();
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(trackSize);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeJoin(Paint.Join.ROUND);

        progressRect = new RectF();
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(trackSize);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int[] states = getDrawableState();
        final int defaultTrackColor = trackColor.getDefaultColor();
        int trackColor = this.trackColor.getColorForState(states, defaultTrackColor);
        trackPaint.setColor(trackColor);
        canvas.drawLine(trackRect.left, trackRect.centerY(), trackRect.right, trackRect.centerY(), trackPaint);

        final int defaultProgressColor = progressColor.getDefaultColor();
        int progressColor = this.progressColor.getColorForState(states, defaultProgressColor);
        progressPaint.setColor(progressColor);
        canvas.drawLine(progressRect.left, progressRect.centerY(), progressRect.right, progressRect.centerY(), progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minWidth = getSuggestedMinimumWidth();
        int minHeight = getSuggestedMinimumHeight();
        int viewWidth = getDefaultSize(minWidth, widthMeasureSpec);
        int viewHeight = getDefaultSize(minHeight, heightMeasureSpec);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        // The view is never measured smaller than padding plus one stroke width; + 0.5f rounds
        // before the int cast.
        int wSpace = (int)(left + right + trackSize + 0.5f);
        int hSpace = (int)(top + bottom + trackSize + 0.5f);
        int width = Math.max(wSpace, viewWidth);
        int height = Math.max(hSpace, viewHeight);

        int nHeight = height - top - bottom;
        float centerY = top + nHeight * 0.5f;
        trackRect.set(left + radius, centerY - radius, width - right - radius, centerY + radius);
        // Zero-length progress at the track start, so each measure pass clears the shown progress.
        progressRect.set(left + radius, centerY - radius, left + radius, centerY + radius);

        // Divisor for mapping x to a value in every touch path.
        trackLength = trackRect.right - trackRect.left;
        setMeasuredDimension(width, height);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Runs before the gesture detector, only while the view is enabled. It applies the final
        // clamped position and closes the tracking that onDown opened.
        if (isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
            float x0 = event.getX();
            // Clamps x to the track: x0 = -5 with a track left of 10 gives 10.
            float x = x0 < trackRect.left ? trackRect.left : x0 > trackRect.right ? trackRect.right : x0;
            progressRect.set(trackRect.left, trackRect.top, x, trackRect.bottom);
            invalidate();
            if (listener != null) {
                // Example: min 0, max 100, track 200 px, x 150 px past the left end: 0 + 150 * 100
                // / 200 = 75; the int cast truncates toward zero.
                int value = (int) (minValue + (x - trackRect.left) * (maxValue - minValue) / trackLength);
                ((DeviceSeekListener) listener).onProgressChanged(value);
                OnDeviceItemClickListener itemClickListener =   ((DeviceSeekListener) listener).holder.adapter.itemClickListener;
                if (itemClickListener != null) {
                    itemClickListener.onTrackingTouch(false);
                }

            }
        }
        if (isEnabled()) {
            // onDown returns true, so a gesture starting here is handled and the parent is told
            // not to intercept; when onScroll declines a mostly vertical move, false lets the
            // parent intercept again.
            boolean result = gestureDetector.onTouchEvent(event);
            getParent().requestDisallowInterceptTouchEvent(result);
            return result;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Counts as horizontal unless the vertical step beats the horizontal by 12 px or more: dx
        // 5, dy 15 gives 10 and is handled; dx 2, dy 20 gives 18 and is not.
        if (Math.abs(distanceY) - Math.abs(distanceX) < 12) {
            // Position updates are skipped when this event comes within 10 ms of the previous
            // handled one.
            if (System.currentTimeMillis() - lastScrollTime > 10) {
                float x0 = e2.getX();
                float x = x0 < trackRect.left ? trackRect.left : x0 > trackRect.right ? trackRect.right : x0;
                progressRect.set(trackRect.left, trackRect.top, x, trackRect.bottom);
                invalidate();
                if (listener != null) {
                    int value = (int) (minValue + (x - trackRect.left) * (maxValue - minValue) / trackLength);
                    ((DeviceSeekListener) listener).onProgressChanged(value);
                }
            }
            // Refreshed on every handled event, skipped or not, so the 10 ms is measured between
            // consecutive events.
            lastScrollTime =  System.currentTimeMillis();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        float x0 = e.getX();
        float x = x0 < trackRect.left ? trackRect.left : x0 > trackRect.right ? trackRect.right : x0;
        // Only taps within the track's x range move the progress here; others are still consumed.
        if (x0 >= trackRect.left && x0 <= trackRect.right) {
            progressRect.set(trackRect.left, trackRect.top, x, trackRect.bottom);
            invalidate();
            if (listener != null) {
                int value = (int) (minValue + (x - trackRect.left) * (maxValue - minValue) / trackLength);
                ((DeviceSeekListener) listener).onProgressChanged(value);
            }
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Reports that tracking has begun; the matching false comes from the ACTION_UP branch of
        // onTouchEvent.
        if (listener != null) {
            OnDeviceItemClickListener itemClickListener =   ((DeviceSeekListener) listener).holder.adapter.itemClickListener;
            if (itemClickListener != null) {
                itemClickListener.onTrackingTouch(true);
            }

        }
        // Returning true makes the detector report the gesture as handled, so the view keeps
        // receiving the rest of it.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings are ignored; the last scroll position stands until release.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSeekChangeListener {
        void onSeekChanged(int progress);
    }
}

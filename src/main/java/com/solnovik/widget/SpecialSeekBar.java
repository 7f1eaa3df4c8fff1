/*
 * Draws a horizontal slider whose track tapers from thin on the left to thick on the right, with
 * the filled part growing the same way up to the thumb. onMeasure fixes the height at 20 dp,
 * derives the radii, padding and track length, and builds the track and fill paths. Taps and drags
 * go through a GestureDetector: the touch x becomes a clamped fraction, progress is stored within
 * minProgress..maxProgress, and updateThumb rebuilds the fill. When the finger lifts, the integer
 * progress is sent as a speed to the controller of the fragment reached through the listener,
 * unless the selected item's getType() is 5, which shows a toast instead.
 */
package com.solnovik.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.solnovik.hilighting.scene.SceneFragment;

import control.AnimSelectListener;

import handler.SceneFragmentCallback;

import util.ToastUtils;

/**
 * 速度调节条
 */
public class SpecialSeekBar extends View implements GestureDetector.OnGestureListener {
    public int maxProgress = 255;
    public int minProgress = 0;
    /**
     * Current value as a float between minProgress and maxProgress; it is truncated to an int when
     * sent.
     */
    public float progress = 50f;

    public Paint paint;

    public int progressColor;
    public int backgroundColor;

    public Drawable thumbDrawable;
    /**
     * Half-height of the track at its left end (1 dp), and also the fill's half-height at 0%.
     */
    public float thumbRadius;
    /**
     * Half-height of the track at its right end, 4 dp.
     */
    public float trackRadius;
    /**
     * Horizontal inset of both track ends, equal to half the view height, which leaves room for
     * the thumb drawable.
     */
    public float padding;
    public float trackLength;
    /**
     * Center x of the thumb in view pixels, set by onMeasure and updateThumb.
     */
    public float thumbX;

    public Path trackPath;
    public Path thumbPath;

    public GestureDetector gestureDetector;
    public SpeedChangeListener speedListener;

    public interface SpeedChangeListener {
    }

    public SpecialSeekBar(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public SpecialSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);

    }

    public SpecialSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        gestureDetector = new GestureDetector(context, this);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SpecialSeekBar, defStyleAttr, 0);
        progressColor = typedArray.getColor(R.styleable.SpecialSeekBar_progressColor, Color.WHITE);
        backgroundColor = typedArray.getColor(R.styleable.SpecialSeekBar_backgroundColor, 0xFF333333);

        maxProgress = typedArray.getInt(R.styleable.SpecialSeekBar_maxProgress, 255);
        minProgress = typedArray.getInt(R.styleable.SpecialSeekBar_minProgress, 0);

        if (typedArray.hasValue(R.styleable.SpecialSeekBar_thumbDrawable)) {
            thumbDrawable = typedArray.getDrawable(R.styleable.SpecialSeekBar_thumbDrawable);
            // The callback lets the drawable ask this view to redraw; verifyDrawable accepts it
            // for that.
            thumbDrawable.setCallback(this);
        }
        typedArray.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL);

        trackPath = new Path();
        thumbPath = new Path();
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        return who == thumbDrawable || super.verifyDrawable(who);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Height is 20 dp rounded to pixels; heightMeasureSpec is not used.
        int height = (int) (density * 20 + 0.5f);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        thumbRadius = density;
        trackRadius = density * 4;
        padding = height / 2f;
        // For example, density 2 gives height 40, thumbRadius 2, trackRadius 8 and padding 20; at
        // width 300 that makes trackLength 260.
        trackLength = width - padding * 2;

        trackPath.reset();
        // Track outline around y = 0: the top edge runs from the thin left end to the thick right
        // end, then a half circle of radius trackRadius at the right, the bottom edge back, and a
        // half circle of radius thumbRadius at the left.
        trackPath.moveTo(padding, -thumbRadius);
        trackPath.lineTo(width - padding, -trackRadius);
        trackPath.arcTo(width - padding - trackRadius, -trackRadius, width - padding + trackRadius, trackRadius, -90,
                180,
                false);
        trackPath.lineTo(padding, thumbRadius);
        trackPath.arcTo(padding - thumbRadius, -thumbRadius, padding + thumbRadius, thumbRadius, 90, 180, false);
        trackPath.close();

        //更新滑块
        float percent = (progress - minProgress) / (maxProgress - minProgress);
        // The fill's right-end radius grows linearly from thumbRadius to trackRadius, so it
        // matches the track's taper at thumbX. With the numbers above it is 2 + 6 * 0.196 ≈ 3.18,
        // and thumbX ≈ 20 + 260 * 0.196 ≈ 71.
        float gap = (trackRadius - thumbRadius) * percent;
        float thumbCircleRadius = thumbRadius + gap;

        thumbX = padding + trackLength * percent;

        thumbPath.reset();
        thumbPath.moveTo(padding, -thumbRadius);
        thumbPath.lineTo(thumbX, -thumbCircleRadius);
        thumbPath.arcTo(thumbX - thumbCircleRadius, -thumbCircleRadius, thumbX + thumbCircleRadius, thumbCircleRadius,
                -90,
                180,
                false);
        thumbPath.lineTo(padding, thumbRadius);
        thumbPath.arcTo(padding - thumbRadius, -thumbRadius, padding + thumbRadius, thumbRadius, 90, 180, false);
        thumbPath.close();

        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Origin moves to the vertical middle, since both paths are built around y = 0.
        canvas.translate(0, getHeight() >> 1);
        paint.setColor(backgroundColor);
        canvas.drawPath(trackPath, paint);

        paint.setColor(progressColor);
        canvas.drawPath(thumbPath, paint);

        if (thumbDrawable != null) {
            // The thumb drawable is a square of side 2 * padding, the full view height, centered
            // on thumbX.
            thumbDrawable.setBounds((int) (thumbX - padding), (int) -padding, (int) (thumbX + padding),
                    (int) padding);
            thumbDrawable.draw(canvas);
        }
    }

    /**
     * 更新进度
     */
    public final void updateThumb(float percent) {
        // percent is expected in 0..1. The fill is rebuilt from padding and trackLength, which
        // stay 0 until the first measure.
        float gap = (trackRadius - thumbRadius) * percent;
        float thumbCircleRadius = thumbRadius + gap;

        thumbX = padding + trackLength * percent;

        thumbPath.reset();
        thumbPath.moveTo(padding, -thumbRadius);
        thumbPath.lineTo(thumbX, -thumbCircleRadius);
        thumbPath.arcTo(thumbX - thumbCircleRadius, -thumbCircleRadius, thumbX + thumbCircleRadius, thumbCircleRadius,
                -90,
                180,
                false);
        thumbPath.lineTo(padding, thumbRadius);
        thumbPath.arcTo(padding - thumbRadius, -thumbRadius, padding + thumbRadius, thumbRadius, 90, 180, false);
        thumbPath.close();

        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public boolean onDown(@NonNull MotionEvent e) {
        // 按下时请求父视图不要拦截事件
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    /**
     * 单击
     */
    @Override
    public boolean onSingleTapUp(@NonNull MotionEvent e) {
        updateProgressFromTouch(e);
        return true;
    }

    /**
     * 滚动
     */
    @Override
    public boolean onScroll(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
        // Uses the current point e2, so the thumb follows the finger.
        updateProgressFromTouch(e2);
        return true;
    }

    @Override
    public void onLongPress(@NonNull MotionEvent e) {

    }

    @Override
    public boolean onFling(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
        // Flings are consumed without moving the thumb.
        return true;
    }

    @Override
    public void onShowPress(@NonNull MotionEvent e) {

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is ignored and every event is consumed, so this view keeps the
        // whole gesture.
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Lets the parent intercept again once the finger lifts, undoing the request made in
            // onDown.
            getParent().requestDisallowInterceptTouchEvent(false);
            if (speedListener != null) {
                // Truncated, so 71.4 becomes 71.
                int progress = (int) this.progress;
                // The listener must be a SceneFragmentCallback, since it is cast to reach its
                // fragment. Nothing is sent when the selected position is outside the item list.
                SceneFragment fragment = ((SceneFragmentCallback) speedListener).fragment;
                int selected = fragment.adapter.selectedPosition;
                if (selected >= 0 && selected < fragment.animItems.size()) {
                    // Items whose getType() is 5 get the unsupported-speed toast instead of a
                    // setSpeed call.
                    if (fragment.animItems.get(fragment.adapter.selectedPosition).getType() == 5) {
                        ToastUtils.show(fragment.getString(R.string.diy_speed_unsupported));
                    } else {
                        AnimSelectListener controller = fragment.listener;
                        if (controller != null) {
                            controller.setSpeed(progress);
                        }
                    }
                }
            }
        }

        return true;
    }

    public void setOnSpeedChangeListener(SpeedChangeListener speedChangeListener) {
        this.speedListener = speedChangeListener;
    }

    /**
     * 根据触摸位置更新进度
     */
    public final void updateProgressFromTouch(MotionEvent e) {
        // Clamped, so touches left of the track give the minimum and touches right of it the
        // maximum. For example, x = 150 with padding 20 and trackLength 260 gives 0.5, which is
        // progress 127.5 for the range 0..255.
        float percent = (e.getX() - padding) / trackLength;
        if (percent < 0) {
            percent = 0;
        } else if (percent > 1) {
            percent = 1;
        }

        progress = percent * (maxProgress - minProgress) + minProgress;

        updateThumb(percent);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Stores the value without clamping before converting it to a fraction; this.progress is a
        // float, so the division is not integer division.
        updateThumb((this.progress - this.minProgress) / (this.maxProgress - this.minProgress));
    }
}

/*
 * Shows a connection status as one of three styled drawables, centred in a square of the styled
 * icon size. setCurStatus stores the status and, for CONNECTING only, runs an endlessly repeating
 * linear animator from 0 to 360 over 1200 ms whose update listener is built with this view; onDraw
 * turns the connecting icon by rotateAngle. Any other status, or detaching from the window,
 * cancels and drops the animator, so it exists only while connecting.
 */
package com.solnovik.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import h4.AnimUpdateListener;

public class BleConnectView extends View {

    /**
     * Passed by the shorter constructors, so they look up no default style from the theme.
     */
    public static final int DEFAULT_STYLE_ATTR = 0;

    public Drawable connectedIcon;
    public Drawable disconnectIcon;
    public Drawable connectingIcon;
    /**
     * Until setCurStatus is called, the disconnect icon is the one shown.
     */
    public BleConnectStatus status = BleConnectStatus.DISCONNECT;
    public float rotateAngle;
    public int iconSize;
    /**
     * Non-null only while the status is CONNECTING; the first CONNECTING after it was dropped
     * builds a new one.
     */
    public ValueAnimator animator;

    public BleConnectView(Context context) {
        super(context);
        initAttrs(null, DEFAULT_STYLE_ATTR);
    }

    public BleConnectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs, DEFAULT_STYLE_ATTR);
    }

    public BleConnectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs, defStyleAttr);
    }

    public final void initAttrs(AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BleConnectView, defStyleAttr, 0);
        // Adding 0.5 before the cast rounds the dimension to the nearest pixel, e.g. 24.6 becomes
        // 25.
        iconSize = (int) (ta.getDimension(R.styleable.BleConnectView_connectIconSize, 0) + 0.5f);
        // Bounds sit around the origin because onDraw moves the origin to the view centre; for an
        // odd size they come out one pixel short, e.g. 25 gives half 12 and bounds from -12 to 12.
        int half = iconSize >> 1;
        if (ta.hasValue(R.styleable.BleConnectView_connectedIcon)) {
            connectedIcon = ta.getDrawable(R.styleable.BleConnectView_connectedIcon);
            if (connectedIcon != null) {
                connectedIcon.setCallback(this);
                connectedIcon.setBounds(-half, -half, half, half);
            }
        }
        if (ta.hasValue(R.styleable.BleConnectView_disconnectIcon)) {
            disconnectIcon = ta.getDrawable(R.styleable.BleConnectView_disconnectIcon);
            if (disconnectIcon != null) {
                disconnectIcon.setCallback(this);
                disconnectIcon.setBounds(-half, -half, half, half);
            }
        }
        if (ta.hasValue(R.styleable.BleConnectView_connectingIcon)) {
            connectingIcon = ta.getDrawable(R.styleable.BleConnectView_connectingIcon);
            if (connectingIcon != null) {
                connectingIcon.setCallback(this);
                connectingIcon.setBounds(-half, -half, half, half);
            }
        }
        // The TypedArray must not be read after this.
        ta.recycle();
    }

    @Override
    public void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            // Clearing the field makes a later CONNECTING status build a fresh animator instead of
            // restarting a cancelled one.
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int halfWidth = getWidth() >> 1;
        int halfHeight = getHeight() >> 1;
        canvas.translate(halfWidth, halfHeight);
        if (status == BleConnectStatus.CONNECTING) {
            // Rotating after the translate turns the icon about its own centre.
            canvas.rotate(rotateAngle);
            if (connectingIcon != null) connectingIcon.draw(canvas);
        } else {
            canvas.rotate(0);
            if (status == BleConnectStatus.CONNECTED) {
                if (connectedIcon != null) connectedIcon.draw(canvas);
            } else if (status == BleConnectStatus.DISCONNECT) {
                if (disconnectIcon != null) disconnectIcon.draw(canvas);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs and padding are ignored; the view is always iconSize square.
        setMeasuredDimension(iconSize, iconSize);
    }

    public void setCurStatus(BleConnectStatus status) {
        // The angle restarts at 0 so the connecting icon is upright until the first animator
        // update.
        rotateAngle = 0f;
        this.status = status;
        invalidate();
        if (this.status == BleConnectStatus.CONNECTING) {
            if (animator == null) {
                animator = ValueAnimator.ofFloat(360f);
                animator.addUpdateListener(new AnimUpdateListener(this));
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(1200);
                animator.setRepeatMode(ValueAnimator.RESTART);
                animator.setRepeatCount(ValueAnimator.INFINITE);
            }
            // end() finishes any running cycle before start() begins again at 0, so a repeated
            // CONNECTING call restarts the spin from 0.
            animator.end();
            animator.start();
        } else {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }
    }

}

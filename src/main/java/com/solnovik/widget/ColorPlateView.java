/*
 * Draws the same whitening hue wheel as a square disc and moves an optional thumb drawable to
 * where the user taps or drags, reporting the colour under it. onDown stores in touching whether
 * the press landed on the disc, and onTouchEvent consumes events while that holds. onSingleTapUp
 * and onScroll feed updateColorFromTouch, which clamps the point to the disc, computes the colour
 * with colorAtAngle and notifies OnColorSelectListener. The last colour stays in color for
 * getColor.
 */
package com.solnovik.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import palette.GradientPalette;

public class ColorPlateView extends View implements GestureDetector.OnGestureListener {

    public final Paint paint;

    /**
     * Last colour chosen; white until the first touch.
     */
    public int color = Color.WHITE;
    /**
     * Whether the current gesture started on the disc; set again on each onDown.
     */
    public boolean touching = false;

    public OnColorSelectListener listener;

    public int centerX;
    public int centerY;

    public int radius;

    public Drawable thumb;
    public int thumbRadius;
    /**
     * thumbX and thumbY are relative to the disc centre, so the thumb sits at the centre until the
     * first touch.
     */
    public int thumbX;
    public int thumbY;
    public final GestureDetector gestureDetector;

    public ColorPlateView(Context context) {
        this(context, null);
    }

    public ColorPlateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPlateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, this);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ColorPlateView);
        if (array.hasValue(R.styleable.ColorPlateView_plate_thumb)) {
            thumb = array.getDrawable(R.styleable.ColorPlateView_plate_thumb);
            thumb.setCallback(this);
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The 8 dp thumb radius is set only when a thumb drawable is given; without one it
            // stays 0 and the disc fills the whole view.
            thumbRadius = (int) (8 * metrics.density);
        }
        array.recycle();

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int measureHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // The smaller side sets a square size, so 300×500 becomes 300×300, and the centre lies at
        // half of it.
        int size = Math.min(measureWidth, measureHeight);

        centerX = size >> 1;
        centerY = size >> 1;

        // The disc shrinks by the thumb radius so a thumb on the rim stays inside the view.
        radius = (size >> 1) - thumbRadius;

        // The shader is rebuilt on each measure, so the whitening follows the current radius;
        // RadialGradient takes only a positive radius.
        if (radius > 0) {
            SweepGradient sweepGradient = new SweepGradient(0, 0, GradientPalette.colors, null);
            RadialGradient radialGradient = new RadialGradient(0, 0, radius, new int[]{Color.WHITE, Color.WHITE & 0x00FFFFFF}, null/* 均匀分布 */, Shader.TileMode.CLAMP);
            ComposeShader composeShader = new ComposeShader(sweepGradient, radialGradient, PorterDuff.Mode.LIGHTEN);
            paint.setShader(composeShader);
        }

        setMeasuredDimension(size, size);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(centerX, centerY);
        canvas.drawCircle(0, 0, radius, paint);
        if (thumb != null) {
            // Bounds are rebuilt on every draw as a square of side 2*thumbRadius around the stored
            // position.
            thumb.setBounds(thumbX - thumbRadius, thumbY - thumbRadius, thumbX + thumbRadius, thumbY + thumbRadius);
            thumb.draw(canvas);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the detector first, so onDown has updated touching before it is read
        // below.
        gestureDetector.onTouchEvent(event);
        if (touching) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        float offsetX = e.getX() - centerX;// 距离X轴偏移量
        float offsetY = e.getY() - centerY;// 距离Y轴偏移量
        double distance = Math.sqrt(Math.pow(offsetX, 2D) + Math.pow(offsetY, 2D));// 点击点到中心点的距离
        // A press outside the disc leaves touching false, so later taps and scrolls of that
        // gesture change nothing and the events go to the default View handling.
        touching = distance <= radius;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        updateColorFromTouch(e);
        return false;
    }

    public final void updateColorFromTouch(MotionEvent e) {
        if (!touching) {
            return;
        }
        float offsetX = e.getX() - centerX;// 距离X轴偏移量
        float offsetY = e.getY() - centerY;// 距离Y轴偏移量
        float pointX;
        float pointY;
        double distance = Math.sqrt(Math.pow(offsetX, 2D) + Math.pow(offsetY, 2D));// 点击点到中心点的距离
        double radians = Math.atan2(offsetY, offsetX);// 夹角
        // Same clamping as the match view: points outside are projected to the rim with factor 1,
        // so radius 150 and offset (0, -300) give thumb (0, -150).
        if (distance <= radius) {
            pointX = (int) offsetX;
            pointY = (int) offsetY;
        } else {
            pointX = Math.round(radius * Math.cos(radians));
            pointY = Math.round(radius * Math.sin(radians));
            distance = radius;
        }
        thumbX = (int) pointX;
        thumbY = (int) pointY;

        // The factor runs from 0 at the centre to 1 at the rim.
        int color = colorAtAngle(radians, distance / radius);
        this.color = color;
        if (listener != null) {
            listener.onColorSelected(color);
        }
        invalidate();
    }

    /**
     * Maps the -π..π angle to a 0..1 fraction of the palette, interpolates the two adjacent
     * entries, then whitens the result by the distance factor through blendWithWhite.
     */
    private int colorAtAngle(double angle, double factor) {
        float angleFactor = (float) (angle / (Math.PI * 2D));
        if (angleFactor < 0) {
            angleFactor += 1F;
        }
        if (angleFactor <= 0F) {
            final int color = GradientPalette.colors[0], r = Color.red(color), g = Color.green(color), b = Color.blue(color);
            return blendWithWhite(Color.alpha(color), r, g, b, factor);
        } else if (angleFactor >= 1F) {
            final int color = GradientPalette.colors[GradientPalette.colors.length - 1], r = Color.red(color), g = Color.green(color), b = Color.blue(color);
            return blendWithWhite(Color.alpha(color), r, g, b, factor);
        } else {
            float position = angleFactor * (GradientPalette.colors.length - 1);
            int prev = (int) position;
            int next = prev + 1;
            float subFactor = position - prev;
            final int prevColor = GradientPalette.colors[prev], r0 = Color.red(prevColor), g0 = Color.green(prevColor), b0 = Color.blue(prevColor);
            final int nextColor = GradientPalette.colors[next], r1 = Color.red(nextColor), g1 = Color.green(nextColor), b1 = Color.blue(nextColor);
            return blendWithWhite(
                    interpolate(Color.alpha(prevColor), Color.alpha(nextColor), subFactor),
                    interpolate(r0, r1, subFactor),
                    interpolate(g0, g1, subFactor),
                    interpolate(b0, b1, subFactor), factor);
        }
    }

    public final int interpolate(int start, int end, float factor) {
        // Rounds the linear step: 200 to 100 at factor 0.25 gives round(-25) + 200 = 175.
        return Math.round(factor * (end - start)) + start;
    }

    public final int blendWithWhite(int a, int r, int g, int b, double factor) {
        // Channels move toward 255 by 1 - factor only when one channel is exactly 255, which is
        // kept; otherwise the input comes back. (0, 0, 255) at factor 0.2 gives (204, 204, 255).
        double comp = 1D - factor;
        int r1 = (int) ((255 - r) * comp + r);
        int g1 = (int) ((255 - g) * comp + g);
        int b1 = (int) ((255 - b) * comp + b);
        if (r == 255) {
            return Color.argb(a, r, g1, b1);
        }
        if (g == 255) {
            return Color.argb(a, r1, g, b1);
        }
        if (b == 255) {
            return Color.argb(a, r1, g1, b);
        }
        return Color.argb(a, r, g, b);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Tracks the finger continuously while dragging, after a press on the disc.
        updateColorFromTouch(e2);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    public interface OnColorSelectListener {
        void onColorSelected(int color);
    }

    public void setOnColorSelectListener(OnColorSelectListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        // Holds the value last stored by updateColorFromTouch.
        return color;
    }
}

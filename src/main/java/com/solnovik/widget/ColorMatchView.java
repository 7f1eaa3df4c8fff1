/*
 * Draws a hue wheel whose colours whiten toward the centre, places labelled thumbs on it from a
 * list of ColorMatchEntry, and lets the user select and drag one of them. Touches inside the
 * wheel's bounding square go to a GestureDetector that calls back into this view. onDown and
 * onSingleTapUp pick the thumb under the finger, while onSingleTapUp and onScroll move the
 * selected thumb through moveSelectedPoint. That method clamps the thumb to the wheel, derives its
 * colour from angle and distance, stores both in the shared entry and reports through
 * OnChangeListener. onMeasure sets the centre, radius, bounds and shader, so it must run before
 * touches or drawing.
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
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import palette.GradientPalette;

import java.util.ArrayList;
import java.util.List;

public class ColorMatchView extends View implements GestureDetector.OnGestureListener {

    private final static double degrees = 45d;

    /**
     * Wheel radius in px, set by onMeasure.
     */
    public float radius;

    public final Paint wheelPaint;
    public final Paint thumbRingPaint;
    public final Paint thumbFillPaint;
    public final TextPaint textPaint;
    public final int textOffset;

    public float centerX;
    public float centerY;

    public final float thumbRadius;
    public final float thumbRingSize;
    public final float thumbZoom;

    public int inscribedSize; // 圆的内接边长

    public final RectF bounds = new RectF();

    /**
     * Index into points of the selected thumb; -1 means none.
     */
    public int selectedIndex = -1;
    public final GestureDetector gestureDetector;
    public OnChangeListener listener;
    /**
     * Filled by setPoints; moveSelectedPoint edits its entries in place.
     */
    public List<ColorMatchEntry> points;

    public ColorMatchView(Context context) {
        this(context, null);
    }

    public ColorMatchView(final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorMatchView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, this);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ColorMatchView);
        thumbRadius = array.getDimension(R.styleable.ColorMatchView_thumbRadius, 0);
        thumbRingSize = array.getDimension(R.styleable.ColorMatchView_thumbRingSize, 0);
        thumbZoom = array.getFloat(R.styleable.ColorMatchView_thumbZoom, 1.2F);
        int textColor = array.getColor(R.styleable.ColorMatchView_thumbTextColor, Color.BLACK);
        float textSize = array.getDimension(R.styleable.ColorMatchView_thumbTextSize, 0F);
        array.recycle();

        wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        wheelPaint.setStyle(Paint.Style.FILL);

        thumbFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        thumbFillPaint.setColor(Color.WHITE);
        thumbFillPaint.setStyle(Paint.Style.FILL);

        thumbRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        thumbRingPaint.setColor(Color.WHITE);
        thumbRingPaint.setAntiAlias(true);
        // The ring is a filled disc drawn under the thumb fill, so only a band thumbRingSize wide
        // shows around it.
        thumbRingPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        Rect rect = new Rect();
        textPaint.getTextBounds("0", 0, 1, rect);
        // Half the glyph height of "0"; adding it to the thumb centre as the baseline roughly
        // centres the tag vertically, e.g. a 20 px glyph gives 10.
        textOffset = rect.height() >> 1;
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int measureHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        // Width is halved as a float, but height is halved with an integer shift, so an odd height
        // of 301 gives 150.
        centerX = measureWidth * 0.5F;
        centerY = measureHeight >> 1;

        // Radius comes from width only and leaves two thumb radii of margin so thumbs on the rim
        // stay inside; width 400 and thumbRadius 10 give 180.
        radius = centerX - 2F * thumbRadius;
        // Square in centre-relative coordinates that onTouchEvent tests against.
        bounds.set(-radius, -radius, radius, radius);
        // Radius 100 gives 141.
        inscribedSize = (int) (2D * radius * Math.sin(Math.toRadians(degrees)));

        // The sweep spreads the palette around the centre. The radial layer fades from opaque
        // white at the centre to transparent white at the rim, and LIGHTEN keeps the lighter of
        // the two per pixel, so colours whiten toward the middle. It is rebuilt here because it
        // depends on radius.
        SweepGradient sweepGradient = new SweepGradient(0, 0, GradientPalette.colors, null);
        RadialGradient radialGradient = new RadialGradient(0, 0, radius, new int[]{Color.WHITE, Color.WHITE & 0x00FFFFFF}, null/* 均匀分布 */, Shader.TileMode.CLAMP);
        ComposeShader composeShader = new ComposeShader(sweepGradient, radialGradient, PorterDuff.Mode.LIGHTEN);
        wheelPaint.setShader(composeShader);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Thumb coordinates are relative to the wheel centre, so the canvas origin moves there
        // first.
        canvas.translate(centerX, centerY);
        canvas.drawCircle(0F, 0F, radius, wheelPaint);

        // draw thumb point
        if (points == null || points.size() == 0) {
            return;
        }
        for (int i = 0; i < points.size(); i++) {
            ColorMatchEntry entry = points.get(i);
            float radius = thumbRadius;
            final boolean drawRing = (selectedIndex == i);
            if (drawRing) {
                radius *= thumbZoom;// 缩放选中点
            }
            // Drawn before the fill so that only the outer band, thumbRingSize wide, shows as the
            // ring.
            canvas.drawCircle(entry.x, entry.y, radius + thumbRingSize, thumbRingPaint);
            // thumbFillPaint is shared, so its colour is set again for each thumb.
            thumbFillPaint.setColor(entry.color);
            canvas.drawCircle(entry.x, entry.y, radius, thumbFillPaint);
            canvas.drawText(entry.tag, entry.x, entry.y + textOffset, textPaint);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - centerX;
        float y = event.getY() - centerY;
        // The test uses the bounding square, so points just outside the circle near its corners
        // still reach the detector; events outside the square never reach it, even a move or up of
        // a gesture that started inside.
        if (bounds.contains(x, y)) {
            gestureDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (points == null || points.size() == 0) {
            return true;
        }
        float x = e.getX() - centerX;
        float y = e.getY() - centerY;
        // The first entry in list order whose hit square contains the press wins; pressing the
        // thumb already selected changes nothing.
        for (int i = 0; i < points.size(); i++) {
            ColorMatchEntry entry = points.get(i);
            if (entry.hitTest(x, y, thumbRadius) && selectedIndex != i) {
                selectedIndex = i;
                invalidate();
                if (listener != null) {
                    listener.onPointSelected(points.get(i).id);
                }
                return true;
            }
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Runs after onDown for the same tap. A thumb that onDown just selected now fails the
        // selectedIndex != i test, so the tap falls through to moveSelectedPoint and places that
        // thumb at the tap position.
        if (points == null || points.size() == 0) {
            return true;
        }
        float x = e.getX() - centerX;
        float y = e.getY() - centerY;
        for (int i = 0; i < points.size(); i++) {
            ColorMatchEntry entry = points.get(i);
            if (entry.hitTest(x, y, thumbRadius) && selectedIndex != i) {
                selectedIndex = i;
                invalidate();
                if (listener != null) {
                    listener.onPointSelected(points.get(i).id);
                }
                return true;
            }
        }
        // A tap on empty wheel area moves the selected thumb there.
        moveSelectedPoint(e);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only the current position is used; the thumb jumps to the finger, so the scroll
        // distances are not needed.
        moveSelectedPoint(e2);
        return true;
    }

    public final void moveSelectedPoint(MotionEvent e) {
        // There is nothing to move without a selection, or when the index no longer fits the list,
        // as when setPoints with an empty list kept an old index.
        if (points == null || points.size() == 0 || selectedIndex == -1 || selectedIndex >= points.size()) {
            return;
        }
        // 移动选中点到相当位置
        float x = e.getX() - centerX;// 距离X轴偏移量
        float y = e.getY() - centerY;// 距离Y轴偏移量
        float pointX;
        float pointY;
        double distance = Math.sqrt(Math.pow(x, 2D) + Math.pow(y, 2D));// 点击点到中心点的距离
        double radians = Math.atan2(y, x);// 夹角
        // Inside the wheel the position is kept, truncated toward zero. Outside, it is projected
        // onto the rim along the same angle and the distance is clamped so the colour factor is 1;
        // radius 100 and touch (200, 0) give (100, 0).
        if (distance <= radius) {
            pointX = (int) x;
            pointY = (int) y;
        } else {
            pointX = Math.round(radius * Math.cos(radians));
            pointY = Math.round(radius * Math.sin(radians));
            distance = radius;
        }
        // distance / radius is 0 at the centre and 1 at the rim.
        int color = colorAtAngle(radians, distance / radius);
        points.get(selectedIndex).color = color;// 更新点颜色
        points.get(selectedIndex).x = pointX;
        points.get(selectedIndex).y = pointY;
        invalidate();
        if (listener != null) {
            // Only the colour is reported; the entry's id was sent when it was selected.
            listener.onColorChanged(color);
        }
    }

    /**
     * Maps an atan2 angle and a 0..1 distance factor to a palette colour. atan2 gives -π..π, and
     * dividing by 2π gives -0.5..0.5. Negatives shift up by one, so with y growing downward, 90°
     * clockwise on screen is 0.25 and 90° counter-clockwise is 0.75.
     */
    public final int colorAtAngle(double angle, double factor) {
        float angleFactor = (float) (angle / (Math.PI * 2D));
        if (angleFactor < 0) {
            angleFactor += 1F;
        }
        // An exact 0 takes the first colour; a value of 1 can only come from float rounding of a
        // tiny negative angle plus one and takes the last colour.
        if (angleFactor <= 0F) {
            final int color = GradientPalette.colors[0], r = Color.red(color), g = Color.green(color), b = Color.blue(color);
            return blendWithWhite(Color.alpha(color), r, g, b, factor);
        } else if (angleFactor >= 1F) {
            final int color = GradientPalette.colors[GradientPalette.colors.length - 1], r = Color.red(color), g = Color.green(color), b = Color.blue(color);
            return blendWithWhite(Color.alpha(color), r, g, b, factor);
        } else {
            // Scales to palette index space: with 7 colours and angleFactor 0.25, position 1.5
            // blends colours 1 and 2 equally. Because angleFactor is below 1 here, next is at most
            // the last index.
            float position = angleFactor * (GradientPalette.colors.length - 1);
            int prev = (int) position;
            int next = prev + 1;
            float subFactor = position - prev;
            final int prevColor = GradientPalette.colors[prev], r0 = Color.red(prevColor), g0 = Color.green(prevColor), b0 = Color.blue(prevColor);
            final int nextColor = GradientPalette.colors[next], r1 = Color.red(nextColor), g1 = Color.green(nextColor), b1 = Color.blue(nextColor);
            return blendWithWhite(interpolate(Color.alpha(prevColor), Color.alpha(nextColor), subFactor), interpolate(r0, r1, subFactor), interpolate(g0, g1, subFactor), interpolate(b0, b1, subFactor), factor);
        }
    }

    public final int interpolate(int start, int end, float factor) {
        // Linear step rounded to nearest: 0 to 255 at factor 0.5 gives round(127.5) + 0 = 128.
        return Math.round(factor * (end - start)) + start;
    }

    /**
     * comp is how far channels move toward 255: factor 1 at the rim keeps the colour and factor 0
     * at the centre reaches 255. The blended channels are returned only when a channel is exactly
     * 255; that channel is kept, and red is checked first, then green, then blue. With no channel
     * at 255 the input comes back unchanged. (255, 0, 0) at factor 0.5 gives (255, 127, 127),
     * since the cast truncates 127.5.
     */
    public final int blendWithWhite(int a, int r, int g, int b, double factor) {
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
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given entries into the view's own list, so later changes to the caller's list do
     * not reach it; the entries themselves are shared and edited in place. A non-empty list
     * selects the first entry and reports its id, while an empty or null one leaves selectedIndex
     * as it was.
     */
    public void setPoints(List<ColorMatchEntry> newData) {
        if (points == null) {
            points = new ArrayList<>();
        }
        points.clear();
        if (!(newData == null || newData.size() == 0)) {
            points.addAll(newData);
        }
        if (points.size() >= 1) {
            selectedIndex = 0;
            if (listener != null) {
                listener.onPointSelected(points.get(0).id);
            }
        }
        invalidate();
    }

    /**
     * onColorChanged gets the colour after a move; onPointSelected gets the id of a newly selected
     * entry.
     */
    public interface OnChangeListener {

        void onColorChanged(int color);

        void onPointSelected(long id);
    }
}

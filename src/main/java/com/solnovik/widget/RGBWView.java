/*
 * Draws a four-channel level control for red, green, blue and white, and lets the user set each
 * channel to 0–255 by touch. Each channel gets a quarter of the circle, with a gradient-filled
 * petal, a coloured arc track, a round handle and a percentage label. onMeasure sizes everything
 * from the smaller side, builds the shared petal path and places handles from each ColorStop's
 * fraction; onDraw repeats the same shapes four times, turning the canvas 90 degrees between
 * channels. onDown picks the touched quarter; onSingleTapUp and onScroll turn the touch angle into
 * a fraction and value, update that ColorStop and its handle, redraw and pass all four values to
 * the fragment's AnimSelectListener. setData sets all four values from outside through the same
 * mapping.
 */
package com.solnovik.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import callbacks.SkyColorScaleListener;
import com.solnovik.hilighting.main.BaseControlFragment;

import control.AnimSelectListener;

public class RGBWView extends View implements GestureDetector.OnGestureListener {

    /**
     * Channel order used everywhere: index 0 is drawn at the right, 1 at the bottom, 2 at the left
     * and 3 at the top, since onDraw turns the canvas 90 degrees clockwise after each channel.
     */
    public static final int[] colors = new int[]{
            0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffffff
    };

    /**
     * Declares nothing; onSingleTapUp and onScroll use a set listener only by casting it to
     * SkyColorScaleListener, so a listener passed to setOnChangeListener must be one.
     */
    public interface OnChangeListener {

    }

    public final ColorStop[] stops;
    /**
     * Reused buffer of the four channel values handed to AnimSelectListener.setColors; it is
     * refilled from the stops before each call.
     */
    public final int[] values;

    /**
     * One petal outline, pointing along the positive x axis in a frame whose origin is the view
     * centre; onMeasure rebuilds it.
     */
    public final Path path;
    public final Paint fillPaint;

    public final RectF arcBounds;
    public final Paint arcPaint;

    public final Paint handlePaint;

    public final TextPaint textPaint;
    /**
     * Height of the bounds of "50%", used to centre the side labels vertically on the horizontal
     * axis.
     */
    public final float textHeight;

    public final GestureDetector gestureDetector;

    /**
     * Distance each quarter is pushed away from the centre along its own axis; it is also
     * subtracted when sizing the ring and petals and added to the inner touch limit.
     */
    public final float gap;
    public final float labelMargin;
    public final float strokeWidth;

    /**
     * Set in onMeasure: radius is the outer petal circle, ringRadius the arc track, offset both
     * the inner petal circle's radius and how far the outer circle's centre sits from the origin,
     * sweepAngle the degrees covered by one strokeWidth of arc.
     */
    public float radius;
    public float ringRadius;
    public float offset;
    public float sweepAngle;

    /**
     * Sum of the font's top and bottom metrics, subtracted to place the top label's baseline.
     */
    public final float textBaseline;

    /**
     * Quarter picked in onDown; onScroll ignores moves that leave it. It stays -1 until the first
     * touch.
     */
    public int selectedIndex = -1;
    /**
     * Result of the last onDown's distance test; tap and scroll handling do nothing while it is
     * false.
     */
    public boolean touching = false;

    public OnChangeListener listener;

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public RGBWView(Context context) {
        this(context, null);
    }

    public RGBWView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RGBWView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        stops = new ColorStop[colors.length];
        values = new int[colors.length];

        gestureDetector = new GestureDetector(context, this);

        path = new Path();

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // All sizes are dp, or sp for text, converted to pixels.
        strokeWidth = metrics.density * 8f;
        float textSize = metrics.scaledDensity * 16f;
        gap = metrics.density * 6f;
        labelMargin = metrics.density * 16f;

        arcBounds = new RectF();

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(0xffffffff);
        handlePaint.setShadowLayer(strokeWidth / 2, 0f, 0f, 0xff444444);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xffffffff);

        Rect rect = new Rect();
        String text = "50%";
        textPaint.getTextBounds(text, 0, text.length(), rect);
        textHeight = rect.height();

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textBaseline = fontMetrics.top + fontMetrics.bottom;

        // Each stop's centre colour is the channel colour mixed half with black and then half with
        // mid grey; for red that is (127, 0, 0) and then (127, 63, 63).
        for (int i = 0; i < colors.length; i++) {
            int color = blendColor(colors[i], 0xff000000, 0.5f);
            color = blendColor(color, 0xff7f7f7f, 0.5f);
            stops[i] = new ColorStop(colors[i], color);
        }
    }

    /**
     * Returns the point at the given angle on the circle of radius ringRadius, in the frame of the
     * quarter being drawn. Angles follow the screen's y-down axis, so negative angles point up. It
     * gives (0, 0) while ringRadius is still 0 before the first measure.
     */
    public final float[] pointOnRing(double radians) {
        float x = (float) (ringRadius * Math.cos(radians));
        float y = (float) (ringRadius * Math.sin(radians));
        return new float[]{x, y};
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // The view is made square on the smaller side, and onDown relies on this by using half the
        // width as the centre on both axes.
        int size = Math.min(width, height);

        float half = size / 2f;

        // The handle's radius strokeWidth, its shadow of strokeWidth / 2 and the gap each quarter
        // is shifted outward together end exactly at half the size.
        ringRadius = half - strokeWidth * 1.5f - gap;
        // An arc of length s at radius R spans s * 180 / (R * pi) degrees; here s is strokeWidth.
        // Example: strokeWidth 16 and ringRadius 300 give about 3.06 degrees.
        sweepAngle = (float) (strokeWidth * 180 / (ringRadius * Math.PI));

        // The outer petal circle reaches offset + radius = 1.4 * radius from the origin, which is
        // 1.4 / 1.8 of the space left after 3 * strokeWidth and gap.
        radius = (half - strokeWidth * 3 - gap) / 1.8f;
        offset = radius * 0.4f;

        // x is the coordinate of the inner circle's point on the 45-degree line. y first becomes
        // the distance d along that line to the outer circle centred at (offset, 0), d = x +
        // sqrt(radius^2 - x^2), and is then projected back to a coordinate, so (y, ±y) are the
        // petal's outer corners.
        double x = Math.sin(Math.toRadians(45)) * offset;
        double y = Math.pow(radius, 2) - Math.pow(x, 2);
        y = (Math.sqrt(y) + x) * Math.sin(Math.toRadians(45));

        float offsetX = (float) x;
        float offsetY = (float) y;

        // Angle of those corners as seen from the outer circle's centre, used as the outer arc's
        // start and half-sweep.
        double radians = Math.asin(y / radius);
        float angle = (float) Math.toDegrees(radians);

        // Petal shape shared by all four channels, drawn rotated by 90 degrees each
        path.reset();
        path.moveTo(offsetX, -offsetX);
        path.lineTo(offsetY, -offsetY);
        path.arcTo(offset - radius, -radius, offset + radius, radius, -angle, 2 * angle, true);
        path.lineTo(offsetX, offsetX);
        path.arcTo(-offset, -offset, offset, offset, 45, -90f, false);
        path.lineTo(offsetX, -offsetX);
        path.close();

        arcBounds.set(-ringRadius, -ringRadius, ringRadius, ringRadius);

        // Handles are placed from each stop's fraction by the setData mapping, so values set
        // before this measure keep their places; the initial 50% sits mid-arc.
        for (int i = 0; i < stops.length; i++) {
            // Local angle from fraction, where -45 is the upper end of the quarter in its own
            // frame. Channels 0 and 1 run reversed, so a full value sits at -45 for them and at
            // +45 for channels 2 and 3. On screen, red and blue grow upward and green and white
            // grow rightward.
            double handleDegree = (i >= 2 ? stops[i].fraction : 1f - stops[i].fraction) * 90 - 45;
            // Moves the handle sweepAngle toward the middle to match the arc, whose ends are inset
            // by the same angle; exactly 0 stays put.
            handleDegree += handleDegree < 0 ? sweepAngle : handleDegree > 0 ? -sweepAngle : 0;
            float[] point = pointOnRing(Math.toRadians(handleDegree));
            stops[i].handleX = point[0];
            stops[i].handleY = point[1];

            // The arc's gradient runs top to bottom in the local frame, with the full colour at
            // the end where the value is highest and grey at the other.
            if (i > 1) {
                stops[i].gradient = new LinearGradient(offsetY, -offsetY, offsetY, offsetY,
                        new int[]{0xff7f7f7f, colors[i]},
                        null, Shader.TileMode.CLAMP);
            } else {
                stops[i].gradient = new LinearGradient(offsetY, -offsetY, offsetY, offsetY,
                        new int[]{colors[i], 0xff7f7f7f},
                        null, Shader.TileMode.CLAMP);
            }
        }

        // Replaces the size the super call set.
        setMeasuredDimension(size, size);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float centerX = getWidth() * 0.5f;
        float centerY = getHeight() * 0.5f;

        // The arc covers -45 to 45 degrees less sweepAngle at each end, so the round caps stay
        // inside the quarter.
        float startAngle = sweepAngle - 45;
        float endAngle = 90f - 2f * sweepAngle;

        canvas.translate(centerX, centerY);

        for (int i = 0; i < colors.length; i++) {
            canvas.save();
            // Pushes the quarter gap away from the centre along its own axis, leaving a
            // cross-shaped space between quarters.
            canvas.translate(gap, 0);

            // Rebuilt on each draw so it reflects colors[0] as updateColor last set it; the fill
            // fades from that colour at the outer circle's centre to transparent at its edge.
            fillPaint.setShader(new RadialGradient(offset, 0f, radius,
                    stops[i].colors, null, Shader.TileMode.CLAMP));

            canvas.drawPath(path, fillPaint);

            arcPaint.setShader(stops[i].gradient);
            canvas.drawArc(arcBounds, startAngle, endAngle, false, arcPaint);

            canvas.drawCircle(stops[i].handleX, stops[i].handleY, strokeWidth,
                    handlePaint);

            canvas.restore();
            // Four turns of 90 degrees make a full turn, so the labels below are drawn in the
            // unrotated frame.
            canvas.rotate(90f);
        }

        textPaint.setTextAlign(Paint.Align.RIGHT);
        // The right and left labels sit labelMargin inside the ring on the horizontal axis, with
        // the baseline half the text height below it so they look centred.
        canvas.drawText(stops[0].getPercentText(), ringRadius - labelMargin,
                textHeight / 2f, textPaint);

        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(stops[2].getPercentText(), labelMargin - ringRadius,
                textHeight / 2f, textPaint);

        textPaint.setTextAlign(Paint.Align.CENTER);
        // The top and bottom labels are centred on the vertical axis and inset labelMargin from
        // the ring.
        canvas.drawText(stops[3].getPercentText(), 0,
                labelMargin - textBaseline - ringRadius, textPaint);
        canvas.drawText(stops[1].getPercentText(), 0,
                ringRadius - labelMargin, textPaint);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        selectedIndex = -1;

        int halfView = getWidth() >> 1;

        float x = e.getX();
        // Both axes use half the width as the centre, which holds because onMeasure makes the view
        // square.
        float y = e.getY() - halfView;

        double y2 = y;
        y2 = Math.pow(y2, 2);
        double x2 = x - halfView;
        x2 = Math.pow(x2, 2);

        // A touch counts only between radius + gap and half the width from the centre.
        touching = Math.sqrt(x2 + y2) <= halfView
                && Math.sqrt(x2 + y2) >= (radius + gap);

        // Adding 45 and wrapping negatives into 0–360 makes each quarter a 90-degree span.
        // Straight right gives 45, index 0; down gives 135, index 1; left gives 225, index 2; up
        // gives -90 + 45 + 360 = 315, index 3.
        double degree = Math.toDegrees(Math.atan2(y, (x - halfView)));

        degree = degree + 45;

        int index;

        if (degree < 0) {
            index = (int) ((degree + 360) / 90);
        } else {
            index = (int) (degree / 90);
        }

        if (index < 0) {
            index = 0;
        }

        if (index > colors.length - 1) {
            index = colors.length - 1;
        }

        selectedIndex = index;

        // Returning false makes GestureDetector report the down as unhandled, so onTouchEvent
        // declines the gesture and the view gets none of its later events.
        return touching;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (touching) {
            int halfView = getWidth() >> 1;

            float x = e.getX();
            float y = e.getY() - halfView;

            double degree = Math.toDegrees(Math.atan2(y, (x - halfView)));

            degree = degree + 45;

            if (degree < 0) {
                degree = degree + 360;
            }

            int index = (int) (degree / 90);

            if (index < 0) {
                index = 0;
            }

            if (index > colors.length - 1) {
                index = colors.length - 1;
            }

            // degree becomes the angle within the quarter, 0 at its first edge. A tap on the right
            // axis gives 45, fraction 0.5, value (int) 127.5 = 127 and a stored fraction of 0.505.
            degree = degree - index * 90;

            double fraction = degree / 90;

            // Channels 0 and 1 invert the fraction, matching the handle direction used in
            // onMeasure.
            if (index >= 2) {
                stops[index].setFraction(fraction);
            } else {
                stops[index].setFraction(1f - fraction);
            }

            int value;

            if (index >= 2) {
                value = (int) (255 * fraction);
            } else {
                value = (int) (255 * (1f - fraction));
            }

            stops[index].updateColor(index, value);

            double radians;

            // Back to the local -45..45 range and inset by sweepAngle, as in onMeasure.
            degree = degree - 45;
            if (degree < 0) {
                radians = degree + sweepAngle;
            } else if (degree > 0) {
                radians = degree - sweepAngle;
            } else {
                radians = degree;
            }
            radians = Math.toRadians(radians);

            float[] point = pointOnRing(radians);
            stops[index].handleX = point[0];
            stops[index].handleY = point[1];

            invalidate();

            // Only when a listener is set: copies every stop's value and hands the shared array to
            // the fragment's AnimSelectListener, if that one is set.
            if (listener != null) {
                for (int i = 0; i < stops.length; i++) {
                    values[i] = stops[i].value;
                }
                BaseControlFragment fragment = ((SkyColorScaleListener) listener).fragment;
                AnimSelectListener callback = fragment.listener;
                if (callback != null) {
                    callback.setColors(values);
                }
            }

            // Consumes the tap.
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (touching) {
            int halfView = getWidth() >> 1;

            float x = e2.getX();
            float y = e2.getY() - halfView;

            double degree = Math.toDegrees(Math.atan2(y, (x - halfView)));

            degree = degree + 45;

            if (degree < 0) {
                degree = degree + 360;
            }

            int index = (int) (degree / 90);

            if (index < 0) {
                index = 0;
            }

            if (index > colors.length - 1) {
                index = colors.length - 1;
            }

            // A drag that crosses into another quarter is consumed without change, so one gesture
            // adjusts only the channel picked on down.
            if (index != selectedIndex) {
                return true;
            }

            // Same angle-to-value mapping and handle placement as onSingleTapUp.
            degree = degree - index * 90;

            double fraction = degree / 90;

            if (index >= 2) {
                stops[index].setFraction(fraction);
            } else {
                stops[index].setFraction(1f - fraction);
            }

            int value;

            if (index >= 2) {
                value = (int) (255 * fraction);
            } else {
                value = (int) (255 * (1d - fraction));
            }

            stops[index].updateColor(index, value);

            double radians;

            degree = degree - 45;
            if (degree < 0) {
                radians = degree + sweepAngle;
            } else if (degree > 0) {
                radians = degree - sweepAngle;
            } else {
                radians = degree;
            }
            radians = Math.toRadians(radians);

            float[] point = pointOnRing(radians);
            stops[index].handleX = point[0];
            stops[index].handleY = point[1];

            invalidate();

            if (listener != null) {
                for (int i = 0; i < stops.length; i++) {
                    values[i] = stops[i].value;
                }
                BaseControlFragment fragment = ((SkyColorScaleListener) listener).fragment;
                AnimSelectListener callback = fragment.listener;
                if (callback != null) {
                    callback.setColors(values);
                }
            }

            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touch handling goes through the detector callbacks above.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Expects one 0–255 value per channel, in the order of colors; null or a wrong length is
     * ignored.
     */
    public void setData(int[] colors) {
        if (colors == null || colors.length != RGBWView.colors.length) {
            return;
        }

        for (int i = 0; i < stops.length; i++) {
            values[i] = colors[i];

            // Example: red 255 gives f = 1 and local angle (1 - 1) * 90 - 45 = -45, then -45 +
            // sweepAngle, the arc's upper end; blue 255 gives 45 - sweepAngle.
            float f = colors[i] / 255f;
            stops[i].setFraction(f);
            stops[i].updateColor(i, colors[i]);

            double radians;

            if (i >= 2) {
                f = f * 90;
            } else {
                f = (1f - f) * 90;
            }

            f = f - 45;
            if (f < 0) {
                radians = f + sweepAngle;
            } else if (f > 0) {
                radians = f - sweepAngle;
            } else {
                radians = f;
            }
            // Before the first measure ringRadius is 0, so the handle lands at the origin;
            // onMeasure then places it again from fraction.
            radians = Math.toRadians(radians);

            float[] point = pointOnRing(radians);
            stops[i].handleX = point[0];
            stops[i].handleY = point[1];
        }

        invalidate();
    }

    /**
     * Linear mix per colour channel, weighted by ratio toward color1; results are truncated and
     * alpha is dropped, so the colour comes out opaque.
     */
    public static int blendColor(@ColorInt int color1, @ColorInt int color2,
                                 @FloatRange(from = 0f, to = 1f) float ratio) {
        float inverseRatio = 1f - ratio;
        float r = Color.red(color1) * ratio + Color.red(color2) * inverseRatio;
        float g = Color.green(color1) * ratio + Color.green(color2) * inverseRatio;
        float b = Color.blue(color1) * ratio + Color.blue(color2) * inverseRatio;
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Per-channel state: handle position in the channel's own frame, arc gradient, two-colour
     * petal fill, fraction along the arc and the 0–255 value.
     */
    public static class ColorStop {

        public float handleX;
        public float handleY;
        public LinearGradient gradient;
        public final int[] colors;
        public float fraction;

        public int value;

        public ColorStop(@ColorInt int color, @ColorInt int center) {
            // colors[0] is the petal's centre colour, which updateColor replaces; colors[1] stays
            // transparent.
            colors = new int[]{center, 0x00000000};

            fraction = 0.5f;
        }

        public String getPercentText() {
            // Truncates to a whole percent, so 0.505 shows as 50%.
            return (int) (fraction * 100f) + "%";
        }

        public void setFraction(double fraction) {
            // The added 0.005 makes the truncating label round to the nearest percent: 0.499
            // becomes 0.504 and shows 50%. A full value is stored as 1.005.
            this.fraction = (float) (fraction + 0.005f);
        }

        public void updateColor(int colorIndex, int value) {
            this.value = value;

            // Blends from grey 127 toward the channel at the given value as fraction rises. With
            // setData 255 the stored fraction is 1.005 and factor is -0.005, so the channel comes
            // to (int) 255.64 = 255 and the others to (int) -0.635 = 0. Value 0 stores 0.005 and
            // gives 126 on all three.
            float factor = 1f - fraction;
            int commonValue = (int) (127f * factor);
            switch (colorIndex) {
                case 0: // Red
                    colors[0] = Color.rgb((int) (value * fraction + 127f * factor), commonValue, commonValue);
                    break;
                case 1: // Green
                    colors[0] = Color.rgb(commonValue, (int) (value * fraction + 127f * factor), commonValue);
                    break;
                case 2: // Blue
                    colors[0] = Color.rgb(commonValue, commonValue, (int) (value * fraction + 127f * factor));
                    break;
                case 3: // White
                    int whiteValue = (int) (value * fraction + 127f * factor);
                    colors[0] = Color.rgb(whiteValue, whiteValue, whiteValue);
                    break;
            }
        }
    }
}

/*
 * Draws a row of round-capped ticks along an arc that hangs below a centre at the top middle of
 * the view, with an icon at each end, a title under the centre and one tick framed as the
 * selection. onMeasure derives the radius, angles, centre and touch area from the height, tick
 * sizes and padding, and onDraw and touch handling rely on those values, which are zero before the
 * first measure. A press that starts inside touchRect lets taps and drags turn their angle from
 * the centre into a share of the arc, which selects a tick and reports a value from maxValue at
 * the right-hand end down to minValue at the left. setBrightness moves the selection from a value
 * without calling the listener.
 */
package com.solnovik.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import h4.OnScaleChangeListener;

public class BottomScaleView extends View implements GestureDetector.OnGestureListener {

    /**
     * Tick colours fade from the first entry at index 0 toward the second at the last tick.
     */
    public static final int COLORS[] = {
            0xffffffff,
            0xff676767
    };

    public Drawable rightIcon;
    public Drawable leftIcon;
    public Paint linePaint;
    public int[] scaleColors;
    public Paint indicatorPaint;
    /**
     * Starting selection; with 10 or fewer ticks no frame is drawn until select is called.
     */
    public int selectedIndex = 10;
    public float radius;
    public float scaleWidth;
    public float scaleHeight;
    public float scaleSpace;
    public float startAngle;
    public float stepAngle;
    public float sweepAngle;
    public RectF touchRect;
    public float offsetAngle;
    public float centerX;
    public float centerY;
    public float iconSize;
    public boolean touching = false;
    public GestureDetector gestureDetector;
    public String title;
    public TextPaint textPaint;
    public float textAscent;
    public float titleY;
    public OnScaleChangeListener scaleListener;
    public int maxValue;
    public int minValue;

    /**
     * Degrees spanned by an arc of this length on a circle of the current radius, e.g. length 157
     * on radius 100 gives about 90; before onMeasure sets the radius it is 0 and the angle is
     * infinite.
     */
    public final float lengthToAngle(float length) {
        return (float) (180f * length / (radius * Math.PI));
    }

    public BottomScaleView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public BottomScaleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public BottomScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        gestureDetector = new GestureDetector(context, this);
        TypedArray ta = getContext().obtainStyledAttributes(
                attrs, R.styleable.BottomScaleView, defStyleAttr, 0);

        int scaleCount = ta.getInt(R.styleable.BottomScaleView_scaleCount, 0);
        scaleWidth = ta.getDimension(R.styleable.BottomScaleView_scaleWidth, 0);
        scaleHeight = ta.getDimension(R.styleable.BottomScaleView_scaleHeight, 0);
        scaleSpace = ta.getDimension(R.styleable.BottomScaleView_scaleSpace, 0);
        iconSize = ta.getDimension(R.styleable.BottomScaleView_scaleIconSize, 0);
        minValue = ta.getInt(R.styleable.BottomScaleView_scaleMin, 0);
        maxValue = ta.getInt(R.styleable.BottomScaleView_scaleMax, 255);
        title = ta.getString(R.styleable.BottomScaleView_scaleTitle);
        float textSize = ta.getDimension(R.styleable.BottomScaleView_scaleTextSize, 0);
        int textColor = ta.getColor(R.styleable.BottomScaleView_scaleTextColor, 0xffffffff);
        if (ta.hasValue(R.styleable.BottomScaleView_scaleLeftIcon)) {
            leftIcon = ta.getDrawable(R.styleable.BottomScaleView_scaleLeftIcon);
            if (leftIcon != null) leftIcon.setCallback(this);
        }
        if (ta.hasValue(R.styleable.BottomScaleView_scaleRightIcon)) {
            rightIcon = ta.getDrawable(R.styleable.BottomScaleView_scaleRightIcon);
            if (rightIcon != null) rightIcon.setCallback(this);
        }
        ta.recycle();
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(scaleWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        scaleColors = new int[scaleCount];
        int startColor = COLORS[0];
        int endColor = COLORS[1];
        int startR = Color.red(startColor);
        int dR = Color.red(endColor) - startR;
        int startG = Color.green(startColor);
        int dG = Color.green(endColor) - startG;
        int startB = Color.blue(startColor);
        int dB = Color.blue(endColor) - startB;
        // f runs from 0 up to (count-1)/count, so the last tick stops short of the end colour;
        // e.g. with 4 ticks the red channel goes 255, 217, 179, 141 for a start of 255 and an end
        // of 103.
        for (int i = 0; i < scaleCount; ++i) {
            float f = (float) i / scaleCount;
            scaleColors[i] = Color.rgb((int) (startR + dR * f), (int) (startG + dG * f), (int) (startB + dB * f));
        }

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        indicatorPaint.setColor(0xffffffff);
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeWidth(scaleWidth / 2);
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);

        touchRect = new RectF();

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textAscent = fontMetrics.ascent;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(centerX, centerY);
        if (title != null && title.length() != 0) {
            // Subtracting the negative ascent puts the top of the glyphs, rather than the
            // baseline, at titleY below the centre.
            canvas.drawText(title, 0, titleY - textAscent, textPaint);
        }
        // After this turn the x axis points at the right-hand end of the arc, where the right icon
        // sits at distance radius.
        canvas.rotate(offsetAngle);
        int iconDiff = (int) (iconSize / 2);
        if (rightIcon != null) {
            rightIcon.setBounds((int) (radius - iconDiff), -iconDiff, (int) (radius + iconDiff), iconDiff);
            rightIcon.draw(canvas);
        }
        float halfHeight = scaleHeight / 2f;
        canvas.rotate(startAngle);
        // Each pass draws a radial tick centred on radius and then turns one step, so tick i lies
        // at offsetAngle + startAngle + i * stepAngle.
        for (int i = 0; i < scaleColors.length; ++i) {
            linePaint.setColor(scaleColors[i]);
            canvas.drawLine(radius - halfHeight, 0, radius + halfHeight, 0, linePaint);
            if (i == selectedIndex) {
                float ih = scaleSpace / 2;
                // The frame is twice the tick length radially and one gap wide, with corner radii
                // of half the gap so its short ends are fully round.
                canvas.drawRoundRect(radius - scaleHeight, -ih, radius + scaleHeight, ih, ih, ih, indicatorPaint);
            }
            canvas.rotate(stepAngle);
        }
        // The loop left the canvas one step past the last tick; taking that step back and adding
        // startAngle puts the left icon as far beyond the last tick as the right icon is before
        // the first.
        canvas.rotate(startAngle - stepAngle);
        if (leftIcon != null) {
            leftIcon.setBounds((int) (radius - iconDiff), -iconDiff, (int) (radius + iconDiff), iconDiff);
            leftIcon.draw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        float scaleLength = scaleSpace * (scaleColors.length + 1);
        // Arc length: one gap more than there are ticks, every tick width, and half an icon at
        // each end.
        float lineLength = scaleLength + scaleColors.length * scaleWidth + iconSize;
        // The centre sits at paddingTop, so this radius leaves exactly room for the selection
        // frame, which reaches scaleHeight past the radius, above the bottom padding.
        radius = height - scaleHeight - getPaddingBottom() - paddingTop;
        float lineAngle = lengthToAngle(lineLength);
        stepAngle = lengthToAngle(scaleWidth + scaleSpace);
        // From the right icon to the first tick: half the icon, one gap and half a tick.
        startAngle = lengthToAngle(scaleSpace + 0.5f * (scaleWidth + iconSize));
        sweepAngle = lineAngle - 2 * (startAngle - stepAngle);
        lineAngle = lineAngle / 2f;
        // Centres the arc on straight down (90 degrees), e.g. an arc of 120 degrees spans 30 to
        // 150.
        offsetAngle = 90 - lineAngle;
        // Depth below the centre of the first tick's point at radius, which lies lineAngle -
        // startAngle away from straight down.
        titleY = (float) Math.abs(Math.cos(Math.toRadians(lineAngle - startAngle)) * radius);
        // The touch area is bounded by the points at radius that lie half of lineLength plus an
        // icon away from straight down on either side: h is their horizontal distance from the
        // centre and chordY their depth plus paddingTop.
        double radians = Math.toRadians(lengthToAngle((lineLength + iconSize) / 2f));
        float chordY = (float) (Math.abs(Math.cos(radians) * radius + paddingTop));
        float h = (float) Math.abs(Math.sin(radians) * radius);
        // touchRect is in the same origin-relative frame that handleTouch uses; its top is the
        // chordY computed just above.
        touchRect.set(-h, chordY, h, height);
        // Wide enough for the padding plus the chord between the two ends of the arc.
        int measureWidth = (int) Math.max(width, paddingLeft + paddingRight + Math.sin(Math.toRadians(lineAngle)) * radius * 2f);
        // The centre is the middle of the content width; the shift halves it as an int.
        this.centerX = paddingLeft + ((measureWidth - paddingLeft - paddingRight) >> 1);
        this.centerY = paddingTop;
        setMeasuredDimension(measureWidth, height);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Decides once per gesture whether later taps and drags act; the result is kept in
        // touching and also returned.
        float x = e.getX() - centerX;
        float y = e.getY() - centerY;
        if (touchRect.contains(x, y)) {
            return touching = true;
        }
        return touching = false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (touching) {
            handleTouch(e);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (touching) {
            // Uses the latest event, so a drag moves the selection continuously.
            handleTouch(e2);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    public final void handleTouch(MotionEvent e) {
        float x = e.getX() - centerX;
        float y = e.getY() - centerY;
        // atan2 on screen coordinates gives degrees clockwise from the right, from -180 to 180;
        // points below the centre fall between 0 and 180.
        double angle = Math.toDegrees(Math.atan2(y, x));
        // E.g. offsetAngle 30, sweepAngle 100 and a touch at 80 degrees give per 0.5; with min 0
        // and max 255 the listener gets 127, the int of 127.5.
        double per = (angle - offsetAngle) / sweepAngle;
        if (per < 0) {
            per = 0;
        } else if (per > 1) {
            per = 1;
        }
        select((int) (scaleColors.length * per));
        if (scaleListener != null) {
            scaleListener.onScaleChange((int) (minValue + (maxValue - minValue) * (1 - per)));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // While a gesture that began in touchRect lasts, the view keeps all its events; otherwise
        // super decides, and if it returns false the rest of the gesture does not arrive here.
        if (touching) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setBrightness(float brightness) {
        // The inverse of handleTouch, e.g. with min 0 and max 255 a value of 255 gives per 0 and
        // the right-hand tick, 0 gives per 1 and the last tick; the listener is not called.
        float per = (brightness - minValue) / (maxValue - minValue);
        per = 1 - per;
        if (per < 0) {
            per = 0;
        } else if (per > 1) {
            per = 1;
        }
        select((int) (scaleColors.length * per));
    }

    /**
     * Highlights the tick for a value of 0..scaleColors.length: the tick count times the share of
     * the arc, cut to an int.
     */
    public final void select(int value) {
        // E.g. with 20 ticks, value 10 gives index 9, values 0 and 1 both give 0, and 20 or more
        // give 19.
        if (value >= scaleColors.length) {
            selectedIndex = scaleColors.length - 1;
        } else if (value <= 0) {
            selectedIndex = 0;
        } else {
            selectedIndex = value - 1;
        }
        invalidate();
    }

    public void setOnScaleChangeListener(OnScaleChangeListener scaleListener) {
        this.scaleListener = scaleListener;
    }

}

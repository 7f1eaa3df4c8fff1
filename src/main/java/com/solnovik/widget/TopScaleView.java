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

/**
 * BottomScaleView turned upside down: ticks laid along an arc whose circle centre is at the bottom
 * padding edge, with an icon at each end. Touching the ticks picks an index and reports a value
 * between minValue (left end) and maxValue (right end). Reads the BottomScaleView attributes.
 */
public class TopScaleView extends View implements GestureDetector.OnGestureListener {

    /**
     * Gradient endpoints for the ticks, running from the left tick towards the right one.
     */
    public static final int[] COLORS = {
            0xffffffff,
            0xff676767
    };

    public Drawable rightIcon;
    public Drawable leftIcon;
    public Paint linePaint;
    public int[] scaleColors;
    public Paint indicatorPaint;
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
    public float titleY;
    public OnScaleChangeListener scaleListener;
    public int maxValue;
    public int minValue;

    public TopScaleView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TopScaleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TopScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Arc length to degrees on a circle of radius r. Only meaningful after onMeasure.
     */
    public final float lengthToAngle(float length) {
        return (float) (180f * length / (radius * Math.PI));
    }

    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        gestureDetector = new GestureDetector(context, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomScaleView, defStyleAttr, 0);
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
        for (int i = 0; i < scaleCount; ++i) {
            float f = (float) i / scaleCount;
            scaleColors[i] = Color.rgb(
                    (int) (Color.red(startColor) + (Color.red(endColor) - Color.red(startColor)) * f),
                    (int) (Color.green(startColor) + (Color.green(endColor) - Color.green(startColor)) * f),
                    (int) (Color.blue(startColor) + (Color.blue(endColor) - Color.blue(startColor)) * f));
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
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(centerX, centerY);
        if (title != null && title.length() != 0) {
            // The title sits just under the arc's chord, above the circle centre.
            canvas.drawText(title, 0, -titleY, textPaint);
        }
        canvas.rotate(offsetAngle);
        int iconDiff = (int) (iconSize / 2);
        if (leftIcon != null) {
            leftIcon.setBounds((int) (radius - iconDiff), -iconDiff, (int) (radius + iconDiff), iconDiff);
            leftIcon.draw(canvas);
        }
        float halfHeight = scaleHeight / 2f;
        canvas.rotate(startAngle);
        for (int i = 0; i < scaleColors.length; ++i) {
            linePaint.setColor(scaleColors[i]);
            canvas.drawLine(radius - halfHeight, 0, radius + halfHeight, 0, linePaint);
            if (i == selectedIndex) {
                float ih = scaleSpace / 2;
                canvas.drawRoundRect(radius - scaleHeight, -ih, radius + scaleHeight, ih, ih, ih, indicatorPaint);
            }
            canvas.rotate(stepAngle);
        }
        canvas.rotate(startAngle - stepAngle);
        if (rightIcon != null) {
            rightIcon.setBounds((int) (radius - iconDiff), -iconDiff, (int) (radius + iconDiff), iconDiff);
            rightIcon.draw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        float scaleLength = scaleSpace * (scaleColors.length + 1);
        float lineLength = scaleLength + scaleColors.length * scaleWidth + iconSize;
        // The circle centre is at the bottom padding edge; the radius takes the height above it.
        radius = height - scaleHeight - getPaddingTop() - paddingBottom;
        float lineAngle = lengthToAngle(lineLength);
        stepAngle = lengthToAngle(scaleWidth + scaleSpace);
        startAngle = lengthToAngle(scaleSpace + 0.5f * (scaleWidth + iconSize));
        sweepAngle = lineAngle - 2 * (startAngle - stepAngle);
        lineAngle = lineAngle / 2f;
        // Centres the arc on 270°, which points straight up because canvas y grows downward.
        offsetAngle = 270 - lineAngle;
        titleY = (float) Math.abs(Math.cos(Math.toRadians(lineAngle - startAngle)) * radius);
        double radians = Math.toRadians(lengthToAngle((lineLength + iconSize) / 2f));
        float chordY = (float) Math.abs(Math.cos(radians) * radius);
        float h = (float) Math.abs(Math.sin(radians) * radius);
        // Relative to the circle centre: the band above the chord of the arc's ends.
        touchRect.set(-h, -height, h, -chordY);
        int measureWidth = (int) Math.max(width, paddingLeft + paddingRight + Math.sin(lineAngle) * radius * 2f);
        centerX = paddingLeft + ((measureWidth - paddingLeft - paddingRight) >> 1);
        centerY = height - paddingBottom;
        setMeasuredDimension(measureWidth, height);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return touching = touchRect.contains(e.getX() - centerX, e.getY() - centerY);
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
        // Degrees clockwise from +x; points above the centre come out negative, so shift them
        // into 180..360 where the arc lies.
        double angle = Math.toDegrees(Math.atan2(e.getY() - centerY, e.getX() - centerX));
        if (angle < 0) {
            angle += 360;
        }
        double per = (angle - offsetAngle) / sweepAngle;
        per = Math.max(0, Math.min(1, per));
        select(per);
        if (scaleListener != null) {
            scaleListener.onScaleChange((int) (minValue + (maxValue - minValue) * per));
        }
    }

    /**
     * Moves the selection to a value in minValue..maxValue; scaleMax must differ from scaleMin.
     */
    public void setValue(int value) {
        float per = (float) (value - minValue) / (maxValue - minValue);
        select(Math.max(0, Math.min(1, per)));
    }

    public final void select(double per) {
        int index = (int) (scaleColors.length * per);
        if (index >= scaleColors.length) {
            selectedIndex = scaleColors.length - 1;
        } else if (index <= 0) {
            selectedIndex = 0;
        } else {
            selectedIndex = index - 1;
        }
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (touching) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setOnScaleChangeListener(OnScaleChangeListener scaleListener) {
        this.scaleListener = scaleListener;
    }
}

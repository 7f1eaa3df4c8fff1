/*
 * Draws a circular ring split into count sections, either as one sweep-gradient arc or as solid
 * sections with erased gaps, plus a ringed head marker at twelve o'clock. onMeasure makes the view
 * square, sizes the ring and derives startAngle, sweepAngle and totalSweep from the head size and
 * count. setColors recomputes the angles from the last measured startAngle. onDraw rotates the
 * canvas so sections start just clockwise of the top and rotates back there for the head.
 */
package com.solnovik.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SectionCircleView extends View {
    public final float strokeWidth;
    public final float headWidth;
    public final float headRadius;

    public final Paint arcPaint;
    public final Paint gradientPaint;
    public final Paint dividerPaint;
    public final Paint headPaint;
    public final RectF bounds;

    public int count;
    public float startAngle;
    public float sweepAngle;
    public float totalSweep;
    public float headX;
    public int[] colors;
    public boolean gradientEnabled = true;
    public final int backgroundColor;

    public SectionCircleView(Context context) {
        this(context, null);
    }

    public SectionCircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A software layer gives the view its own bitmap, so the DST_OUT divider erases only what
        // this view drew, leaving see-through gaps.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SectionCircleView,
                defStyleAttr, 0);
        count = typedArray.getInt(R.styleable.SectionCircleView_sectionCount, 15);
        float spaceWidth = typedArray.getDimension(R.styleable.SectionCircleView_sectionSpace, 0f);
        strokeWidth = typedArray.getDimension(R.styleable.SectionCircleView_sectionWidth, 0f);
        headWidth = typedArray.getDimension(R.styleable.SectionCircleView_sectionHeadWidth, 0f);
        headRadius = typedArray.getDimension(R.styleable.SectionCircleView_sectionHeadRadius, 0f);
        backgroundColor = typedArray.getColor(R.styleable.SectionCircleView_sectionBackground, 0xFF000000);
        typedArray.recycle();


        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        arcPaint.setColor(0xFF000000);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);

        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        gradientPaint.setColor(0xFF000000);
        gradientPaint.setStyle(Paint.Style.STROKE);
        gradientPaint.setStrokeWidth(strokeWidth);
        gradientPaint.setStrokeCap(Paint.Cap.ROUND);
        colors = new int[]{0xFFFFFFFF, 0xFFFFFFFF};
        gradientPaint.setShader(new SweepGradient(0, 0, colors, null));

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        dividerPaint.setColor(backgroundColor);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(spaceWidth);
        // DST_OUT keeps the destination only where the source is transparent, so just this paint's
        // alpha matters; the default opaque black removes the arc fully along each divider.
        dividerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        headPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        headPaint.setColor(0xFF000000);
        headPaint.setStyle(Paint.Style.STROKE);
        headPaint.setStrokeWidth(headWidth);

        bounds = new RectF();
    }

    /**
     * colors needs at least two entries for SweepGradient. count follows its length, so the solid
     * loop gives each entry one section.
     */
    public void setColors(@NonNull int[] colors, boolean gradient) {
        this.colors = colors;
        this.count = colors.length;
        this.gradientEnabled = gradient;
        // Uses startAngle from the last measure pass (0 before any), so the sections still fit the
        // circle after count changes.
        this.sweepAngle = ((360f - startAngle) / (count + 1));
        this.totalSweep = sweepAngle * count;
        // With null positions the colours spread evenly over the full 360 degrees, not just over
        // totalSweep.
        gradientPaint.setShader(new SweepGradient(0, 0, this.colors, null));
        invalidate();
    }

    public int[] getColors() {
        return colors;
    }

    /**
     * Solid mode draws count sections and cycles through colors. count matches the colors length
     * only after setColors.
     */
    public void setGradient(boolean enabled) {
        this.gradientEnabled = enabled;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        float centerX = width >> 1;
        canvas.translate(centerX, centerX);
        // Subtracting 90 degrees points the x axis at twelve o'clock; adding startAngle leaves
        // room clockwise of the top for the head.
        canvas.rotate(startAngle - 90);

        if ((!gradientEnabled) && colors != null && colors.length != 0) {
            // Each pass draws one section on the current x axis, erases a radial line at its start
            // from the second section on, then rotates by sweepAngle.
            for (int i = 0; i < count; i++) {
                arcPaint.setColor(colors[i % colors.length]);
                canvas.drawArc(bounds, 0, sweepAngle, false, arcPaint);
                if (i >= 1) {
                    canvas.drawLine(0, 0, centerX, 0, dividerPaint);
                }
                canvas.rotate(sweepAngle);
            }
            // arcPaint has butt caps, so a filled dot in the last section's colour rounds off the
            // end of the final section.
            arcPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(headX, 0, strokeWidth / 2, arcPaint);
            arcPaint.setStyle(Paint.Style.STROKE);
            // Total rotation is now startAngle - 90 + (count + 1) * sweepAngle = 270 degrees, the
            // same as -90, so the head lands at twelve o'clock.
            canvas.rotate(sweepAngle);

        } else {
            canvas.drawArc(bounds, 0, totalSweep, false, gradientPaint);
            // Cancelling startAngle leaves a net -90 degrees, again putting the head at twelve
            // o'clock.
            canvas.rotate(-startAngle);
        }

        // A disc in the background colour covers the ring under the head before its two outlines
        // are stroked in colors[0].
        headPaint.setStyle(Paint.Style.FILL);
        headPaint.setColor(backgroundColor);
        canvas.drawCircle(headX, 0, headRadius, headPaint);
        headPaint.setStyle(Paint.Style.STROKE);
        headPaint.setColor(colors[0]);
        canvas.drawCircle(headX, 0, headRadius, headPaint);
        canvas.drawCircle(headX, 0, headRadius / 2, headPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minWidth = getSuggestedMinimumWidth();
        int minHeight = getSuggestedMinimumHeight();
        int width = getDefaultSize(minWidth, widthMeasureSpec);
        int height = getDefaultSize(minHeight, heightMeasureSpec);
        int diameter = Math.min(width, height);

        // The head is centred on the ring at radius headX, so the ring shrinks by the head's
        // radius and stroke to keep the head inside the view.
        headX = (diameter >> 1) - headRadius - headWidth;
        bounds.set(-headX, -headX, headX, headX);

        // The angle the head radius covers at ring radius. Example: diameter 200, headRadius 10,
        // headWidth 4 give headX 86 and asin(10/86) about 6.7, so 7; with 15 sections sweepAngle =
        // 353 / 16 = 22.0625 and totalSweep = 330.9375.
        startAngle = Math.round(Math.toDegrees(Math.asin(headRadius / headX)));
        // Dividing by count + 1 leaves one section-sized gap between the last section and the
        // head.
        sweepAngle = ((360f - startAngle) / (count + 1));
        totalSweep = sweepAngle * count;
        setMeasuredDimension(diameter, diameter);
    }
}

/*
 * Draws a horizontal colour bar with a thumb line and reports the colour under the thumb when the
 * finger lifts. onDraw lays out the bar inside the padding and builds the left-to-right gradient
 * only when the paint has no shader, which onSizeChanged forces after each resize. onTouchEvent
 * clamps the touch to that same bar, redraws the thumb, and on ACTION_UP turns the thumb's
 * fraction along the bar into a colour. It finds that colour by blending the two nearest gradient
 * stops, then passes it to the listener.
 */
package com.solnovik.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import listener.OnColorSelectListener;

public class PaletteBarView extends View {

  /**
   * The gradient gets null positions, so these stops are spread evenly across the bar. Touch
   * colours index this same array, so the reported colour matches what is drawn. The first and
   * last entries are equal, so both ends of the bar give the same colour.
   */
  public static final int[] gradientColors = new int[] {
      0xffff0000,
      0xffff00ff,
      0xff0000ff,
      0xff00ffff,
      0xff00ff00,
      0xffffff00,
      0xffff0000
  };

  public final RectF barRect;
  public final Paint fillPaint;
  public final Paint thumbPaint;
  public final float cornerRadius;
  public final float thumbStrokeWidth;
  /**
   * Thumb position in view pixels. It is drawn as is until the first touch moves it.
   */
  public float thumbX = 100;
  public OnColorSelectListener colorSelectListener;

  public PaletteBarView(Context context) {
    this(context, null);
  }

  public PaletteBarView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PaletteBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = getContext().obtainStyledAttributes(
        attrs, R.styleable.PaletteBarView, defStyleAttr, 0
    );
    cornerRadius = a.getDimension(R.styleable.PaletteBarView_paletteBarRadius, 0);
    thumbStrokeWidth = a.getDimension(R.styleable.PaletteBarView_paletteBarThumbStroke, 0);
    int thumbColor = a.getColor(R.styleable.PaletteBarView_paletteBarThumbColor, Color.WHITE);
    a.recycle();

    barRect = new RectF();
    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    fillPaint.setStyle(Paint.Style.FILL);

    thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    thumbPaint.setStyle(Paint.Style.STROKE);
    thumbPaint.setStrokeWidth(thumbStrokeWidth);
    thumbPaint.setColor(thumbColor);
    thumbPaint.setStrokeCap(Paint.Cap.ROUND);
  }

  /**
   * Rounds the blended step, e.g. lerp(0, 255, 0.5) = 0 + round(127.5) = 128. Ratio 0 gives start
   * and ratio 1 gives finish.
   */
  public final int lerp(int start, int finish, float ratio) {
    return start + Math.round(ratio * (finish - start));
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The next draw builds the gradient again from the new bounds.
    fillPaint.setShader(null);
  }

  @Override
  @SuppressLint("DrawAllocation")
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    final int viewWidth = this.getWidth();
    final int viewHeight = this.getHeight();
    final int paddingStart = this.getPaddingLeft();
    final int paddingTop = this.getPaddingTop();
    final int paddingEnd = this.getPaddingRight();
    final int paddingBottom = this.getPaddingBottom();

    // 磨边控制
    float extraPadding = thumbStrokeWidth * 0.65f;
    // A round cap reaches half the stroke width past each end of the thumb line, so insetting the
    // bar top and bottom by 0.65 of the stroke keeps the caps inside the padded area.
    float top = paddingTop + extraPadding;
    float bottom = viewHeight - paddingBottom - extraPadding;
    barRect.set(paddingStart, top, viewWidth - paddingEnd, bottom);
    // The gradient is built from the bounds of the first draw after each size change, the bounds
    // that touch colours use.
    if (fillPaint.getShader() == null) {
      fillPaint.setShader(
          new LinearGradient(
              barRect.left,
              barRect.centerY(),
              barRect.right,
              barRect.centerY(),
              gradientColors,
              null,
              Shader.TileMode.CLAMP
          )
      );
    }
    canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, fillPaint);
    // The thumb spans the full bar height at thumbX, which touch handling keeps between the bar's
    // left and right edges.
    canvas.drawLine(thumbX, barRect.top, thumbX, barRect.bottom, thumbPaint);
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public boolean onTouchEvent(MotionEvent event) {
    // barRect is only set in onDraw, so before the first draw it is empty and clamping pins the
    // thumb at 0.
    float x = event.getX();
    if (x < barRect.left) {
      x = barRect.left;
    }
    if (x > barRect.right) {
      x = barRect.right;
    }
    thumbX = x;
    invalidate();
    // Moves only redraw the thumb; the colour is worked out and reported once, when the finger
    // lifts.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      float length = barRect.width();
      float percent = (thumbX - barRect.left) / length;
      if (percent < 0) {
        percent = percent + 1.0f;
      }
      int color;
      if (percent <= 0.0f) {
        // 0 为开始
        color = gradientColors[0];
      } else if (percent >= 1.0f) {
        // 1 为结束
        color = gradientColors[gradientColors.length - 1];
      } else {
        // Maps the fraction onto the six spans between seven stops. At 0.25, value is 1.5, so
        // index 1 and ratio 0.5 blend halfway from stop 1 to stop 2. Here percent is below 1, so
        // value is below 6 and index + 1 stays inside the array.
        float value = percent * (gradientColors.length - 1);
        int index = (int) value;
        float ratio = value - index;
        final int start = gradientColors[index];
        final int finish = gradientColors[index + 1];
        // Color.rgb sets full alpha, so the reported colour is always opaque.
        color = Color.rgb(
          lerp(Color.red(start), Color.red(finish), ratio),
          lerp(Color.green(start), Color.green(finish), ratio),
          lerp(Color.blue(start), Color.blue(finish), ratio)
        );
      }
      if (colorSelectListener != null) {
        colorSelectListener.onColorSelected(color);
      }
    }
    return true;
  }

  /**
   * The listener is called only on finger lift; passing null stops the calls.
   */
  public void setOnColorSelectListener(OnColorSelectListener colorSelectListener) {
    this.colorSelectListener = colorSelectListener;
  }
}

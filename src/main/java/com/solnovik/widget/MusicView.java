/*
 * Draws 22 vertical rounded bars evenly spaced across the width and centered vertically. Each bar
 * extends up and down by the half-length the caller supplied for its index. onMeasure sets the bar
 * centers, rebuilds the gradient for the current height and computes max. setHalfLengths stores
 * the list and redraws.
 */
package com.solnovik.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 音乐波浪效果
 */
public class MusicView extends View {

  public List<Float> halfLengths;
  /**
   * A fixed count of 22 bars: each gets an equal slot of the width.
   */
  public final PointF[] points = new PointF[22];
  public final Paint paint;
  /**
   * Largest half-length measured from the center with two stroke widths kept free, exposed through
   * getMax.
   */
  public float max;

  public MusicView(Context context) {
    this(context, null);
  }

  public float getMax() {
    return max;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    for (int i = 0; i < points.length; ++i) {
      float offsetY = 0;
      // A null list or an index past its end gives zero, which draws just the round cap. List
      // entries beyond 22 are ignored.
      if (halfLengths != null && i < halfLengths.size()) {
        offsetY = halfLengths.get(i);
      }
      canvas.drawLine(
          points[i].x,
          points[i].y - offsetY,
          points[i].x,
          points[i].y + offsetY,
          paint);
    }
  }

  @SuppressLint("DrawAllocation")
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

    // Rebuilt on each measure, so the gradient spans the current height.
    paint.setShader(
        new LinearGradient(
            0,
            0,
            0,
            height,
            new int[]{0xff1cb4ff, 0xff3766ff},
            null,
            Shader.TileMode.CLAMP));

    float centerY = height / 2.0f;
    // For example, a width of 220 gives slots 10 wide and bar centers at 5, 15 and so on up to
    // 215.
    float slotWidth = width / (float) points.length;
    for (int i = 0; i < points.length; ++i) {
      float x = slotWidth * (i + 0.5f);
      points[i].set(x, centerY);
    }
    // For example, a height of 100 at density 2 gives a 12-pixel stroke and max = 50-24 = 26.
    this.max = centerY - paint.getStrokeWidth() * 2.0f;

    setMeasuredDimension(width, height);
  }

  public MusicView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MusicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The default bar width is 6 dp converted to pixels.
    float defTickDps = 6.0f;
    float defTick = defTickDps * getResources().getDisplayMetrics().density;
    this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(defTick);
    paint.setStrokeCap(Paint.Cap.ROUND);
    for (int i = 0; i < points.length; ++i) {
      points[i] = new PointF();
    }
  }

  /**
   * The list is kept by reference and read on each draw.
   */
  public void setHalfLengths(List<Float> halfLengths) {
    this.halfLengths = halfLengths;
    invalidate();
  }
}

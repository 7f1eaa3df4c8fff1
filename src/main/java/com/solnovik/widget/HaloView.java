/*
 * Draws a ring centered in the view: a crisp stroke laid over a wider, blurred stroke of the same
 * color. Both are drawn on a circle whose radius onMeasure sets to half the smaller side minus the
 * halo's full extent. The color, core width and fade width come from styled attributes, and the
 * color can be changed later through setColor.
 */
package com.solnovik.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public class HaloView extends View {

  public Paint haloPaint;
  public Paint blurPaint;
  public float outerExtent;
  public float radius;

  public HaloView(Context context) {
    super(context);
    readAttributes(null, 0);
  }

  /**
   * Missing attributes give a white halo with zero core and fade widths.
   */
  public final void readAttributes(AttributeSet attrs, int defStyleAttr) {
    TypedArray ta =
        getContext().obtainStyledAttributes(attrs, R.styleable.HaloView, defStyleAttr, 0);
    int color = ta.getColor(R.styleable.HaloView_haloColor, Color.WHITE);
    float size = ta.getDimension(R.styleable.HaloView_haloSize, 0);
    float fade = ta.getDimension(R.styleable.HaloView_haloShadeRadius, 0);
    ta.recycle();

    haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    haloPaint.setColor(color);
    haloPaint.setStyle(Paint.Style.STROKE);
    // 设置光晕核心宽度
    haloPaint.setStrokeWidth(size);

    // The fade stroke uses the same color, and its blur radius equals the core width.
    blurPaint = new Paint();
    blurPaint.setColor(color);
    blurPaint.setStyle(Paint.Style.STROKE);
    // 设置光晕延伸宽度
    blurPaint.setStrokeWidth(fade);
    // 设置光晕模糊
    // BlurMaskFilter takes only a positive radius; without a halo size the halo has no blur.
    if (size > 0) {
      blurPaint.setMaskFilter(new BlurMaskFilter(size, BlurMaskFilter.Blur.NORMAL));
    }

    // Subtracted from the half size in onMeasure, which pulls the circle inward by this amount.
    outerExtent = size + fade;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // 原点移动到 View 中心
    canvas.translate(getWidth() >> 1, getHeight() >> 1);
    // The blurred stroke is drawn first so the sharp core sits on top of it.
    canvas.drawCircle(0, 0, radius, blurPaint);
    canvas.drawCircle(0, 0, radius, haloPaint);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
    // For example, a 100x80 view with size 4 and fade 6 gets radius 40-10=30. The radius turns
    // negative once the extent exceeds half the smaller side.
    radius = Math.min(width, height) * 0.5f - outerExtent;
    setMeasuredDimension(width, height);
  }

  /**
   * Only the color changes, so a redraw is enough and no new measure is needed.
   */
  public void setColor(@ColorInt int color) {
    haloPaint.setColor(color);
    blurPaint.setColor(color);
    invalidate();
  }

  public HaloView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    readAttributes(attrs, 0);
  }

  public HaloView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(attrs, defStyleAttr);
  }
}

/*
 * Draws three vertical bars as a playing indicator. onMeasure fixes the view size from the bar
 * width, height, spacing and padding, stores each bar's center x and half-height, and sets a
 * vertical gradient on the paint. onDraw scales each bar's half-height by progress, with the
 * middle bar scaled by the complement. setPlaying creates and starts an endlessly reversing
 * ValueAnimator wired to an AnimUpdateListener for this view, or cancels it. Detaching also
 * cancels it.
 */
package com.solnovik.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import anim.AnimUpdateListener;

public class MusicPlayingView extends View {

  /**
   * Fallback for every dimension attribute that is missing.
   */
  public static final int DEFAULT_VALUE = 0;

  public ValueAnimator animator;

  public float lineWidth;
  public float lineHeight;
  public float lineSpace;
  public float linePadding;

  /**
   * Scales bar heights: bars 0 and 2 use progress and bar 1 uses 1-progress.
   */
  public float progress;

  public Paint linePaint;
  /**
   * In each point, x is a bar's center and y is its full half-height, not a position.
   */
  public final PointF[] linePoints = new PointF[3];

  public MusicPlayingView(Context context) {
    super(context);
    readAttributes(null, 0);
  }

  public final void readAttributes(AttributeSet attrs, int defStyleAttr) {
    TypedArray ta =
        getContext().obtainStyledAttributes(attrs, R.styleable.MusicPlayingView, defStyleAttr, 0);
    lineWidth = ta.getDimension(R.styleable.MusicPlayingView_musicLineWidth, DEFAULT_VALUE);
    lineHeight = ta.getDimension(R.styleable.MusicPlayingView_musicLineHeight, DEFAULT_VALUE);
    linePadding = ta.getDimension(R.styleable.MusicPlayingView_musicLinePadding, DEFAULT_VALUE);
    lineSpace = ta.getDimension(R.styleable.MusicPlayingView_musicLineSpace, DEFAULT_VALUE);
    ta.recycle();

    linePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    linePaint.setStyle(Paint.Style.STROKE);
    linePaint.setStrokeWidth(lineWidth);
    linePaint.setStrokeCap(Paint.Cap.ROUND);

    // The points are created here because onMeasure only calls set on them.
    for (int i = 0; i < linePoints.length; ++i) {
      linePoints[i] = new PointF();
    }
  }

  @Override
  public void onDetachedFromWindow() {
    // The animator repeats forever, so it is stopped and dropped when the view leaves the window.
    // A later setPlaying(true) then builds a new one.
    if (animator != null) {
      animator.cancel();
      animator = null;
    }
    super.onDetachedFromWindow();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The origin moves to the vertical center, so each bar runs from -d to d.
    canvas.translate(0, getHeight() >> 1);
    for (int i = 0; i < linePoints.length; ++i) {
      PointF pf = linePoints[i];
      // For example, at progress 0.25, bars 0 and 2 draw at a quarter of their half-height and bar
      // 1 at three quarters.
      float d = pf.y * (i % 2 == 1 ? (1.0f - progress) : progress);
      canvas.drawLine(pf.x, -d, pf.x, d, linePaint);
    }
  }

  @SuppressLint("DrawAllocation")
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // For example, padding 4, width 3 and space 2 give 8+9+4=21 pixels of width. The size ignores
    // the measure specs.
    int width =
        Math.round(
            linePadding * 2
                + lineWidth * linePoints.length
                + lineSpace * (linePoints.length - 1));
    int height = Math.round(linePadding * 2 + lineHeight);

    int offsetY = height >> 1;

    // Half the height minus the padding, about lineHeight/2. Round caps extend lineWidth/2 past
    // each end, into the padding.
    float sy = offsetY - linePadding;

    for (int i = 0; i < linePoints.length; ++i) {
      // With the numbers above, bar 1 is centered at 4+3*1.5+2=10.5.
      float sx = linePadding + lineWidth * (i + 0.5f) + lineSpace * i;
      linePoints[i].set(sx, sy);
    }
    // The gradient runs from -offsetY to offsetY because onDraw draws in coordinates shifted to
    // the vertical center.
    linePaint.setShader(
        new LinearGradient(
            0,
            -offsetY,
            0,
            offsetY,
            new int[]{0xff1cb4ff, 0xff3766ff},
            null,
            Shader.TileMode.CLAMP));

    setMeasuredDimension(width, height);
  }

  public MusicPlayingView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    readAttributes(attrs, 0);
  }

  /**
   * Each half cycle lasts 360 ms, and REVERSE makes the bars swing back and forth.
   */
  public void setPlaying(boolean playing) {
    if (playing) {
      if (animator == null) {
        animator = ValueAnimator.ofFloat(1);
        animator.addUpdateListener(new AnimUpdateListener(this));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(360);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
      }
      // end() before start() restarts the cycle from its beginning even when it is already
      // running.
      animator.end();
      animator.start();
    } else {
      if (animator != null) {
        animator.cancel();
        animator = null;
      }
    }
    // Redraws so a stopped view shows its current progress.
    invalidate();
  }

  public MusicPlayingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(attrs, defStyleAttr);
  }
}

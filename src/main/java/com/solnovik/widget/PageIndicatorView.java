/*
 * Draws page dots in a row, with the selected page shown as a wider rounded bar. setCount builds
 * one rectangle per page from the current index and requests a new layout. setIndex moves the
 * selection and recomputes the same rectangles in place. onMeasure takes the width from the first
 * and last rectangles, and onDraw draws circles, or a round rect for the selected page. setIndex
 * does nothing until setCount has built rectangles.
 */
package com.solnovik.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PageIndicatorView extends View {

  /**
   * Diameter of an unselected dot.
   */
  public float normalSize;
  public float selectedSize;
  /**
   * Half of normalSize, used both as the dot radius and as the corner radius of the selected bar.
   */
  public float radius;
  public float spacing;

  public Paint normalPaint;
  public Paint selectedPaint;

  /**
   * Starts at 0, so setCount selects the first page. setIndex clamps the index only from above, so
   * a negative value leaves every dot unselected.
   */
  public int index = 0;
  /**
   * The rectangles span -radius..radius vertically, and the first one starts at x = radius.
   */
  public List<RectF> rects;

  public PageIndicatorView(Context context) {
    super(context);
    readAttributes(null, 0);
  }

  public final void readAttributes(AttributeSet attrs, int defStyleAttr) {
    TypedArray ta =
        getContext()
            .obtainStyledAttributes(attrs, R.styleable.PageIndicatorView, defStyleAttr, 0);
    int normalColor = ta.getColor(R.styleable.PageIndicatorView_indicatorNormalColor, Color.GRAY);
    int selectedColor = ta.getColor(R.styleable.PageIndicatorView_indicatorSelectedColor, Color.WHITE);
    normalSize = ta.getDimension(R.styleable.PageIndicatorView_indicatorNormalSize, 0);
    selectedSize = ta.getDimension(R.styleable.PageIndicatorView_indicatorSelectSize, 0);
    spacing = ta.getDimension(R.styleable.PageIndicatorView_indicatorSpace, 0);
    ta.recycle();

    radius = normalSize / 2f;
    normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    normalPaint.setStyle(Paint.Style.FILL);
    normalPaint.setColor(normalColor);

    selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    selectedPaint.setStyle(Paint.Style.FILL);
    selectedPaint.setColor(selectedColor);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (rects == null || rects.size() == 0) {
      return;
    }
    // Moves the origin to the vertical center to match the rectangles centered on y = 0.
    canvas.translate(0, getHeight() >> 1);
    for (int i = 0; i < rects.size(); ++i) {
      RectF rect = rects.get(i);
      if (index == i) {
        canvas.drawRoundRect(
            rect.left, rect.top, rect.right, rect.bottom, radius, radius, selectedPaint);
      } else {
        // An unselected page is a circle at its rectangle's center, not the rectangle itself.
        canvas.drawCircle(rect.centerX(), rect.centerY(), radius, normalPaint);
      }
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int maxWidth = 0;
    if (rects != null && rects.size() != 0) {
      // For example, with normalSize 8, selectedSize 20, spacing 6 and 3 pages at index 0, the
      // rectangles are [4,24], [30,38] and [44,52], so the width is 8+52-4 = 56, a margin of one
      // radius on each side. The measure specs are not consulted.
      maxWidth = Math.round(normalSize + rects.get(rects.size() - 1).right - rects.get(0).left);
    }
    // The height is the dot diameter plus spacing.
    int maxHeight = Math.round(normalSize + spacing);
    setMeasuredDimension(maxWidth, maxHeight);
  }

  public void setCount(int count) {
    // Starting at radius leaves room equal to half a dot before the first rectangle.
    float left = radius;
    rects = new ArrayList<>();
    for (int i = 0; i < count; ++i) {
      RectF rect = new RectF();
      if (index == i) {
        rect.set(left, -radius, left + selectedSize, radius);
        left += selectedSize + spacing;
      } else {
        rect.set(left, -radius, left + normalSize, radius);
        left += normalSize + spacing;
      }
      rects.add(rect);
    }
    requestLayout();
    invalidate();
  }

  public void setIndex(int index) {
    if (rects == null || rects.size() == 0) {
      return;
    }
    // An index past the end selects the last page.
    this.index = Math.min(index, rects.size() - 1);
    float left = radius;
    for (int i = 0; i < rects.size(); ++i) {
      if (this.index == i) {
        RectF rect = rects.get(i);
        rect.set(left, -radius, left + selectedSize, radius);
        left += selectedSize + spacing;
      } else {
        RectF rect = rects.get(i);
        rect.set(left, -radius, left + normalSize, radius);
        left += normalSize + spacing;
      }
    }
    // When one page is selected both before and after the call, the total width does not change,
    // so only a redraw is requested.
    invalidate();
  }

  public PageIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(attrs, 0);
  }

  public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(attrs, defStyleAttr);
  }
}

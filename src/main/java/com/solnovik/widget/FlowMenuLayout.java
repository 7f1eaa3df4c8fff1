/*
 * Places children in rows that wrap when the next child would cross the right padding. onMeasure
 * runs the wrap rule once to size the view, and onLayout runs it again with the measured sizes to
 * place children. Children are placed from the left, mirrored against the right edge, or centered
 * row by row through layoutRow. Each new row starts lineSpace below the bottom of the last child
 * placed. The alignment and both gaps come from styled attributes read in every constructor, and
 * GONE children take no room in either pass.
 */
package com.solnovik.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FlowMenuLayout extends ViewGroup {

  /**
   * Value 1 mirrors rows to the right edge, 2 centers each row, and any other value places rows
   * from the left.
   */
  public int align = 0;

  /**
   * Vertical gap in pixels between the bottom of the last child of one row and the top of the next
   * row.
   */
  public int lineSpace;

  /**
   * Horizontal gap in pixels added after every child, including the last child of a row.
   */
  public int itemSpace;

  @IdRes
  public int selectedId = -1;

  public FlowMenuLayout(Context context) {
    super(context);
    readAttributes(context, null);
  }

  /**
   * Reads from the theme with no default style, so missing attributes leave align at 0 and both
   * gaps at 0. The TypedArray must be recycled after use.
   */
  public final void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
    TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FlowMenuLayout, 0, 0);
    align = ta.getInt(R.styleable.FlowMenuLayout_flowAlign, 0);
    lineSpace = ta.getDimensionPixelSize(R.styleable.FlowMenuLayout_flowLineSpace, 0);
    itemSpace = ta.getDimensionPixelSize(R.styleable.FlowMenuLayout_flowItemSpace, 0);
    ta.recycle();
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    if (getChildCount() == 0) {
      return;
    }
    // The centered branch first collects a row, then places it only when it closes, because the
    // offset depends on the whole row's width.
    if (align == 2) {
      int paddingL = getPaddingLeft();
      int paddingR = getPaddingRight();
      int paddingT = getPaddingTop();
      // maxWidth is the content width used for centering, while maxRight is the right content edge
      // that each child is tested against.
      int maxWidth = r - l - paddingL - paddingR;
      int maxRight = r - l - paddingR;
      // rowEnd grows by width plus itemSpace for each child, so it always ends one itemSpace past
      // the last child of the current row.
      int rowStart = 0;
      int rowEnd = paddingL;
      int rowTop = paddingT;
      int childCount = getChildCount();
      for (int i = 0; i < childCount; ++i) {
        View view = getChildAt(i);
        if (view.getVisibility() == View.GONE) {
          continue;
        }
        // For example, with zero padding, width 100, itemSpace 10 and children 40 wide, rowEnd
        // goes 0, 50, 100. The third child fails the test (100+40>100), so children 0 and 1 are
        // placed as one row and child 2 opens the next. If the first child alone is too wide, the
        // empty range [0,0) returns rowTop, so that child starts one lineSpace lower.
        if (rowEnd + view.getMeasuredWidth() > maxRight) {
          int rowBottom = layoutRow(rowEnd, rowTop, maxWidth, rowStart, i);
          // The child that overflowed becomes the first member of the new row, so rowEnd restarts
          // from the left padding.
          rowEnd = view.getMeasuredWidth() + paddingL + itemSpace;
          rowTop = rowBottom + lineSpace;
          rowStart = i;
        } else {
          rowEnd += view.getMeasuredWidth() + itemSpace;
        }
      }
      // The last row, also when the trailing children are gone
      layoutRow(rowEnd, rowTop, maxWidth, rowStart, childCount);
    } else {
      // Positions are computed from the left and, for align 1, mirrored as the width minus x, so
      // the paddings swap roles.
      boolean alignRight = align == 1;
      // Start padding is the side positions are counted from. For right alignment this is the
      // right padding, because x is later mirrored.
      int paddingStart = alignRight ? getPaddingRight() : getPaddingLeft();
      int paddingEnd = alignRight ? getPaddingLeft() : getPaddingRight();
      int childB = getPaddingTop();
      // Unlike the centered branch, maxWidth here is the far content edge, not the content width.
      int maxWidth = r - l - paddingEnd;
      int rowLeft = paddingStart;
      int rowTop = childB;
      for (int i = 0; i < getChildCount(); ++i) {
        View view = getChildAt(i);
        if (view.getVisibility() == View.GONE) {
          continue;
        }
        if (rowLeft + view.getMeasuredWidth() > maxWidth) {
          // Next row starts below the bottom of the previous child
          rowTop = childB + lineSpace;
          rowLeft = paddingStart;
        }
        int childR = rowLeft + view.getMeasuredWidth();
        childB = rowTop + view.getMeasuredHeight();
        if (alignRight) {
          // Mirroring maps x range [rowLeft, childR] to [w-childR, w-rowLeft]. For example, with
          // w=200, right padding 10 and a child 50 wide, the child lands at 140..190.
          view.layout(r - l - childR, rowTop, r - l - rowLeft, childB);
        } else {
          view.layout(rowLeft, rowTop, childR, childB);
        }
        rowLeft += view.getMeasuredWidth() + itemSpace;
      }
    }
  }

  /**
   * Lays out the children in [start, end) as one centered row and returns its bottom.
   */
  public final int layoutRow(int rowEnd, int rowTop, int maxWidth, int start, int end) {
    int paddingL = getPaddingLeft();
    // The row's used width is rowEnd minus the left padding minus the trailing itemSpace, and half
    // the leftover space goes on the left. For example, with maxWidth 100 and two 40-wide children
    // at itemSpace 10, the used width is 90 and the row starts 5 pixels in.
    int rowStart = paddingL + (maxWidth - (rowEnd - paddingL - itemSpace)) / 2;
    int rowLeft = rowStart;
    // Stays at rowTop when the range has no visible child. Otherwise it ends at the bottom of the
    // last visible child, not the tallest one.
    int rowBottom = rowTop;
    for (int i = start; i < end; ++i) {
      View view = getChildAt(i);
      if (view.getVisibility() == View.GONE) {
        continue;
      }
      int childR = rowLeft + view.getMeasuredWidth();
      rowBottom = rowTop + view.getMeasuredHeight();
      view.layout(rowLeft, rowTop, childR, rowBottom);
      rowLeft += view.getMeasuredWidth() + itemSpace;
    }
    return rowBottom;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
    int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
    int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
    int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
    // An UNSPECIFIED width gives an unbounded limit, so every child then stays on one row.
    int maxWidth = modeWidth == MeasureSpec.AT_MOST || modeWidth == MeasureSpec.EXACTLY ? sizeWidth : Integer.MAX_VALUE;
    int rowLeft = getPaddingLeft();
    int rowTop = getPaddingTop();
    int rowRight = maxWidth - getPaddingRight();
    int rowWidth = 0;
    // Holds the bottom of the last child placed. The next row starts lineSpace below it, the same
    // rule onLayout uses.
    int rowHeight = rowTop;
    for (int i = 0; i < getChildCount(); ++i) {
      View view = getChildAt(i);
      if (view.getVisibility() == View.GONE) {
        continue;
      }
      // measureChild subtracts this view's padding from the parent specs before measuring each
      // child.
      measureChild(view, widthMeasureSpec, heightMeasureSpec);
      // This is the same wrap test as in onLayout, so both passes break rows at the same children
      // as long as the width does not change.
      if (rowLeft + view.getMeasuredWidth() > rowRight) {
        rowLeft = getPaddingLeft();
        rowTop = rowHeight + lineSpace;
      }
      int childR = rowLeft + view.getMeasuredWidth();
      int childB = rowTop + view.getMeasuredHeight();
      rowHeight = childB;
      if (childR > rowWidth) {
        rowWidth = childR;
      }
      rowLeft += view.getMeasuredWidth() + itemSpace;
    }
    // The content width is the rightmost child edge, which already includes the left padding, plus
    // the right padding.
    int widthSize = rowWidth + getPaddingRight();
    int heightSize = rowHeight + getPaddingBottom();
    // EXACTLY replaces the computed size, AT_MOST clamps it, and UNSPECIFIED keeps it.
    switch (modeWidth) {
      case MeasureSpec.EXACTLY:
        widthSize = sizeWidth;
        break;
      case MeasureSpec.AT_MOST:
        widthSize = Math.min(widthSize, sizeWidth);
        break;
      case MeasureSpec.UNSPECIFIED:
      default:
        break;
    }
    switch (modeHeight) {
      case MeasureSpec.EXACTLY:
        heightSize = sizeHeight;
        break;
      case MeasureSpec.AT_MOST:
        heightSize = Math.min(heightSize, sizeHeight);
        break;
      case MeasureSpec.UNSPECIFIED:
      default:
        break;
    }
    setMeasuredDimension(widthSize, heightSize);
  }

  public FlowMenuLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public FlowMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
  }
}

/*
 * Draws a run of colored segments as a snake-shaped track: rows run alternately left to right and
 * right to left, and each row end joins the next row through two quarter arcs. onMeasure picks how
 * many segments go in a row, sets the view height and gives every SegmentRect its bounds. onDraw
 * then strokes each segment in its own color and adds a start marker and divider lines, so bounds
 * and columnCount are valid only after a measure pass. Taps and drags go through a GestureDetector
 * and repaint the segment under the finger with the current color, while setColors, getSegments
 * and setSegmentCount read or replace the list.
 */
package com.solnovik.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class SegmentView extends View implements GestureDetector.OnGestureListener {

    /**
     * Segments per row. onMeasure sets it to minRow or maxRow, or to the whole count when
     * everything fits in one row; it stays 0 until the first measure.
     */
    public int columnCount;
    /**
     * Number of rows chosen in onMeasure; it drives the view height and the number of horizontal
     * dividers.
     */
    public int rowCount;
    /**
     * Row count that the column choice in onMeasure tries to stay within; together with maxRow it
     * also sets how many segments the view starts with.
     */
    public final int lineCount;
    public final int minRow;
    public final int maxRow;
    /**
     * Stroke width of each segment; half of it is kept as margin on every side so outer strokes
     * are not clipped.
     */
    public final float segmentSize;
    /**
     * Stroke width of the divider lines drawn over the segments.
     */
    public final float segmentSpace;
    /**
     * Radius of the start marker drawn at the left end of the first segment.
     */
    public final float segmentRadius;
    /**
     * Side of one grid cell: the usable width divided by maxRow. Rows are 2 cells apart and every
     * turn arc has a radius of 1 cell.
     */
    public float cellSize;

    /**
     * Fill of the start marker and color of the divider lines.
     */
    @ColorInt
    public final int segmentColor;
    /**
     * Color applied to a segment when it is tapped or dragged over; changed with setColor.
     */
    public int color = Color.RED;

    public final GestureDetector gestureDetector;

    /**
     * Segments in track order. Index 0 is the start, and every turn is made of the last segment of
     * one row plus the first segment of the next.
     */
    public List<SegmentRect> segments;

    public final Paint paint;


    public SegmentView(Context context) {
        this(context, null);
    }

    public SegmentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SegmentView, defStyleAttr, 0);

        lineCount = typedArray.getInt(R.styleable.SegmentView_segmentLine, 3);
        minRow = typedArray.getInt(R.styleable.SegmentView_segmentMinRow, 5);
        maxRow = typedArray.getColor(R.styleable.SegmentView_segmentMaxRow, 6);
        segmentSize = typedArray.getDimension(R.styleable.SegmentView_segmentSize, 0);
        segmentSpace = typedArray.getDimension(R.styleable.SegmentView_segmentSpace, 0);
        segmentRadius = typedArray.getDimension(R.styleable.SegmentView_segmentRadius, 0);
        segmentColor = typedArray.getColor(R.styleable.SegmentView_segmentColor, Color.WHITE);
        typedArray.recycle();

        gestureDetector = new GestureDetector(context, this);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(segmentSize);
        paint.setColor(Color.WHITE);

        segments = new ArrayList<>();
        // Starts with lineCount * maxRow white segments, one full grid at maxRow per row;
        // setSegmentCount replaces them.
        for (int i = 0; i < lineCount * maxRow; i++) {
            segments.add(new SegmentRect(Color.WHITE));
        }

    }


    /**
     * 返回当前片段颜色列表
     */
    public int[] getSegments() {
        // Returns null rather than an empty array when there are no segments.
        if (segments == null || segments.size() == 0) {
            return null;
        }

        // Colors are copied in track order, so index i lines up with index i of the array
        // setColors takes.
        int[] colorArray = new int[segments.size()];
        for (int i = 0; i < segments.size(); i++) {
            colorArray[i] = segments.get(i).color;
        }

        return colorArray;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn for an empty list; this also keeps segments.get(0) below from failing.
        if (segments == null || segments.size() == 0) {
            return;
        }

        //画每行灯
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(segmentSize);
        for (int i = 0; i < segments.size(); i++) {
            SegmentRect rect = segments.get(i);
            paint.setColor(rect.color);

            // Grid position comes from the index. For odd rows, col counts from the right end,
            // because onMeasure lays those rows out right to left.
            int col = i % columnCount;
            int row = i / columnCount;

            // dif is half a cell, the distance from a segment box's top to the row's center line.
            float dif = cellSize / 2f;

            // The last segment of a row, except the final one, draws the first quarter of the
            // turn: from the row line down to the point midway to the next row, bending right on
            // even rows and left on odd rows. The first segment of each later row draws the second
            // quarter, from that midpoint down to its own row line. Together the two quarters form
            // a half circle of radius cellSize; every other segment is a straight line along its
            // box's center.
            if (i != segments.size() - 1 && col == columnCount - 1) {
                //第偶数行最后一列，第奇数行最后一列
                if (row % 2 == 0) {
                    //偶数行：向右下转弯
                    canvas.drawArc(rect.left - cellSize, rect.top + dif, rect.right, rect.bottom + cellSize, -90, 90, false, paint);
                } else {
                    //奇数行：向左下转弯
                    canvas.drawArc(rect.left, rect.top + dif, rect.right + cellSize, rect.bottom + cellSize, -180, 90, false, paint);
                }
            } else if (i != 0 && col == 0) {
                //第偶数行第一列，第奇数行第一列
                if (row % 2 == 1) {
                    //奇数行：承接上一行的弧
                    canvas.drawArc(rect.left - cellSize, rect.top - cellSize, rect.right, rect.bottom - dif, 0, 90, false, paint);
                } else {
                    //偶数行：承接上一行的弧
                    canvas.drawArc(rect.left, rect.top - cellSize, rect.right + cellSize, rect.bottom - dif, 90, 90, false, paint);
                }
            } else {
                //其他为直线
                canvas.drawLine(rect.left, rect.centerY(), rect.right, rect.centerY(), paint);
            }
        }

        //画起点圆
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(segmentColor);

        SegmentRect firstSegment = segments.get(0);

        // Start marker: a filled disc in segmentColor whose left edge sits at the start of the
        // first segment, then two rings in that segment's color at full and half radius.
        canvas.drawCircle(firstSegment.left + segmentRadius, firstSegment.centerY(), segmentRadius, paint);

        paint.setStyle(Paint.Style.STROKE);
        // Ring stroke is a third of the segment stroke.
        paint.setStrokeWidth(segmentSize / 3);
        paint.setColor(firstSegment.color);

        canvas.drawCircle(firstSegment.left + segmentRadius, firstSegment.centerY(), segmentRadius, paint);
        canvas.drawCircle(firstSegment.left + segmentRadius, firstSegment.centerY(), segmentRadius / 2f, paint);

        //画分割线
        paint.setColor(segmentColor);
        // Dividers are drawn last and in segmentColor, so they are painted over the segment
        // strokes wherever they cross.
        paint.setStrokeWidth(segmentSpace);

        int width = getWidth();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        // Horizontal dividers start 1.5 cells plus half a stroke from the top and repeat every 2
        // cells, one per row. That puts each one 1 cell below a row line when paddingTop is 0.
        float offset = cellSize * 1.5f + segmentSize / 2f;
        for (int i = 0; i < rowCount; i++) {
            float startY = offset + i * 2 * cellSize;
            canvas.drawLine(paddingLeft, startY, width - paddingRight, startY, paint);
        }

        int height = getHeight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // Vertical dividers use the left edges of first-row segments 1 to columnCount - 1, which
        // are the column boundaries, and span the full padded height.
        for (int i = 1; i < columnCount; i++) {
            if (i < segments.size()) {
                canvas.drawLine(segments.get(i).left, paddingTop, segments.get(i).left, height - paddingBottom, paint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //测量
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        // Half a stroke is reserved on each side, so lines drawn at the outer box edges stay
        // inside the view.
        float actualWidth = width - paddingLeft - paddingRight - segmentSize;

        // cellSize is always based on maxRow, even when fewer columns are chosen, so row spacing
        // and arc size do not depend on the column count.
        cellSize = actualWidth / maxRow;

        // With more segments than both minRow and maxRow, the row width is either minRow or
        // maxRow; otherwise all segments go in one row.
        if (segments.size() > minRow && segments.size() > maxRow) {
            // Rows needed at each width, rounded up. For example, 14 segments need 3 rows of 5
            // (remainder 4) or 3 rows of 6 (remainder 2).
            int rowsAtMin = segments.size() / minRow;
            int remainderAtMin = segments.size() % minRow;
            if (remainderAtMin != 0) {
                rowsAtMin += 1;
            }

            int rowsAtMax = segments.size() / maxRow;
            int remainderAtMax = segments.size() % maxRow;
            if (remainderAtMax != 0) {
                rowsAtMax += 1;
            }

            // Order of preference: first minRow, when it divides the count evenly and the rows fit
            // within lineCount or match the row count at maxRow. Next is maxRow, when it divides
            // evenly and fits lineCount. Then minRow, if the count fits in lineCount rows of
            // minRow; otherwise maxRow. With minRow 5, maxRow 6 and lineCount 3: 12 gives 2 rows
            // of 6, 15 and 14 give 3 rows of 5, and 20 gives 4 rows of 5, since 4 rows are needed
            // either way.
            if (remainderAtMin == 0 && (rowsAtMin <= lineCount || rowsAtMin == rowsAtMax)) {
                rowCount = rowsAtMin;
                columnCount = minRow;
            } else if (remainderAtMax == 0 && rowsAtMax <= lineCount) {
                rowCount = rowsAtMax;
                columnCount = maxRow;
            } else if (segments.size() <= lineCount * minRow) {
                rowCount = rowsAtMin;
                columnCount = minRow;
            } else {
                rowCount = rowsAtMax;
                columnCount = maxRow;
            }
        } else {
            // With 0 segments columnCount becomes 0; the layout loop below then does not run and
            // onDraw returns early.
            rowCount = 1;
            columnCount = segments.size();
        }

        // Height covers rowCount rows spaced 2 cells apart, which is (2 * rowCount - 1) cells,
        // plus one stroke and the vertical padding. For example, 3 rows with cellSize 40 and
        // segmentSize 8 give 208 px before padding.
        int measureHeight = Math.round(cellSize * (rowCount * 2 - 1) + segmentSize + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(width, measureHeight);

        // Grid origin, inset by half a stroke so box edges line up with stroke centers.
        float startX = paddingLeft + segmentSize / 2f;
        float startY = getPaddingTop() + segmentSize / 2f;

        //布局
        float segmentWidth = actualWidth / columnCount;
        // Turn boxes are 1.5 cells tall, reaching from a row box's top to the midpoint between two
        // row lines.
        float offset = cellSize * 1.5f;
        for (int i = 0; i < segments.size(); i++) {
            int col = i % columnCount;
            int row = i / columnCount;

            float left;
            if (row % 2 == 1) {
                //奇数行从右往左
                int startCol = (row + 1) * columnCount - i - 1;
                left = startCol * segmentWidth + startX;
            } else {
                //偶数行从左往右
                left = col * segmentWidth + startX;
            }

            // Turn box at a row's end is only one cell wide and sits flush with the end of its
            // slot that touches the rest of the row. On odd rows that slot is the leftmost, so the
            // box is shifted to the slot's right end.
            if (col == columnCount - 1 && i != segments.size() - 1) {
                //除开最后一个，其他的最后一列都是圆弧
                float top = startY + row * cellSize * 2;

                if (row % 2 == 1) {
                    left += segmentWidth - cellSize;
                }

                segments.get(i).setBounds(left, top, left + cellSize, top + offset);
            } else if (col == 0 && i != 0) {
                //除开第一个元素，其他所有的第一列都是圆弧
                float top = startY + (row * 2 - 0.5f) * cellSize;

                if (row % 2 == 0) {
                    left += segmentWidth - cellSize;
                }

                segments.get(i).setBounds(left, top, left + cellSize, top + offset);
            } else {
                //其他默认是线段
                float top = startY + row * cellSize * 2;
                // Straight boxes are one cell tall, so their center line is the row line half a
                // cell below top.
                segments.get(i).setBounds(left, top, left + segmentWidth, top + cellSize);
            }
        }


    }

    @Override
    public boolean onDown(@NonNull MotionEvent e) {
        // Returning true claims the gesture, so the detector keeps receiving it and can report
        // taps and scrolls.
        return true;
    }

    @Override
    public void onShowPress(@NonNull MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(@NonNull MotionEvent e) {
        // Paints only the first segment whose box contains the tap and redraws only when
        // updateColor returns true; a tap outside every box returns false.
        for (int i = 0; i < segments.size(); i++) {
            if (segments.get(i).contains(e.getX(), e.getY())) {
                if (segments.get(i).updateColor(color)) {
                    invalidate();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onScroll(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
        // Called repeatedly while dragging, so each segment the finger passes over gets painted;
        // hit testing uses only the current point e2.
        for (int i = 0; i < segments.size(); i++) {
            if (segments.get(i).contains(e2.getX(), e2.getY())) {
                if (segments.get(i).updateColor(color)) {
                    invalidate();
                }
                break;
            }
        }

        return false;
    }

    @Override
    public void onLongPress(@NonNull MotionEvent e) {

    }

    @Override
    public boolean onFling(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
    }

    public void setColors(int[] colors) {
        if (colors == null || colors.length == 0) {
            return;
        }

        if (segments == null || segments.size() == 0) {
            return;
        }

        // Colors are matched by index. Segments past the end of colors are reset to white and
        // extra colors are ignored; a null or empty array returns earlier and leaves every color
        // unchanged.
        for (int i = 0; i < segments.size(); i++) {
            if (i < colors.length) {
                segments.get(i).updateColor(colors[i]);
            } else {
                segments.get(i).updateColor(Color.WHITE);
            }
        }
        invalidate();
    }

    /**
     * 根据数量重置 segment 集合
     */
    public void setSegmentCount(int count) {
        if (segments == null) {
            segments = new ArrayList<>();
        }

        // Replaces every segment with a new white one; a count of 0 or less leaves the list empty.
        segments.clear();

        for (int i = 0; i < count; i++) {
            segments.add(new SegmentRect(Color.WHITE));
        }

        // Needed because the grid and all bounds are computed only in onMeasure.
        requestLayout();
        invalidate();
    }
}

/*
 * Draws a horizontal segmented selector: equal-width cells of centred text inside a rounded pill,
 * with the selected cell filled in the active colour. Sizes and colours come from styled
 * attributes read once in init. setItems supplies shortened titles and the initial selection, then
 * asks for a new layout. A single tap inside the strip selects the tapped cell and redraws; the
 * selection is read back through getSelected, and nothing is notified.
 */
package com.solnovik.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import chart.ChartItem;

public class RadioMenuView extends View implements GestureDetector.OnGestureListener {

    public GestureDetector gestureDetector;

    public List<String> titles;

    public TextPaint textPaint;
    public Paint fillPaint;

    public Path path;

    public int activeColor;
    public int inactiveColor;

    /**
     * Fixed width of each cell, which titles are cut to fit; with the default of 0 any non-empty
     * title is cut to just the ellipsis.
     */
    public float itemWidth;
    public float textHeight;
    /**
     * Negative distance from the baseline up to the ascent line.
     */
    public float textAscent;

    /**
     * Not checked against the item count; an index outside the list highlights no cell.
     */
    public int selectedIndex = 0;

    public RadioMenuView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RadioMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RadioMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        gestureDetector = new GestureDetector(context, this);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.RadioMenuView, defStyleAttr, 0
        );

        float textSize = a.getDimension(R.styleable.RadioMenuView_radioTextSize, 0);
        int textColor = a.getColor(R.styleable.RadioMenuView_radioTextColor, 0xFFFFFFFF);

        activeColor = a.getColor(R.styleable.RadioMenuView_radioActiveColor, 0xFF0000FF);
        inactiveColor = a.getColor(R.styleable.RadioMenuView_radioInactiveColor, 0xFFCCCCCC);

        itemWidth = a.getDimension(R.styleable.RadioMenuView_radioItemWidth, 0);

        a.recycle();

        // Setup
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(inactiveColor);

        path = new Path();

        // Set up a default TextPaint object
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textHeight = fontMetrics.bottom - fontMetrics.top;
        textAscent = fontMetrics.ascent;
    }

    public void setItems(List<? extends ChartItem> items, int select) {
        // The list is created on first use and reused afterwards.
        if (titles == null) {
            titles = new ArrayList<>();
        }

        titles.clear();
        selectedIndex = select;

        if (items == null || items.size() == 0) {
            requestLayout();
            invalidate();
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            String title = items.get(i).getTitle();

            // Shorten titles wider than an item and end them with an ellipsis
            float textWidth = textPaint.measureText(title);
            // Drops one trailing character at a time until the rest fits or nothing is left, then
            // drops one more to make room for the ellipsis. Example: if "Bedroom" only fits as
            // "Bedro" (offset 2), the title becomes "Bedr…". When nothing fits, max keeps the cut
            // at 0 and only "…" remains.
            if (textWidth > itemWidth) {
                int offset = 0;

                do {
                    offset++;
                    String sub = title.substring(0, title.length() - offset);
                    textWidth = textPaint.measureText(sub);
                } while (offset < title.length() && textWidth > itemWidth);

                title = title.substring(0, Math.max(0, title.length() - offset - 1)) + "…";
                titles.add(title);
            } else {
                titles.add(title);
            }
        }


        requestLayout();
        invalidate();
    }

    public int getSelected() {
        return selectedIndex;
    }

    /**
     * At wrap_content the view is as wide as its cells and one text line tall, or its minimum
     * size when that is larger; setItems lays it out again.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = titles == null ? 0 : titles.size();
        int width = Math.max(getSuggestedMinimumWidth(),
                (int) Math.ceil(itemWidth * count) + getPaddingLeft() + getPaddingRight());
        int height = Math.max(getSuggestedMinimumHeight(),
                (int) Math.ceil(textHeight) + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (titles == null || titles.size() == 0) {
            return;
        }

        float width = getWidth();
        float height = getHeight();

        // Left margin that centres the run of cells; the pill spans from it to the matching right
        // margin.
        float offset = (width - itemWidth * titles.size()) / 2f;
        float halfItemWidth = itemWidth / 2f;
        // Half the height gives the pill fully round ends.
        float radius = height / 2f;

        fillPaint.setColor(inactiveColor);
        canvas.drawRoundRect(offset, 0f, width - offset, height,
                radius, radius, fillPaint);

        float textTop = (height - textHeight) / 2f;
        // textTop is the top of a textHeight-tall box centred vertically. Subtracting the negative
        // ascent moves down to the baseline.
        float baseline = textTop - textAscent;

        for (int i = 0; i < titles.size(); i++) {
            float start = offset + i * itemWidth;
            float end = start + itemWidth;
            float centerX = start + halfItemWidth;

            if (selectedIndex == i) {
                path.reset();
                path.moveTo(start, 0);

                // Radii come in x, y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners. The first cell rounds its left corners and the last its
                // right, so the fill follows the pill. Middle cells stay square, and with a single
                // item only the left side is rounded.
                float round[] = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

                if (i == 0) {
                    round[0] = radius;
                    round[1] = radius;
                    round[6] = radius;
                    round[7] = radius;
                } else if (i == titles.size() - 1) {
                    round[2] = radius;
                    round[3] = radius;
                    round[4] = radius;
                    round[5] = radius;
                }

                path.addRoundRect(start, 0, end, height, round, Path.Direction.CW);
                path.close();

                fillPaint.setColor(activeColor);
                canvas.drawPath(path, fillPaint);
            }

            // Drawn after the highlight, so the text stays on top.
            canvas.drawText(titles.get(i), centerX, baseline, textPaint);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claims every down so the detector goes on to report the tap.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (titles == null || titles.size() == 0) {
            return false;
        }

        float x = e.getX();
        // Distance from the strip's left edge; taps left or right of the strip are ignored.
        float offset = x - (getWidth() - titles.size() * itemWidth) / 2f;

        if (offset < 0) {
            return false;
        }

        if (offset - itemWidth * titles.size() > 0) {
            return false;
        }

        // Cell index by truncation. Example: width 300 with three 80-px cells starts the strip at
        // 30, and a tap at x = 200 gives 170 / 80 = 2.125, cell 2.
        offset = offset / itemWidth;

        if (offset < 0) {
            selectedIndex = 0;
        } else if (offset > titles.size()) {
            selectedIndex = titles.size() - 1;
        } else {
            selectedIndex = (int) offset;
        }

        invalidate();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only single taps act; scrolls and flings return false.
        return gestureDetector.onTouchEvent(event);
    }
}

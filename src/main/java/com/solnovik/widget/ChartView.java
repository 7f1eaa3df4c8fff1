/*
 * Draws a ring split into count equal segments: segment 0 is centred on straight down with the
 * more icon inside it, the selected segment is in the active colour, and the entries' titles run
 * along the ring. Gaps between segments are erased with a DST_OUT mask on a software layer. A tap
 * on the ring's stroke band picks a segment by angle and highlights it; when a listener is set and
 * this view holds an entry for that index, it acts through the SkyVoiceFragment carried by the
 * listener cast to ChartClickHandler. Segment 0 opens the animation picker, or shows a toast when
 * the fragment has no animations, and any other segment sends the fragment's entry at that index
 * to its listener.
 */
package com.solnovik.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import callbacks.ChartClickHandler;

import com.solnovik.hilighting.dialog.PickAnimDialog;
import com.solnovik.hilighting.entry.AnimEntry;
import com.solnovik.hilighting.sky.SkyVoiceFragment;

import java.util.ArrayList;
import java.util.List;

import util.ToastUtils;
import chart.ChartItem;
import control.AnimSelectListener;

public class ChartView extends View implements GestureDetector.OnGestureListener {

    /**
     * Each segment spans 360/count degrees; with count 0 this is infinite and the segment loop
     * draws nothing.
     */
    public final float sweepAngle;
    /**
     * Start edge of segment 0, placing its middle at 90 degrees, straight down on screen; e.g.
     * count 6 gives 60, so segment 0 runs from 60 to 120.
     */
    public final float startAngle;
    public final float strokeWidth;
    public final int count;
    public final float spaceSize;
    public final int activeColor;
    public final int inactiveColor;
    public final Paint maskPaint;
    /**
     * -1 means no segment is highlighted; taps set it.
     */
    public int selectedIndex = -1;
    public final Path outerPath;
    public final Path innerPath;
    public final List<ChartItem> entries = new ArrayList<>();
    /**
     * Half the height of text with both ascender and descender, used as the vertical offset from
     * the path so titles sit on the stroke.
     */
    public final float textOffset;
    public OnChartClickListener clickListener;
    public final GestureDetector gestureDetector;
    public final Paint arcPaint;
    public Drawable moreIcon;
    public final int iconSize;
    public final TextPaint textPaint;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // defStyleAttr goes only to super, not to this attribute lookup.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ChartView);
        count = ta.getInteger(R.styleable.ChartView_chartCount, 0);
        strokeWidth = ta.getDimension(R.styleable.ChartView_chartStroke, 0);
        spaceSize = ta.getDimension(R.styleable.ChartView_chartSpaceSize, 0);
        int textColor = ta.getColor(R.styleable.ChartView_chartTextColor, 0xffffffff);
        float textSize = ta.getDimension(R.styleable.ChartView_chartTextSize, 0);
        activeColor = ta.getColor(R.styleable.ChartView_chartActiveColor, 0xff0000ff);
        inactiveColor = ta.getColor(R.styleable.ChartView_chartInactiveColor, 0xff444444);
        iconSize = (int) ta.getDimension(R.styleable.ChartView_chartIconSize, 0);
        if (ta.hasValue(R.styleable.ChartView_chartMoreIcon)) {
            moreIcon = ta.getDrawable(R.styleable.ChartView_chartMoreIcon);
            moreIcon.setCallback(this);
        }
        ta.recycle();
        // An offscreen bitmap for this view lets the DST_OUT mask erase ring pixels to transparent
        // within the view's own drawing.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        gestureDetector = new GestureDetector(context, this);

        outerPath = new Path();
        innerPath = new Path();

        Rect rect = new Rect();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.getTextBounds("Jwg", 0, 3, rect);
        textOffset = rect.height() >> 1;

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        maskPaint.setColor(0xff121212);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        sweepAngle = 360f / count;
        startAngle = 90 - sweepAngle / 2f;
    }

    public int getTotal() {
        return count;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int halfWidth = getWidth() >> 1;
        // Using halfWidth for both axes relies on the square size that onMeasure sets.
        canvas.translate(halfWidth, halfWidth);
        // Half the stroke lies inside this radius, so the stroke's outer edge touches the view
        // edge.
        float radius = halfWidth - strokeWidth / 2f;
        float halfSweep = sweepAngle / 2f;
        float rotateAngle = halfSweep + 180;
        arcPaint.setColor(inactiveColor);
        canvas.drawCircle(0, 0, radius, arcPaint);

        if (selectedIndex >= 0 && selectedIndex < count) {
            arcPaint.setColor(activeColor);
            // Drawn over the grey circle and before the mask, so the gaps cut through the
            // highlight as well.
            canvas.drawArc(-radius, -radius, radius, radius, selectedIndex * sweepAngle + startAngle, sweepAngle, false, arcPaint);
        }
        if (moreIcon != null) {
            int h = iconSize >> 1;
            // Places the icon just inside the bottom of the ring, within segment 0.
            moreIcon.setBounds(-h, halfWidth - iconSize - h, h, halfWidth - h);
            moreIcon.draw(canvas);
        }
        outerPath.reset();
        outerPath.addCircle(0, 0, radius, Path.Direction.CCW);
        innerPath.reset();
        innerPath.addCircle(0, 0, radius, Path.Direction.CW);
        canvas.rotate(startAngle);
        float r = spaceSize / 2f;
        // Each pass erases a gap along the start edge of segment i, turns to that segment's middle
        // plus 180 degrees for its title, then turns by sweepAngle - rotateAngle, so the net turn
        // per pass is one segment.
        for (int i = 0; i < count; ++i) {
            canvas.drawRect(0, -r, halfWidth, r, maskPaint);
            canvas.rotate(rotateAngle);
            // Titles go to segments in entry order; segments past the last entry get none, and
            // entries past count are not drawn.
            if (!entries.isEmpty() && i < entries.size()) {
                float angle = startAngle + i * sweepAngle + halfSweep;
                // E.g. with count 6, segment 0 has its middle at 90 and uses the counter-clockwise
                // path, while segment 3 at 270 uses the clockwise one.
                if (angle <= 180 || angle >= 360) {
                    canvas.drawTextOnPath(entries.get(i).getTitle(), outerPath, 0, textOffset, textPaint);
                } else {
                    canvas.drawTextOnPath(entries.get(i).getTitle(), innerPath, 0, textOffset, textPaint);
                }
            }
            canvas.rotate(sweepAngle - rotateAngle);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // The smaller of the two sizes gives a square view.
        width = Math.min(width, height);
        setMeasuredDimension(width, width);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        int halfWidth = getWidth() >> 1;
        float x = e.getX();
        float y = e.getY();
        double dis = Math.sqrt(Math.pow(y - halfWidth, 2) + Math.pow(x - halfWidth, 2));
        // Only taps in the outer band, between halfWidth - strokeWidth and halfWidth from the
        // centre, count.
        if (dis <= halfWidth && dis >= halfWidth - strokeWidth) {
            double angle = Math.atan2(y - halfWidth, x - halfWidth) * 180 / Math.PI;
            // Measures from the start of segment 0 and wraps negatives, e.g. with count 6 a tap
            // straight down gives 90 - 60 = 30 and index 0, and straight up gives -150, then 210
            // and index 3.
            angle -= startAngle;
            if (angle < 0) {
                angle += 360;
            }
            selectedIndex = (int) (angle / sweepAngle);
            // The size check is against this view's entries list.
            if (clickListener != null && selectedIndex < entries.size()) {
                // clickListener must be a ChartClickHandler; any other implementation makes this
                // cast throw.
                SkyVoiceFragment fragment = ((ChartClickHandler) clickListener).fragment;
                // The first slot opens the picker, the others apply their animation directly
                if (selectedIndex == 0) {
                    ArrayList<AnimEntry> allAnims = fragment.animList;
                    if (allAnims != null && allAnims.size() != 0) {
                        PickAnimDialog.newInstance(0, fragment.selectedIndex).show(fragment.getChildFragmentManager(), "pickAnim");
                    } else {
                        ToastUtils.show(fragment.getString(R.string.pick_anim_empty));
                    }
                } else {
                    // fragment.entries must also hold an element at this index.
                    AnimEntry entry = fragment.entries.get(selectedIndex);
                    AnimSelectListener animListener = fragment.listener;
                    if (animListener != null) {
                        fragment.selectedIndex = -1;
                        animListener.sendAnim(entry);
                    }
                }
            }
            invalidate();
        }
        // The return value has no effect here, since onTouchEvent always reports the event as
        // handled.
        return false;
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
        gestureDetector.onTouchEvent(event);
        // Always true, so the view takes every gesture, including ones outside the ring, and the
        // detector sees the full stream even though onDown returns false.
        return true;
    }

    /**
     * Replaces the titles; the first item labels segment 0, and the list length also limits which
     * taps reach the listener.
     */
    public void setData(List<? extends ChartItem> data) {
        entries.clear();
        entries.addAll(data);
        invalidate();
    }

    public void setOnChartClickListener(OnChartClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Declares no methods; onSingleTapUp reaches the click behaviour by casting the listener to
     * ChartClickHandler.
     */
    public interface OnChartClickListener {
    }

}

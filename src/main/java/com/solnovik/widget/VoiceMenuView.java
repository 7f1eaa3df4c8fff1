/*
 * Draws a row of menu titles over a rounded background whose top edge dips into a curved notch
 * under the selected title, and animates the switch when a title is tapped. setData copies the
 * items, lays out equal-width hit rectangles and builds the notched path at full progress;
 * onMeasure recomputes sizes and baselines and rebuilds rectangles and path the same way.
 * updateProgress is the shared step that turns one progress value into text sizes, baselines,
 * colours and the background path, which onDraw then only paints. A tap moves selectedIndex into
 * previousIndex and starts an animator running from 0 to animDistance; updateProgress maps such a
 * value so the old notch flattens while the new one deepens.
 */
package com.solnovik.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import androidx.annotation.Nullable;

import com.solnovik.hilighting.audio.RecordFragment;

import h4.AnimUpdateListener;
import chart.ChartItem;

import java.util.ArrayList;
import java.util.List;

import audiopage.AudioController;
import o3.RecordMenuListener;

/**
 * 录音页顶部的菜单选择View
 * 选中项文字放大，背景带有随动画移动的凹口
 */
public class VoiceMenuView extends View implements GestureDetector.OnGestureListener {
    /**
     * Gets every touch from onTouchEvent; only single taps are acted on.
     */
    public final GestureDetector gestureDetector;

    public int viewWidth;
    public int viewHeight;

    /**
     * Height of one line at maxTextSize, set in onMeasure; it is both the band above the
     * background and the y of the background's top edge, where notches start.
     */
    public float textHeight;
    /**
     * Height of the background below that band when the height spec is not EXACTLY.
     */
    public final float minHeight;
    public final float normalTextSize;
    public float normalTextY;
    public final float maxTextSize;
    public float selectedTextSize;
    public float selectedTextY;
    public float adjacentTextSize;
    public float adjacentTextY;
    /**
     * How far the selected baseline rises from normalTextY at full progress; set in onMeasure.
     */
    public float indicatorOffset;

    /**
     * RGB channels of the unselected text colour, and the per-channel change to the selected
     * colour; updateProgress adds a fraction of the delta to the base.
     */
    public final int[] colorBase = new int[3];
    public final int[] colorDelta = new int[3];

    public int selectedColor;
    public int adjacentColor;

    public final float cornerRadius;
    public final float notchRadius;
    public final float notchWidth;
    /**
     * Horizontal reach used by drawNotch: notchRadius plus notchWidth, 51dp.
     */
    public final float notchSpan;
    /**
     * Progress value at which a switch ends, and also the deepest notch, since notch depth equals
     * the clamped progress.
     */
    public final float animDistance;
    /**
     * Background outline, rebuilt by onMeasure and updateProgress and only filled in onDraw.
     */
    public final Path path;
    public final Paint fillPaint;
    public final TextPaint textPaint;

    /**
     * One rectangle per item, in item order from left to right; the order of drawNotch calls
     * relies on that.
     */
    public List<RectF> itemRects;
    public List<ChartItem> items;
    /**
     * -1 means no item; previousIndex stays -1 until the first tap that changes the selection.
     */
    public int selectedIndex = -1;
    public int previousIndex = -1;

    public ValueAnimator animator;

    public OnMenuSelectListener selectListener;

    public static final int DEFAULT_MODE = 0;

    /**
     * Declares no methods; onSingleTapUp only checks it for null and casts it to
     * RecordMenuListener to reach the fragment.
     */
    public interface OnMenuSelectListener {
    }

    /**
     * 设置菜单item选中监听
     *
     * @param selectListener 菜单item选中监听
     */
    public void setOnVoiceMenuSelectListener(OnMenuSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public VoiceMenuView(Context context) {
        this(context, null);
    }

    public VoiceMenuView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, this);
        path = new Path();

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);

        float density = getResources().getDisplayMetrics().density;
        notchRadius = 15 * density;
        notchWidth = 36 * density;
        animDistance = 20 * density;

        notchSpan = notchRadius + notchWidth;

        minHeight = 44 * density;
        cornerRadius = 5 * density;
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF5F626D);

        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        normalTextSize = 12 * scaledDensity;
        maxTextSize = 16 * scaledDensity;

        colorBase[0] = Color.red(0xFF5F626D);
        colorBase[1] = Color.green(0xFF5F626D);
        colorBase[2] = Color.blue(0xFF5F626D);

        colorDelta[0] = Color.red(0xFF3766FF) - colorBase[0];
        colorDelta[1] = Color.green(0xFF3766FF) - colorBase[1];
        colorDelta[2] = Color.blue(0xFF3766FF) - colorBase[2];
    }

    /**
     * Appends one notch to the path, which must already end on the top edge left of curX -
     * contactX, so calls must come in increasing curX. offset is the notch depth: at 0 target is
     * 1, the angle 90°, contactX and curveX 0, so every point collapses onto curX and the edge
     * stays straight. At offset 20dp target is 31/51 ≈ 0.608, the angle ≈ 37.4°, contactX ≈
     * 40.5dp, curveY ≈ 9.1dp, and the bottom point lies 20dp below the edge.
     */
    public final void drawNotch(float offset, float curX) {
        // A negative offset would push this above 1 and make asin return NaN, which is why
        // updateProgress clamps the depth.
        double target = (notchWidth - offset + notchRadius) / notchSpan;
        double angle = Math.abs(Math.toDegrees(Math.asin(target)));
        double cosAngle = Math.cos(Math.toRadians(angle));
        float contactX = (float) (cosAngle * notchSpan);
        float curveX = (float) (cosAngle * notchRadius);
        float curveY = (float) (notchRadius * target);
        // Side-curve control points use the tangent of half the remaining angle, e.g. (90 - 37.4)
        // / 2 = 26.3° gives tan ≈ 0.494, arcX ≈ 7.4dp and arcY ≈ 17.8dp.
        double controlAngle = (90.0 - angle) / 2.0;
        double tan = Math.tan(Math.toRadians(controlAngle));
        float arcX = (float) (tan * notchRadius);
        float arcY = (float) (tan * notchWidth);
        path.lineTo(curX - contactX, textHeight);// 左侧切点位置（方程逆方向）
        path.quadTo(curX - contactX + arcX, textHeight, curX - contactX + curveX, textHeight + notchRadius - curveY);// 左侧圆弧
        path.quadTo(curX - arcY, textHeight + offset, curX, textHeight + offset);// 中间圆弧
        path.quadTo(curX + arcY, textHeight + offset, curX + contactX - curveX, textHeight + notchRadius - curveY);// 右侧圆弧
        path.quadTo(curX + contactX - arcX, textHeight, curX + contactX, textHeight);// 右侧切点位置
    }

    /**
     * Turns one progress value, 0 at the start of a switch and animDistance at its end, into
     * everything onDraw paints. At animDistance the selected title reaches maxTextSize and
     * baseline normalTextY - indicatorOffset, which works out to textHeight + textHeight / 4, the
     * value onMeasure gives selectedTextY. itemRects must hold selectedIndex, so callers only use
     * it with items present.
     */
    public final void updateProgress(float progress) {
        float fraction = progress / animDistance;
        // Sizes and baselines use the raw fraction, so they follow progress even past 0 or
        // animDistance; the previous title mirrors the selected one.
        selectedTextSize = normalTextSize + (maxTextSize - normalTextSize) * fraction;
        adjacentTextSize = normalTextSize + (maxTextSize - normalTextSize) * (1 - fraction);
        float diff = indicatorOffset * fraction;
        selectedTextY = normalTextY - diff;
        adjacentTextY = normalTextY - (1 - fraction) * indicatorOffset;

        path.reset();
        path.moveTo(cornerRadius, textHeight);
        // Notch depth and colours use progress clamped to 0..animDistance, which keeps drawNotch's
        // asin argument at most 1 and each channel between the two colours.
        float notchOffset = progress > animDistance ? animDistance : progress < 0 ? 0 : progress;
        float progressOffset = notchOffset / animDistance;
        int red = (int) (colorBase[0] + colorDelta[0] * progressOffset);
        int green = (int) (colorBase[1] + colorDelta[1] * progressOffset);
        int blue = (int) (colorBase[2] + colorDelta[2] * progressOffset);
        selectedColor = Color.rgb(red, green, blue);

        // The previous title's colour runs the other way, from the selected colour back to the
        // base.
        progressOffset = 1 - progressOffset;
        red = (int) (colorBase[0] + colorDelta[0] * progressOffset);
        green = (int) (colorBase[1] + colorDelta[1] * progressOffset);
        blue = (int) (colorBase[2] + colorDelta[2] * progressOffset);
        adjacentColor = Color.rgb(red, green, blue);

        // Notches are appended left to right because drawNotch continues from the path's last
        // point, and lower indices sit further left. The previous notch gets the remaining depth,
        // so at half progress both are 10dp deep.
        if (previousIndex != -1) {
            if (previousIndex > selectedIndex) {
                drawNotch(notchOffset, itemRects.get(selectedIndex).centerX());
                drawNotch(animDistance - notchOffset, itemRects.get(previousIndex).centerX());
            } else {
                drawNotch(animDistance - notchOffset, itemRects.get(previousIndex).centerX());
                drawNotch(notchOffset, itemRects.get(selectedIndex).centerX());
            }
        } else {
            drawNotch(notchOffset, itemRects.get(selectedIndex).centerX());
        }

        // Finishes the outline: the rest of the top edge, then corners of cornerRadius clockwise
        // back to the start point.
        path.lineTo(viewWidth - cornerRadius, textHeight);
        path.quadTo(viewWidth, textHeight, viewWidth, textHeight + cornerRadius);
        path.lineTo(viewWidth, viewHeight - cornerRadius);
        path.quadTo(viewWidth, viewHeight, viewWidth - cornerRadius, viewHeight);
        path.lineTo(cornerRadius, viewHeight);
        path.quadTo(0, viewHeight, 0, viewHeight - cornerRadius);
        path.lineTo(0, textHeight + cornerRadius);
        path.quadTo(0, textHeight, cornerRadius, textHeight);
        path.close();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is painted, not even the background, until setData supplies items.
        if (items == null || items.size() == 0) {
            return;
        }

        canvas.drawPath(path, fillPaint);

        for (int i = 0; i < items.size(); i++) {
            // Titles are lower-cased and centred on their rectangle; the selected and previous
            // items use values from updateProgress, all others the fixed normal size and colour.
            String title = items.get(i).getTitle().toLowerCase();
            float itemCenter = itemRects.get(i).centerX();
            if (selectedIndex == i) {
                textPaint.setTextSize(selectedTextSize);
                textPaint.setColor(selectedColor);
                canvas.drawText(title, itemCenter, selectedTextY, textPaint);
            } else if (previousIndex == i) {
                textPaint.setTextSize(adjacentTextSize);
                textPaint.setColor(adjacentColor);
                canvas.drawText(title, itemCenter, adjacentTextY, textPaint);
            } else {
                textPaint.setTextSize(normalTextSize);
                textPaint.setColor(0xFF5F626D);
                canvas.drawText(title, itemCenter, normalTextY, textPaint);
            }
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 计算当前视图宽度
        viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        // 计算当前视图高度
        textPaint.setTextSize(maxTextSize);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Measured at maxTextSize so the band above the background fits an enlarged title.
        textHeight = metrics.bottom - metrics.top;

        // That band plus minHeight, rounded to the nearest pixel; every mode other than EXACTLY,
        // AT_MOST included, uses it.
        int defaultHeight = (int) (textHeight + minHeight + 0.5f);
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        viewHeight = specMode == MeasureSpec.EXACTLY ? specSize : defaultHeight;

        // 计算各Item文字基线y
        float headOffset = (viewHeight - textHeight) / 2;
        // headOffset is half the background's height and miniOffset a quarter of a normal-size
        // line, so normal baselines lie miniOffset below the background's middle.
        textPaint.setTextSize(normalTextSize);
        metrics = textPaint.getFontMetrics();
        float miniOffset = (metrics.bottom - metrics.top) / 4;

        // The gradient spans the top edge to viewHeight as measured on the first pass and is kept
        // for later passes.
        if (fillPaint.getShader() == null) {
            int start = 0xFF293457;
            int end = 0xFF121212;
            fillPaint.setShader(new LinearGradient(0, textHeight, 0, viewHeight, new int[]{start, end}, null, Shader.TileMode.CLAMP));
        }

        float selectedOffset = textHeight / 4;
        // normalTextY minus selectedTextY equals indicatorOffset, the distance a title's baseline
        // travels when it becomes selected.
        normalTextY = textHeight + miniOffset + headOffset;
        indicatorOffset = miniOffset + headOffset - selectedOffset;
        selectedTextY = textHeight + selectedOffset;
        adjacentTextY = normalTextY;
        textPaint.setTextSize(maxTextSize);

        if (items != null && items.size() != 0) {
            itemRects.clear();
            int initX = 0;
            // Integer division: 1000px over 3 items gives 333px each, so the last rect ends at 999
            // and the leftover pixel takes no taps.
            int itemWidth = viewWidth / items.size();
            for (int i = 0; i < items.size(); i++) {
                RectF rectF = new RectF(initX, textHeight, initX + itemWidth, viewHeight);
                itemRects.add(rectF);
                initX += itemWidth;
            }
        }

        // 默认菜单背景
        path.reset();
        // Plain outline without notches, left as is when there are no items.
        path.moveTo(cornerRadius, textHeight);
        path.lineTo(viewWidth - cornerRadius, textHeight);
        path.quadTo(viewWidth, textHeight, viewWidth, textHeight + cornerRadius);
        path.lineTo(viewWidth, viewHeight - cornerRadius);
        path.quadTo(viewWidth, viewHeight, viewWidth - cornerRadius, viewHeight);
        path.lineTo(cornerRadius, viewHeight);
        path.quadTo(0, viewHeight, 0, viewHeight - cornerRadius);
        path.lineTo(0, textHeight + cornerRadius);
        path.quadTo(0, textHeight, cornerRadius, textHeight);
        path.close();
        // With data the background carries the selected item's notch, as setData draws it.
        if (items != null && items.size() != 0) {
            updateProgress(animDistance);
        }

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps the whole gesture coming here, so the detector can
        // still report a tap although onDown returns false.
        gestureDetector.onTouchEvent(event);
        return true;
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
        // Each tap is consumed, even with no items or outside every rectangle.
        if (items == null || items.size() == 0) {
            return true;
        }
        float pointX = e.getX();
        float pointY = e.getY();
        for (int i = 0; i < itemRects.size(); i++) {
            if (itemRects.get(i).contains(pointX, pointY)) {
                // 获取当前触碰Index
                if (selectedIndex != i) {
                    // The old selection becomes previousIndex so updateProgress can flatten its
                    // notch.
                    previousIndex = selectedIndex;
                    selectedIndex = i;
                    if (selectListener != null) {
                        // The listener must be a RecordMenuListener or the cast throws
                        // ClassCastException; the tapped index is looked up in the fragment's
                        // recordings, so that list needs an entry at i.
                        RecordFragment fragment = ((RecordMenuListener) selectListener).fragment;
                        AudioController listener = fragment.listener;
                        if (listener != null) {
                            listener.onRecordAnimSelected(fragment.recordings.get(i));
                        }
                    }

                    // 开始进行动画
                    if (animator == null) {
                        // Built on the first change: runs from 0 to animDistance in 280 ms with an
                        // interpolator that first dips below 0 and ends beyond animDistance before
                        // settling. Later changes call start again, which restarts it from 0.
                        animator = ValueAnimator.ofFloat(animDistance);
                        animator.addUpdateListener(new AnimUpdateListener(this));
                        animator.setInterpolator(new AnticipateOvershootInterpolator());
                        animator.setDuration(280);
                        animator.setRepeatMode(ValueAnimator.RESTART);
                        animator.start();
                    } else if (animator.isPaused()) {
                        animator.resume();
                    } else {
                        animator.start();
                    }
                }
                return true;
            }
        }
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

    /**
     * Replaces the items with a copy of list, selects the first item or none when empty, clears
     * previousIndex, then lays out rectangles and the path at full progress. Before the first
     * measure viewWidth, textHeight and viewHeight are 0, so the rectangles stay empty until
     * onMeasure rebuilds them.
     */
    public void setData(List<? extends ChartItem> list) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(list);
        selectedIndex = items.size() == 0 ? -1 : 0;
        previousIndex = -1;
        if (itemRects == null) {
            itemRects = new ArrayList<>();
        }
        itemRects.clear();
        if (items.size() != 0) {
            int initX = 0;
            int itemWidth = viewWidth / items.size();
            for (int i = 0; i < items.size(); i++) {
                RectF rectF = new RectF(initX, textHeight, initX + itemWidth, viewHeight);
                itemRects.add(rectF);
                initX += itemWidth;
            }
            updateProgress(animDistance);
        }
        this.invalidate();
    }
}

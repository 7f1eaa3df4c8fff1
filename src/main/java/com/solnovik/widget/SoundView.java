/*
 * Draws a round direction pad: a ring split into right, down, left and up arcs by an X-shaped cut,
 * around a center button. onDown highlights the ring quarter under the finger. onSingleTapUp turns
 * the tap into either a mute toggle or a step call on the controller, reached through the click
 * listener's fragment. onTouchEvent clears the highlight when the finger lifts. Touch handling
 * runs only after setOnSoundClickListener has installed a listener, and taps then require it to be
 * a SkyFragmentSoundListener. Angles follow screen coordinates, where y points down, so 90° means
 * down in both the hit tests and the drawn arcs.
 */
package com.solnovik.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnovik.hilighting.main.BaseControlFragment;
import com.solnovik.hilighting.sky.SkySoundFragment;
import com.solnovik.hilighting.sky.SkySoundFragment.SkyFragmentSoundListener;

import control.AnimSelectListener;

public class SoundView extends View implements GestureDetector.OnGestureListener {
    /**
     * Outer radius in pixels; the view is a 2 * radius square and its center is at (radius,
     * radius).
     */
    public final int radius;
    /**
     * Ring thickness: touches within this distance of the edge count as the ring, and closer ones
     * as the center button.
     */
    public final float strokeWidth;
    /**
     * Half the width of each diagonal cut across the ring.
     */
    public final float gap;

    public SoundClickListener clickListener;
    public final GestureDetector gestureDetector;

    public final Paint ringPaint;
    /**
     * Erases with DST_OUT instead of painting, removing whatever is already drawn under its
     * shapes.
     */
    public final Paint cutoutPaint;
    public final Paint activePaint;

    public SoundView(Context context) {
        this(context, null);
    }

    public SoundView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SoundView);

        gap = typedArray.getDimension(R.styleable.SoundView_soundSpace, 0);
        strokeWidth = typedArray.getDimension(R.styleable.SoundView_soundStroke, 0);
        radius = (int) typedArray.getDimension(R.styleable.SoundView_soundRadius, 0);
        int activeColor = typedArray.getColor(R.styleable.SoundView_soundActiveColor, 0xFF3766FF);
        int ringColor = typedArray.getColor(R.styleable.SoundView_soundRingColor, 0x1CFFFFFF);

        typedArray.recycle();

        // A software layer gives the view its own bitmap, so the DST_OUT cuts clear only this
        // view's pixels and leave transparent gaps.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        gestureDetector = new GestureDetector(context, this);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(ringColor);

        cutoutPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        cutoutPaint.setColor(Color.WHITE);
        cutoutPaint.setStyle(Paint.Style.FILL);
        cutoutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        activePaint.setStyle(Paint.Style.STROKE);
        activePaint.setStrokeWidth(strokeWidth);
        activePaint.setColor(activeColor);
    }

    public int selectedSector = -1; // -1:无, 0:右, 1:下, 2:左, 3:上

    @Override
    public boolean onDown(@NonNull MotionEvent e) {
        float centerX = radius;
        float centerY = radius;

        float x = e.getX() - centerX;
        float y = e.getY() - centerY;

        // 计算点击点到圆心的距离，用于判断是否在圆环范围内
        double distance = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));

        // Returning false outside the circle declines the gesture, so the view gets no later
        // events for it and no tap is reported.
        if (distance > radius) {
            return false;
        }

        // Only ring touches set a highlight; touches on the center button leave selectedSector
        // unchanged.
        if (distance > radius - strokeWidth) {
            // 计算点击角度：-180° ~ 180°
            double angle = Math.atan2(y, x) * 180 / Math.PI;
            // 转换为 0° ~ 360°
            if (angle < 0) {
                // For example, a touch 10 px left of and 20 px above the center gives atan2(-20,
                // -10) ≈ -116.6°, plus 360 ≈ 243.4°, which is the up quarter.
                angle += 360;
            }

            // 每 90 度划分一个扇区，以右、下、左、上为中轴线
            if (angle > 45 && angle <= 135) {
                // Boundaries: exactly 45° and 315° count as right, 135° as down and 225° as left.
                selectedSector = 1; // 下
            } else if (angle > 135 && angle <= 225) {
                selectedSector = 2; // 左
            } else if (angle > 225 && angle < 315) {
                selectedSector = 3; // 上
            } else {
                selectedSector = 0; // 右
            }

            // 通知重绘
            invalidate();
        }

        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Moves the origin to the center, so every shape below is drawn around (0, 0).
        canvas.translate(radius, radius);
        float halfStroke = strokeWidth / 2f;
        float activeRadius = radius - halfStroke; // 让弧形的中轴线处在最外圈圆环的正中央
        // rectBoundary and activeRadius bound the square holding the ring's center line. The
        // highlight arc starts 45° before its quarter's middle direction and spans 90°; for
        // example, down (1) covers 45° to 135°, the same range onDown maps to 1.
        float rectBoundary = -activeRadius;

        //1.绘制外圈环
        canvas.drawCircle(0, 0, activeRadius, ringPaint);

        //2. 绘制选中扇区的高亮弧形
        if (selectedSector != -1) {
            // 以扇区中轴线为中心，起点偏移 -45 度
            float startAngle = selectedSector * 90 - 45;

            // 每次画一个 90 度的高亮弧形
            canvas.drawArc(rectBoundary, rectBoundary, activeRadius, activeRadius, startAngle, 90, false, activePaint);
        }

        //3. 旋转画布绘制 X 型镂空 (挖洞)
        canvas.rotate(45);
        // 第一条切口
        canvas.drawRect(-radius, -gap, radius, gap, cutoutPaint);

        // 第二条切口
        canvas.rotate(90);
        // Both cuts are drawn after the ring and the highlight, at 45° and then 135°, so the
        // quarter borders are erased through both. Each cut is 2 * radius long and 2 * gap wide.
        canvas.drawRect(-radius, -gap, radius, gap, cutoutPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size is fixed at 2 * radius on both sides, whatever the parent's measure specs.
        setMeasuredDimension(radius * 2, radius * 2);
    }

    @Override
    public void onShowPress(@NonNull MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(@NonNull MotionEvent e) {
        float centerX = radius;
        float centerY = radius;

        float x = e.getX() - centerX;
        float y = e.getY() - centerY;

        // 计算点击点到圆心的距离，同 onDown 判断
        double distance = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));

        if (distance > radius) {
            return false;
        }

        // Center button, reached at a distance up to radius - strokeWidth: it toggles the
        // fragment's checked text view and passes the new checked state to setMute.
        if (distance <= radius - strokeWidth) {
            // 点击中心：切换开关
            SkySoundFragment fragment = ((SkyFragmentSoundListener) clickListener).fragment;
            fragment.binding.checkedTextView.toggle();
            AnimSelectListener controller = fragment.listener;
            if (controller != null) {
                controller.setMute(fragment.binding.checkedTextView.isChecked());
            }
        } else {
            // 计算点击角度：-180° ~ 180°
            double angle = Math.atan2(y, x) * 180 / Math.PI;
            // 转换为 0° ~ 360°
            if (angle < 0) {
                angle += 360;
            }

            // Same quarter boundaries as onDown. Down and up call stepVertical with false and
            // true, and left and right call stepHorizontal with false and true; each call is
            // skipped when the fragment has no listener.
            if (angle > 45 && angle <= 135) {
                // 下
                BaseControlFragment fragment = ((SkyFragmentSoundListener) clickListener).fragment;
                AnimSelectListener controller = fragment.listener;
                if (controller != null) {
                    controller.stepVertical(false);
                }
            } else if (angle > 135 && angle <= 225) {
                // 左
                BaseControlFragment fragment = ((SkyFragmentSoundListener) clickListener).fragment;
                AnimSelectListener controller = fragment.listener;
                if (controller != null) {
                    controller.stepHorizontal(false);
                }
            } else if (angle > 225 && angle < 315) {
                // 上
                BaseControlFragment fragment = ((SkyFragmentSoundListener) clickListener).fragment;
                AnimSelectListener controller = fragment.listener;
                if (controller != null) {
                    controller.stepVertical(true);
                }
            } else {
                // 右
                BaseControlFragment fragment = ((SkyFragmentSoundListener) clickListener).fragment;
                AnimSelectListener controller = fragment.listener;
                if (controller != null) {
                    controller.stepHorizontal(true);
                }
            }
        }

        // Every tap inside the circle is consumed.
        return true;
    }

    @Override
    public boolean onScroll(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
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
        // Without a listener the gesture detector is bypassed and the default View handling
        // applies.
        if (clickListener != null) {
            boolean result = gestureDetector.onTouchEvent(event);
            // The detector sees the event first, so on ACTION_UP the tap has already been handled
            // before the highlight is cleared; ACTION_CANCEL clears it too.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                selectedSector = -1;
                invalidate();
            }
            return result;
        }
        return super.onTouchEvent(event);
    }


    public void setOnSoundClickListener(SoundClickListener listener) {
        clickListener = listener;
    }

    /**
     * Empty type: installing any instance enables touch handling, and taps then cast it to
     * SkyFragmentSoundListener.
     */
    public interface SoundClickListener {
    }
}

/*
 * Takes up an area and keeps touches in it from reaching views drawn behind it, because it reports
 * each touch event as handled without acting on it.
 */
package com.solnovik.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class MaskView extends View {

  public MaskView(Context context) {
    super(context);
  }

  public MaskView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public MaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * The accessibility lint is suppressed because touches are swallowed without calling
   * performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Consumes every touch event.
    return true;
  }
}

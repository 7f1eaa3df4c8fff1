/*
 * Paints a full-size overlay that is solid dark at the top and bottom and clear in the middle.
 * onMeasure sizes the rectangle to the measured size and rebuilds the vertical gradient from the
 * measured height; onDraw then fills it. The fields are not final and are first set in init, so
 * every constructor calls init before any measure or draw.
 */
package com.solnovik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class PickerMaskView extends View {

  public RectF maskRect;
  public Paint fillPaint;

  public PickerMaskView(Context context) {
    super(context);
    init();
  }

  public PickerMaskView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public PickerMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public final void init () {
    maskRect = new RectF();
    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    fillPaint.setStyle(Paint.Style.FILL);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawRect(maskRect, fillPaint);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    int height = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
    maskRect.set(0, 0, width, height);
    // The five stops are evenly spaced: solid at both edges, partly transparent at a quarter and
    // three quarters of the height, and fully transparent at the middle.
    LinearGradient gradient = new LinearGradient(
        0f, 0f, 0f, height,
        new int[] {0xff121212, 0xcc121212, 0x00000000, 0xcc121212, 0xff121212},
        null,
        Shader.TileMode.CLAMP
    );
    fillPaint.setShader(gradient);
    setMeasuredDimension(width, height);
  }
}

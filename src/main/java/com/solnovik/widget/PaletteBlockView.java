/*
 * Draws a saturation/brightness block for one hue, with a circular thumb, and reports the colour
 * under the thumb. The fill composes a horizontal white-to-hue gradient with a vertical
 * transparent-to-black one. onTouchEvent clamps the touch to the block and redraws the thumb. On
 * finger lift it turns x into saturation and inverted y into brightness, then passes them through
 * computeColor. setColor swaps the hue, rebuilds the shader and recomputes the colour from the
 * saturation and brightness last stored by computeColor, so the two paths share those fields.
 */
package com.solnovik.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import listener.OnColorSelectListener;

public class PaletteBlockView extends View {

  /**
   * Static and shared by all instances. updateShader runs it top to bottom to darken the block
   * toward black.
   */
  public static final int[] shadeGradientColors = new int[] {0x00000000, 0xff000000};

  /**
   * Per instance and mutable: setColor overwrites the last entry, and both the shader and
   * computeColor read it as the hue.
   */
  public final int[] hueGradientColors = new int[] {0xffffffff, 0xffff0000};
  public final RectF boundsRect;
  public final Paint fillPaint;
  public final Paint thumbPaint;
  public final float cornerRadius;
  public final float thumbRadius;
  public float thumbX;
  public float thumbY;
  /**
   * These hold the last values passed to computeColor, which setColor reuses. With the defaults 0
   * and 1, a setColor before any touch gives white for any hue that has a 255 channel.
   */
  public float brightness = 1.0f;
  public float saturation = 0.0f;
  public int selectedColor = Color.RED;
  public OnColorSelectListener colorSelectListener;

  public PaletteBlockView(Context context) {
    this(context, null);
  }

  public PaletteBlockView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PaletteBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = getContext().obtainStyledAttributes(
        attrs, R.styleable.PaletteBlockView, defStyleAttr, 0
    );
    cornerRadius = a.getDimension(R.styleable.PaletteBlockView_paletteBlockRadius, 0);
    float thumbStrokeWidth = a.getDimension(R.styleable.PaletteBlockView_paletteBlockThumbStroke, 0);
    thumbRadius = a.getDimension(R.styleable.PaletteBlockView_paletteBlockThumbRadius, 0);
    a.recycle();

    boundsRect = new RectF();
    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    fillPaint.setStyle(Paint.Style.FILL);

    thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    thumbPaint.setColor(Color.WHITE);
    thumbPaint.setStyle(Paint.Style.STROKE);
    thumbPaint.setStrokeWidth(thumbStrokeWidth);
  }

  public final int lerp(int start, int finish, float ratio) {
    return start + Math.round(ratio * (finish - start));
  }

  /**
   * Works out the colour the shader shows at a point. It stores both arguments in the fields, then
   * mixes the hue toward white by (1 - saturation), then scales that toward black by brightness.
   */
  public final int computeColor(float saturation, float brightness) {
    this.brightness = brightness;
    this.saturation = saturation;
    final int maxHueColor = hueGradientColors[hueGradientColors.length - 1];
    // 取色相最大色
    final int red = Color.red(maxHueColor);
    final int green = Color.green(maxHueColor);
    final int blue = Color.blue(maxHueColor);

    final float whiteness = 1.0f - saturation;
    // A whiteness of 1 lifts the channel to 255 and 0 leaves it as is; the cast truncates. For
    // example, green 0 at saturation 0.25 gives 255 * 0.75 = 191.
    final int mixedRed = (int) ((255 - red) * whiteness + red);
    final int mixedGreen = (int) ((255 - green) * whiteness + green);
    final int mixedBlue = (int) ((255 - blue) * whiteness + blue);

    final int hueColor;
    // Only the first channel found at 255 is kept, and the other two are mixed toward white. A hue
    // with no channel at 255 comes back unmixed at any saturation.
    if (red == 255) {
      // 红色最大
      hueColor = Color.rgb(red, mixedGreen, mixedBlue);
    } else if (green == 255) {
      // 绿色最大
      hueColor = Color.rgb(mixedRed, green, mixedBlue);
    } else if (blue == 255) {
      // 蓝色最大
      hueColor = Color.rgb(mixedRed, mixedGreen, blue);
    } else {
      // 其他
      hueColor = Color.rgb(red, green, blue);
    }

    // Example: (255, 191, 191) at brightness 0.5 gives lerp(0, 255, 0.5) = 128 and lerp(0, 191,
    // 0.5) = round(95.5) = 96, so the result is (128, 96, 96).
    if (brightness <= 0.0f) {
      return Color.BLACK;
    } else if (brightness >= 1.0f) {
      return hueColor;
    } else {
      return Color.rgb(
          lerp(Color.red(Color.BLACK), Color.red(hueColor), brightness),
          lerp(Color.green(Color.BLACK), Color.green(hueColor), brightness),
          lerp(Color.blue(Color.BLACK), Color.blue(hueColor), brightness)
      );
    }
  }

  public final void updateShader () {
    LinearGradient hueShader = new LinearGradient(
        boundsRect.left,
        boundsRect.centerY(),
        boundsRect.right,
        boundsRect.centerY(),
        hueGradientColors,
        null,
        Shader.TileMode.CLAMP
    );
    LinearGradient shadeShader = new LinearGradient(
        boundsRect.centerX(),
        boundsRect.top,
        boundsRect.centerX(),
        boundsRect.bottom,
        shadeGradientColors,
        null,
        Shader.TileMode.CLAMP
    );
    // DARKEN blends the two gradients so the white-to-hue row fades toward black down the block's
    // height.
    ComposeShader composeShader = new ComposeShader(hueShader, shadeShader, PorterDuff.Mode.DARKEN);
    fillPaint.setShader(composeShader);
  }

  /**
   * Holds the colour from the last finger lift or setColor, and Color.RED before either.
   */
  public int getColor() {
    return selectedColor;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The next draw builds the shader again from the new bounds.
    fillPaint.setShader(null);
  }

  @Override
  @SuppressLint("DrawAllocation")
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    final int viewWidth = this.getWidth();
    final int viewHeight = this.getHeight();
    final int paddingStart = this.getPaddingLeft();
    final int paddingTop = this.getPaddingTop();
    final int paddingEnd = this.getPaddingRight();
    final int paddingBottom = this.getPaddingBottom();

    boundsRect.set(paddingStart, paddingTop, viewWidth - paddingEnd, viewHeight - paddingBottom);
    // The shader is built here when none exists, as after each size change, so a setColor before
    // layout or a resize draws the gradient that the touch colours come from. Later rebuilds come
    // from setColor.
    if (fillPaint.getShader() == null) {
      updateShader();
    }
    canvas.drawRoundRect(this.boundsRect, cornerRadius, cornerRadius, fillPaint);
    canvas.drawCircle(thumbX, thumbY, thumbRadius, thumbPaint);
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public boolean onTouchEvent(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    if (x < boundsRect.left) {
      x = boundsRect.left;
    }
    if (x > boundsRect.right) {
      x = boundsRect.right;
    }
    if (y < boundsRect.top) {
      y = boundsRect.top;
    }
    if (y > boundsRect.bottom) {
      y = boundsRect.bottom;
    }
    thumbX = x;
    thumbY = y;
    invalidate();
    if (event.getAction() == MotionEvent.ACTION_UP) {
      float length = boundsRect.width();
      // The left edge gives saturation 0 (the white side) and the right edge gives 1 (the full
      // hue). Because thumbX is clamped, this stays between 0 and 1 whenever the block has width.
      float saturation = (thumbX - boundsRect.left) / length;

      length = boundsRect.height();
      float brightness = (thumbY - boundsRect.top) / length;
      if (brightness < 0) {
        brightness = 0.0f;
      }
      if (brightness > 1.0f) {
        brightness = 1.0f;
      }
      // Brightness is inverted so the top edge is full brightness and the bottom edge is black,
      // matching the shade gradient.
      selectedColor = computeColor(saturation, 1.0f - brightness);
      if (colorSelectListener != null) {
        colorSelectListener.onColorSelected(selectedColor);
      }
    }
    return true;
  }

  public void setColor(@ColorInt int color) {
    // Only the hue end is replaced; the white start of the gradient stays.
    hueGradientColors[hueGradientColors.length - 1] = color;
    updateShader();
    invalidate();
    // The saturation and brightness are reused and the thumb is not moved. The listener is
    // notified on every call, even when the colour is unchanged.
    selectedColor = computeColor(saturation, brightness);
    if (colorSelectListener != null) {
      colorSelectListener.onColorSelected(selectedColor);
    }
  }

  public void setOnColorSelectListener(OnColorSelectListener colorSelectListener) {
    this.colorSelectListener = colorSelectListener;
  }
}

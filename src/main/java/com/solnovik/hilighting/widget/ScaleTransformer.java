package com.solnovik.hilighting.widget;

import android.view.View;

/**
 * Shrinks and fades the wheel items by their distance from the middle, and draws the outer ones
 * in by up to pageMargin pixels so that the shrunken items keep a tight wheel.
 */
public class ScaleTransformer implements GalleryLayoutManager.ItemTransformer {
    public final float pageMargin;

    public ScaleTransformer(float pageMargin) {
        this.pageMargin = pageMargin;
    }

    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        float distance = Math.min(Math.abs(fraction), 2f);
        float scale = 1f - 0.25f * distance;
        item.setScaleX(scale);
        item.setScaleY(scale);
        item.setAlpha(1f - 0.35f * distance);
        float shift = -Math.signum(fraction) * pageMargin * distance / 2f;
        if (layoutManager.getOrientation() == GalleryLayoutManager.VERTICAL) {
            item.setTranslationY(shift);
        } else {
            item.setTranslationX(shift);
        }
    }
}

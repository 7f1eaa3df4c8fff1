/*
 * Insets every grid item equally on all four sides.
 */
package com.solnovik.album;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class AlbumItemDecoration extends RecyclerView.ItemDecoration {

    public final int halfSpacing;

    public AlbumItemDecoration(int halfSpacing) {
        // Halves the value again: passing 10 gives 5 px per side, so neighbouring items end up 10
        // px apart.
        this.halfSpacing = halfSpacing >> 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}

package com.solnovik.hilighting.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wheel layout for the hour and minute lists: a linear list that always settles with one item in
 * the middle of the RecyclerView. That item is the selected one; the listener hears of it when a
 * scroll comes to rest, and the transformer restyles every item by its distance from the middle.
 */
public class GalleryLayoutManager extends LinearLayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public ItemTransformer itemTransformer;
    public OnItemSelectedListener onItemSelectedListener;
    public RecyclerView recyclerView;
    public int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Position to centre at the first layout; -1 once that is done.
     */
    public int initialPosition = RecyclerView.NO_POSITION;
    public final LinearSnapHelper snapHelper = new LinearSnapHelper();

    public GalleryLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    /**
     * Lays recyclerView out with this manager and starts it with position in the middle.
     */
    public void attach(RecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        initialPosition = Math.max(position, 0);
        recyclerView.setLayoutManager(this);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                transformItems();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View centre = snapHelper.findSnapView(GalleryLayoutManager.this);
                    if (centre != null) {
                        select(centre, getPosition(centre));
                    }
                }
            }
        });
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (initialPosition != RecyclerView.NO_POSITION && getChildCount() > 0 && state.getItemCount() > 0) {
            // Padding of half the free space lets the first and last items reach the middle.
            View child = getChildAt(0);
            final boolean vertical = getOrientation() == VERTICAL;
            int itemSize = vertical ? child.getHeight() : child.getWidth();
            final int pad = ((vertical ? getHeight() : getWidth()) - itemSize) / 2;
            final int position = Math.min(initialPosition, state.getItemCount() - 1);
            initialPosition = RecyclerView.NO_POSITION;
            selectedPosition = position;
            // A layout asked for inside a layout is dropped, so the padding and the scroll wait
            // for the next message.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (pad > 0) {
                        recyclerView.setClipToPadding(false);
                        if (vertical) {
                            recyclerView.setPadding(recyclerView.getPaddingLeft(), pad, recyclerView.getPaddingRight(), pad);
                        } else {
                            recyclerView.setPadding(pad, recyclerView.getPaddingTop(), pad, recyclerView.getPaddingBottom());
                        }
                    }
                    // The scroll lays the list out again, and that layout restyles the items.
                    scrollToPositionWithOffset(position, 0);
                    View view = findViewByPosition(selectedPosition);
                    if (onItemSelectedListener != null && view != null) {
                        onItemSelectedListener.onItemSelected(recyclerView, view, selectedPosition);
                    }
                }
            });
        } else {
            transformItems();
        }
    }

    public final void select(View view, int position) {
        if (position != selectedPosition) {
            selectedPosition = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(recyclerView, view, position);
            }
        }
    }

    /**
     * Hands each item its offset from the middle in item sizes: 0 in the middle, 1 one item
     * further along, -1 one item back.
     */
    public final void transformItems() {
        if (itemTransformer == null) {
            return;
        }
        boolean vertical = getOrientation() == VERTICAL;
        float middle = (vertical ? getHeight() : getWidth()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = vertical ? child.getHeight() : child.getWidth();
            if (size == 0) {
                continue;
            }
            float centre = vertical ? (child.getTop() + child.getBottom()) / 2f
                    : (child.getLeft() + child.getRight()) / 2f;
            itemTransformer.transformItem(this, child, (centre - middle) / size);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }
}

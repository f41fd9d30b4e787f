/*
 * Insets each RecyclerView cell of a fixed-column grid so that adjacent columns are separated by
 * the spacing and every row after the first is pushed down by it, while the outer edges stay
 * flush.
 */
package com.ellalia.android.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int mSizeGridSpacingPx;
    private int mGridSize;

    public GridItemDecoration(int gridSpacingPx, int gridSize) {
        mSizeGridSpacingPx = gridSpacingPx;
        mGridSize = gridSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This is the cell width once all gaps are removed. For example, width 1000, spacing 20
        // and 3 columns give (1000-40)/3 = 320, and padding = 333-320 = 13. The first column then
        // gets right 13, the middle one left 7 and right 7, and the last one left 13, so each
        // adjacent pair sums to 20. gridSize must be at least 1, or the integer division below
        // throws.
        int frameWidth = (int) ((parent.getWidth() - (float) mSizeGridSpacingPx * (mGridSize - 1)) / mGridSize);

        int padding = parent.getWidth() / mGridSize - frameWidth;
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

        // The first row gets no top inset.
        if (itemPosition < mGridSize) {
            outRect.top = 0;
        } else {
            outRect.top = mSizeGridSpacingPx;
        }

        if (itemPosition % mGridSize == 0) {
            outRect.left = 0;
            outRect.right = padding;
        } else if ((itemPosition + 1) % mGridSize == 0) {
            outRect.right = 0;
            outRect.left = padding;
        } else if (itemPosition % mGridSize == 1) {
            outRect.left = mSizeGridSpacingPx - padding;
            if ((itemPosition + 2) % mGridSize == 0) {
                outRect.right = mSizeGridSpacingPx - padding;
            } else {
                outRect.right = mSizeGridSpacingPx / 2;
            }
        } else if ((itemPosition + 2) % mGridSize == 0) {
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx - padding;
        } else {
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx / 2;
        }
        outRect.bottom = 0;
    }
}

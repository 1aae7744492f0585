/*
 * A RecyclerView decoration for GridLayoutManager and StaggeredGridLayoutManager. getItemOffsets
 * reads the span count and the item's layout position, splits spacing across the columns so every
 * column loses the same width, and asks isFirstRow whether to add a top offset. onDraw then paints
 * filled rectangles in the divider color into the gaps below and to the right of each attached
 * child, using the same spacing as their thickness.
 */
package com.talviren.ttzc.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private Paint paint;

    /**
     * spacing is in pixels and is used both as the gap shared between columns and as the divider
     * thickness.
     */
    public GridSpacingDecoration(int spacing, @ColorInt int dividerColor) {
        this.spacing = spacing;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = getSpanCount(parent);
        // The parent must have an adapter when offsets are computed, because the item count is
        // read from it.
        int childCount = parent.getAdapter().getItemCount();

        isLastRow(parent, position, spanCount, childCount);

        // Example: spacing 12 and spanCount 3 give itemSpace 8 and columnStep 4.
        int itemSpace = (spanCount - 1) * spacing / spanCount;
        int columnStep = spacing - itemSpace;

        // For spacing 12 and spanCount 3, columns 0, 1 and 2 get left/right of 0/8, 4/4 and 8/0.
        // Each column gives up 8 pixels in total, and neighbouring gaps add up to 8 + 4 = 12.
        int left = position % spanCount * columnStep;
        int right = itemSpace - left;

        // Only the first row gets a top offset, equal to itemSpace, which is 8 in the example.
        int topSpacing = isFirstRow(parent, position, spanCount, childCount) ? itemSpace : 0;
        // The bottom offset is always spacing, which leaves room for the divider that drawDividers
        // paints below each child.
        outRect.set(left, topSpacing, right, spacing);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawDividers(c, parent);
    }

    private void drawDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // divider below the child
            int left = child.getLeft();
            int right = child.getRight();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + spacing;

            if (paint != null){
                canvas.drawRect(left, top, right, bottom, paint);
            }

            // divider to the right of the child
            top = child.getTop();
            // The right divider runs spacing pixels past the child's bottom so it meets the bottom
            // divider and fills the corner.
            bottom = child.getBottom() + spacing;
            left = child.getRight() + params.rightMargin;
            right = left + spacing;/*分割线的宽度*/
            if (paint != null)
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // The row count is rounded up: 7 items in 3 spans give 3 rows, so position 6 (6 / 3 +
            // 1 = 3) is in the last row.
            int rowCount = childCount % spanCount == 0 ? childCount / spanCount : childCount / spanCount + 1;
            return rowCount == (pos / spanCount + 1);
        }

        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Vertical staggered grids trim the count to a multiple of spanCount, so with 7
                // items and 3 spans only positions 6 and above count as last.
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)
                    return true;
            } else {
                return (pos + 1) % spanCount == 0;
            }
        }

        return false;
    }

    private boolean isFirstRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            // True only for pos < spanCount. The staggered branches below mirror isLastRow: the
            // first spanCount positions, or in horizontal layouts the positions in the first span.
            return (pos / spanCount + 1) == 1;
        }

        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();

            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if (pos < spanCount)
                    return true;
            } else {
                return pos % spanCount == 0;
            }
        }

        return false;
    }

    /**
     * Returns -1 for any other layout manager. getItemOffsets then gets itemSpace 2 * spacing,
     * left 0, right 2 * spacing and no top offset.
     */
    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }
}

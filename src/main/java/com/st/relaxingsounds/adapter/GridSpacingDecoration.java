/*
 * Offsets RecyclerView items from the top by a fixed gap, leaving left, right and bottom offsets
 * untouched.
 */
package com.st.relaxingsounds.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    /**
     * Spacing is in pixels, as Rect offsets are.
     */
    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The first three items get no top spacing, all others do
        if (parent.getChildAdapterPosition(view) != 0 && parent.getChildAdapterPosition(view) != 1 && parent.getChildAdapterPosition(view) != 2) {
            // For example, position 3 gets spacing pixels above it while positions 0 to 2 get
            // none.
            outRect.top = spacing;
        } else {
            outRect.top = 0;
        }
    }
}

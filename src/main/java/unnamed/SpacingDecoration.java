/*
 * Grid decoration that gives every cell the same pixel margin on all four sides.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the cells of a grid by the same margin on every side.
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int margin;

    public SpacingDecoration(int margin1) {
        margin = margin1;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adjacent cells sit 2 × margin apart while the outer edges get one margin: margin 8 gives
        // 16 px between cells and 8 px at the border.
        outRect.set(margin, margin, margin, margin);
    }
}

/*
 * Gives each RecyclerView cell the same fixed padding on all four sides through its item offsets.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Leaves the given gap (px) around each grid cell. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring offsets add up, so the gap between cells is twice spacing while outer edges
        // get once: spacing 8 gives 16 px between cells and 8 px at the edges.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}

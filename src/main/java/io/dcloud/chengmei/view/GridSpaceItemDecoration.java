/*
 * Sets each grid item's offsets from its adapter position. It splits the column gap between
 * neighbouring items and adds the row gap above every row except the first.
 */
package io.dcloud.chengmei.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的间距：列与列之间 columnSpacing，行与行之间 rowSpacing，四周不留
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int rowSpacing;
    private final int columnSpacing;

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        this.spanCount = spanCount;
        this.rowSpacing = rowSpacing;
        this.columnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item with no adapter position (-1) keeps zero offsets.
        if (position < 0) {
            return;
        }
        // Column and row come from the position alone, so every item is treated as one cell wide.
        int column = position % spanCount;
        // 每列分到的左右间距之和相同，各列宽度一致
        outRect.left = column * columnSpacing / spanCount;
        // With 3 columns and a gap of 30, columns 0, 1 and 2 get left/right offsets of 0/20, 10/10
        // and 20/0. Each pair sums to 20, and neighbours meet with a 30 gap.
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount;
        if (position >= spanCount) {
            outRect.top = rowSpacing;
        }
    }
}

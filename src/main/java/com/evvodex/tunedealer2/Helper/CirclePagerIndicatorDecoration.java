/*
 * Draws every dot in onDrawOver, after the items, and reserves a strip under each item in
 * getItemOffsets to hold them. Sizes come from the system display density. The solid dot follows a
 * LinearLayoutManager's first visible position, and under any other layout manager dot 0 stays
 * solid.
 */
package com.evvodex.tunedealer2.Helper;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Dot indicator drawn under a horizontal carousel: one dot per item, the dot of the first visible
 * item drawn solid.
 */
public class CirclePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    private static final float DP = Resources.getSystem().getDisplayMetrics().density;
    private static final int ACTIVE_COLOR = 0xFF666666;
    /**
     * Same grey as ACTIVE_COLOR but with alpha 0x66 instead of 0xFF, so inactive dots show faded.
     */
    private static final int INACTIVE_COLOR = 0x66666666;

    private final int indicatorHeight = (int) (DP * 16);
    private final float radius = DP * 3;
    private final float spacing = DP * 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int count = adapter.getItemCount();
        int active = 0;
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            // findFirstVisibleItemPosition gives -1 (NO_POSITION) when nothing is laid out, and
            // max clamps that to dot 0.
            active = Math.max(0, ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition());
        }
        // Centres the row on the list. With 5 items and density 2, spacing is 16 px and the row
        // spans 64 px, so on a 400 px wide list the dots sit at x = 168 to 232.
        float totalWidth = (count - 1) * spacing;
        float startX = (parent.getWidth() - totalWidth) / 2f;
        // Middle of the strip that getItemOffsets adds below the items.
        float y = parent.getHeight() - indicatorHeight / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == active ? ACTIVE_COLOR : INACTIVE_COLOR);
            canvas.drawCircle(startX + i * spacing, y, radius, paint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = indicatorHeight;
    }
}

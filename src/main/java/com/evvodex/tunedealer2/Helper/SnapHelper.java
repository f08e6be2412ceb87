/*
 * A `LinearSnapHelper` whose fling moves at most one item away from the item currently nearest the
 * centre, clamped to the adapter range.
 */
package com.evvodex.tunedealer2.Helper;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SnapHelper extends LinearSnapHelper
{
    /**
     * Only delegates to the parent, keeping its `IllegalStateException` when another fling
     * listener is already set.
     */
    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException
    {
        super.attachToRecyclerView(recyclerView);
    }

    /**
     * A negative velocity steps back one item; zero or positive steps forward. When both axes can
     * scroll, the vertical result overrides the horizontal one. Example: centre item 4 with
     * `velocityX` -300 gives 3; on item 9 of 10, a forward fling gives 10, which is clamped to 9.
     * With an empty adapter, `lastItem` is -1 and -1 is returned.
     */
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX,
                                      int velocityY)
    {
        View centerView = findSnapView(layoutManager);
        if (centerView == null)
            return RecyclerView.NO_POSITION;

        int position = layoutManager.getPosition(centerView);
        int targetPosition = -1;
        if (layoutManager.canScrollHorizontally())
        {
            if (velocityX < 0)
            {
                targetPosition = position - 1;
            }
            else
            {
                targetPosition = position + 1;
            }
        }

        if (layoutManager.canScrollVertically())
        {
            if (velocityY < 0)
            {
                targetPosition = position - 1;
            }
            else
            {
                targetPosition = position + 1;
            }
        }

        final int firstItem = 0;
        final int lastItem = layoutManager.getItemCount() - 1;
        targetPosition = Math.min(lastItem, Math.max(targetPosition, firstItem));
        return targetPosition;
    }
}

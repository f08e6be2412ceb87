/*
 * Stand-in for swipe-reveal-layout (com.chauthai.swipereveallayout, not served): ViewBinderHelper, keeps
 * each RecyclerView row's open/closed state by the row's id, so a recycled SwipeRevealLayout shows the state
 * of the item it is bound to; with setOpenOnlyOne(true), opening one row closes the others.
 */
package com.chauthai.swipereveallayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {

    private final Set<String> mOpenIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> mIdToLayout = new HashMap<>();
    private boolean mOpenOnlyOne = false;

    /** Binds the layout to the item id and restores that item's open/closed state without animation. */
    public void bind(final SwipeRevealLayout swipeLayout, final String id) {
        // a recycled layout leaves the id it was bound to before
        mIdToLayout.values().remove(swipeLayout);
        mIdToLayout.put(id, swipeLayout);
        swipeLayout.setDragStateChangeListener(null);
        if (mOpenIds.contains(id)) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
        swipeLayout.setDragStateChangeListener(new SwipeRevealLayout.DragStateChangeListener() {
            @Override
            public void onOpenStateChanged(SwipeRevealLayout layout, boolean opened) {
                if (opened) {
                    mOpenIds.add(id);
                    if (mOpenOnlyOne) closeOthers(id);
                } else {
                    mOpenIds.remove(id);
                }
            }
        });
    }

    public void closeLayout(String id) {
        mOpenIds.remove(id);
        SwipeRevealLayout layout = mIdToLayout.get(id);
        if (layout != null) layout.close(true);
    }

    public void setOpenOnlyOne(boolean openOnlyOne) {
        mOpenOnlyOne = openOnlyOne;
    }

    private void closeOthers(String id) {
        for (String other : new ArrayList<>(mOpenIds)) {
            if (!other.equals(id)) closeLayout(other);
        }
    }
}

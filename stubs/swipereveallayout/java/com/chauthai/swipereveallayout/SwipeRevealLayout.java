/*
 * Stand-in for swipe-reveal-layout (com.chauthai.swipereveallayout, not served): SwipeRevealLayout, a
 * FrameLayout whose last child (the main view) slides left over its first child (the secondary view, e.g.
 * a delete button) to reveal it. A horizontal drag past half the secondary view's width opens it, back
 * closes it. Layouts use it without custom attributes (drag edge is always the right edge).
 */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {

    /** Told when the layout settles open or closed (used by ViewBinderHelper). */
    interface DragStateChangeListener {
        void onOpenStateChanged(SwipeRevealLayout layout, boolean opened);
    }

    private boolean mOpened = false;
    private float mDownX;
    private float mStartTranslation;
    private boolean mDragging = false;
    private DragStateChangeListener mDragStateChangeListener;

    public SwipeRevealLayout(Context context) {
        super(context);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    void setDragStateChangeListener(DragStateChangeListener listener) {
        mDragStateChangeListener = listener;
    }

    private View mainView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int secondaryWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    public boolean isOpened() {
        return mOpened;
    }

    public boolean isClosed() {
        return !mOpened;
    }

    public void open(boolean animation) {
        settle(true, animation);
    }

    public void close(boolean animation) {
        settle(false, animation);
    }

    private void settle(boolean open, boolean animation) {
        View main = mainView();
        if (main != null) {
            float target = open ? -secondaryWidth() : 0f;
            main.animate().cancel();
            if (animation) {
                main.animate().translationX(target).start();
            } else {
                main.setTranslationX(target);
            }
        }
        boolean changed = mOpened != open;
        mOpened = open;
        if (changed && mDragStateChangeListener != null) {
            mDragStateChangeListener.onOpenStateChanged(this, open);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // keep an open row open at its (possibly new) secondary width
        View main = mainView();
        if (main != null) main.setTranslationX(mOpened ? -secondaryWidth() : 0f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleDrag(ev);
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleDrag(ev);
        return true;
    }

    private void handleDrag(MotionEvent ev) {
        View main = mainView();
        if (main == null) return;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mStartTranslation = main.getTranslationX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    main.setTranslationX(Math.max(-secondaryWidth(), Math.min(0f, mStartTranslation + dx)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    settle(-main.getTranslationX() > secondaryWidth() / 2f, true);
                }
                mDragging = false;
                break;
        }
    }
}

/*
 * ViewDragHelper callback for DraggableFrameLayout. Grabbing any child closes the menu and pauses
 * auto-hide, and dragging is not clamped. Releasing the logo snaps it to the nearer screen edge
 * and turns auto-hide back on.
 */
package com.syrelia.sdk.floatview;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class DragCallback extends ViewDragHelper.Callback {
    final DraggableFrameLayout layout;
    DragCallback(DraggableFrameLayout layout) {
        this.layout = layout;
    }
    @Override
    public boolean tryCaptureView(View view, int pointerId) {
        layout.menu.hide();
        layout.autoSlide = false;
        return true;
    }

    @Override
    public void onViewCaptured(View capturedChild, int activePointerId) {
        super.onViewCaptured(capturedChild, activePointerId);
    }

    /**
     * Returning the proposed position unchanged lets the view follow the finger anywhere, even
     * past the edges; onViewReleased clamps afterwards.
     */
    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        return left;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        return top;
    }

    /**
     * ViewDragHelper uses these ranges when deciding whether a move has passed the touch slop.
     */
    @Override
    public int getViewHorizontalDragRange(View child) {
        return layout.getMeasuredWidth() - child.getMeasuredWidth();
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return layout.getMeasuredHeight() - child.getMeasuredHeight();
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        if (releasedChild.getId() != layout.logo.getId()) {
            layout.autoSlide = true;
            return;
        }
        layout.velocity[0] = (int) xvel;
        layout.velocity[1] = (int) yvel;
        int width = layout.iconSize;
        int height = layout.iconSize;
        int x = releasedChild.getLeft();
        int y = releasedChild.getTop();
        // Clamps the release point so the whole icon stays inside the layout. For example, top -30
        // becomes 0, and with height 1920 and icon 144, top 2000 becomes 1776.
        layout.posY = y < 0 ? 0 : y;
        layout.posX = x < 0 ? 0 : x;
        if (layout.posY + height > layout.getHeight()) {
            layout.posY = layout.getHeight() - height;
        }
        if (layout.posX + width > layout.getWidth()) {
            layout.posX = layout.getWidth() - width;
        }
        // 吸附到最近的屏幕边缘
        if (x < DraggableFrameLayout.getScreenWidth(layout.getContext()) / 2) {
            // The side is chosen from the raw release left, not the clamped one. On a 1080 px
            // screen with icon 144, left 700 snaps to 936 and left 200 snaps to 0.
            layout.posX = 0;
        }else{
            layout.posX = DraggableFrameLayout.getScreenWidth(layout.getContext()) - width;
        }
        // settleCapturedViewAt only starts the animation; DraggableFrameLayout.computeScroll
        // advances it frame by frame.
        layout.dragHelper.settleCapturedViewAt(layout.posX, layout.posY);
        layout.invalidate();
        layout.autoSlide = true;
    }
}

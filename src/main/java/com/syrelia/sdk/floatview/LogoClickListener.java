/*
 * On a logo tap, slides the logo fully back on screen at its side, undoing any half-hidden
 * auto-hide position, then toggles the menu.
 */
package com.syrelia.sdk.floatview;

import android.view.View;

class LogoClickListener implements View.OnClickListener {
    final DraggableFrameLayout layout;
    LogoClickListener(DraggableFrameLayout layout) {
        this.layout = layout;
    }
    @Override
    public void onClick(View view) {
        // A logo that has not been placed yet counts as sitting on the left edge.
        if (layout.posX == -1) {
            layout.posX = 0;
        }
        if (layout.posX < DraggableFrameLayout.getScreenWidth(layout.getContext()) / 2) {
            layout.dragHelper.smoothSlideViewTo(layout.logo, 0, layout.posY);
        } else {
            layout.dragHelper.smoothSlideViewTo(layout.logo, DraggableFrameLayout.getScreenWidth(layout.getContext()) - layout.iconSize, layout.posY);
        }
        if (layout.menu.getVisibility() == View.VISIBLE) {
            layout.menu.hide();
        } else {
            layout.menu.showAt(layout.posX, layout.posY, DraggableFrameLayout.getScreenWidth(layout.getContext()));
        }
        layout.invalidate();
        // Turns auto-hide back on, so the next tick may tuck the logo away again.
        layout.autoSlide = true;
    }
}

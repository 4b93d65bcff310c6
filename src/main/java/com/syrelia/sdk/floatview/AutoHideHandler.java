/*
 * Drives the timed auto-hide. On each 11001 message, when autoSlide is on, it closes the menu and
 * slides the logo half off its nearer side. It then schedules the next tick 20 seconds later,
 * whatever autoSlide was.
 */
package com.syrelia.sdk.floatview;

import android.os.Handler;
import android.os.Message;

class AutoHideHandler extends Handler {
    final DraggableFrameLayout layout;
    AutoHideHandler(DraggableFrameLayout layout) {
        this.layout = layout;
    }
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 11001) {
            if (layout.autoSlide) {
                layout.menu.hide();
                if (layout.posX < DraggableFrameLayout.getScreenWidth(layout.getContext()) / 2) {
                    // Example: with iconSize 144 px on a 1080 px screen, posX 100 slides the logo
                    // to left -72 and posX 900 to 1008, leaving half the icon visible.
                    layout.dragHelper.smoothSlideViewTo(layout.logo, -layout.iconSize / 2, layout.posY);
                }else{
                    layout.dragHelper.smoothSlideViewTo(layout.logo, DraggableFrameLayout.getScreenWidth(layout.getContext()) - layout.iconSize / 2, layout.posY);
                }
                layout.invalidate();
            }
            layout.handler.sendEmptyMessageDelayed(11001, 20000);
        }
        super.handleMessage(msg);
    }
}

/*
 * Forwards each global layout pass of the watched view tree to
 * KeyboardResizer.adjustContentHeight, which does the actual height check.
 */
package com.syrelia.sdk.view;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyboardResizer keyboardResizer;

    GlobalLayoutListener(KeyboardResizer keyboardResizer){
        this.keyboardResizer=keyboardResizer;
    }

    @Override
    public void onGlobalLayout() {
        keyboardResizer.adjustContentHeight();
    }
}

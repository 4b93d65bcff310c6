/*
 * Keeps an activity's first content child sized to the visible window area so the soft keyboard
 * doesn't cover it. assistActivity attaches a GlobalLayoutListener to that child. Each layout pass
 * then calls adjustContentHeight, which compares the visible frame height with the last height
 * seen and changes the child's layout height only when the two differ.
 */
package com.syrelia.sdk.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.syrelia.sdk.MSSdk;

public class KeyboardResizer {
    private Activity activity;
    private View contentView;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams contentLayoutParams;


    public static void assistActivity(Activity activity) {
        new KeyboardResizer(activity);
    }

    private KeyboardResizer(Activity activity) {
        this.activity = activity;
        FrameLayout content = activity.findViewById(android.R.id.content);
        // setContentView must already have run; otherwise there is no child 0 and the next line
        // fails on a null view.
        this.contentView = content.getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        this.contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }


    final void adjustContentHeight() {
        int usableHeightNow = this.computeUsableHeight();
        if (usableHeightNow != this.usableHeightPrevious) {
            int usableHeightSansKeyboard = this.contentView.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: with a root height of 1920 and a visible height of 1000, the difference is
            // 920, which is above 480, so the child is set to 1000. With a visible height of 1850
            // the difference is 70, so the child returns to 1920 and hideNav runs.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // keyboard probably just became visible
                this.contentLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just become hidden
                this.contentLayoutParams.height = usableHeightSansKeyboard;
                MSSdk.getInstance().hideNav(activity);
            }
            this.contentView.requestLayout();
            this.usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect visibleFrame = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(visibleFrame);
        return visibleFrame.bottom - visibleFrame.top;
    }

}

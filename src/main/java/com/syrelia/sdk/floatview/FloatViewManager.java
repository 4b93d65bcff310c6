/*
 * Lazily created holder for the single floating-view overlay. The first show inflates
 * DraggableFrameLayout and adds it to the content frame of MSSdk.mContext, which must therefore be
 * an Activity. Later show and hide calls only toggle the existing layout.
 */
package com.syrelia.sdk.floatview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.syrelia.sdk.MSSdk;
import com.syrelia.sdk.utils.ResourceUtils;

public class FloatViewManager {
    private static FloatViewManager instance;

    private FloatViewManager() {

    }

    public static FloatViewManager getInstance() {
        if (instance == null) {
            instance = new FloatViewManager();
        }
        return instance;
    }

    private DraggableFrameLayout layout;

    public void show() {
        if (layout == null) {
            layout =
                    (DraggableFrameLayout)
                            LayoutInflater.from(MSSdk.mContext)
                                    .inflate(
                                            ResourceUtils.getLayoutId(
                                                    MSSdk.mContext, "mf_widget_float_view2"),
                                            null);
            FrameLayout contentParent =
                    ((Activity) MSSdk.mContext)
                            .getWindow()
                            .getDecorView()
                            .getRootView()
                            .findViewById(android.R.id.content);
            // Added only once; later calls reuse this same layout.
            contentParent.addView(layout);
        } else {
            layout.show();
        }
    }

    public void hide() {
        if (layout != null) {
            layout.hide();
        }
    }

    /**
     * These three methods need show to have run once, because layout stays null until then and
     * they dereference it.
     */
    public void openServiceCenter() {
        layout.menu.openServiceCenter();
    }

    public void openUserCenter() {
        layout.menu.openUserCenter();
    }

    public void openPageUrl() {
        layout.menu.openPageUrl();
    }
}

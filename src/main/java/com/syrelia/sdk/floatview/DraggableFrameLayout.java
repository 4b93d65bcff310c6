/*
 * Overlay that holds the floating logo and its MenuView. Touches go to a ViewDragHelper driven by
 * DragCallback, LogoClickListener toggles the menu, and AutoHideHandler tucks the logo away on a
 * timer. All of them share the package-private fields posX, posY, iconSize, autoSlide, dragHelper,
 * logo and menu. Only touches that land on a visible child are consumed, so the rest reach the
 * views below.
 */
package com.syrelia.sdk.floatview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syrelia.sdk.config.ApiUrls;
import com.syrelia.sdk.utils.DensityUtils;
import com.syrelia.sdk.utils.ResourceUtils;

public class DraggableFrameLayout extends FrameLayout {
    public DraggableFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public DraggableFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                                @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iconSize = DensityUtils.dp2px(context, 48);
        // Field initializers, including handler, run before this body, so posY's -1 is overwritten
        // here. posY starts with the icon centred vertically: with iconSize 48 dp = 144 px on a
        // 1920 px screen, 960 - 72 = 888.
        posY = getScreenHeight(context) / 2 - iconSize / 2;
        initDragHelper();
        // Starts the auto-hide cycle. AutoHideHandler re-posts 11001 itself, so this one call
        // keeps it running until the layout leaves its window.
        handler.sendEmptyMessageDelayed(11001, 20000);
    }

    /**
     * -1 means the logo has not yet been placed by a drag or a click; onLayout and
     * LogoClickListener test for it.
     */
    int posX = -1;
    int posY = -1;
    int[] velocity = new int[2];
    int iconSize = 0;
    ImageView logo;
    protected MenuView menu;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        menu = findViewById(ResourceUtils.getViewId(getContext(), "ll_menu"));
        logo = findViewById(ResourceUtils.getViewId(getContext(), "logo"));
        if (!ApiUrls.useTestServer) {
            logo.setImageResource(ResourceUtils.getDrawableId(getContext(), "mf_logo"));
        } else {
            logo.setImageResource(ResourceUtils.getDrawableId(getContext(), "bz_logo"));
        }
        logo.setOnClickListener(new LogoClickListener(this));
    }

    ViewDragHelper dragHelper;

    public void hide() {
        autoSlide = false;
        menu.hide();
        logo.setVisibility(View.INVISIBLE);
        invalidate();
    }

    public void show() {
        logo.setVisibility(View.VISIBLE);
        autoSlide = true;
        invalidate();
    }

    private void initDragHelper() {
        dragHelper = ViewDragHelper.create(this, new DragCallback(this));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // After the first placement, normal layout is skipped. A FrameLayout pass would put the
        // children back at their XML positions and undo the offsets set by ViewDragHelper and
        // MenuView.showAt.
        if (posX == -1) {
            super.onLayout(changed, l, t, r, b);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning false when no visible child is under the touch lets the event fall through to
        // whatever is beneath the overlay.
        return hitTestChildren(event);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Keeps redrawing while a smoothSlideViewTo or settleCapturedViewAt animation still has
        // steps left; without this those animations would not advance.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the pending tick ends the self-reposting loop; otherwise the handler would keep
        // firing for a detached layout.
        handler.removeMessages(11001);
    }

    final Handler handler = new AutoHideHandler(this);
    boolean autoSlide = true;

    private boolean hitTestChildren(MotionEvent event) {
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // getX and getY include translation, so the box matches where the child is drawn. An
            // INVISIBLE or GONE child never counts, even when the point lies inside it.
            rect
                    .set(
                            (int) view.getX(),
                            (int) view.getY(),
                            (int) view.getX() + view.getWidth(),
                            (int) view.getY() + view.getHeight());
            if (rect.contains((int) event.getX(), (int) event.getY())
                    && view.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

}

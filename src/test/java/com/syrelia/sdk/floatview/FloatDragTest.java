/*
 * Drags the floating logo across the screen, releases it near the right edge and checks that it
 * settles flush right. It then checks that the menu opens flush right and that after 20 idle
 * seconds the logo slides half off screen. touch idles the main looper 16 ms before each event so
 * timers see time pass, and frames draws repeatedly so the settling scroll can run.
 */
package com.syrelia.sdk.floatview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.quabedor.ccg.SdkTest;

import org.junit.Test;

import java.time.Duration;

public class FloatDragTest extends SdkTest {
    @Test
    public void dragPastMiddleSnapsFlushRightThenSlidesHalfOff() {
        startGame();
        ViewGroup content = game.findViewById(android.R.id.content);
        DraggableFrameLayout layout = (DraggableFrameLayout) content.getChildAt(0);
        int width = DraggableFrameLayout.getScreenWidth(game);
        // y stays fixed so the drag is purely horizontal, starting 24 pixels inside the logo's
        // top.
        int y = layout.logo.getTop() + 24;
        long down = SystemClock.uptimeMillis();
        // x = 24 gives ACTION_DOWN and every later step a move; the release at width - 20 lies
        // past the middle of the screen.
        for (int x = 24; x < width - 20; x += 20) {
            touch(layout, down, x == 24 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
        }
        touch(layout, down, MotionEvent.ACTION_UP, width - 20, y);
        frames(content);
        assertEquals(width, layout.logo.getRight());
        layout.logo.performClick();
        assertEquals(width, layout.menu.getRight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        frames(content);
        // Half the icon hangs off the right edge: a width of 1080 and an iconSize of 96 give a
        // left of 1032.
        assertEquals(width - layout.iconSize / 2, layout.logo.getLeft());
    }

    private static void touch(ViewGroup layout, long down, int action, int x, int y) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        // Every event shares the same down time, so they form one gesture.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        layout.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Robolectric draws no frames; drawing them runs computeScroll, which lets the logo settle. */
    private static void frames(ViewGroup root) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }
}

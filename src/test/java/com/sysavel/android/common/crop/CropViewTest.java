/*
 * Robolectric tests of CropView's crop frame. laidOut measures and lays out a view around a photo
 * of known size. frame reads the private corner points by reflection. drag sends a down, move, up
 * gesture through onTouchEvent.
 */
package com.sysavel.android.common.crop;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CropViewTest {

    /** A 2000x1500 photo in a 400x600 view: shown 400x300, from y 150 to 450. */
    private static CropView laidOut() {
        CropView view = new CropView(RuntimeEnvironment.getApplication());
        ShapeDrawable photo = new ShapeDrawable();
        photo.setIntrinsicWidth(2000);
        photo.setIntrinsicHeight(1500);
        view.setImageDrawable(photo);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 600);
        return view;
    }

    /**
     * Reads a private Point field, so renaming ltPoint or rbPoint in CropView breaks these tests.
     */
    private static Point corner(CropView view, String name) throws Exception {
        Field field = CropView.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Point) field.get(view);
    }

    private static Rect frame(CropView view) throws Exception {
        Point lt = corner(view, "ltPoint");
        Point rb = corner(view, "rbPoint");
        return new Rect(lt.x, lt.y, rb.x, rb.y);
    }

    /**
     * The move and up events go to the same end point, 10 ms apart.
     */
    private static void drag(CropView view, float x, float y, float dx, float dy) {
        long time = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.onTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void theFrameIsTheShownPhotosShorterSideAndMovesWithTheFinger() throws Exception {
        CropView view = laidOut();
        // The photo is scaled by 0.2 to 400x300, which is centred as (600-300)/2 = 150. The frame
        // is 300 square, the shorter shown side, starting at x 0.
        assertEquals(new Rect(0, 150, 300, 450), frame(view));
        // Starting at the frame's centre (150, 300) moves the whole frame 10 px right.
        drag(view, 150, 300, 10, 0);
        assertEquals(new Rect(10, 150, 310, 450), frame(view));
    }

    @Test
    public void eachCornerHandleMovesItsOwnTwoEdges() throws Exception {
        CropView view = laidOut();
        // Moving (20, -10) sets left 0 to 20 and bottom 450 to 440. Top and right stay where they
        // were.
        drag(view, 0, 450, 20, -10); // bottom-left
        assertEquals(new Rect(20, 150, 300, 440), frame(view));
        // Moving (-20, 10) sets right 300 to 280 and top 150 to 160, leaving the earlier left and
        // bottom edges untouched.
        drag(view, 300, 150, -20, 10); // top-right
        assertEquals(new Rect(20, 160, 280, 440), frame(view));
    }
}

/*
 * ImageView, scaled with FIT_CENTER, that draws a crop frame over its image: a white rectangle,
 * rule-of-thirds lines and a handle drawable at each corner. onMeasure finds the rectangle the
 * scaled image fills and puts the frame at its top-left corner. Touches go first to onTouchCircle.
 * A touch within 50 pixels of a corner drags that corner through resize. Any other touch drags the
 * whole frame through move, which keeps it inside the image rectangle. ltPoint and rbPoint are the
 * state that the touch handlers change and drawFrame reads, and lastX and lastY hold the previous
 * touch position.
 */
package com.sysavel.android.common.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.sysavel.android.R;

public class CropView extends ImageView {
    private Paint mPaint;

    /**
     * A value of -1 means the size is not set yet, and onMeasure then fills it in. The same holds
     * for sizeY.
     */
    private int sizeX = -1;

    private int sizeY = -1;

    private Drawable circleDrawable;

    /**
     * Set when a touch lands on a corner handle and cleared on ACTION_UP, so one drag stays tied
     * to one corner.
     */
    private boolean touchCircle = false;

    private float lastX;

    private float lastY;

    /**
     * Set by the hit test: 1 is top-left, 2 bottom-left, 3 bottom-right and 4 top-right.
     */
    private int pointNum = -1;

    /**
     * The four content fields bound the scaled image inside the view, in view pixels.
     */
    private int contentLeft = 0;

    private int contentTop = 0;

    private int contentRight = 0;

    private int contentBottom = 0;

    /**
     * ltPoint is the frame's top-left corner and rbPoint its bottom-right corner, in view pixels.
     * The 100x100 default holds only until the first measure with a drawable.
     */
    private Point ltPoint = new Point(0, 0);

    private Point rbPoint = new Point(100, 100);


    public CropView(Context context) {
        super(context);
        init();
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Each ratio is the scale needed to fit one dimension, and FIT_CENTER uses the smaller
            // one.
            float radioX = (float) getMeasuredWidth() / (float) drawable.getIntrinsicWidth();
            float radioY = (float) getMeasuredHeight() / (float) drawable.getIntrinsicHeight();
            // Both sizes default to the shorter side as shown, giving a square frame in view
            // pixels; for example an 800x600 image shown at 1.35 gives 810x810.
            int shownSide = (int) (Math.min(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()) * Math.min(radioX, radioY));
            if (sizeX == -1) {
                sizeX = shownSide;
            }
            if (sizeY == -1) {
                sizeY = shownSide;
            }

            // If the height limits the scale, the image fills the height and the horizontal
            // margins are split. Otherwise it fills the width: a 1080x1200 view with an 800x600
            // image gives radioX 1.35, so contentHeight is 810 and contentTop is 195. Each measure
            // pass puts the frame back at the content's top-left corner.
            if (radioX > radioY) {
                int contentWidth = (int) (drawable.getIntrinsicWidth() * radioY);
                contentLeft = (getMeasuredWidth() - contentWidth) / 2;
                contentRight = contentLeft + contentWidth;
                contentTop = 0;
                contentBottom = getMeasuredHeight();

                ltPoint.set(contentLeft, 0);
                rbPoint.set(ltPoint.x + getSizeX(), ltPoint.y + getSizeY());
            } else {
                int contentHeight = (int) (drawable.getIntrinsicHeight() * radioX);
                contentLeft = 0;
                contentRight = getMeasuredWidth();
                contentTop = (getMeasuredHeight() - contentHeight) / 2;
                contentBottom = contentTop + contentHeight;

                ltPoint.set(0, contentTop);
                rbPoint.set(ltPoint.x + getSizeX(), ltPoint.y + getSizeY());
            }

        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        // A grabbed corner takes the event first, and the frame moves only when onTouchCircle
        // returns false.
        if (!onTouchCircle(event)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    move((int) (event.getX() - lastX), (int) (event.getY() - lastY));
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // The last step is applied on release, then -1 marks that no drag is active.
                    move((int) (event.getX() - lastX), (int) (event.getY() - lastY));
                    lastX = -1;
                    lastY = -1;
                    break;
                default:
                    // Other actions are passed to ImageView. The handled ones return true, which
                    // keeps the later events of the gesture coming to this view.
                    result = super.onTouchEvent(event);
                    break;
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFrame(canvas);
    }

    protected void init() {
        setScaleType(ScaleType.FIT_CENTER);
        mPaint = new Paint();
    }

    protected void drawFrame(Canvas canvas) {
        //draw the frame
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(ltPoint.x, ltPoint.y, rbPoint.x, rbPoint.y, mPaint);

        // The size is read from the corners, not from sizeX and sizeY, because resize can change
        // it.
        int currentSizeX = rbPoint.x - ltPoint.x;
        int currentSizeY = rbPoint.y - ltPoint.y;

        // Integer thirds: a width of 301 gives lines at +100 and +200, and the one extra pixel
        // stays in the last cell.
        int averageX = currentSizeX / 3;
        int averageY = currentSizeY / 3;
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(ltPoint.x, ltPoint.y + averageY * i, rbPoint.x, ltPoint.y + averageY * i, mPaint);
            canvas.drawLine(ltPoint.x + averageX * i, ltPoint.y, ltPoint.x + averageX * i, rbPoint.y, mPaint);
        }


        //draw the circle
        Drawable drawable = getCircleDrawable();

        // A single drawable instance serves all four handles, so its bounds are set again before
        // each draw.
        setCircleBound(drawable, ltPoint.x, ltPoint.y);
        getCircleDrawable().draw(canvas);

        setCircleBound(drawable, rbPoint.x, ltPoint.y);
        getCircleDrawable().draw(canvas);

        setCircleBound(drawable, rbPoint.x, rbPoint.y);
        getCircleDrawable().draw(canvas);

        setCircleBound(drawable, ltPoint.x, rbPoint.y);
        getCircleDrawable().draw(canvas);
    }

    private void setCircleBound(Drawable drawable, int x, int y) {
        // Centers the drawable on (x, y) with half its intrinsic size on each side. An odd size
        // loses one pixel, so 25 becomes 12 per side, or 24 in all.
        int circleW = drawable.getIntrinsicWidth() / 2;
        int circleH = drawable.getIntrinsicHeight() / 2;
        drawable.setBounds(x - circleW, y - circleH, x + circleW, y + circleH);
    }

    private Rect getTouchCircleBound(int x, int y) {
        // A corner at (200, 300) gives a hit square of Rect(150, 250, 250, 350).
        int length = 50;
        return new Rect(x - length, y - length, x + length, y + length);
    }

    private boolean onTouchCircle(MotionEvent event) {
        boolean result = true;

        int x = (int) event.getX();
        int y = (int) event.getY();

        // The hit test runs only while no corner is held, so a corner stays grabbed even after the
        // finger leaves its square.
        if (!touchCircle) {
            Rect rect = getTouchCircleBound(ltPoint.x, ltPoint.y);
            if (rect.contains(x, y)) {
                pointNum = 1;
                touchCircle = true;
            }

            rect = getTouchCircleBound(ltPoint.x, rbPoint.y);
            if (rect.contains(x, y)) {
                pointNum = 2;
                touchCircle = true;
            }

            rect = getTouchCircleBound(rbPoint.x, rbPoint.y);
            if (rect.contains(x, y)) {
                pointNum = 3;
                touchCircle = true;
            }

            // The checks run in order and a later match overwrites pointNum. When the squares
            // overlap on a small frame, corner 4 wins over 3, 3 over 2, and 2 over 1.
            rect = getTouchCircleBound(rbPoint.x, ltPoint.y);
            if (rect.contains(x, y)) {
                pointNum = 4;
                touchCircle = true;
            }
        }

        if (touchCircle) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // The offset is measured from the last reported position, so each step adds
                    // only the new movement.
                    int offsetX = (int) (event.getX() - lastX);
                    int offsetY = (int) (event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();

                    int ltOffsetX = 0;
                    int ltOffsetY = 0;
                    int rbOffsetX = 0;
                    int rbOffsetY = 0;
                    // Corner 1 shifts only ltPoint and corner 3 shifts only rbPoint; corners 2 and 4
                    // shift the left or right edge and the bottom or top edge that meet there.
                    switch (this.pointNum) {
                        case 1:
                            ltOffsetX = offsetX;
                            ltOffsetY = offsetY;
                            break;
                        case 2:
                            ltOffsetX = offsetX;
                            rbOffsetY = offsetY;
                            break;
                        case 3:
                            rbOffsetX = offsetX;
                            rbOffsetY = offsetY;
                            break;
                        case 4:
                            rbOffsetX = offsetX;
                            ltOffsetY = offsetY;
                            break;
                    }
                    resize(ltOffsetX, ltOffsetY, rbOffsetX, rbOffsetY);
                    break;
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // Releasing a corner ends the drag without applying a final offset, unlike the
                    // frame-drag path in onTouchEvent.
                    touchCircle = false;
                    lastX = -1;
                    lastY = -1;
                    break;
            }
        } else {
            result = false;
        }
        return result;
    }

    protected int getSizeX() {
        return sizeX;
    }

    protected int getContentTop() {
        return contentTop;
    }

    protected int getContentBottom() {
        return contentBottom;
    }

    protected int getContentLeft() {
        return contentLeft;
    }

    protected int getContentRight() {
        return contentRight;
    }

    protected int getSizeY() {
        return sizeY;
    }

    protected Drawable getCircleDrawable() {
        // The drawable is loaded from resources on first use and cached for every later draw.
        if (circleDrawable == null) {
            circleDrawable = getContext().getResources().getDrawable(R.drawable.circle);
        }
        return circleDrawable;
    }

    protected void move(int offsetX, int offsetY) {
        // Each axis is clamped on its own. If a step would take an edge to or past the content
        // bound, the frame snaps to that bound at getSizeX width. For example, with contentLeft at
        // 0, ltPoint.x at 10 and offset -15, the frame becomes 0 to sizeX, which also undoes any
        // width set by resize.
        if (ltPoint.x + offsetX <= contentLeft) {
            ltPoint.x = contentLeft;
            rbPoint.x = contentLeft + getSizeX();
        } else if (rbPoint.x + offsetX >= contentRight) {
            ltPoint.x = contentRight - getSizeX();
            rbPoint.x = contentRight;
        } else {
            ltPoint.x += offsetX;
            rbPoint.x += offsetX;
        }

        if (ltPoint.y + offsetY <= contentTop) {
            ltPoint.y = contentTop;
            rbPoint.y = contentTop + getSizeY();
        } else if (rbPoint.y + offsetY >= contentBottom) {
            // Same as the x axis, but it snaps to contentTop or contentBottom at getSizeY height.
            rbPoint.y = contentBottom;
            ltPoint.y = contentBottom - getSizeY();
        } else {
            ltPoint.y += offsetY;
            rbPoint.y += offsetY;
        }

        // Requests a redraw so onDraw shows the new frame position.
        invalidate();
    }

    /**
     * 由四个角决定crop面积的大小
     *
     * @param ltOffsetX 左上角x轴上的偏移量
     * @param ltOffsetY 左上角y轴上的偏移量
     * @param rbOffsetX 右下角x轴上的偏移量
     * @param rbOffsetY 右下角y轴上的偏移量
     */
    protected void resize(int ltOffsetX, int ltOffsetY, int rbOffsetX, int rbOffsetY) {
        // A zero offset leaves its coordinate unchanged, so a corner drag moves only the two edges
        // that meet at that corner. Unlike move, this method applies no content bounds.
        ltPoint.x += ltOffsetX;
        ltPoint.y += ltOffsetY;
        rbPoint.x += rbOffsetX;
        rbPoint.y += rbOffsetY;

        invalidate();
    }


    protected void resize() {

    }
}

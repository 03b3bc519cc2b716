/*
 * Moves a bitmap by a fixed offset from a start point over one second, easing out, and draws it
 * with a scale and alpha around its centre. A caller first calls reset with the point and offset,
 * then setStartTime to begin the run. On each frame it calls update with the current time, then
 * draw with the canvas. update returns false once the duration has passed, which tells the caller
 * the run is over.
 */
package com.alvavan.xueba.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Animates a bitmap
 */
public class BitmapMoveAnimator {

    private long duration;

    private Bitmap bitmap;

    private final Matrix matrix;

    private final Paint paint;

    /**
     * Half the bitmap width; reset subtracts it so the given point becomes the bitmap's centre
     * rather than its top-left corner.
     */
    private int pivotX;

    private int pivotY;

    private int startOffsetX;

    private int startOffsetY;

    private int deltaX;

    private int deltaY;

    private long startTime;

    private float scale;

    private int alpha;

    private int currentX;

    private int currentY;

    public BitmapMoveAnimator(Bitmap bitmap) {
        super();
        this.bitmap = bitmap;
        this.matrix = new Matrix();
        this.paint = new Paint();
        duration = 1000L;
        // A value of -1 means not started: update leaves the position alone until setStartTime
        // gives a non-negative time.
        startTime = -1L;
        scale = 1.0f;
        alpha = 255;
        pivotX = this.bitmap.getWidth() / 2;
        pivotY = this.bitmap.getHeight() / 2;
    }

    /**
     * Quartic ease-out: t = 0.5 gives 1 - 0.5^4 = 0.9375, so most of the motion happens early in
     * the run.
     */
    private final float easeOut(float t) {
        double u = 1.0 - t;
        return 1.0f - ((float) Math.pow(u, 4));
    }

    public final void reset(int x, int y, int deltaX, int deltaY) {
        startOffsetX = x - pivotX;
        startOffsetY = y - pivotY;
        currentX = startOffsetX;
        currentY = startOffsetY;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        scale = 1.0f;
        alpha = 255;
        startTime = -1L;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void draw(Canvas c) {
        matrix.reset();
        // Scaling about the pivot before translating makes the bitmap grow or shrink around its
        // centre, not its corner.
        matrix.postScale(scale, scale, pivotX, pivotY);
        matrix.postTranslate(currentX, currentY);
        paint.setAlpha(alpha);
        c.drawBitmap(bitmap, matrix, paint);
    }

    public boolean update(long now) {
        if (startTime >= 0) {
            long elapsed = now - startTime;
            // Past the duration the position is not snapped to the full offset; it keeps the last
            // computed frame.
            if (elapsed > duration) {
                return false;
            } else if (elapsed > 0) {
                // Example: 500 ms of 1000 gives phase 0.9375, so with deltaX 100 currentX becomes
                // startOffsetX + 93, since the int cast truncates.
                float phase = easeOut(((float) elapsed) / duration);
                this.currentX = startOffsetX + (int) (deltaX * phase);
                this.currentY = startOffsetY + (int) (deltaY * phase);
            }
        }
        return true;
    }
}

/*
 * Draws circular progress from 0 to 100 with a percentage label. animateTo records a start value,
 * a target, a start time and a duration. Each onDraw draws the track circle, or a background
 * drawable, then interpolates the progress from the elapsed time, draws the arc from the top and
 * the text, and invalidates again until the ratio reaches 1. Every drawn value above 0 is reported
 * to the listener. onMeasure sets the view size from the spec or the drawable's intrinsic size. It
 * also places the arc bounds inset by half the stroke and sets the text size from the width.
 */
package com.alvavan.xueba.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.alvavan.xueba.R;
import com.alvavan.xueba.util.ViewUtils;

public class ProgressArc extends View {
    private Paint arcPaint, textPaint;
    /**
     * Start time and length in milliseconds of the current animation; a duration of 0 means jump
     * at once.
     */
    private long startTime, duration;

    private ProgressListener listener;
    /**
     * Percent values, where 100 maps to a full 360 degree sweep.
     */
    private float targetProgress, startProgress, progress;

    /**
     * Pixel width of the arc stroke, converted from 12 dp.
     */
    private int strokeWidth;
    private RectF arcBounds;

    // useCenter to arcs true or just line
    private boolean useCenter = false;

    /**
     * When non-null, this is drawn over the whole view in place of the pb_bg track circle and sets
     * the wrap-content size.
     */
    private Drawable backgroundDrawable;

    public ProgressArc(Context context) {
        super(context);
        initPaints(context);
    }

    public ProgressArc(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    public ProgressArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    /**
     * invalidate with check ui thread
     */
    private void invalidateSafely() {
        // invalidate must run on the UI thread; postInvalidate queues the redraw from any thread.
        if (!ViewUtils.isMainThread()) {// check current thread
            postInvalidate();
        } else
            invalidate();
    }

    /**
     * check null and notify progress to listener
     *
     * @param value current progress
     */
    private void notifyProgress(float value) {
        if (listener != null) {
            listener.onProgressChanged(value);
        }
    }


    /**
     * init paint
     */
    private void initPaints(Context context) {
        strokeWidth = ViewUtils.dp2px(12.0f);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);

        arcBounds = new RectF();
    }

    /**
     * change progress
     *
     * @param toValue   target value
     * @param animation true: change over one second, false: change instantly
     */
    public void animateTo(float toValue, boolean animation) {

        targetProgress = toValue;
        if (targetProgress == 0)
            progress = 0; //cancel instantly!
        // The animation starts from the value on screen now, so a new target set mid-animation
        // carries on without a jump.
        startProgress = progress;
        startTime = System.currentTimeMillis();

        if (animation)
            duration = 1000;
        else
            duration = 0;
        invalidateSafely();
    }

    /** Back to 0 at once. */
    public void reset() {
        animateTo(0, false);
    }

    /** The paints as first set up. */
    public void setupPaint() {
        // initPaints replaces the paints and the arc bounds. The bounds and text size set by
        // onMeasure are kept, because they would otherwise stay reset until the next measure; the
        // colors go back to their defaults.
        RectF bounds = arcBounds;
        float textSize = textPaint.getTextSize();
        initPaints(getContext());
        arcBounds = bounds;
        textPaint.setTextSize(textSize);
    }

    /** Animates from what shows now to the last target. */
    public void startAnimation() {
        // Replays from the current value to the last target; if they are already equal, nothing
        // moves.
        animateTo(targetProgress, true);
    }

    /**
     * progress arc color
     *
     * @param color
     */
    public void setArcColor(int color) {
        arcPaint.setColor(color);
    }

    protected void drawProgress(Canvas canvas) {
        long currentTime = System.currentTimeMillis();
        float fadeInRatio;
        // A target of 100 or a zero duration jumps straight to the end, so reaching 100 is never
        // animated.
        if (targetProgress == 100 || duration <= 0) {
            fadeInRatio = 1;
        } else if (currentTime - startTime < 0) {
            fadeInRatio = 0f;
        } else if (currentTime - startTime > duration) {
            fadeInRatio = 1;
        } else {
            fadeInRatio = (float) (currentTime - startTime) / duration;
        }
        // For example start 20, target 60 and 500 ms into 1000 gives ratio 0.5, progress 40 and a
        // 144 degree arc.
        progress = startProgress + (targetProgress - startProgress) * fadeInRatio;

        // sweep angle to draw
        float arcValue = progress * 360.0f / 100.0f;
        // start at the top of the circle
        canvas.drawArc(arcBounds, -90.0f, arcValue, useCenter, arcPaint);

        String print;
        if (progress == 100)
            print = "完成";
        else
            print = (int) progress + "%";

        // Two-digit text is shifted further left so it stays near the center; for a 200 px bounds
        // width the offset is 40 px instead of about 28.6 px, with the baseline about 22 px below
        // center.
        if (progress > 9)
            canvas.drawText(print, arcBounds.centerX() - arcBounds.width() / 5, arcBounds.centerY() + arcBounds.width() / 9, textPaint);
        else
            canvas.drawText(print, arcBounds.centerX() - arcBounds.width() / 7, arcBounds.centerY() + arcBounds.width() / 9, textPaint);

        // Redraws every frame until the ratio reaches 1.
        if (fadeInRatio != 1) {
            invalidate();
        }
        // A value of 0 is not reported.
        if (progress > 0.0f) {
            notifyProgress(progress);
        }
    }

    /**
     * text color
     */
    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(0, 0,
                    getMeasuredWidth(), getMeasuredHeight());
            backgroundDrawable.draw(canvas);
        } else {
            // The color is swapped only for the track and then restored, so the progress arc keeps
            // the color set by setArcColor.
            int current = arcPaint.getColor();
            int backgroundColor = getResources().getColor(R.color.pb_bg);
            arcPaint.setColor(backgroundColor);
            canvas.drawArc(arcBounds, -90.0f, 360, useCenter, arcPaint);
            arcPaint.setColor(current);
        }
        // The progress arc and text are drawn over the track.
        drawProgress(canvas);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = widthSpecSize;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else {
            // AT_MOST takes the smaller of the intrinsic size and the limit, and UNSPECIFIED takes
            // the intrinsic size; with no drawable both give 0.
            int desiredWidth;
            if (backgroundDrawable == null) {
                desiredWidth = 0;
            } else {
                desiredWidth = backgroundDrawable.getIntrinsicWidth();
            }
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(desiredWidth, widthSpecSize);
            } else {
                width = desiredWidth;
            }
        }

        int height = heightSpecSize;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else {
            int desiredHeight;
            if (backgroundDrawable == null) {
                desiredHeight = 0;
            } else {
                desiredHeight = backgroundDrawable.getIntrinsicHeight();
            }
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(desiredHeight, heightSpecSize);
            } else {
                height = desiredHeight;
            }
        }

        int finalWidth = width;
        int finalHeight = height;

        // inset the arc by half the stroke width
        int w = strokeWidth / 2 + 1;
        // left, top, right, bottom
        arcBounds.left = 0 + w;
        arcBounds.top = 0 + w;
        arcBounds.right = finalWidth - w;
        arcBounds.bottom = finalHeight - w;

        // Integer division, so a 200 px width gives a text size of 40.
        textPaint.setTextSize(width / 5);

        setMeasuredDimension(finalWidth, finalHeight);
    }

}

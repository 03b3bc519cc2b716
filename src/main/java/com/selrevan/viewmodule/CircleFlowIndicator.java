/*
 * Custom View that draws a horizontal row of pageCount circles and then one more circle over the
 * slot at currentIndex. The constructor reads type, color, radius and spacing attributes, and
 * setupPaints sets the two Paints' styles and colors and trims a draw radius for stroke styles.
 * onMeasure sizes the view to the row plus padding unless given an exact size, and setCurrentIndex
 * moves the top circle and requests a redraw.
 */
package com.selrevan.viewmodule;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleFlowIndicator extends View {

    private float radius = 4.0f;
    private float activeRadius = 4.0f;
    private float inactiveRadius = 4.0f;
    private float spacing = 4.0f;
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentIndex = 0;
    /**
     * Number of circles drawn and measured; this file only sets its initial value.
     */
    private int pageCount = 2;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
        int activeType = a.getInt(R.styleable.CircleFlowIndicator_activeType, 1); // FILL
        int activeColor = a.getColor(R.styleable.CircleFlowIndicator_activeColor, 0xFF0066FF);
        int inactiveType = a.getInt(R.styleable.CircleFlowIndicator_inactiveType, 0); // STROKE
        int inactiveColor = a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0xFF999999);
        radius = a.getDimension(R.styleable.CircleFlowIndicator_radius, 4.0f);
        // Both draw radii start at the attribute radius; setupPaints may shrink one of them, while
        // radius itself stays the layout radius used for positions and size.
        inactiveRadius = activeRadius = radius;
        spacing = a.getDimension(R.styleable.CircleFlowIndicator_spacing, 4f);
        // spacing becomes the center-to-center distance: a gap of 4 plus a diameter of 8 gives 12.
        spacing += 2 * inactiveRadius;

        setupPaints(activeColor, inactiveColor, activeType, inactiveType);
    }

    private void setupPaints(int activeColor, int inactiveColor, int activeType, int inactiveType) {
        switch (inactiveType) {
            default: // STROKE
                activePaint.setStyle(Paint.Style.STROKE);

                float strokeWidth = activePaint.getStrokeWidth();
                // A Paint stroke width of 0 means a hairline, so one device pixel, 1 / density, is
                // used; at density 2 that is 0.5, trimming the radius by 0.25 so the stroke stays
                // inside the layout radius.
                if (strokeWidth == 0.0f) {
                    strokeWidth = 1.0f / getResources().getDisplayMetrics().density;
                }
                activeRadius -= strokeWidth / 2.0f;
                break;
            case 1: // FILL
                activePaint.setStyle(Paint.Style.FILL);
                break;
        }
        activePaint.setColor(inactiveColor);

        switch (activeType) {
            case 0: // STROKE
                inactivePaint.setStyle(Paint.Style.STROKE);

                float strokeWidth = activePaint.getStrokeWidth();
                if (strokeWidth == 0.0f) {
                    strokeWidth = 1.0f / getResources().getDisplayMetrics().density;
                }
                inactiveRadius -= strokeWidth / 2.0f;
                break;
            case 1: // FILL
            default:
                inactivePaint.setStyle(Paint.Style.FILL);
                break;
        }
        inactivePaint.setColor(activeColor);
    }

    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Unless EXACTLY, width is padding plus one diameter plus (pageCount - 1) spacings: radius
        // 4, spacing 12 and 2 pages give 20 px plus padding.
        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Width of all circles plus padding
            result = (int) (getPaddingLeft() + getPaddingRight() + 2 * radius + (pageCount - 1) * spacing);
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by
                // measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Unless EXACTLY, height is one diameter plus padding plus 1 px: radius 4 gives 9 px plus
        // padding.
        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Height of one circle plus padding
            result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by
                // measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingLeft = getPaddingLeft();
        // dX and dY stay 0 here and would only shift every center equally.
        float dX = 0;
        float dY = 0;

        // Draw a circle for every page
        for (int i = 0; i < pageCount; i++) {
            // Centers start one radius right of the left padding and advance by spacing: radius 4
            // and spacing 12 put them at padding + 4 and padding + 16.
            float cX = dX + paddingLeft + radius + (i * spacing);
            float cY = dY + getPaddingTop() + radius;

            canvas.drawCircle(cX, cY, activeRadius, activePaint);
        }

        // Draw the circle of the current page
        float cX = dX + paddingLeft + radius + (currentIndex * spacing);
        float cY = dY + getPaddingTop() + radius;

        // Drawn after the loop, so this circle sits on top of the row circle at currentIndex.
        canvas.drawCircle(cX, cY, inactiveRadius, inactivePaint);
    }

    /**
     * Back to the first page.
     */
    public void init() {
        setCurrentIndex(0);
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        // invalidate schedules onDraw, which places the top circle at the new index.
        invalidate();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }
}

/*
 * Clips its children to a rounded rectangle by compositing them in offscreen layers. draw opens an
 * outer layer and paints a white rounded rectangle into it. It then opens an inner layer whose
 * paint has SRC_IN set and draws the children there. The rounded bounds are refreshed to the view
 * size on each layout, and the corner radius comes from R.dimen.rect_size.
 */
package com.alvavan.xueba.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alvavan.xueba.R;

/**
 * LinearLayout whose content is clipped to a rounded rectangle.
 */
public final class RectLinearLayout extends LinearLayout {

    private final RectF bounds = new RectF();
    private final Paint  maskPaint = new Paint();
    private final Paint  fillPaint = new Paint();

    private float cornerRadius;

    public RectLinearLayout(Context context) {
        super(context);
        setupPaints();
    }

    public RectLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPaints();
    }

    public RectLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupPaints();
    }

    private void setupPaints() {
        maskPaint.setAntiAlias(true);
        // SRC_IN keeps the source pixels only where the destination already has coverage, which is
        // the rounded rectangle below.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);

        cornerRadius = getResources().getDimension(R.dimen.rect_size);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(bounds, fillPaint, Canvas.ALL_SAVE_FLAG);

        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);

        // Children draw into this inner layer; restoring it blends them through maskPaint onto the
        // white shape.
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        // The inner layer is restored first so the mask applies, and the outer one second to put
        // the result on the canvas.
        canvas.restore();
        canvas.restore();

    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        final int w = getWidth();
        final int h = getHeight();

        // Until the first layout these bounds are empty.
        bounds.set(0, 0, w, h);
    }
}

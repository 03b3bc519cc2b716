/*
 * Scratch-card view that covers itself with a gray bitmap and clears the cover along the finger's
 * path. The CLEAR transfer mode turns stroked pixels transparent, so the content behind the view
 * shows through. The cover is built on the first onDraw, when the view's width and height are
 * known. Touch events extend a path that each onDraw then burns into the cover.
 */
package com.alvavan.xueba.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class GuaGuaLeView extends View{

    private Paint paint;
    private Canvas coverCanvas;
    private Bitmap coverBitmap;
    private Bitmap scratchBitmap;
    private float touchX;
    private float touchY;
    private Path path;
    
    public GuaGuaLeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuaGuaLeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
    }
    
    
    private void initCover() {
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR)); //画过的地方清除为透明
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND); 
        paint.setStrokeWidth(50);

        // ARGB_4444 keeps an alpha channel, so cleared pixels can be transparent; a solid gray
        // bitmap of the same size is copied in as the starting cover.
        scratchBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
        coverCanvas = new Canvas(scratchBitmap);
        coverBitmap = createSolidBitmap(Color.GRAY, getWidth(), getHeight());
        coverCanvas.drawBitmap(coverBitmap, 0, 0, null);
    }

    public Bitmap createSolidBitmap(int color, int width, int height) {
        // Fills width * height pixels with one color; for a zero-size view, Bitmap.createBitmap
        // throws.
        final int[] colors = new int[width * height];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = color;
        }
        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_4444);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (coverCanvas == null) {
            initCover();
        }
        // The cover is drawn before the current path is cleared into it, so each stroke appears
        // one frame later.
        canvas.drawBitmap(scratchBitmap, 0, 0, null);
        coverCanvas.drawPath(path, paint);
        super.onDraw(canvas);
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch starts a fresh path; areas cleared earlier stay clear because they are
            // already in the cover bitmap.
            path.reset();
            path.moveTo(touchX, touchY);
            this.invalidate();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            path.lineTo(touchX, touchY);
            this.invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }
}

/*
 * View that reads the standard android:text attribute once and draws it along a fixed circle,
 * centre (220, 200) and radius 180 in pixels, as green stroked text of size 45. Nothing is drawn
 * when the attribute is absent.
 */
package com.alvavan.xueba.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CircleTextView extends View {
    private String text;
    private boolean textPending = true;
    
    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);   
        readTextAttr(context, attrs);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        readTextAttr(context, attrs);
    }

    private void readTextAttr(Context c, AttributeSet attrs) {
        // The flag limits the attribute read to once per instance, and the TypedArray is recycled
        // right after its single value is copied out.
        if( textPending ) {
            textPending = false;
            TypedArray array = c.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
            text = array.getString(0);
            array.recycle();
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {         
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(5);
        paint.setAntiAlias(true);
        paint.setTextSize(45);
        paint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        path.addCircle(220, 200, 180, Path.Direction.CW);
        if (text != null) {
            // Horizontal offset 180 moves the text start 180 px along the clockwise circle path,
            // and vertical offset 0 keeps the baseline on the circle.
            canvas.drawTextOnPath(text, path, 180, 0, paint);
        }
    }
    
}

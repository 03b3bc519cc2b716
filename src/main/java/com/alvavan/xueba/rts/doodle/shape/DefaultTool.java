/*
 * A freehand pen: the constructor starts a Path at the first point, each addPoint appends a
 * straight segment and moves the current point, and draw strokes the whole path.
 */
package com.alvavan.xueba.rts.doodle.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * The registry's default tool (id -1): a plain pen joining the points with straight lines.
 */
public class DefaultTool extends Stroke {
	private Path path = new Path();
	private Paint paint;

	public DefaultTool(float startX, float startY, int color, int strokeWidth) {
		super(startX, startY, color, strokeWidth);
		path.moveTo(startX, startY);
	}

	@Override
	public void addPoint(float x, float y) {
		path.lineTo(x, y);
		currentX = x;
		currentY = y;
	}

	@Override
	public void draw(Canvas canvas) {
		if (canvas != null) {
			// The Paint is built on the first draw and kept, so color and width are read once, at
			// that first draw.
			if (paint == null) {
				paint = new Paint();
				paint.setAntiAlias(true);
				paint.setColor(color);
				paint.setStrokeWidth(strokeWidth);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeCap(Paint.Cap.ROUND);
			}
			canvas.drawPath(path, paint);
		}
	}
}

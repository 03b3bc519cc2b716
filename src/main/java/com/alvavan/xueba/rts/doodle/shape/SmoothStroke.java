/*
 * A freehand stroke that smooths its input into quadratic curves on an Android Path and can sample
 * positions along that path. Each accepted point becomes the control point of a curve that ends
 * halfway to the next point. finish then draws a straight line to the last accepted point. A
 * stroke that never moves is drawn as a single dot.
 */
package com.alvavan.xueba.rts.doodle.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

public class SmoothStroke extends Stroke {
	/**
	 * Becomes true once any added point differs from the last accepted one, even if that point is
	 * too close to be added to the path.
	 */
	private boolean moved = false;
	private Path path = new Path();
	float lastX, lastY;
	private Paint paint;
	private PathMeasure pathMeasure;

	public SmoothStroke(Float startX, Float startY, Integer color, Integer strokeWidth) {
		super(startX, startY, color, strokeWidth);
		path.moveTo(startX, startY);
		lastX = startX;
		lastY = startY;
		pathMeasure = new PathMeasure();
	}

	@Override
	public void addPoint(float x, float y) {
		if (!moved) {
			if (lastX != x || lastY != y) {
				moved = true;
			}
		}
		float preX = lastX;
		float preY = lastY;
		float dx = Math.abs(x - preX);
		float dy = Math.abs(y - preY);
		// A point less than 3 px from the last accepted point on both axes is ignored and does not
		// update lastX and lastY. For example, from (10,10) the point (11,12) is skipped, while
		// (16,10) adds a curve with control (10,10) ending at (13,10) and becomes the new last
		// point.
		if (dx >= 3 || dy >= 3) {
			float cX = (x + preX) / 2;
			float cY = (y + preY) / 2;
			path.quadTo(preX, preY, cX, cY);
			lastX = x;
			lastY = y;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (canvas != null) {
			// The Paint is built on the first draw and cached, so color and width are read only
			// once.
			if (paint == null) {
				paint = new Paint();
				paint.setAntiAlias(true);
				paint.setDither(true);
				paint.setColor(color);
				paint.setStrokeWidth(strokeWidth);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeJoin(Paint.Join.ROUND);
				paint.setStrokeCap(Paint.Cap.ROUND);
			}
			if (moved) {
				canvas.drawPath(path, paint);
			} else {
				canvas.drawPoint(lastX, lastY, paint);
			}
		}
	}

	public float[] samplePoint(int i, int sample) {
		// The measure is rebound to the current path on every call. The distance used is
		// sample*offset - start. For example, with length 100, sample 10 and i 3: start is 3,
		// offset is 103/10 = 10, and the position is taken at 97. When length plus start is below
		// sample, null is returned.
		pathMeasure.setPath(path, false);
		int start = i % sample;
		int offset = (pathLength() + start) / sample;
		if (offset > 0) {
			float[] outPosition = new float[2];
			float[] outTan = new float[2];
			boolean ok = pathMeasure.getPosTan(sample * offset - start, outPosition, outTan);
			if (ok) {
				return outPosition;
			}
		}
		return null;

	}

	@Override
	public void finish() {
		// The last curve ends at a midpoint, so this line reaches the final accepted point.
		path.lineTo(lastX, lastY);
	}

	/**
	 * The length, truncated to int, of the path as of the last samplePoint call, since only that
	 * method sets the measure's path.
	 */
	public int pathLength() {
		return (int) pathMeasure.getLength();
	}
}

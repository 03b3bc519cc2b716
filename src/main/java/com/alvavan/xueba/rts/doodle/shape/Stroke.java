/*
 * Base for drawable strokes. It keeps the start point, a current point that begins at the start,
 * the color and the width. Subclasses add points and draw; start and finish are optional hooks
 * that do nothing here.
 */
package com.alvavan.xueba.rts.doodle.shape;

import android.graphics.Canvas;

public abstract class Stroke {
	protected float startX;
	protected float startY;
	protected float currentX;
	protected float currentY;
	protected int color;
	protected int strokeWidth;

	Stroke(float startX, float startY, int color, int strokeWidth) {
		super();
		this.startX = startX;
		this.startY = startY;
		this.currentX = startX;
		this.currentY = startY;
		this.color = color;
		this.strokeWidth = strokeWidth;
	}

	public void start() {

	}

	public abstract void addPoint(float x, float y);

	public abstract void draw(Canvas canvas);

	public void finish() {
	}
}

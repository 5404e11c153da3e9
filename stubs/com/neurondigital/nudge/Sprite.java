/*
 * Working replacement of the nudge game framework's Sprite (outside code that can't be had here):
 * a bitmap scaled to a given width (or height), keeping its aspect, drawn at a top-left corner.
 */
package com.neurondigital.nudge;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Sprite {
	final Bitmap bitmap;

	public Sprite(Bitmap bitmap, float width) {
		this(bitmap, width, false);
	}

	//sizeIsHeight: the size is the height, the width follows
	public Sprite(Bitmap bitmap, float size, boolean sizeIsHeight) {
		float scale = size / (sizeIsHeight ? bitmap.getHeight() : bitmap.getWidth());
		this.bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public void draw(Canvas canvas, float x, float y) {
		draw(canvas, x, y, null);
	}

	void draw(Canvas canvas, float x, float y, Paint paint) {
		canvas.drawBitmap(bitmap, x, y, paint);
	}
}

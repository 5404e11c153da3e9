/*
 * Working replacement of the nudge game framework's Button (outside code that can't be had here):
 * a sprite or a text at a top-left position that can be touched and highlighted.
 */
package com.neurondigital.nudge;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.view.MotionEvent;

public class Button extends Instance {
	protected String text;
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected int colour;
	protected boolean highlighted;
	protected int highlightColour;

	public Button(Sprite sprite, float x, float y, Screen screen, boolean unused) {
		super(sprite, x, y, screen, unused);
	}

	public Button(String text, int size, Typeface typeface, int colour, float x, float y, Screen screen, boolean unused) {
		super(null, x, y, screen, unused);
		this.text = text;
		this.colour = colour;
		paint.setTextSize(size);
		paint.setTypeface(typeface);
	}

	@Override
	public int getWidth() {
		return text == null ? super.getWidth() : Math.round(paint.measureText(text));
	}

	@Override
	public int getHeight() {
		return text == null ? super.getHeight() : Math.round(paint.descent() - paint.ascent());
	}

	public boolean isTouched(MotionEvent event) {
		return event.getX() >= x && event.getX() <= x + getWidth() && event.getY() >= y && event.getY() <= y + getHeight();
	}

	public void Highlight(int colour) {
		highlighted = true;
		highlightColour = colour;
	}

	public void LowLight() {
		highlighted = false;
	}

	@Override
	public void draw(Canvas canvas) {
		if (text != null) {
			paint.setColor(highlighted ? highlightColour : colour);
			canvas.drawText(text, x, y - paint.ascent(), paint);
		} else {
			paint.setColorFilter(highlighted ? new PorterDuffColorFilter(highlightColour, PorterDuff.Mode.SRC_ATOP) : null);
			sprite.draw(canvas, x, y, paint);
		}
	}
}

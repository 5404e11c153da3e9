/*
 * Working replacement of the nudge game framework's Instance (outside code that can't be had
 * here): a sprite at a top-left position with a speed and a tag.
 */
package com.neurondigital.nudge;

import android.graphics.Canvas;

public class Instance {
	public float x, y, speedx, speedy;
	public Sprite sprite;
	public int tag;

	public Instance(Sprite sprite, float x, float y, Screen screen, boolean unused) {
		this(sprite, x, y, screen, unused, 0);
	}

	public Instance(Sprite sprite, float x, float y, Screen screen, boolean unused, int tag) {
		this.sprite = sprite;
		this.x = x;
		this.y = y;
		this.tag = tag;
	}

	public int getWidth() {
		return sprite.getWidth();
	}

	public int getHeight() {
		return sprite.getHeight();
	}

	public void Update() {
		x += speedx;
		y += speedy;
	}

	//True when the two rectangles overlap; touching edges do not count
	public boolean CollidedWith(Instance other) {
		return x < other.x + other.getWidth() && other.x < x + getWidth()
				&& y < other.y + other.getHeight() && other.y < y + getHeight();
	}

	public void draw(Canvas canvas) {
		sprite.draw(canvas, x, y);
	}
}

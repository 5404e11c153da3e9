package com.evsavik.BrickBreakerArkanoidAtariBreakout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.neurondigital.nudge.Button;

/**
 * A numbered circle of the level menu. x, y is the top-left corner of the circle, so the button
 * is 2*radius wide and tall. A locked level is drawn darker, and a level's best time shows under
 * its circle once it has one.
 */
public class level_button extends Button {
	public boolean islocked=true;
	int radius;
	int circle_colour;
	int top_score=0;
	MainGame game;
	Paint circle_paint=new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint score_paint;

	public level_button(String text, int size, Typeface typeface, int colour, float x, float y, int radius, int circle_colour, MainGame game, boolean unused, Paint score_paint) {
		super(text, size, typeface, colour, x, y, game, unused);
		this.radius=radius;
		this.circle_colour=circle_colour;
		this.game=game;
		this.score_paint=score_paint;
	}

	@Override
	public int getWidth() {
		return radius*2;
	}

	@Override
	public int getHeight() {
		return radius*2;
	}

	public void setTopScore(int top_score) {
		this.top_score=top_score;
	}

	public void setLock(boolean islocked) {
		this.islocked=islocked;
	}

	@Override
	public void draw(Canvas canvas) {
		if(highlighted){
			circle_paint.setColor(highlightColour);
		}else if(islocked){
			circle_paint.setColor(Color.rgb(Color.red(circle_colour)/2, Color.green(circle_colour)/2, Color.blue(circle_colour)/2));
		}else{
			circle_paint.setColor(circle_colour);
		}
		canvas.drawCircle(x+radius, y+radius, radius, circle_paint);
		paint.setColor(colour);
		canvas.drawText(text, x+radius-paint.measureText(text)/2, y+radius-(paint.ascent()+paint.descent())/2, paint);
		if(top_score>0){
			String score=game.IntegerToScore(top_score);
			canvas.drawText(score, x+radius-score_paint.measureText(score)/2, y+radius*2-score_paint.ascent(), score_paint);
		}
	}
}

/*
 * Working replacement of the nudge game framework's Screen (outside code that can't be had here):
 * an activity with one full-screen game view, a game loop on the main thread, touches, the back
 * key and the accelerometer handed to the game. The banner belongs to the ad service: not shown.
 */
package com.neurondigital.nudge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

public class Screen extends Activity implements SensorEventListener {
	public Activity activity;
	public String BANNER_AD_UNIT_ID;
	public float cameraY;
	View view;
	PointF lastAcceleration;
	final Handler handler = new Handler(Looper.getMainLooper());
	//About 30 frames a second, once Start has run (the view has its size)
	final Runnable frame = new Runnable() {
		public void run() {
			if (view.getWidth() > 0) {
				Step();
				view.invalidate();
			}
			handler.postDelayed(this, 33);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		view = new View(this) {
			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				Start();
			}

			@Override
			protected void onDraw(Canvas canvas) {
				Draw(canvas);
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				onTouch(event.getX(), event.getY(), event);
				return true;
			}
		};
		setContentView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.post(frame);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(frame);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
	}

	@Override
	public void onBackPressed() {
		BackPressed();
	}

	public void initialiseAccelerometer() {
		SensorManager sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer != null) {
			sensors.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		PointF reading = new PointF(event.values[0], event.values[1]);
		if (lastAcceleration != null) {
			onAccelerometer(new PointF(reading.x - lastAcceleration.x, reading.y - lastAcceleration.y));
		}
		lastAcceleration = reading;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	//Ad service: no banner is shown here
	public void showBanner(boolean show) {
	}

	public void Start() {
	}

	public void Step() {
	}

	public void Draw(Canvas canvas) {
	}

	public void onTouch(float x, float y, MotionEvent event) {
	}

	public void BackPressed() {
	}

	public void onAccelerometer(PointF delta) {
	}

	public int ScreenWidth() {
		return view.getWidth();
	}

	public int ScreenHeight() {
		return view.getHeight();
	}

	public int dpToPx(int dp) {
		return Math.round(dp * getResources().getDisplayMetrics().density);
	}

	//Every position is a top-left corner; 1 (the top-left origin) is the one drawn here
	public void setOrigin(int origin) {
	}

	public void Exit() {
		finish();
	}
}

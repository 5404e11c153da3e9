/*
 * A single JUnit test that works as a scripted player: it launches MainGame, reads
 * semicolon-separated inputs from the system property "play" and applies them one by one. After
 * each input it runs 100 ms of frames, saves the view as target/play/NN.png and prints the game's
 * state, level, lives, balls, level time, started activities and new toasts. Its static touch and
 * back helpers are also what MainGameTest uses to deliver input.
 */
package com.evsavik.BrickBreakerArkanoidAtariBreakout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric is the phone, this is the finger. Runs the inputs of -Dplay (separated by
 * ';') on MainGame, saves the screen after each as target/play/NN.png and prints what MainGame holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	@Test
	public void play() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		ActivityController<MainGame> controller = Robolectric.buildActivity(MainGame.class).setup();
		MainGame game = controller.get();
		View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		File folder = new File("target/play");
		folder.mkdirs();
		// "start" is always input 0, so the launch screen is saved as 00.png even when the
		// property is empty. For example, "tap 540 960; wait 500" gives 00, 01 and 02.
		String[] inputs = ("start;" + System.getProperty("play", "")).split(";");
		// Counted before the loop so that only toasts shown after it are printed.
		int toasts = ShadowToast.shownToastCount();
		for (int n = 0; n < inputs.length; n++) {
			String input = inputs[n].trim();
			// Skipped blank inputs still use up their index n, so file numbers follow input
			// positions.
			if (input.isEmpty()) continue;
			// Touch inputs need x and y as words 1 and 2, and wait needs milliseconds as word 1. A
			// missing word throws ArrayIndexOutOfBoundsException, and a non-number throws
			// NumberFormatException.
			String[] word = input.split("\\s+");
			switch (word[0]) {
			case "start": break;
			case "tap": touch(view, MotionEvent.ACTION_DOWN, word); touch(view, MotionEvent.ACTION_UP, word); break;
			case "down": touch(view, MotionEvent.ACTION_DOWN, word); break;
			case "move": touch(view, MotionEvent.ACTION_MOVE, word); break;
			case "up": touch(view, MotionEvent.ACTION_UP, word); break;
			case "back": back(game); break;
			// Pausing and resuming the activity acts like leaving the app and coming back.
			case "leave": controller.pause().resume(); break;
			case "wait": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(word[1]))); break;
			default: throw new IllegalArgumentException("unknown input: " + input);
			}
			// 100 ms is about three frames, so the saved screen shows the effect of the input.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			File file = new File(folder, String.format("%02d.png", n));
			Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(screen));
			try (FileOutputStream out = new FileOutputStream(file)) {
				screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			// Levels print counted from 1; score_times is indexed by the 0-based currentLevel.
			System.out.println(input + " -> " + file + ": state " + game.state + ", level " + (game.currentLevel + 1)
					+ ", lives " + game.lives_left + ", balls " + game.balls.size() + ", level time "
					+ game.score_times[game.currentLevel] + " ms" + (game.isFinishing() ? ", finished" : ""));
			// Drains every activity started since the last input. For a chooser, the wrapped send
			// intent's type and stream are printed too.
			for (Intent started; (started = shadowOf(game).getNextStartedActivity()) != null; ) {
				Intent wrapped = started.getParcelableExtra(Intent.EXTRA_INTENT);
				System.out.println("started: " + started.getAction() + " " + started.getData() + (wrapped == null ? ""
						: ", sharing " + wrapped.getType() + " " + wrapped.getParcelableExtra(Intent.EXTRA_STREAM)));
			}
			if (ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
	}

	static void touch(View view, int action, String[] word) {
		touch(view, action, Float.parseFloat(word[1]), Float.parseFloat(word[2]));
	}

	/**
	 * Uses the current uptime as both down time and event time, with no meta state, and sends the
	 * event through dispatchTouchEvent so the view handles it like a real touch.
	 */
	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/**
	 * Both events are needed: Activity runs onBackPressed, and so the game's BackPressed, on the
	 * up event of a back key whose down it saw.
	 */
	static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}

/*
 * Robolectric tests that run MainGame on a fixed 1080-pixel-wide portrait screen and check its
 * menus, ball and brick physics, lives, saved best times, pause, sound, back key, rate, share and
 * ad requests. Before each test, launch builds a fresh activity and sets the shared controller,
 * game and view fields. Touches go through Play.touch to the game view, and frames moves the main
 * looper clock so the game's frame loop runs. The physics tests instead place ball 0 by hand and
 * call Step once, so each one checks a single collision.
 */
package com.evsavik.BrickBreakerArkanoidAtariBreakout;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.neurondigital.nudge.Instance;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * xxhdpi has density 3, so 360dp is 1080 pixels (asserted in the first test). NATIVE graphics
 * makes drawing into bitmaps give real pixels, which pixel() and the share test read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainGameTest {
	ActivityController<MainGame> controller;
	MainGame game;
	View view;

	@Before
	public void launch() {
		// Gives every media source a duration of one hour and no preparation delay, so the shadow
		// player can prepare the game's music and music.isPlaying checks mean something.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// setup takes the activity through create, start, resume and making it visible, so the
		// view gets its size and the frame loop is posted.
		controller = Robolectric.buildActivity(MainGame.class).setup();
		game = controller.get();
		// The first child of the content frame is the game view the activity set as its content,
		// and the one touches are sent to.
		view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	void touch(int action, float x, float y) {
		Play.touch(view, action, x, y);
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Taps the centre of the instance's box; for a level_button with radius r at x, y that is x +
	 * r, y + r.
	 */
	void tap(Instance button) {
		tap(button.x + button.getWidth() / 2f, button.y + button.getHeight() / 2f);
	}

	/**
	 * Runs everything due on the main looper over ms of fake time; with frames posted every 33 ms,
	 * 300 ms is about nine Steps.
	 */
	void frames(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void back() {
		Play.back(game);
	}

	//Starts level index and taps the field, so the ball moves
	void play(int level) {
		// The index is 0-based, so play(1) is the second level; the tap at 80% of the height is
		// the touch that sets the ball moving.
		game.currentLevel = level;
		game.StartGame();
		tap(game.ScreenWidth() / 2f, game.ScreenHeight() * 0.8f);
	}

	Instance ball() {
		// Only valid after StartGame has filled game.balls.
		return game.balls.get(0);
	}

	//Puts ball 0 at the given place and speed and runs one Step
	void ballAt(float x, float y, float speedx, float speedy) {
		ball().x = x;
		ball().y = y;
		ball().speedx = speedx;
		ball().speedy = speedy;
		game.Step();
	}

	//Puts ball 0, standing still, in the middle of a brick and runs one Step
	void hit(int column, int row) {
		// Bricks are indexed [column][row]; a null entry has no brick, so this throws there.
		// Subtracting the ball size and halving lines the ball's centre up with the brick's
		// centre.
		Instance brick = game.bricks_current_level[column][row];
		ballAt(brick.x + (brick.getWidth() - ball().getWidth()) / 2f, brick.y + (brick.getHeight() - ball().getHeight()) / 2f, 0, 0);
	}

	int pixel(Instance button, float fx, float fy) {
		// A fresh, fully transparent screen-sized bitmap holds only this button, so the pixel read
		// comes from the button alone; fx 0.1 and fy 0.5 mean a tenth of the way in from the left
		// edge, at half height.
		Bitmap bitmap = Bitmap.createBitmap(game.ScreenWidth(), game.ScreenHeight(), Bitmap.Config.ARGB_8888);
		button.draw(new Canvas(bitmap));
		return bitmap.getPixel((int) (button.x + button.getWidth() * fx), (int) (button.y + button.getHeight() * fy));
	}

	@Test
	public void launchShowsTheMenuWithLevel1Unlocked() {
		// 360dp at density 3 gives 1080.
		assertEquals(1080, game.ScreenWidth());
		assertEquals(game.MENU, game.state);
		// Unlock keys count levels from 0, so "unlock0" is level 1.
		assertEquals(game.unlocked, game.ScoreManager.load_localscore_simple("unlock0"));
	}

	@Test
	public void levelMenuOpensOnlyUnlockedLevels() {
		tap(game.btn_Play);
		assertEquals(game.LEVELMENU, game.state);
		assertFalse(game.Level_Buttons[0].islocked);
		assertTrue(game.Level_Buttons[1].islocked);
		// A locked circle is expected to ignore the tap and leave the level menu open.
		tap(game.Level_Buttons[1]);
		assertEquals(game.LEVELMENU, game.state);
		tap(game.btn_Home);
		assertEquals(game.MENU, game.state);
		tap(game.btn_Play);
		tap(game.Level_Buttons[0]);
		assertEquals(game.GAMEPLAY, game.state);
		assertEquals(0, game.currentLevel);
		assertEquals(3, game.lives_left);
		assertEquals(1, game.balls.size());
		assertNotNull(game.bricks_current_level[1][2]);
		assertNull(game.bricks_current_level[0][2]);
	}

	@Test
	public void aLevelStartsOnTapAndTheBatSendsTheBallUp() {
		game.currentLevel = 0;
		game.StartGame();
		float y = ball().y;
		// Before any touch, 300 ms of frames must leave the ball where it is.
		frames(300);
		assertEquals(y, ball().y, 0);
		touch(MotionEvent.ACTION_DOWN, 540, 1600);
		touch(MotionEvent.ACTION_MOVE, 300, 1600);
		// The bat centres on the finger: with x 300, its left edge is 300 minus half its width
		// (integer division).
		assertEquals(300 - game.bat.getWidth() / 2, game.bat.x, 0);
		frames(300);
		assertTrue(ball().y < y);
		// Level time counts only once the ball is moving.
		assertTrue(game.score_times[0] > 0);
		float x = game.bat.x + game.bat.getWidth() / 2f + 40;
		// The ball's x is 40 px right of the bat centre, 1 px into the bat from above and falling
		// at 10; the test expects it to go up with a sideways speed of 40 / 4 = 10.
		ballAt(x, game.bat.y - ball().getHeight() + 1, 0, 10);
		assertTrue(ball().speedy < 0);
		assertEquals(40 / 4f, ball().speedx, 0.01f);
		hit(1, 2);
		assertNull(game.bricks_current_level[1][2]);
	}

	@Test
	public void ballsBounceOffBrickStripsAndBorders() {
		play(0);
		Instance brick = game.bricks_current_level[4][2];
		float centreX = brick.x + (brick.getWidth() - ball().getWidth()) / 2f;
		// Starting 2 px above the brick and falling 5 in one Step puts the ball 3 px into it,
		// enough to overlap. That removes the brick and turns the speed from 5 to -5.
		ballAt(centreX, brick.y - ball().getHeight() - 2, 0, 5);
		assertNull(game.bricks_current_level[4][2]);
		assertEquals(-5, ball().speedy, 0);
		brick = game.bricks_current_level[4][7];
		ballAt(centreX, brick.y + brick.getHeight() + 2, 0, -5);
		assertEquals(5, ball().speedy, 0);
		brick = game.bricks_current_level[1][2];
		// A ball coming from the left side of a brick flips only speedx; speedy stays 0.
		ballAt(brick.x - ball().getWidth() - 2, brick.y + (brick.getHeight() - ball().getHeight()) / 2f, 5, 0);
		assertEquals(-5, ball().speedx, 0);
		assertEquals(0, ball().speedy, 0);
		ballAt(centreX, game.top_border - 10, 0, -5);
		assertEquals(5, ball().speedy, 0);
		// Left and right screen edges flip speedx in the same way the top border flips speedy.
		ballAt(0, 1000, -5, 0);
		assertEquals(5, ball().speedx, 0);
		ballAt(game.ScreenWidth() - ball().getWidth(), 1000, 5, 0);
		assertEquals(-5, ball().speedx, 0);
	}

	@Test
	public void specialBricksDoWhatTheySay() {
		play(1);
		hit(5, 4);
		assertNull(game.bricks_current_level[5][4]);
		// On a 1080 screen the bat becomes round(324) wide, recentred at 540 - 162 = 378.
		assertEquals(Math.round(game.ScreenWidth() * 0.3f), game.bat.getWidth());
		assertEquals(game.ScreenWidth() / 2 - game.bat.getWidth() / 2, game.bat.x, 0);
		hit(3, 4);
		assertNull(game.bricks_current_level[3][4]);
		assertEquals(2, game.balls.size());
		// balls and infinite_loop_timer are indexed together, so the extra ball and its timer
		// entry go together.
		game.balls.remove(1);
		game.infinite_loop_timer.remove(1);
		hit(3, 9);
		// This brick stays, and hitting it counts one step towards the loop timeout.
		assertNotNull(game.bricks_current_level[3][9]);
		assertEquals(1, (int) game.infinite_loop_timer.get(0));
		Instance looping = ball();
		// Once the timer reaches the timeout, the game is expected to keep the ball for one Step
		// and replace it on the next, then reset the timer.
		game.infinite_loop_timer.set(0, game.infiniteloop_timout);
		game.Step();
		assertSame(looping, ball());
		game.Step();
		assertNotSame(looping, ball());
		assertEquals(1, game.balls.size());
		assertEquals(0, (int) game.infinite_loop_timer.get(0));
		play(0);
		hit(3, 3);
		// Brick [3][3] of level 1 gives a life, 3 to 4; at 5 lives, brick [6][6] still breaks but
		// the count stays 5.
		assertEquals(4, game.lives_left);
		game.lives_left = 5;
		hit(6, 6);
		assertNull(game.bricks_current_level[6][6]);
		assertEquals(5, game.lives_left);
	}

	@Test
	public void aLostBallCostsALifeAndTheLastEndsTheGame() {
		play(0);
		// Any y past the screen height counts as lost: one life goes, and a new ball waits at
		// index 1 until the next tap.
		ballAt(500, game.ScreenHeight() + 1, 0, 0);
		assertEquals(2, game.lives_left);
		assertTrue(game.notstarted);
		Instance waiting = game.balls.get(1);
		float y = waiting.y;
		frames(300);
		assertEquals(y, waiting.y, 0);
		tap(540, 1600);
		// After the tap and one Step, only the new ball is left.
		game.Step();
		assertEquals(1, game.balls.size());
		game.lives_left = 1;
		ballAt(500, game.ScreenHeight() + 1, 0, 0);
		assertEquals(game.GAMEOVER, game.state);
		assertEquals(0, game.lives_left);
		// Losing the last life must not unlock level 2.
		assertEquals(0, game.ScoreManager.load_localscore_simple("unlock1"));
	}

	//Level 2 with only its brick at column 1, row 2 and its unbreakable special1 bricks left
	void passLevel2(int time) {
		play(1);
		for (int column = 0; column < game.bricks_current_level.length; column++) {
			for (int row = 0; row < game.bricks_current_level[column].length; row++) {
				Instance brick = game.bricks_current_level[column][row];
				// Bricks tagged special1 are kept, and isLevelPassed must still be false while
				// [1][2] stands. So special1 bricks don't stop a level from counting as passed.
				if (brick != null && brick.tag != game.special1 && (column != 1 || row != 2)) game.bricks_current_level[column][row] = null;
			}
		}
		assertFalse(game.isLevelPassed());
		// Sets the level time that the pass will save.
		game.score_times[1] = time;
		hit(1, 2);
		assertEquals(game.GAMEOVER, game.state);
	}

	@Test
	public void aPassedLevelSavesItsBestTimeAndOpensTheNext() {
		passLevel2(5000);
		assertEquals(3, game.lives_left);
		assertEquals(game.unlocked, game.ScoreManager.load_localscore_simple("unlock2"));
		// Best time is the lowest: 6000 leaves 5000 saved, and 4000 then replaces it.
		passLevel2(6000);
		assertEquals(5000, game.ScoreManager.load_localscore_simple("1"));
		passLevel2(4000);
		assertEquals(4000, game.ScoreManager.load_localscore_simple("1"));
		tap(game.btn_Replay);
		assertEquals(game.GAMEPLAY, game.state);
		assertEquals(1, game.currentLevel);
		assertEquals(0, game.score_times[1]);
		// With no lives, GameOver brings up the end screen where btn_Next is tapped.
		game.lives_left = 0;
		game.GameOver();
		tap(game.btn_Next);
		assertEquals(game.GAMEPLAY, game.state);
		assertEquals(2, game.currentLevel);
		back();
		assertEquals(4000, game.Level_Buttons[1].top_score);
		assertFalse(game.Level_Buttons[2].islocked);
		assertTrue(game.Level_Buttons[3].islocked);
		// Index 24 is treated as the last level: Next must leave both state and level as they are.
		game.currentLevel = 24;
		game.state = game.GAMEOVER;
		tap(game.btn_Next);
		assertEquals(game.GAMEOVER, game.state);
		assertEquals(24, game.currentLevel);
	}

	@Test
	public void pausedTimeIsNotCounted() {
		play(0);
		frames(200);
		tap(game.btn_pause);
		assertTrue(game.pause);
		float y = ball().y;
		int time = game.score_times[0];
		// While paused, a full second of frames moves neither the ball nor the level time.
		frames(1000);
		assertEquals(y, ball().y, 0);
		assertEquals(time, game.score_times[0]);
		tap(540, 1600);
		assertFalse(game.pause);
		frames(500);
		// After resuming, 500 ms of frames add some time but never more than 500 ms, so the paused
		// second is not counted.
		assertTrue(game.score_times[0] > time && game.score_times[0] <= time + 500);
		// Leaving the app and coming back leaves the game paused rather than running.
		controller.pause().resume();
		assertTrue(game.pause);
		game.StartGame();
		controller.pause();
		assertFalse(game.music.isPlaying());
		controller.resume();
		assertTrue(game.music.isPlaying());
	}

	@Test
	public void soundAndMusicToggle() {
		tap(game.btn_sound_mute);
		assertTrue(game.sound_muted);
		tap(game.btn_Play);
		// The menu button tap plays the bounce sound only when sound is not muted.
		assertFalse(shadowOf(game.sp).wasResourcePlayed(R.raw.bounce));
		tap(game.btn_sound_mute);
		tap(game.btn_Home);
		assertTrue(shadowOf(game.sp).wasResourcePlayed(R.raw.bounce));
		play(0);
		assertTrue(game.music.isPlaying());
		tap(game.btn_music_mute);
		assertFalse(game.music.isPlaying());
		tap(game.btn_music_mute);
		assertTrue(game.music.isPlaying());
	}

	@Test
	public void backKeyAndExit() {
		play(0);
		back();
		assertEquals(game.LEVELMENU, game.state);
		assertFalse(game.music.isPlaying());
		back();
		assertEquals(game.MENU, game.state);
		game.state = game.GAMEOVER;
		back();
		assertEquals(game.MENU, game.state);
		// Back from GAMEOVER goes to the menu; only back from the menu finishes the activity.
		assertFalse(game.isFinishing());
		back();
		assertTrue(game.isFinishing());
		// launch builds a second activity, so the Exit button is checked on a fresh game.
		launch();
		tap(game.btn_Exit);
		assertTrue(game.isFinishing());
	}

	@Test
	public void rateOpensTheMarketOrSaysItCannot() {
		// Read before and after the tap, so the button must not stay highlighted after it opens
		// the market.
		int yellow = pixel(game.btn_Rate, 0.1f, 0.5f);
		tap(game.btn_Rate);
		Intent market = shadowOf(game).getNextStartedActivity();
		assertEquals(Uri.parse("market://details?id=" + game.getPackageName()), market.getData());
		assertEquals(yellow, pixel(game.btn_Rate, 0.1f, 0.5f));
		// From here, starting an activity that nothing resolves throws ActivityNotFoundException,
		// which the game must turn into the "unable" toast.
		shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(game.btn_Rate);
		assertEquals(game.getString(R.string.unable_to_reach_market), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsAPngOfTheLevelMenu() throws Exception {
		tap(game.btn_Play);
		tap(game.btn_Share);
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", send.getType());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The EXTRA_STREAM URI is a file URI, so its path is read straight from disk.
		byte[] png = Files.readAllBytes(new File(uri.getPath()).toPath());
		Bitmap shot = BitmapFactory.decodeByteArray(png, 0, png.length);
		level_button one = game.Level_Buttons[0];
		// x + r/4 at the middle height lies inside level 1's circle, 0.75r left of its centre and
		// clear of the centred number, so it shows the circle colour.
		assertEquals(game.getColor(R.color.yellow), shot.getPixel((int) one.x + one.radius / 4, (int) one.y + one.radius));
		assertEquals(game.LEVELMENU, game.state);
	}

	@Test
	public void theInterstitialIsAskedForEveryThirdGameOver() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// InterstitialAd.loadAd prints its request to System.out, so capturing the output counts
		// the ad requests.
		System.setOut(new PrintStream(printed));
		try {
			play(0);
			game.GameOver();
			game.GameOver();
			assertFalse(printed.toString().contains("InterstitialAd"));
			for (int i = 0; i < 4; i++) game.GameOver();
			// split with limit -1 keeps a trailing empty piece, so pieces minus one counts every
			// occurrence; six game overs giving 2 means one request for every third.
			assertEquals(2, printed.toString().split("InterstitialAd", -1).length - 1);
		} finally {
			System.setOut(out);
		}
	}
}

/*
 * Runs a portrait brick-breaking game on the nudge Screen base, with a main menu, a grid of level
 * buttons, the play field and a result screen, chosen by the state field. Touch events, the
 * per-frame Step and Draw all branch on that state, and StartGame, Levelmenu and GameOver move the
 * game into gameplay, the level menu and the result screen. During play Step moves the bat and
 * balls, bounces balls off the borders, the bat and the bricks built from the level table, applies
 * each brick type's effect, and adds elapsed milliseconds to the level's time. Finishing a level
 * saves that time and an unlock marker through SingleScore, and Levelmenu reads them back to set
 * each button's best time and lock. Sound effects go through a SoundPool, the looping music
 * through a MediaPlayer rebuilt on each start, and an interstitial ad opens after a set number of
 * finished rounds.
 */
package com.evsavik.BrickBreakerArkanoidAtariBreakout;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.neurondigital.nudge.Button;
import com.neurondigital.nudge.Instance;
import com.neurondigital.nudge.Screen;
import com.neurondigital.nudge.Share;
import com.neurondigital.nudge.SingleScore;
import com.neurondigital.nudge.Sprite;

import java.util.ArrayList;

/**
 * Holds all game state as fields. Step, onTouch, BackPressed, onAccelerometer and GameOver are
 * synchronized on this instance, so a frame step and a touch handler never run at the same time;
 * Draw takes no lock.
 */
public class MainGame extends Screen {
	//Paints
	Paint background_shader=new Paint();
	/**
	 * Title_Paint draws every large heading centred in the top bar and the running time during
	 * play; the sizes, colours and fonts of all these paints are set in Start, not here.
	 */
	Paint Title_Paint=new Paint();
	Paint SubTitle_Paint=new Paint();
	Paint Gameover_Score_Paint=new Paint();
	Paint Instruction_Paint=new Paint();
	/**
	 * Black_shader fills the side bars and the whole top bar, and Black_dark_shader then covers
	 * the upper half of that bar, giving the two-tone band where the mute and pause buttons sit.
	 */
	Paint Black_shader=new Paint();
	Paint Black_dark_shader=new Paint();
	//Sprites
	Sprite wall_sprite;
	Sprite cloud_sprite;
	Sprite cloud_sprite2;
	/**
	 * The on and off sprites are swapped into the mute buttons by toggleMusic and toggleSoundFx,
	 * so each button's image shows the current mute flag.
	 */
	Sprite music_on;
	Sprite music_off;
	Sprite sound_off;
	Sprite sound_on;
	//Bitmaps
	Bitmap background;
	//Buttons
	 Button btn_Play;
	 /**
	  * btn_Exit appears on both the main menu and the level menu; btn_Home and btn_Next take the
	  * same bottom-bar slots as btn_Rate and btn_Exit on the other screens.
	  */
	 Button btn_Exit;
	 Button btn_Rate;
	 Button btn_Home;
	 Button btn_Replay;
	 Button btn_Next; 
	 Button btn_Share;
	 Button btn_pause;
	 Button btn_music_mute;
	 Button btn_sound_mute;
	 //Leveles Lists
	 Instance bat;
	 /**
	  * Balls in play. Each index pairs with the same index of infinite_loop_timer, so every add or
	  * remove must touch both lists together, as add_ball, StartGame and Step do.
	  */
	 ArrayList <Instance> balls=new ArrayList<Instance>();
	 /**
	  * Per-ball counter raised by one on each contact with a special1 brick and reset to 0 when
	  * that ball hits the bat; once it passes infiniteloop_timout, Step swaps the ball for a fresh
	  * one.
	  */
	 ArrayList <Integer> infinite_loop_timer=new ArrayList<Integer>();
	 /**
	  * Live bricks indexed [column][row], the transpose of Brick_Pattern's [row][column]. A cell
	  * becomes null when its brick is cleared, and StartGame rebuilds the whole array, so it is
	  * null until the first round starts.
	  */
	 Instance[][] bricks_current_level;
	 //Score Manager
	 SingleScore ScoreManager;
	//Constantes
	 final int MENU=0;
	 /**
	  * State codes held in state; Step, onTouch, BackPressed and Draw each branch on them.
	  */
	 final int GAMEPLAY=1;
	 final int LEVELMENU=2;
	 final int GAMEOVER=3;
	//Variables
	 int state=MENU;
	 /**
	  * True while a started round is frozen by the pause button or by leaving the activity; Step
	  * skips movement and timing while it is set.
	  */
	 boolean pause=false;
	 /**
	  * True from StartGame or a lost last ball until the next touch-down in gameplay; while it is
	  * set the ball waits and the Tap_to_start text is drawn.
	  */
	 boolean notstarted=true;
	 /**
	  * False right after a start or resume, which makes Step drop the first timing tick, so the
	  * waiting or paused gap before it is not added to the level time.
	  */
	 boolean firstTimerUpdateRemoved=false;
	 /**
	  * Sound ids returned by SoundPool.load; every play call is guarded by a non-zero id and by
	  * the sound_muted flag.
	  */
	 int sound_ballout;
	 int sound_bounce;
	 int sound_gameover;
	 int sound_success;
	 int sound_reject;
	 /**
	  * Pool for the short effects, released in onDestroy.
	  */
	 SoundPool sp;
	 /**
	  * Replaced by PlayMusic on each start and released in onDestroy.
	  */
	 MediaPlayer music;	
	 /**
	  * Set to 3 by StartGame, lowered when the last ball falls and raised by special4 bricks up to
	  * maximum_lifes; GameOver and Draw read a value above 0 as a passed level.
	  */
	 int lives_left;
	 boolean sound_muted=false;
	 boolean music_muted=false;
	 /**
	  * Created only when the interstitial unit id string is non-empty; openAd checks the same
	  * string before touching it, so it is never used while null.
	  */
	 private InterstitialAd interstitial;
	 /**
	  * Counts finished rounds, won or lost; GameOver opens an ad and resets it to 0 once it
	  * reaches the ad_shows_every_X_gameovers integer.
	  */
	 int ad_counter=0;
	/**
	 * Sets up what lasts for the activity's life: the portrait lock, the optional interstitial and
	 * its request, the banner id, the volume keys, five sound effects and the music player.
	 * Objects sized from the screen are built later in Start instead.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initialiseAccelerometer();
		// Create the interstitial.
		if(getResources().getString(R.string.InterstitialAd_unit_id).length()>0){	  
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(getResources().getString(R.string.InterstitialAd_unit_id));
			adRequest = new AdRequest.Builder()
		    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("27D6F7C72B12B0A3E8C68431F6C2EB85").addTestDevice("9135DF441A101AA2D113C6C57D54FFBA").addTestDevice("63B994A341BEEB0B3431BE5F71469EFE").addTestDevice("8C3E6BB4A9D29AB1DC13AECC5005B754").addTestDevice("7B6EC6FB6CF963EF5F14E8E729F97507")		    
		    .build();			
		}	
		BANNER_AD_UNIT_ID=getResources().getString(R.string.BannerAd_unit_id);
		showBanner(false);		
		// Makes the hardware volume keys adjust STREAM_MUSIC, the stream the SoundPool below plays
		// on.
		this.activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		//Load all the sounds
		sp=new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		sound_ballout=sp.load(activity, R.raw.ballout, 1);
		sound_bounce=sp.load(activity, R.raw.bounce, 1);
		sound_gameover=sp.load(activity, R.raw.gameover, 1);
		sound_success=sp.load(activity, R.raw.success, 1);
		sound_reject=sp.load(activity, R.raw.reject, 1);
		//Load the music
		music=MediaPlayer.create(activity, R.raw.music);
	}
	
	  //Interstitial Ad
    AdRequest adRequest;

    /**
     * Posts the ad work to the UI thread with runOnUiThread, behind the same unit id check as
     * onCreate. It starts a load when no ad is loaded and installs a listener that calls show from
     * onAdLoaded, so the ad appears when a load completes rather than at the moment of this call.
     */
    public void openAd() {
  	  if(getResources().getString(R.string.InterstitialAd_unit_id).length()>0){	  
    	runOnUiThread(new Runnable() {            
            public void run() {
            	
            	if (!interstitial.isLoaded()) {
            		interstitial.loadAd(adRequest);
    			}
            	interstitial.setAdListener(new AdListener() {
            	public void onAdLoaded() {
            	  interstitial.show();
            	  }
            	});
            	}
        });
  	  }
    }
    
    /**
     * Gap between level circles and around their grid, in dp; Start converts it to pixels in
     * level_circles_border_dp.
     */
    int level_circles_border=30;
    int level_circles_border_dp;
    /**
     * Builds every object sized from the screen: paints, fonts, sprites, buttons, level circles,
     * the bat and the HUD sprites. Most sizes and positions are fractions of ScreenWidth and
     * ScreenHeight, so the layout scales with the display, and later methods such as StartGame,
     * Step and Draw read top_border, side_borders and the sprites made here.
     */
    @Override
	public void Start() {
    	super.Start();
		//Setting Fonts
		Typeface SCRIPTBL = Typeface.createFromAsset(getAssets(),
		    "SCRIPTBL.TTF");
		Typeface FORTE = Typeface.createFromAsset(getAssets(),
		    "forte.ttf");
		//Title Text
    	Title_Paint.setTextSize(dpToPx(38));
    	Title_Paint.setAntiAlias(true);   	
    	Title_Paint.setColor(getResources().getColor(R.color.blue));
    	Title_Paint.setTypeface(SCRIPTBL);
    	//Subtitle
    	SubTitle_Paint.setTextSize(dpToPx(20));
    	SubTitle_Paint.setAntiAlias(true);   	
    	SubTitle_Paint.setColor(getResources().getColor(R.color.red));
    	SubTitle_Paint.setTypeface(Typeface.DEFAULT_BOLD);
    	//Gameover score
    	Gameover_Score_Paint.setTextSize(dpToPx(50));
    	Gameover_Score_Paint.setAntiAlias(true);   	
    	Gameover_Score_Paint.setColor(getResources().getColor(R.color.red));
    	Gameover_Score_Paint.setTypeface(SCRIPTBL);
    	//Instruction Text
    	Instruction_Paint.setTextSize(dpToPx(38));
    	Instruction_Paint.setAntiAlias(true);   	
    	Instruction_Paint.setColor(getResources().getColor(R.color.trans_black));
    	Instruction_Paint.setTypeface(FORTE);
    	//Black shader
    	Black_shader.setColor(getResources().getColor(R.color.black));
    	Black_dark_shader.setColor(getResources().getColor(R.color.black_dark));
    	//Score Manager
    	ScoreManager=new SingleScore(this);
		// The top bar takes the top 15% of the screen, so with a 1920px screen it is 288px; balls
		// turn down at its lower edge and the brick grid starts right under it. The side borders
		// are 5dp strips the balls bounce off and the bricks sit between.
		top_border=(int)(ScreenHeight()*0.15f); 
		side_borders=dpToPx(5); 
		//Sprites
		wall_sprite=new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.wall),ScreenHeight()*0.18f,true);
		cloud_sprite=new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.cloud1),ScreenWidth()*0.35f);
		cloud_sprite2=new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.cloud2),ScreenWidth()*0.30f);
		music_on=new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.music_on),ScreenWidth()*0.1f);
		music_off=new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.music_off),ScreenWidth()*0.1f);
		sound_off=new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.sound_off),ScreenWidth()*0.1f);
		sound_on=new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.sound_on),ScreenWidth()*0.1f);
		// The mute buttons have their centres at top_border/4, the middle of the dark upper half
		// of the top bar; the pause button at the centre uses the same height.
		btn_music_mute=new Button(music_on, 0, 0, this, false);
		// The music button starts 1.5 of its widths right of centre; the sound button's left edge
		// is 2.5 widths left of centre, so being one width wide it ends 1.5 widths left of centre,
		// mirroring the music button.
		btn_music_mute.x=ScreenWidth()/2+btn_music_mute.getWidth()*1.5f;
		btn_music_mute.y=top_border/4-btn_music_mute.getHeight()*0.5f;
		btn_sound_mute=new Button(sound_on, 0, 0, this, false);
		btn_sound_mute.x=ScreenWidth()/2-btn_sound_mute.getWidth()*2.5f;
		btn_sound_mute.y=top_border/4-btn_sound_mute.getHeight()*0.5f;
		//Menu objects
		btn_Play=new Button(getResources().getString(R.string.Play), ScreenWidth()/10, FORTE, getResources().getColor(R.color.black), ScreenWidth()/2, 0.45f*ScreenHeight(), this, false);
		// Recentres the Play button horizontally from its measured width.
		btn_Play.x=ScreenWidth()/2-btn_Play.getWidth()/2;
		btn_Rate=new Button(new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.rate),ScreenWidth()*0.17f), 0, 0, this, false);
		btn_Rate.x=ScreenWidth()/2-btn_Rate.getWidth()*2.2f;
		// Bottom buttons are centred on the wall strip: their top is the screen height minus half
		// the wall height minus half the button height.
		btn_Rate.y=ScreenHeight()-wall_sprite.getHeight()/2-btn_Rate.getHeight()/2;
		btn_Exit=new Button(new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.exit),ScreenWidth()*0.17f), 0, 0, this, false);
		btn_Exit.x=ScreenWidth()/2+btn_Exit.getWidth()*1.2f;
		btn_Exit.y=ScreenHeight()-wall_sprite.getHeight()/2-btn_Exit.getHeight()/2;	
		//Level Menu Button Circles
		level_circles_border_dp=dpToPx(level_circles_border);
		int circles_in_x=(int) Math.ceil(Math.sqrt(Brick_Pattern.length));
		int circles_in_y=(int) Math.ceil(((float)Brick_Pattern.length)/circles_in_x);
		// The radius fills the width with circles_in_x+1 gaps: with a 90px gap on a 1080px screen
		// it is (1080 - 90*6)/5/2 = 54px. The grid height, then (108+90)*5+90 = 1080px, is used to
		// centre the grid vertically around half the screen height.
		int radius=(int) (((float)ScreenWidth()-(level_circles_border_dp)*(circles_in_x+1))/circles_in_x/2f);
		int total_circles_height=(radius*2+level_circles_border_dp)*circles_in_y+level_circles_border_dp;
		int current_lvl=1;
		for (int y = 0; y < circles_in_y; y++) {
			for (int x = 0; x < circles_in_x; x++) {
				// When the level count does not fill the last row, cells past the last level get
				// no button, but current_lvl still advances, so buttons are numbered row by row
				// from 1.
				if(current_lvl<=Brick_Pattern.length){
					// The position arguments step by 2r plus one gap per column and per row,
					// starting one gap in from the left and from the top of the centred grid; the
					// label size is the radius divided by 1.5.
					Level_Buttons[current_lvl-1]=new level_button(""+(current_lvl), (int)(radius/1.5f), FORTE, getResources().getColor(R.color.black), level_circles_border_dp+(radius*2+level_circles_border_dp)*x, ScreenHeight()/2-total_circles_height/2+(level_circles_border_dp+(radius*2+level_circles_border_dp)*y), radius, getResources().getColor(R.color.yellow), this, false, SubTitle_Paint);
				}
				current_lvl++;
			}			
		}
		//To unlock level 1
		ScoreManager.save_localscore_simple(unlocked, "unlock0");
		btn_Home=new Button(new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.home),ScreenWidth()*0.15f), 0, 0, this, false);
		// Home uses the same x formula as Rate and Next the same as Exit, so the result screen
		// reuses the menu's left and right slots, while Replay and Share are centred.
		btn_Home.x=ScreenWidth()/2-btn_Rate.getWidth()*2.2f;
		btn_Home.y=ScreenHeight()-wall_sprite.getHeight()/2-btn_Home.getHeight()/2;
		btn_Replay=new Button(new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.replay),ScreenWidth()*0.13f), 0, 0, this, false);
		btn_Replay.x=ScreenWidth()/2-btn_Replay.getWidth()/2;
		btn_Replay.y=ScreenHeight()-wall_sprite.getHeight()/2-btn_Replay.getHeight()/2;
		btn_Next=new Button(new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.next),ScreenWidth()*0.12f), 0, 0, this, false);
		btn_Next.x=ScreenWidth()/2+btn_Exit.getWidth()*1.2f;
		btn_Next.y=ScreenHeight()-wall_sprite.getHeight()/2-btn_Next.getHeight()/2;
		btn_Share=new Button(getResources().getString(R.string.Share), 35, FORTE, getResources().getColor(R.color.black), 0, 0, this, false);
		btn_Share.x=ScreenWidth()/2-btn_Share.getWidth()/2;
		btn_Share.y=ScreenHeight()-wall_sprite.getHeight()/2-btn_Share.getHeight()/2;
		//gameplay objects	
		bat=new Instance(new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.bat),ScreenWidth()*0.2f), 0, 0, this, false);
		bat.x=ScreenWidth()/2-bat.getWidth()/2;
		bat.y=ScreenHeight()-wall_sprite.getHeight()-bat.getHeight()*1.2f;
		btn_pause=new Button(new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.pause),ScreenWidth()*0.08f), 0, 0, this, false);
		btn_pause.x=ScreenWidth()/2-btn_pause.getWidth()/2;
		btn_pause.y=top_border/4-btn_pause.getHeight()*0.5f;
		// Life icons are sized from the top bar height, so they fit in its lower half where Draw
		// places them.
		life=new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.life),top_border*0.2f);
		setOrigin(1);
		score_cup=new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.score),ScreenWidth()*0.3f);
		gameover=new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.gameover),ScreenWidth()*0.3f);
		// The level buttons were just rebuilt above without stored data, so when Start runs while
		// the level menu is the current state they are refreshed at once with the saved times and
		// locks.
		if(state==LEVELMENU){
			Levelmenu();
		}
	}	
	int top_border;
	int side_borders;
	Sprite life;
	Sprite score_cup;
	Sprite gameover;
	
	/**
	 * Returns true when the span [start, start+size] overlaps [start2, start2+size2] on one axis.
	 * RectF.intersect needs a positive overlap, so spans that only touch do not count. For
	 * example, 100..105 against 103..113 gives true, but 100..105 against 105..115 gives false.
	 */
	public boolean between(float start, float size, float start2, int size2) {
		RectF rect1=new RectF(start, 0, start+size, 1);
		RectF rect2=new RectF(start2, 0, start2+size2, 1);
		if(rect1.intersect(rect2)){
			return true;
		}
		return false;
	}
	
	/**
	 * Advances one frame. Only gameplay does work, and only after the first tap and while not
	 * paused. Each ball in list order may first be replaced if stuck among special1 bricks, then
	 * is moved, bounced off the bat, the top bar and the side borders, checked against every
	 * brick, and finally handled if it has left the bottom. After the balls the level timer
	 * advances.
	 */
	@Override
	public synchronized void Step() {
    	super.Step();
    	if(state==MENU){
    		
    	}else if(state==LEVELMENU){
    		
    	}else if(state==GAMEPLAY){
    		if(!notstarted && !pause){
				//move the bat sideways    			
	    		bat.Update();
	    		for (int i = 0; i < balls.size(); i++) {
	    			// A ball whose counter has passed infiniteloop_timout, meaning more than 10
	    			// special1 hits without touching the bat, is dropped with its counter and a
	    			// new ball is appended at the launch point, going straight up.
	    			if(infinite_loop_timer.get(i)>infiniteloop_timout){
	    				balls.remove(i);
	    				infinite_loop_timer.remove(i);
	    				add_ball();
	    			}
	    			//Ball vs Bat detection
	    			balls.get(i).Update();
	    			// Bat bounce: speedx is the gap between the bat centre and the ball's x,
	    			// divided by 4 and negated. With the bat at x 400 and 200 wide its centre is
	    			// 500; a ball at x 460 gets -(40/4) = -10 and heads left, one at x 540 gets
	    			// +10 and heads right. The ball's x is its left edge, not its centre.
	    			if(balls.get(i).CollidedWith(bat)){
	    				balls.get(i).speedx=-((bat.x+bat.getWidth()/2-balls.get(i).x)/4f);
	    				// After the next line the vertical speed is negative whatever its sign was
	    				// before, so a bat hit always sends the ball upward.
	    				balls.get(i).speedy=-balls.get(i).speedy;
	    				balls.get(i).speedy=-Math.abs(balls.get(i).speedy);
	    				// Touching the bat clears this ball's stuck counter.
	    				infinite_loop_timer.set(i, 0);
	    			}
	    			// Border bounces force a sign with abs instead of negating, so a ball that is
	    			// still past a border but already heading away is not turned back again on the
	    			// next frame.
	    			if(balls.get(i).y<top_border){
	    				balls.get(i).speedy=Math.abs(balls.get(i).speedy);
	    			}
	    			if(balls.get(i).x<side_borders){
	    				balls.get(i).speedx=Math.abs(balls.get(i).speedx);
	    			}
	    			// The right border test adds the ball's width because x is its left edge.
	    			if(balls.get(i).x+balls.get(i).getWidth()>ScreenWidth()-side_borders){
	    				balls.get(i).speedx=-Math.abs(balls.get(i).speedx);
	    			}
	    			//ball vs bricks detection
		    		for (int row = 0; row < Brick_Pattern[currentLevel].length; row++) {
		    			for (int column = 0; column < Brick_Pattern[currentLevel][0].length; column++) {
		    				if(bricks_current_level[column][row]!=null){
			    				if(balls.get(i).CollidedWith(bricks_current_level[column][row])){	
			    					// The side that was hit is decided from thin bands of 10%:
			    					// moving down and overlapping the brick's top band sends the
			    					// ball up, moving up and overlapping the bottom band, from 90%
			    					// to 100% of the height, sends it down. For a 40px brick at y
			    					// 300 the bands are 300..304 and 336..340.
			    					if(balls.get(i).speedy>0 && between(bricks_current_level[column][row].y, bricks_current_level[column][row].getHeight()*0.1f, balls.get(i).y, balls.get(i).getHeight())){
			    						balls.get(i).speedy=-Math.abs(balls.get(i).speedy);
			    					}
			    					if(balls.get(i).speedy<0 && between(bricks_current_level[column][row].y+bricks_current_level[column][row].getHeight()*0.9f, bricks_current_level[column][row].getHeight()*0.1f, balls.get(i).y, balls.get(i).getHeight())){
			    						balls.get(i).speedy=Math.abs(balls.get(i).speedy);
			    					}
			    					// Sideways the left band is tested when moving right,
			    					// otherwise the right band when moving left, so at most one of
			    					// them applies. If the ball reaches none of the four bands,
			    					// its speed is left unchanged by this brick.
			    					if(balls.get(i).speedx>0 && between(bricks_current_level[column][row].x, bricks_current_level[column][row].getWidth()*0.1f, balls.get(i).x, balls.get(i).getWidth())){
			    						balls.get(i).speedx=-Math.abs(balls.get(i).speedx);
			    					}else if(balls.get(i).speedx<0 && between(bricks_current_level[column][row].x+bricks_current_level[column][row].getWidth()*0.9f, bricks_current_level[column][row].getWidth()*0.1f, balls.get(i).x, balls.get(i).getWidth())){
			    						balls.get(i).speedx=Math.abs(balls.get(i).speedx);
			    					}
			    					// Effects by tag: brick1 to brick4 are cleared; special1 stays
			    					// and raises the ball's stuck counter; special2 is cleared and
			    					// swaps in a bat 30% of the screen wide; special3 is cleared
			    					// and adds a ball; special4 is cleared and adds a life up to
			    					// maximum_lifes.
			    					if(bricks_current_level[column][row].tag==brick1 || bricks_current_level[column][row].tag==brick2 || bricks_current_level[column][row].tag==brick3 || bricks_current_level[column][row].tag==brick4){
			    						bricks_current_level[column][row]=null;
			    						if(sound_bounce!=0 && sound_muted==false){sp.play(sound_bounce, 1, 1, 0, 0, 1);}
			    					}else if(bricks_current_level[column][row].tag==special1){
			    						infinite_loop_timer.set(i,infinite_loop_timer.get(i)+1);
			    					}else if(bricks_current_level[column][row].tag==special2){
			    						// The wider bat gets a new sprite and is recentred, so it
			    						// jumps to the middle of the screen; StartGame restores
			    						// the 20% bat for the next round.
			    						bat.sprite=new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.bat),ScreenWidth()*0.3f);
			    						bat.x=ScreenWidth()/2-bat.getWidth()/2;
			    						bat.y=ScreenHeight()-wall_sprite.getHeight()-bat.getHeight()*1.2f;
			    						bricks_current_level[column][row]=null;
			    						if(sound_bounce!=0 && sound_muted==false){sp.play(sound_bounce, 1, 1, 0, 0, 1);}
			    					}else if(bricks_current_level[column][row].tag==special3){
			    						bricks_current_level[column][row]=null;
			    						add_ball();
			    						if(sound_bounce!=0 && sound_muted==false){sp.play(sound_bounce, 1, 1, 0, 0, 1);}
			    					}else if(bricks_current_level[column][row].tag==special4){
			    						bricks_current_level[column][row]=null;
			    						// With maximum_lifes at 5, a special4 hit at 5 lives
			    						// leaves the count at 5 but still clears the brick and
			    						// plays the sound.
			    						if(lives_left<maximum_lifes){lives_left++;}
			    						if(sound_bounce!=0 && sound_muted==false){sp.play(sound_bounce, 1, 1, 0, 0, 1);}
			    					}
			    					// Checked after every brick contact; the state test keeps
			    					// GameOver from running again for later contacts in this same
			    					// frame, because GameOver switches the state away from
			    					// GAMEPLAY.
			    					if(state==GAMEPLAY && isLevelPassed()){
			    						GameOver();
			    					}
			    				}
		    				}
		    			}
		    		}	
		    		// A ball below the bottom edge: when it is the only ball, a life is lost,
		    		// GameOver runs at zero lives, and a new ball is added with the round waiting
		    		// for a tap; with more balls the fallen one is simply removed along with its
		    		// counter.
		    		if(balls.get(i).y>ScreenHeight()){
		    			// In the single-ball branch the fallen ball stays in the list; after the
		    			// next tap the list holds two balls, and the next pass removes the fallen
		    			// one through the other branch.
		    			if (balls.size()<=1){
		    				lives_left--;
		    				if(lives_left<=0){
		    					GameOver();
		    				}
		    				add_ball();
		    				notstarted=true;
		    				if(sound_ballout!=0 && sound_muted==false){sp.play(sound_ballout, 1, 1, 0, 0, 1);}
		    			}else{
		    				balls.remove(i);
		    				infinite_loop_timer.remove(i);
		    			}
		    		}
				}
	    		// Level time: once more than 10ms have passed since lastTick, the gap is added to
	    		// this level's score_times, except the first gap after a start or resume, which
	    		// only resets lastTick. Resuming at 5000ms after a lastTick of 1000 discards those
	    		// 4000ms; a later tick at 5016 adds 16.
	    		now = SystemClock.elapsedRealtime();
	    		if(now-lastTick>10){
		    		if(firstTimerUpdateRemoved){
		    			score_times[currentLevel]+=(now - lastTick);
		    		}else{
		    			firstTimerUpdateRemoved=true;
		    		}
	    			lastTick = SystemClock.elapsedRealtime();	    			
	    		}
	    	}
    	}
	}
    /**
     * Times from SystemClock.elapsedRealtime in milliseconds, used only for the level timer in
     * Step.
     */
    private long now;
    private long lastTick;
   
    /**
     * The bat follows touch only; accelerometer changes are ignored here.
     */
    @Override
	public synchronized void onAccelerometer(PointF delta) {
    }
    
    /**
     * Back goes up one screen: gameplay returns to the level menu with the music stopped, the
     * level menu and the result screen go to the main menu, and the main menu stops the music and
     * exits.
     */
    @Override
    public synchronized void BackPressed() {
    	if(state==GAMEPLAY){
			StopMusic();
			Levelmenu();
		}else if(state==LEVELMENU){
			state=MENU;
		}else if(state==MENU){
			StopMusic();
			Exit();
		}else if(state==GAMEOVER){
			state=MENU;
		}
    }
    
    /**
     * Handles one touch event. The mute buttons are checked first in every state, then the state
     * decides which buttons react. Buttons highlight on touch-down and act on touch-up only if the
     * finger is still over them, and every button is un-highlighted on any touch-up, so no
     * highlight is left behind when the finger slides off.
     */
    @Override
	public synchronized void onTouch(float TouchX, float TouchY, MotionEvent event) {    	
    	if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (btn_sound_mute.isTouched(event)) {btn_sound_mute.Highlight(getResources().getColor(R.color.red)); }
			if (btn_music_mute.isTouched(event)) {btn_music_mute.Highlight(getResources().getColor(R.color.red)); }
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			btn_music_mute.LowLight();
			btn_sound_mute.LowLight();
			if (btn_sound_mute.isTouched(event)) {toggleSoundFx();}
			if (btn_music_mute.isTouched(event)) {toggleMusic();}
		}
    	if(state==MENU){
    		if (event.getAction() == MotionEvent.ACTION_DOWN) {
    			if (btn_Play.isTouched(event)) {btn_Play.Highlight(getResources().getColor(R.color.red)); }
    			if (btn_Exit.isTouched(event)) {btn_Exit.Highlight(getResources().getColor(R.color.red)); }
    			if (btn_Rate.isTouched(event)) {btn_Rate.Highlight(getResources().getColor(R.color.red)); }
    		}
    		if (event.getAction() == MotionEvent.ACTION_UP) {
				btn_Play.LowLight();
				btn_Exit.LowLight();
				btn_Rate.LowLight();
				if (btn_Play.isTouched(event)) {if(sound_bounce!=0 && sound_muted==false){sp.play(sound_bounce, 1, 1, 0, 0, 1);}Levelmenu();}
				if (btn_Rate.isTouched(event)) {if(sound_bounce!=0 && sound_muted==false){sp.play(sound_bounce, 1, 1, 0, 0, 1);}Rate();}
				if (btn_Exit.isTouched(event)) {
					Exit();
				}
			}
			if (event.getAction() == MotionEvent.ACTION_MOVE) {}
    	}else if(state==LEVELMENU){
    		if (event.getAction() == MotionEvent.ACTION_DOWN) {
    			if (btn_Share.isTouched(event)) {btn_Share.Highlight(getResources().getColor(R.color.red)); }
    			if (btn_Home.isTouched(event)) {btn_Home.Highlight(getResources().getColor(R.color.red)); }
    			if (btn_Exit.isTouched(event)) {btn_Exit.Highlight(getResources().getColor(R.color.red)); }
    			for (int i = 0; i < Level_Buttons.length; i++) {
            		if (Level_Buttons[i].isTouched(event)) {Level_Buttons[i].Highlight(getResources().getColor(R.color.red));}
				}
    			
    		}
    		if (event.getAction() == MotionEvent.ACTION_UP) {
    			btn_Share.LowLight();
    			btn_Home.LowLight();    			
				btn_Exit.LowLight();
				// A level button starts its level only when it is unlocked, otherwise the reject
				// sound plays; the lock flags come from the last Levelmenu refresh.
				for (int i = 0; i < Level_Buttons.length; i++) {
					Level_Buttons[i].LowLight();
					if (Level_Buttons[i].isTouched(event)) {
						 if (Level_Buttons[i].islocked==false){
							 currentLevel=i;
							 StartGame();
							 if(sound_bounce!=0 && sound_muted==false){sp.play(sound_bounce, 1, 1, 0, 0, 1);}
						 }else{
							 if(sound_reject!=0 && sound_muted==false){sp.play(sound_reject, 1, 1, 0, 0, 1);} 
						 }
					 }
				}
				if (btn_Home.isTouched(event)) {
					state=MENU;if(sound_bounce!=0 && sound_muted==false){sp.play(sound_bounce, 1, 1, 0, 0, 1);}
				}
				// Share captures the level menu as Draw would paint it and passes the image on.
				if (btn_Share.isTouched(event)) {share(LEVELMENU);if(sound_bounce!=0 && sound_muted==false){sp.play(sound_bounce, 1, 1, 0, 0, 1);}	}
				if (btn_Exit.isTouched(event)) {Exit();}
			}
			if (event.getAction() == MotionEvent.ACTION_MOVE) {}
    	}else if(state==GAMEOVER){	
    		if (event.getAction() == MotionEvent.ACTION_DOWN) {
    			if (btn_Home.isTouched(event)) {btn_Home.Highlight(getResources().getColor(R.color.red));}
    			if (btn_Replay.isTouched(event)) {btn_Replay.Highlight(getResources().getColor(R.color.red));}
    			if (btn_Next.isTouched(event)) {btn_Next.Highlight(getResources().getColor(R.color.red));}
    		}
    		if (event.getAction() == MotionEvent.ACTION_UP) {
    			btn_Home.LowLight();
    			btn_Next.LowLight();
    			btn_Replay.LowLight();
    			if (btn_Home.isTouched(event)) {Levelmenu();if(sound_bounce!=0 && sound_muted==false){sp.play(sound_bounce, 1, 1, 0, 0, 1);}}
    			if (btn_Replay.isTouched(event)) {StartGame();if(sound_bounce!=0 && sound_muted==false){sp.play(sound_bounce, 1, 1, 0, 0, 1);}}
    			if (btn_Next.isTouched(event)) {
    				//Update levels
    				for (int i = 0; i < Level_Buttons.length; i++) {
    					Level_Buttons[i].setTopScore(ScoreManager.load_localscore_simple(""+i));
    					Level_Buttons[i].setLock(ScoreManager.load_localscore_simple("unlock"+i)==unlocked?false:true);
    					System.out.println(ScoreManager.load_localscore_simple("unlock"+i));
					}
    				// On the last level, or when the next level is still locked, Next plays the
    				// reject sound and the result screen stays.
    				if(Level_Buttons.length>currentLevel+1){
    					if(Level_Buttons[currentLevel+1].islocked==false){
        					currentLevel=currentLevel+1;
        					StartGame();
        					if(sound_bounce!=0 && sound_muted==false){sp.play(sound_bounce, 1, 1, 0, 0, 1);}
        				}else{
        					if(sound_reject!=0 && sound_muted==false){sp.play(sound_reject, 1, 1, 0, 0, 1);}
        				}
    				}else{
    					if(sound_reject!=0 && sound_muted==false){sp.play(sound_reject, 1, 1, 0, 0, 1);}
    				}
    			}			
    		}
		}else if(state==GAMEPLAY){
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
    			if (btn_pause.isTouched(event)) {btn_pause.Highlight(getResources().getColor(R.color.red)); }
    			// Any touch-down in gameplay starts the round if it is waiting, and a touch-down off
    			// the pause button resumes it if it is paused. The pause button toggles on release.
    			if(notstarted){notstarted=false;firstTimerUpdateRemoved=false;}
    			if(pause && !btn_pause.isTouched(event)){
    				togglePause();
    			}
    		}
    		if (event.getAction() == MotionEvent.ACTION_UP) {
    			btn_pause.LowLight();
    			// The bounce sound plays only when this toggle has just paused the game.
    			if (btn_pause.isTouched(event)) {togglePause();if(pause && sound_bounce!=0 && sound_muted==false){sp.play(sound_bounce, 1, 1, 0, 0, 1);}}
			}
    		// Dragging anywhere except over the pause and mute buttons puts the bat's centre under
    		// the finger's x; the bat's y is not changed by touch.
    		if (event.getAction() == MotionEvent.ACTION_MOVE) {
    			if (!btn_pause.isTouched(event) && !btn_sound_mute.isTouched(event) && !btn_music_mute.isTouched(event)) 
    	    			{bat.x=event.getX()-bat.getWidth()/2;}    			
    		}
		}
    }
    
    /**
     * Resets and starts currentLevel: clears its time, gives one waiting ball, the 20% bat and 3
     * lives, builds the brick grid from the level's pattern and clears pause. currentLevel must be
     * set before the call; the level and Next buttons set it, while Replay keeps it.
     */
    public void StartGame(){
    	score_times[currentLevel]=0;
    	cameraY=0;
    	notstarted=true;
		firstTimerUpdateRemoved=false;
    	// state must be GAMEPLAY before PlayMusic, which plays only in that state.
    	state=GAMEPLAY;
    	PlayMusic();
    	balls.clear();
    	infinite_loop_timer.clear();
    	add_ball();
    	bat.sprite=new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.bat),ScreenWidth()*0.2f);
		bat.x=ScreenWidth()/2-bat.getWidth()/2;
		bat.y=ScreenHeight()-wall_sprite.getHeight()-bat.getHeight()*1.2f;
    	// The grid is [columns][rows]: a level of 8 rows of 10 gives a 10 by 8 array.
    	bricks_current_level=new Instance[Brick_Pattern[currentLevel][0].length][Brick_Pattern[currentLevel].length];
    	lives_left=3;
    	for (int y = 0; y < Brick_Pattern[currentLevel].length; y++) {
			for (int x = 0; x < Brick_Pattern[currentLevel][0].length; x++) {
				if(Brick_Pattern[currentLevel][y][x]==empty){
					bricks_current_level[x][y]=null;
				}else{
					// Codes 1 to 8 pick brick_img_reference[code-1]. The width 0.1W -
					// side_borders/5 lets ten bricks span exactly the space between the side
					// borders: 10 * (0.1W - sb/5) = W - 2sb.
					Sprite brick=new Sprite(BitmapFactory.decodeResource(getResources(), brick_img_reference[Brick_Pattern[currentLevel][y][x]-1]),ScreenWidth()*0.1f-(side_borders)/5f);
					// Bricks are placed edge to edge from the left border and from the top bar
					// down, and the code is kept as the Instance tag that Step tests.
					bricks_current_level[x][y]=new Instance(brick,brick.getWidth()*x+side_borders,(brick.getHeight())*y+top_border, this, false,Brick_Pattern[currentLevel][y][x]);
				}
			}
		}
    	pause=false;
    }
    
    /**
     * Switches to the level menu and reloads every level button from SingleScore: its best time
     * from the key of its index and its lock from "unlock" plus the index. A level counts as
     * unlocked only when the stored value equals the unlocked marker; any other value locks it.
     */
    public void Levelmenu(){
    	state=LEVELMENU;
    	//Update levels
		for (int i = 0; i < Level_Buttons.length; i++) {
			Level_Buttons[i].setTopScore(ScoreManager.load_localscore_simple(""+i));
			Level_Buttons[i].setLock(ScoreManager.load_localscore_simple("unlock"+i)==unlocked?false:true);
			System.out.println(ScoreManager.load_localscore_simple("unlock"+i));
		}
    }
    
    /**
     * Ends a round. More than zero lives counts as a pass: the level time is saved under the level
     * index and the unlock marker under the next index, then the success sound plays; otherwise
     * the game-over sound plays. Either way the ad counter advances, the music stops and the state
     * becomes GAMEOVER.
     */
    public synchronized void GameOver(){
    	if(lives_left>0){
    		ScoreManager.save_localscore_simple(score_times[currentLevel], currentLevel+"",false);
    		if(Level_Buttons.length>=currentLevel+1){
        		//Unlock the next level!
        		ScoreManager.save_localscore_simple(unlocked, "unlock"+(currentLevel+1));
        	}
    		if(sound_success!=0 && sound_muted==false){sp.play(sound_success, 1, 1, 0, 0, 1);}
    	}else{
    		if(sound_gameover!=0 && sound_muted==false){sp.play(sound_gameover, 1, 1, 0, 0, 1);}
    	}
    	ad_counter++;
    	// With ad_shows_every_X_gameovers set to 3, for example, every third finished round opens
    	// an ad and the counter starts over from 0.
    	if(ad_counter>=getResources().getInteger(R.integer.ad_shows_every_X_gameovers)){
			openAd();
			ad_counter=0;
		}
    	StopMusic();
    	state=GAMEOVER;
    }
    
    public void PlayMusic(){
    	if(music_muted==false && state==GAMEPLAY){
    		// A new player is created on every start because StopMusic calls stop(), and a stopped
    		// MediaPlayer cannot start again without being prepared. The old one is released first.
    		// Music plays only during gameplay and only when not muted.
    		music.release();
    		music=MediaPlayer.create(activity, R.raw.music);
        	music.start();
        	music.setVolume(0.5f, 0.5f);    	
        	music.setLooping(true);
    	}
    }
    
    public void StopMusic(){
    	music.stop();
    }
    
    /**
     * Unmuting restarts the music only when the game is not paused, and PlayMusic adds its own
     * check that gameplay is running; muting stops the player at once.
     */
    public void toggleMusic(){
    	if(music_muted==true){
    		music_muted=false;
    		btn_music_mute.sprite=music_on;
    		if(pause==false){
    			PlayMusic();
    		}
    	}else{
    		music_muted=true;
    		btn_music_mute.sprite=music_off;
    		StopMusic();
    	}
    }
    
    /**
     * Only flips the flag and the icon; each sound effect call checks sound_muted itself before
     * playing.
     */
    public void toggleSoundFx(){
    	if(sound_muted==true){
    		sound_muted=false;
    		btn_sound_mute.sprite=sound_on;
    	}else{
    		sound_muted=true;
    		btn_sound_mute.sprite=sound_off;
    	}
    }
    
    public void pause(){ 	
    	// Pausing only makes sense once the ball is moving. Before the first tap the game is
    	// already frozen, so only the music stops, and onResume starts it again. onPause calls
    	// this, so leaving the activity pauses a running game.
    	if(state==GAMEPLAY){
    		if(notstarted==false){pause=true;}
    		StopMusic();
    	}    	
    }
    
    /**
     * Resuming clears pause, restarts the music unless muted and marks the next timer tick to be
     * dropped, so the paused time is not counted. Pausing goes through pause(), which leaves a
     * round that has not started in its waiting state.
     */
    public void togglePause(){ 	
    	if(state==GAMEPLAY){
    		if(pause==true){
    			pause=false;
    			if(music_muted==false){
    				PlayMusic(); 
    			}
    			firstTimerUpdateRemoved=false;
    		}else{
    			pause();
    		}
    		
    	}    	
    }

    public void Rate() {
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this,
					(getResources().getString(R.string.unable_to_reach_market)),
					Toast.LENGTH_LONG).show();
		}
	}
    
    /**
     * Renders the given state into an off-screen bitmap the size of the screen: state is swapped
     * in only for the Draw call and restored before the image is passed to Share, so the live
     * screen keeps its own state.
     */
    public void share(int state_to_share){
  		Share sharer=new Share();
  		Bitmap screenshot=Bitmap.createBitmap(ScreenWidth(), ScreenHeight(), Bitmap.Config.ARGB_8888);
  		Canvas canvas=new Canvas();
  		canvas.setBitmap(screenshot);
  		final int temp_state=state;
  		state=state_to_share;
  		Draw(canvas);
  		state=temp_state;
  		sharer.share_screenshot(this, screenshot);
  	}
  	
  	//Time Lib
    	public String IntegerToScore(int input){
    		// Formats milliseconds as seconds: 12345 becomes 12.345 followed by the time_suffix
    		// string.
    		return ((double)input/1000)+getResources().getString(R.string.time_suffix);
    	}
    	
    	//Level is passed when only infinite-loop bricks remain
    	public boolean isLevelPassed(){
    		// Returns false at the first brick that is not special1; when none is found, including
    		// a grid holding only nulls, the level counts as passed.
    		for (int y = 0; y < Brick_Pattern[currentLevel].length; y++) {
    			for (int x = 0; x < Brick_Pattern[currentLevel][0].length; x++) {
    				if(bricks_current_level[x][y]!=null && bricks_current_level[x][y].tag!=special1){
    					return false;
    				}
    			}
    		}
    		return true;
    	}
    // Marker value saved for unlocked levels
    	int unlocked=12145;
    	
    // Levels
    	//The Value for Each
    	final int empty=0;
    	/**
    	 * Brick codes used in Brick_Pattern and as Instance tags; codes 1 to 8 index
    	 * brick_img_reference at code-1, and empty never becomes a brick.
    	 */
    	final int brick1=1;
    	final int brick2=2;
    	final int brick3=3;
    	final int brick4=4;
    	final int special1=5;//Infinite loop
    	final int special2=6;//Wider bat
    	final int special3=7;//Extra ball
    	final int special4=8;//Extra life
    	//Respected image
    	final int brick_img_reference[]={R.drawable.brick1,R.drawable.brick2,R.drawable.brick3,R.drawable.brick4,R.drawable.special1,R.drawable.special2,R.drawable.special3,R.drawable.special4};
    	//The Shape
    	final int Brick_Pattern[][][]={
    			//Level 1
    			{
    			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
    			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
    			  {empty,brick1,brick1,brick1,brick1,brick1,brick1,brick1,brick1,empty},
    			  {empty,brick1,empty,special4,empty,empty,special3,empty,brick1,empty},
    			  {empty,brick1,brick4,brick4,empty,empty,brick4,brick4,brick1,empty},
    			  {empty,brick1,brick4,brick4,empty,empty,brick4,brick4,brick1,empty},
    			  {empty,brick1,empty,special3,empty,empty,special4,empty,brick1,empty},
    			  {empty,brick1,brick1,brick1,brick1,brick1,brick1,brick1,brick1,empty},
    			},
    			//Level 2
    			{
    			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
    			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
    			  {empty,brick4,brick4,empty,empty,empty,empty,brick1,brick1,empty},
    			  {empty,brick4,brick4,brick2,brick2,brick2,brick2,brick1,brick1,empty},
    			  {empty,brick4,brick4,special3,brick2,special2,special3,brick1,brick1,empty},
    			  {empty,brick4,brick4,brick2,brick2,brick2,brick2,brick1,brick1,empty},
    			  {empty,brick4,brick4,empty,empty,empty,empty,brick1,brick1,empty},
    			  {empty,brick4,brick4,empty,empty,empty,empty,brick1,brick1,empty},
    			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
    			  {empty,empty,empty,special1,empty,empty,special1,empty,empty,empty},
    			},
    			//Level 3
    			{
      			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
      			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
      			  {empty,empty,empty,brick2,brick2,brick2,brick2,empty,empty,empty},
      			  {empty,empty,brick2,brick2,brick2,brick2,brick2,brick2,empty,empty},
      			  {empty,empty,brick2,brick2,special4,brick2,brick2,brick2,empty,empty},
      			  {empty,brick2,brick2,brick2,brick2,special2,brick2,brick2,brick2,empty},
      			  {empty,brick4,brick4,empty,brick3,brick3,empty,brick4,brick4,empty},
      			  {empty,brick4,brick4,special1,brick3,brick3,special1,brick4,brick4,empty},
      			},
    			//Level 4
    			{
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,brick2,brick2,brick2,brick2,empty,empty,empty},
        			  {empty,empty,brick2,brick2,brick2,brick2,brick2,brick2,empty,empty},
        			  {empty,empty,brick2,special1,special1,special1,special1,brick2,empty,empty},
        			  {empty,brick2,brick2,brick2,special3,special2,brick2,brick2,brick2,empty},
        			  {empty,brick4,brick4,brick4,brick4,brick4,brick4,brick4,brick4,empty},
        			  {brick1,brick4,brick4,special1,brick4,brick4,special1,brick4,brick4,brick1},
        			  {brick1,brick1,brick1,brick1,brick1,brick1,brick1,brick1,brick1,brick1},
        			  {special3,empty,empty,empty,empty,empty,empty,empty,empty,special3},
        			  {brick1,empty,empty,empty,empty,empty,empty,empty,empty,brick1},
        			  {special1,empty,empty,empty,empty,empty,empty,empty,empty,special1},
        			},
    			//Level 5
    			{
        			  {brick1,brick1,brick1,brick1,brick1,brick1,brick1,brick1,brick1,brick1},
        			  {brick1,empty,empty,empty,empty,empty,empty,empty,empty,brick1},
        			  {brick1,empty,brick3,brick3,brick3,brick3,brick3,brick3,empty,brick1},
        			  {brick1,empty,special2,brick3,brick3,brick3,brick3,special4,empty,brick1},
        			  {brick1,empty,special1,special1,brick2,brick2,special1,special1,empty,brick1},
        			  {brick1,empty,brick3,brick3,special3,special3,brick3,brick3,empty,brick1},
        			  {brick1,empty,empty,brick4,brick2,brick2,brick4,empty,empty,brick1},
        			  {brick1,empty,empty,brick4,special1,special1,brick4,empty,empty,brick1},
        			  {brick1,empty,empty,empty,brick2,brick2,empty,empty,empty,brick1},
        			  {brick1,empty,empty,empty,brick2,brick2,empty,empty,empty,brick1},
        			  {brick1,empty,empty,empty,empty,empty,empty,empty,empty,brick1},
        			  {brick1,brick1,brick1,brick1,brick1,brick1,brick1,brick1,brick1,brick1},
        			},
    			//Level 6
    			{
        			  {brick1,brick1,brick1,brick1,brick1,brick1,brick1,brick1,brick1,brick1},
        			  {brick1,empty,empty,empty,empty,brick2,empty,empty,empty,brick1},
        			  {brick1,empty,empty,empty,empty,brick1,brick1,empty,empty,brick1},
        			  {brick1,empty,empty,empty,brick1,brick2,empty,empty,empty,brick1},
        			  {brick1,empty,empty,empty,brick1,brick2,empty,empty,empty,brick1},
        			  {brick1,empty,empty,empty,empty,brick1,empty,empty,empty,brick1},
        			  {brick1,empty,empty,empty,empty,brick2,brick1,empty,empty,brick1},
        			  {brick1,empty,empty,empty,brick1,brick2,brick1,empty,empty,brick1},
        			  {brick1,empty,empty,empty,brick1,brick2,empty,empty,empty,brick1},
        			  {brick1,empty,empty,empty,empty,brick1,empty,empty,empty,brick1},
        			  {brick1,empty,special3,empty,empty,empty,empty,special3,empty,brick1},
        			  {brick1,brick1,brick1,brick1,brick1,brick1,brick1,brick1,brick1,brick1},
        			},
    			//Level 7
    			{
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,brick3,brick3,empty,empty,empty,empty},
        			  {empty,empty,empty,brick3,brick3,brick3,brick3,empty,empty,empty},
        			  {empty,empty,brick3,brick3,brick3,brick3,brick3,brick3,empty,empty},
        			  {empty,empty,brick3,brick3,special3,brick3,brick3,brick3,empty,empty},
        			  {empty,empty,brick3,brick3,brick3,brick3,brick3,brick3,empty,empty},
        			  {empty,empty,brick3,brick3,brick3,special2,brick3,brick3,empty,empty},
        			  {empty,empty,brick3,brick3,brick3,brick3,brick3,brick3,empty,empty},
        			  {empty,empty,empty,brick3,brick3,brick3,brick3,empty,empty,empty},
        			  {empty,special1,empty,empty,brick3,brick3,empty,empty,special1,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			},
    			//Level 8
    			{
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {brick2,brick2,empty,empty,empty,empty,empty,empty,brick2,brick2},
        			  {brick2,brick2,empty,empty,empty,empty,empty,empty,brick2,brick2},
        			  {brick2,brick2,empty,empty,brick3,brick3,empty,empty,brick2,brick2},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {brick2,brick2,empty,empty,empty,empty,empty,empty,brick2,brick2},
        			  {brick2,brick2,empty,empty,empty,empty,empty,empty,brick2,brick2},
        			  {brick2,brick2,empty,empty,special3,special3,empty,empty,brick2,brick2},
        			  {brick1,brick1,brick1,brick1,brick1,brick1,brick1,brick1,brick1,brick1},
        			  {brick1,brick1,brick1,special1,special1,special1,special1,brick1,brick1,brick1},
        			},
    			//Level 9
    			{
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,brick3,brick3,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,brick3,brick3,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,brick2,brick2,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,brick2,brick2,empty,empty,empty,empty},
        			  {empty,empty,empty,brick1,brick1,brick1,brick1,empty,empty,empty},
        			  {empty,empty,empty,brick1,brick1,brick1,brick1,empty,empty,empty},
        			  {empty,empty,empty,brick1,brick1,brick1,brick1,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {brick4,brick4,brick4,special1,special3,special4,special1,brick4,brick4,brick4},
        			  {brick4,brick4,brick4,special1,special1,special1,special1,brick4,brick4,brick4},
        			  {brick4,brick4,brick4,brick4,brick4,brick4,brick4,brick4,brick4,brick4},
        			  {empty,empty,empty,empty,brick4,brick4,empty,empty,empty,empty},
        			},
    			//Level 10
    			{
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,brick4,brick4,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,brick3,special4,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,brick3,brick3,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,brick2,brick2,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,brick2,brick2,empty,empty,empty,empty},
        			  {empty,empty,empty,brick1,brick1,brick1,brick1,empty,empty,empty},
        			  {empty,empty,empty,brick1,empty,empty,brick1,empty,empty,empty},
        			  {empty,empty,empty,brick1,empty,empty,brick1,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {brick4,brick4,empty,brick1,special3,special3,brick1,empty,brick4,brick4},
        			  {brick4,brick4,brick4,brick1,special1,special1,brick1,brick4,brick4,brick4},
        			  {brick4,brick4,empty,brick4,brick4,brick4,brick4,empty,brick4,brick4},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			},
    			//Level 11
    			{
        			  {brick4,empty,empty,brick4,brick4,brick4,brick4,empty,empty,brick4},
        			  {brick4,empty,empty,empty,empty,empty,empty,empty,empty,brick4},
        			  {brick4,empty,empty,empty,brick3,brick3,empty,empty,empty,brick4},
        			  {brick4,empty,empty,empty,brick3,brick3,empty,empty,empty,brick4},
        			  {brick4,empty,empty,empty,brick2,brick2,empty,empty,empty,brick4},
        			  {special3,empty,empty,empty,special1,special1,empty,empty,empty,special3},
        			  {brick4,empty,empty,brick1,brick1,brick1,brick1,empty,empty,brick4},
        			  {brick4,empty,empty,brick1,brick1,brick1,brick1,empty,empty,brick4},
        			  {brick4,empty,empty,brick1,brick1,brick1,brick1,empty,empty,brick4},
        			  {brick4,empty,empty,empty,empty,empty,empty,empty,empty,brick4},
        			  {brick4,brick4,brick4,empty,special3,special4,empty,brick4,brick4,brick4},
        			  {brick4,brick4,brick4,empty,empty,empty,empty,brick4,brick4,brick4},
        			  {special1,special1,brick4,brick4,brick4,brick4,brick4,brick4,special1,special1},
        			  {empty,empty,empty,empty,brick4,brick4,empty,empty,empty,empty},
        			},
    			//Level 12
    			{
        			  {brick4,brick3,brick3,brick4,brick4,brick4,brick4,brick3,brick3,brick4},
        			  {brick4,brick3,brick3,empty,empty,empty,empty,brick3,brick3,brick4},
        			  {brick4,brick3,empty,empty,empty,empty,empty,empty,brick3,brick4},
        			  {brick4,empty,empty,empty,empty,empty,empty,empty,empty,brick4},
        			  {brick4,empty,empty,empty,brick2,brick2,empty,empty,empty,brick4},
        			  {special3,empty,empty,empty,special2,special1,empty,empty,empty,special3},
        			  {brick4,empty,empty,brick1,brick1,brick1,brick1,empty,empty,brick4},
        			  {brick4,empty,empty,brick1,brick1,brick1,brick1,empty,empty,brick4},
        			  {brick4,empty,empty,brick1,brick1,brick1,brick1,empty,empty,brick4},
        			  {brick4,empty,empty,empty,empty,empty,empty,empty,empty,brick4},
        			  {brick4,brick4,brick4,empty,special3,special4,empty,brick4,brick4,brick4},
        			  {brick4,brick4,brick4,empty,empty,empty,empty,brick4,brick4,brick4},
        			  {special1,special1,brick4,brick4,brick4,brick4,brick4,brick4,special1,special1},
        			  {empty,empty,empty,empty,brick4,brick4,empty,empty,empty,empty},
        			},
    			//Level 13
    			{
        			  {brick4,brick3,brick3,brick4,brick4,brick4,brick4,brick3,brick3,brick4},
        			  {brick4,brick3,brick3,empty,empty,empty,empty,brick3,brick3,brick4},
        			  {brick4,brick3,empty,empty,empty,empty,empty,empty,brick3,brick4},
        			  {brick4,empty,empty,brick2,empty,empty,brick2,empty,empty,brick4},
        			  {brick4,empty,brick2,brick2,empty,empty,brick2,brick2,empty,brick4},
        			  {special3,brick2,brick2,special1,special1,special1,special1,brick2,brick2,special3},
        			  {brick4,empty,brick2,brick2,empty,empty,brick2,brick2,empty,brick4},
        			  {brick4,empty,empty,brick2,empty,empty,brick2,empty,empty,brick4},
        			  {brick4,empty,empty,empty,empty,empty,empty,empty,empty,brick4},
        			  {brick4,empty,empty,empty,empty,empty,empty,empty,empty,brick4},
        			  {brick4,brick4,brick4,empty,special1,special1,empty,brick4,brick4,brick4},
        			  {brick4,brick4,brick4,empty,empty,empty,empty,brick4,brick4,brick4},
        			  {special2,special4,brick4,brick4,brick4,brick4,brick4,brick4,special4,special2},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			},
    			//Level 14
    			{
        			  {brick4,brick4,brick4,brick4,special3,brick4,brick4,brick4,brick4,brick3},
        			  {brick4,empty,empty,empty,empty,empty,empty,empty,brick3,brick3},
        			  {special3,empty,empty,special1,empty,empty,empty,brick3,brick3,brick3},
        			  {brick4,empty,empty,special1,empty,empty,brick3,brick1,brick3,brick3},
        			  {brick4,empty,empty,special1,empty,brick3,brick1,brick1,brick3,brick3},
        			  {brick4,empty,empty,empty,brick3,brick1,brick1,brick1,brick3,brick3},
        			  {special2,empty,empty,empty,brick3,brick1,brick1,brick1,brick3,brick3},
        			  {brick4,empty,empty,special1,empty,brick3,brick1,brick1,brick3,brick3},
        			  {brick4,empty,empty,special1,empty,empty,brick3,brick1,brick3,brick3},
        			  {special4,empty,empty,special1,empty,empty,empty,brick3,brick3,brick3},
        			  {brick4,empty,empty,empty,empty,empty,empty,empty,brick3,brick3},
        			  {brick4,empty,empty,empty,empty,empty,empty,empty,empty,brick3},
        			  {brick4,brick4,brick4,brick4,special4,brick4,brick4,brick4,brick4,brick4},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			},
    			//Level 15
    			{
        			  {brick2,brick4,brick4,brick4,special3,brick4,brick4,brick4,brick4,brick3},
        			  {brick2,empty,empty,empty,brick3,brick3,brick3,brick3,brick3,brick3},
        			  {brick2,empty,empty,empty,brick3,brick3,brick3,brick3,brick3,brick3},
        			  {brick2,empty,empty,empty,brick3,brick3,brick3,brick1,brick3,brick3},
        			  {brick2,empty,empty,empty,brick3,brick3,brick1,brick1,brick3,brick3},
        			  {brick2,empty,empty,empty,brick3,brick1,brick1,brick1,brick3,brick3},
        			  {brick2,empty,empty,special4,brick3,brick1,brick1,brick1,brick3,brick3},
        			  {brick2,empty,empty,special3,empty,brick3,brick1,brick1,brick3,brick3},
        			  {brick2,empty,empty,empty,special3,empty,brick3,brick1,brick3,brick3},
        			  {brick2,empty,empty,empty,empty,special2,empty,brick3,brick3,brick3},
        			  {brick2,empty,empty,empty,empty,empty,empty,empty,brick3,brick3},
        			  {brick2,empty,empty,empty,empty,empty,empty,empty,empty,brick3},
        			  {brick2,brick4,brick4,brick4,special4,brick4,brick4,brick4,brick4,brick4},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			},
    			//Level 16
    			{
        			  {brick2,brick2,brick2,brick2,special4,brick2,brick2,brick2,brick2,brick2},
        			  {brick2,brick4,brick4,brick4,brick4,brick3,brick3,brick3,brick3,brick2},
        			  {brick2,brick4,brick4,brick4,special3,brick3,brick3,brick3,brick3,brick2},
        			  {brick2,empty,brick4,brick4,brick3,brick3,brick3,brick3,empty,brick2},
        			  {brick2,empty,empty,brick4,brick3,brick3,empty,special2,empty,brick2},
        			  {brick2,empty,empty,empty,brick4,empty,empty,empty,empty,brick2},
        			  {brick2,empty,empty,empty,empty,empty,empty,empty,empty,brick2},
        			  {empty,empty,empty,special1,special1,special1,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			},
    			//Level 17
    			{
        			  {brick2,brick2,brick2,brick2,special4,brick2,brick2,brick2,brick2,brick2},
        			  {brick2,brick4,brick4,brick4,brick4,brick3,brick3,brick3,brick3,brick2},
        			  {brick2,brick4,brick4,brick4,special3,brick3,brick3,brick3,brick3,brick2},
        			  {brick2,empty,brick4,brick4,brick3,brick3,brick3,brick3,empty,brick2},
        			  {brick2,empty,empty,brick4,brick3,brick3,empty,special2,empty,brick2},
        			  {brick2,empty,empty,empty,brick4,empty,empty,empty,empty,brick2},
        			  {brick2,empty,empty,empty,empty,empty,empty,empty,empty,brick2},
        			  {empty,empty,empty,special1,special1,special1,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,brick1,special1,empty,empty,special1,brick1,empty,empty},
        			  {empty,empty,brick1,brick1,brick1,brick1,brick1,brick1,empty,empty},
        			  {empty,special1,brick1,special1,special1,special1,special1,brick1,special1,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			},
    			//Level 18
    			{
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,special3,special3,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,brick4,brick4,empty,empty,empty,empty},
        			  {empty,empty,empty,brick4,brick2,brick2,brick4,empty,empty,empty},
        			  {empty,empty,empty,brick4,brick2,brick2,brick4,empty,empty,empty},
        			  {empty,empty,empty,empty,brick2,brick2,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,brick2,brick2,empty,empty,empty,empty},
        			  {empty,empty,empty,brick4,brick2,brick2,brick4,empty,empty,empty},
        			  {empty,empty,empty,brick4,brick2,brick2,brick4,empty,empty,empty},
        			  {empty,empty,empty,empty,brick4,brick4,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,special4,special4,empty,empty,empty,empty},
        			  {empty,empty,empty,special1,empty,special1,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,special1,empty,special1,empty,empty,empty},
        			},
    			//Level 19
    			{
        			  {brick1,brick1,brick1,brick1,empty,empty,brick1,brick1,brick1,brick1},
        			  {brick3,brick3,brick3,empty,empty,empty,empty,brick3,brick3,brick3},
        			  {brick2,brick4,special2,empty,empty,empty,empty,brick4,brick2,special1},
        			  {brick2,brick4,special4,empty,empty,empty,empty,brick4,brick2,special1},
        			  {brick2,brick4,brick4,empty,empty,empty,empty,brick4,brick2,special1},
        			  {brick2,brick4,special3,empty,empty,empty,empty,brick4,brick2,special1},
        			  {special1,special1,special1,empty,empty,empty,empty,brick4,brick2,special1},
        			  {special1,empty,empty,empty,empty,empty,empty,special1,special1,special1},
        			  {special1,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {special1,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {special1,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {special1,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			},
    			//Level 20
    			{
        			  {brick1,brick1,brick1,brick1,empty,empty,brick1,brick1,brick1,brick1},
        			  {brick3,brick3,brick3,empty,empty,empty,empty,brick3,brick3,brick3},
        			  {brick2,brick4,empty,empty,empty,empty,empty,brick4,brick2,special1},
        			  {brick2,brick4,empty,empty,empty,empty,empty,brick4,brick2,special1},
        			  {brick2,brick4,empty,empty,empty,empty,empty,brick4,brick2,special1},
        			  {brick2,brick4,empty,empty,special1,special1,empty,brick4,brick2,special1},
        			  {brick2,brick4,brick2,empty,special1,special1,empty,brick4,brick2,special1},
        			  {special1,special4,brick2,empty,empty,empty,empty,special1,special1,special1},
        			  {special1,brick2,special2,empty,empty,empty,empty,empty,empty,empty},
        			  {special1,brick2,brick2,empty,empty,empty,empty,empty,empty,empty},
        			  {special1,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {special1,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			},
    			//Level 21
    			{
        			  {brick1,brick1,brick1,brick1,empty,empty,brick1,brick1,brick1,brick1},
        			  {brick3,brick3,brick3,empty,empty,empty,empty,brick3,brick3,brick3},
        			  {brick2,brick4,empty,empty,empty,empty,empty,brick4,brick2,special1},
        			  {brick2,brick4,empty,empty,empty,empty,empty,brick4,brick2,special1},
        			  {brick2,brick4,empty,empty,empty,empty,empty,brick4,brick2,special1},
        			  {brick2,brick4,empty,empty,empty,empty,empty,brick4,brick2,special1},
        			  {special1,special1,special1,empty,empty,empty,empty,brick4,brick2,special1},
        			  {special1,special4,brick2,empty,empty,empty,empty,special1,special1,special1},
        			  {special1,brick2,special2,empty,empty,empty,empty,brick1,brick1,brick1},
        			  {special1,brick2,brick2,empty,empty,empty,empty,brick1,brick1,brick1},
        			  {special1,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {special1,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			},
    			//Level 22
    			{
        			  {empty,empty,empty,empty,brick3,brick4,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,brick3,brick4,empty,empty,empty,empty},
        			  {empty,empty,empty,brick3,brick3,brick4,brick4,empty,empty,empty},
        			  {empty,empty,brick3,brick3,brick3,brick4,brick4,brick4,empty,empty},
        			  {empty,empty,brick3,brick3,brick3,brick4,brick4,brick4,empty,empty},
        			  {empty,empty,empty,empty,brick1,brick2,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,brick1,brick2,empty,empty,empty,empty},
        			  {empty,empty,empty,special1,special1,special1,special1,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			},
    			//Level 23
    			{
        			  {empty,empty,empty,empty,brick3,brick4,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,brick3,brick4,empty,empty,empty,empty},
        			  {empty,empty,empty,brick3,brick3,brick4,brick4,empty,empty,empty},
        			  {empty,empty,brick3,brick3,brick3,brick4,brick4,brick4,empty,empty},
        			  {empty,empty,brick3,brick3,brick3,brick4,brick4,brick4,empty,empty},
        			  {empty,empty,empty,empty,brick1,brick2,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,brick1,brick2,empty,empty,empty,empty},
        			  {empty,empty,empty,special1,special1,special1,special1,empty,empty,empty},
        			  {empty,empty,empty,empty,brick2,brick1,empty,empty,empty,empty},
        			  {empty,empty,empty,brick2,brick2,brick1,brick1,empty,empty,empty},
        			  {empty,empty,empty,brick2,brick2,brick1,brick1,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			},
    			//Level 24
    			{
        			  {empty,empty,empty,empty,brick3,brick4,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,brick3,brick4,empty,empty,empty,empty},
        			  {empty,empty,empty,brick3,brick3,brick4,brick4,empty,empty,empty},
        			  {empty,empty,brick3,brick3,brick3,brick4,brick4,brick4,empty,empty},
        			  {special4,empty,brick3,brick3,brick3,brick4,brick4,brick4,empty,special4},
        			  {special2,empty,empty,empty,brick1,brick2,empty,empty,empty,special2},
        			  {special1,empty,empty,empty,brick1,brick2,empty,empty,empty,special1},
        			  {special3,empty,empty,special1,special1,special1,special1,empty,empty,special3},
        			  {empty,empty,empty,empty,brick2,brick1,empty,empty,empty,empty},
        			  {empty,empty,empty,brick2,brick2,brick1,brick1,empty,empty,empty},
        			  {empty,empty,empty,brick2,brick2,brick1,brick1,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			},
    			//Level 25
    			{
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,brick1,brick1,empty,empty,empty,empty},
        			  {empty,empty,brick1,brick1,brick1,brick1,brick1,brick1,empty,empty},
        			  {empty,brick1,special1,special1,special1,special1,special1,special1,brick1,empty},
        			  {empty,empty,brick1,brick1,brick1,brick1,brick1,brick1,empty,empty},
        			  {empty,empty,empty,empty,brick1,brick1,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			  {empty,empty,empty,empty,empty,empty,empty,empty,empty,empty},
        			},
    	};        
    //Level Buttons
    	level_button[] Level_Buttons=new level_button[Brick_Pattern.length];
    	int[] Top_scores=new int[Brick_Pattern.length];
    //Game Engine
    	int maximum_lifes=5;
    	/**
    	 * A ball is replaced on the frame after its counter exceeds this, so with 10 it takes the
    	 * eleventh special1 hit without a bat touch.
    	 */
    	int infiniteloop_timout=10;
    	/**
    	 * Appends a ball 4% of the screen wide, centred horizontally at 70% of the screen height,
    	 * with speedy of minus 10dp in pixels and no sideways speed, together with a zero counter,
    	 * keeping the two lists aligned.
    	 */
    	void add_ball(){
    		balls.add(new Instance(new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.ball),ScreenWidth()*0.04f), 0, 0, this, false));
    		// Centring uses the first ball's width; every ball is made with the same 4% sprite, so
    		// any ball would give the same value.
    		balls.get(balls.size()-1).x=ScreenWidth()/2-balls.get(0).getWidth()/2;
    		balls.get(balls.size()-1).y=ScreenHeight()*0.7f;
    		balls.get(balls.size()-1).speedy=-dpToPx(10);
    		balls.get(balls.size()-1).speedx=0;
    		infinite_loop_timer.add(0);
    	}

	/**
	 * Paints back to front: sky and hills, two clouds, the wall strip, the side and top bars, then
	 * the current state's content, then the mute buttons so they stay on top on every screen, and
	 * finally super.Draw. share also calls it with an off-screen canvas.
	 */
	@Override
    public void Draw(Canvas canvas) {
    	renderBackground(canvas);
    	cloud_sprite2.draw(canvas,dpToPx(10),top_border+dpToPx(8));
    	// The second cloud starts 0.75 of its width from the right edge, so its last quarter is
    	// cut off by the screen.
    	cloud_sprite.draw(canvas, ScreenWidth()-cloud_sprite.getWidth()*0.75f, top_border+dpToPx(30));
		// Draws one more tile than the count that fits across the width, so the tiles reach the
		// right edge even when the width is not a whole multiple.
		for (int x = 0; x < (ScreenWidth()/wall_sprite.getWidth()+1); x++) {
			wall_sprite.draw(canvas,wall_sprite.getWidth()*x,ScreenHeight()-wall_sprite.getHeight());
		}
		//Sidebars
		canvas.drawRect(0, 0, side_borders, ScreenHeight(), Black_shader);
		canvas.drawRect(ScreenWidth()-side_borders, 0, ScreenWidth(), ScreenHeight(), Black_shader);
		//Topbar
		canvas.drawRect(0, 0, ScreenWidth(), top_border, Black_shader);
		// The dark shade covers only the upper half of the top bar, where the mute and pause
		// buttons are centred.
		canvas.drawRect(0, 0, ScreenWidth(), top_border/2, Black_dark_shader);
		//Render Level
    	if(state==MENU){
    		Rect Title_Paint_bounds=new Rect();
    		Title_Paint.getTextBounds(getResources().getString(R.string.app_name), 0, (getResources().getString(R.string.app_name)).length(), Title_Paint_bounds);
    		// Headings are centred from their measured text bounds and placed around
    		// top_border*0.75, in the lighter lower half of the top bar.
    		canvas.drawText(getResources().getString(R.string.app_name), ScreenWidth()/2-Title_Paint_bounds.width()/2,top_border*0.75f+Title_Paint_bounds.height()/2, Title_Paint);
    		btn_Play.draw(canvas);
    		btn_Exit.draw(canvas);
    		btn_Rate.draw(canvas);
    	}else if(state==LEVELMENU){
    		for (int i = 0; i < Level_Buttons.length; i++) {
    			Level_Buttons[i].draw(canvas);
			}
    		Rect Title_Paint_bounds=new Rect();
    		Title_Paint.getTextBounds(getResources().getString(R.string.SelectLevel), 0, (getResources().getString(R.string.SelectLevel)).length(), Title_Paint_bounds);    		
    		canvas.drawText(getResources().getString(R.string.SelectLevel), ScreenWidth()/2-Title_Paint_bounds.width()/2,top_border*0.75f+Title_Paint_bounds.height()/2, Title_Paint);
    		btn_Exit.draw(canvas);
			btn_Home.draw(canvas);
			btn_Share.draw(canvas);
    	}else if(state==GAMEPLAY){
    		//Draw Lifes
    		for (int i = 0; i <= lives_left; i++) {
				life.draw(canvas, ScreenWidth()-(life.getWidth()*i*1.5f), top_border*0.75f-life.getHeight()/2);
			}	
    		if(bricks_current_level!=null){
    			// The grid is walked with its second dimension as rows and its first as columns,
    			// matching the [column][row] layout built in StartGame.
    			for (int y = 0; y < bricks_current_level[0].length; y++) {
    				for (int x = 0; x < bricks_current_level.length; x++) {
    					if (bricks_current_level[x][y]!=null){bricks_current_level[x][y].draw(canvas);}
    				}
    			}
    		}
    		
    		for (int i = 0; i < balls.size(); i++) {
    			balls.get(i).draw(canvas);
			}
    		bat.draw(canvas);
    		
    		Rect Title_Paint_bounds=new Rect();
    		Title_Paint.getTextBounds(IntegerToScore(score_times[currentLevel]), 0, IntegerToScore(score_times[currentLevel]).length(), Title_Paint_bounds);
    		canvas.drawText(IntegerToScore(score_times[currentLevel]), ScreenWidth()/2-Title_Paint_bounds.width()/2,top_border*0.75f+Title_Paint_bounds.height()/2, Title_Paint);
    		
    		// The bottom hint follows the round's phase: waiting for the first tap, paused, or
    		// running.
    		if(notstarted){
    			canvas.drawText(getResources().getString(R.string.Tap_to_start), ScreenWidth()/2-Instruction_Paint.measureText(getResources().getString(R.string.Tap_to_start))/2, ScreenHeight()-wall_sprite.getHeight()/2+Instruction_Paint.getTextSize()/2, Instruction_Paint);
    		}else if(pause){
    			canvas.drawText(getResources().getString(R.string.Paused), ScreenWidth()/2-Instruction_Paint.measureText(getResources().getString(R.string.Paused))/2, ScreenHeight()-wall_sprite.getHeight()/2+Instruction_Paint.getTextSize()/2, Instruction_Paint);
    		}else{
    			canvas.drawText(getResources().getString(R.string.slide_here), ScreenWidth()/2-Instruction_Paint.measureText(getResources().getString(R.string.slide_here))/2, ScreenHeight()-wall_sprite.getHeight()/2+Instruction_Paint.getTextSize()/2, Instruction_Paint);
    		}    		
    		btn_pause.draw(canvas);
    	}else if(state==GAMEOVER){
    		// lives_left above 0 is read as a passed level, the same test GameOver uses.
    		if(lives_left>0){
    			Rect Title_Paint_bounds=new Rect();
        		Title_Paint.getTextBounds(getResources().getString(R.string.Level_passed), 0, (getResources().getString(R.string.Level_passed)).length(), Title_Paint_bounds);    		
        		canvas.drawText(getResources().getString(R.string.Level_passed), ScreenWidth()/2-Title_Paint_bounds.width()/2,top_border*0.75f+Title_Paint_bounds.height()/2, Title_Paint);
        		score_cup.draw(canvas,ScreenWidth()/2-score_cup.getWidth()/2,(float) (ScreenHeight()*0.3));
    		}else{
    			Rect Title_Paint_bounds=new Rect();
        		Title_Paint.getTextBounds(getResources().getString(R.string.game_over), 0, (getResources().getString(R.string.game_over)).length(), Title_Paint_bounds);    		
        		canvas.drawText(getResources().getString(R.string.game_over), ScreenWidth()/2-Title_Paint_bounds.width()/2,top_border*0.75f+Title_Paint_bounds.height()/2, Title_Paint);
        		gameover.draw(canvas,ScreenWidth()/2-gameover.getWidth()/2,(float) (ScreenHeight()*0.25));
    		}
    		// The level time is shown whether the level was passed or lost.
    		canvas.drawText(IntegerToScore(score_times[currentLevel]), ScreenWidth()/2-Gameover_Score_Paint.measureText(IntegerToScore(score_times[currentLevel]))/2, (float) (ScreenHeight()*0.55), Gameover_Score_Paint);
			btn_Home.draw(canvas);
			btn_Replay.draw(canvas);
			btn_Next.draw(canvas);
    	}
		btn_sound_mute.draw(canvas);
		btn_music_mute.draw(canvas);
		
    	super.Draw(canvas);
    }

	/**
	 * Draws a two-layer hill backdrop: a blue fill, then a darker row of 7 circles at half height
	 * with a rectangle filling below them, then a darkest row of 4 circles lower down with its own
	 * fill. The shared background_shader changes colour between layers, so each layer is drawn
	 * right after its colour is set.
	 */
	public void renderBackground(Canvas canvas) {
		canvas.drawColor(getResources().getColor(R.color.blue));	
		background_shader.setColor(getResources().getColor(R.color.blue_dark));
		int radius=DrawBackgroundCloud(canvas,ScreenHeight()/2,7);	
		// The fill starts at H/2.2 + 1.5r, under the circle row, so the circles form the hill
		// tops; with H 1920 and r 118 it starts near 872 + 177 = 1049px.
		canvas.drawRect(0, (float) (ScreenHeight()/2.2+radius*1.5), ScreenWidth() ,ScreenHeight(),background_shader);
		background_shader.setColor(getResources().getColor(R.color.blue_darkest));
		radius=DrawBackgroundCloud(canvas,(int) (ScreenHeight()/1.5),4);
		canvas.drawRect(0, (float) (ScreenHeight()/1.7+radius*1.5), ScreenWidth() ,ScreenHeight(),background_shader);
	}
	
	/**
	 * Draws a row of circles and returns their radius, r = W/(circles*1.3): 7 circles on a 1080px
	 * screen give (int)(1080/9.1) = 118. Centres step 1.5r apart from x 0 and sit r below y plus a
	 * sine wobble of up to 0.35r; the sine depends only on i, circles and y, so the shape is the
	 * same on every frame.
	 */
	public int DrawBackgroundCloud(Canvas canvas, int y, int circles){
		int radius=(int) (ScreenWidth()/((circles)*1.3));
		for(int i=0;i<circles;i++){
			canvas.drawCircle((float)(i*radius*1.5), (float)(y+radius+Math.sin(i*circles*y)*radius*0.35f), radius, background_shader);
		}
		return radius;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Restarts the music on return unless a round is paused; PlayMusic itself does nothing outside
	 * gameplay or while the music is muted.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(pause==false){PlayMusic();}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * pause() freezes a running round and stops the music when the activity leaves the foreground.
	 */
	@Override
	public void onPause() {
		super.onPause();
		pause();
	}

	/**
	 * Releases the sound pool and the current music player.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		sp.release();
		music.release();
	}

    //Level times
    int score_times[]=new int[Brick_Pattern.length];
    /**
     * Index into Brick_Pattern, score_times and Level_Buttons of the level being played; the level
     * buttons and Next set it before calling StartGame.
     */
    int currentLevel=0;
}

/*
 * Main guitar screen. onCreate builds the shared StringCollection sound output, starts its
 * initialisation on a background thread, attaches the touch listener to the play zone and places
 * the chord game at the top of it. currentGame selects which StepListener, chord or playback,
 * receives steps, and showGames sets which one is visible. Menu items start ChordsActivity or
 * MusicListActivity for a result, with the request codes handled in onActivityResult. The playback
 * view and its toolbar are created lazily when the first song arrives, and onDestroy releases all
 * three components before ending the process.
 */
package org.jalrolio.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.settings.values.Settings;
import com.feiwo.view.FwInterstitialManager;

import org.ads.sdk.manager.AdManager;
import org.jaldator.chord.store.StringCollection;
import org.jaldator.listener.StepListener;
import org.jaldator.mode.GameMode;
import org.jaldator.mode.MusicStyle;
import org.jaldator.music.ScreenMetrics;
import org.jaldator.playback2.ChordGameView;
import org.jaldator.playback2.PlaybackView;
import org.person.setting.PersonSetting;

public class GuitarActivity extends Activity {
	/**
	 * Single sound output, handed to both the chord game and the playback view.
	 */
	StringCollection musicManager = null;
	
	private MenuInflater menuInflater = null;
	/**
	 * Receiver of steps; it is either chordGame or ballGame, as chosen by switchGame.
	 */
	StepListener currentGame = null;
	private ChordGameView chordGame = null;
	PlaybackView ballGame = null;
	
	private View toolBar = null;
	
	private PowerManager.WakeLock wakeLock = null;
	
	byte[] touchLock = new byte[0];
	
	/**
	 * Width of one string column, taken from ScreenMetrics.
	 */
	float stringWidth = 0.0f;
	
	boolean loaded = false;
	
	/**
	 * Request codes: 1 for the song list and 2 for chord selection. onActivityResult switches on
	 * them.
	 */
	private final int ballGameMode = 1,chordGameMode = 2;
	
	private final int defaultSpeed = 1,maxSpeed = 2;
	// 主视图布局
	private RelativeLayout wholeLayout = null;

	/**
	 * Any mode other than CHORD_GAME selects ballGame, which stays null until the first song has
	 * loaded.
	 */
	void switchGame(GameMode game) {
		if (game == GameMode.CHORD_GAME) 
			currentGame = chordGame;
		else
			currentGame = ballGame;
	}
	
	/**
	 * loaded is cleared before sound loading starts on a background thread. Only ELECTRIC_LOST
	 * and ELECTRIC_SOFT get the electric background; every other style shows the wooden one.
	 */
	private void loadSound(MusicStyle musicStyle) {		
		// Cleared before the loader thread starts, so it is already false when loading begins.
		loaded = false;
		new Thread(new GuitarChordLoadRunnable(GuitarActivity.this,musicStyle)).start();
		
		if (musicStyle == MusicStyle.ELECTRIC_LOST || musicStyle == MusicStyle.ELECTRIC_SOFT)
			findViewById(R.id.playZone)
				.setBackgroundResource(R.drawable.electric_guitar);
		else
			findViewById(R.id.playZone)
				.setBackgroundResource(R.drawable.wooden_guitar);
		
		Toast.makeText(GuitarActivity.this, "\u52a0\u8f7d\u58f0\u97f3\u8d44\u6e90\u4e2d...", Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 
	 * @param showChord 是否显示和弦游戏
	 * @param showBall 是否显示球类游戏
	 */
	final void showGames(boolean showChord,boolean showBall) {
		if (chordGame != null) 
			chordGame.setVisibility(showChord?View.VISIBLE:View.GONE);
		if (ballGame != null) {
			ballGame.setVisibility(showBall?View.VISIBLE:View.GONE);
			toolBar.setVisibility(showBall?View.VISIBLE:View.GONE);
		}
	}
	
	
	/**
	 * The first call stores the current time and returns false. Later calls return true once at
	 * least 600 seconds have passed since that stored time. For example, a stored time T and a
	 * current time of T+700000 ms gives 700 s, which returns true.
	 */
	private boolean isFirstTime() {
		
		SharedPreferences sharedPre = this.getSharedPreferences("time", 0);
		long currentTime = sharedPre.getLong("time", 0);
		
		
		if(currentTime == 0){
			SharedPreferences.Editor editor = getSharedPreferences("time",0).edit();
			editor.putLong("time",System.currentTimeMillis());
			editor.commit();
		}
				
		// The integer division truncates, so 599999 ms counts as 599 s.
		long times = (System.currentTimeMillis() - currentTime)/1000;
		
		return times >= 600 && currentTime !=0;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Buttons are reloaded only when chords were saved, but the chord game is shown either
		// way.
		case chordGameMode:	// 从添加和弦返回
			if (resultCode == Activity.RESULT_OK && chordGame != null) {
				chordGame.loadChordButtons();
				switchGame(GameMode.CHORD_GAME);
			}
			showGames(true, false);
			break;
		case ballGameMode:	// 从播放音乐返回
			if (resultCode == Activity.RESULT_OK) { // 歌曲加载，开始播放
				// Built on the first song only: full screen width, 240 dp high, placed at the top
				// of the whole layout.
				if (ballGame == null) {
					ballGame = PlaybackView.getInstance(GuitarActivity.this);
					// 设置音符管理器句柄
					ballGame.setNoteOutput(musicManager);
					
                	RelativeLayout buttonFrameLayout = 
                			(RelativeLayout) findViewById(R.id.wholeGround);
                	RelativeLayout.LayoutParams params = 
            			new RelativeLayout.LayoutParams(ScreenMetrics.getInstance(this)
            					.getScreenWidth(),ScreenMetrics.getInstance(GuitarActivity.this)
                    			.dpToPx(240.0f));
                	
                	params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                	params.addRule(RelativeLayout.ALIGN_TOP, R.id.playZone);
                	
                	buttonFrameLayout.addView(ballGame, params);
                	                
                    toolBar = findViewById(R.id.play_tool_bar);
                    
            		findViewById(R.id.deceleration_btn).setOnClickListener(new GuitarPlayClickListener(GuitarActivity.this));
            		findViewById(R.id.acceleration_btn).setOnClickListener(new GuitarStopClickListener(GuitarActivity.this));
				}
				
				// On RESULT_OK, data must carry extras; each extra is copied into the song
				// settings.
				org.jaldator.chord.Settings song = new org.jaldator.chord.Settings();
				showGames(false,true);
				Bundle bundle = data.getExtras();
				song.setArtist(bundle.getString("name"));
				song.setSpeed(bundle.getInt("rhythmTime"));
				song.setNotes(bundle.getString("musicString"));
				song.setVolume(bundle.getInt("strumTime"));
				song.setBeats(bundle.getInt("musicSpeed"));
				boolean isManual = bundle.getBoolean("isManual");
				// Mode and callback are set before startPlayback, so the run begins with them.
				ballGame.setManualMode(isManual);
				ballGame.setCallback(new GuitarCallbackListener(GuitarActivity.this));
				switchGame(GameMode.BALL_GAME);
				ballGame.startPlayback(song);
			} else {
				// 没有加载歌曲时，显示和弦游戏
				switchGame(GameMode.CHORD_GAME);
				showGames(true, false);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		// The window feature is requested before setContentView, as the platform requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.main);
		// May finish the activity, but the rest of onCreate still runs.
		onRestarts();
		PersonSetting.getInstance(this);
		PersonSetting.onkeyDownListen();
		
  	
		wholeLayout = (RelativeLayout) findViewById(R.id.mView);
		RelativeLayout.LayoutParams layoutParams = 
			new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		stringWidth = ScreenMetrics.getInstance(GuitarActivity.this).getColumnWidth();  

		/* 创建音符管理器 */
		if (musicManager == null) {
			// The sound output exists before the chord game is created, so setNoteOutput below
			// receives a non-null output.
			musicManager = StringCollection.getInstance(GuitarActivity.this, MusicStyle.DEFAULT);
			new Thread(new GuitarInitRunnable(GuitarActivity.this)).start();
            GuitarTouchListener guitarTouchListener =
            		new GuitarTouchListener(GuitarActivity.this);
            findViewById(R.id.playZone).setOnTouchListener(guitarTouchListener);
		}
		/* 创建和弦游戏 */
		if (chordGame == null) {
			// The chord strip is 120 dp high at the top of the play zone and receives steps from
			// the start.
			chordGame = ChordGameView.getInstance(GuitarActivity.this);
			chordGame.setNoteOutput(musicManager);
			FrameLayout buttonFrameLayout = 
				(FrameLayout) findViewById(R.id.playZone);
			FrameLayout.LayoutParams params = 
			new FrameLayout.LayoutParams(ScreenMetrics.getInstance(this)
					.getScreenWidth(), ScreenMetrics.getInstance(GuitarActivity.this)
						.dpToPx(120.0f), Gravity.TOP);
			buttonFrameLayout.addView(chordGame, params);
			switchGame(GameMode.CHORD_GAME);
		}
		
		menuInflater = new MenuInflater(this);
	}
	
	@Override	
	protected Dialog onCreateDialog(int id) {	
	    Dialog dialog = null;	
	    AlertDialog.Builder builder;
	    
	    // Id 1 is the feedback dialog and id 2 the exit confirmation; any other id yields null.
	    switch(id) {
	    case 1:	// 发送反馈
	    	builder = new AlertDialog.Builder(this);	
		    builder
		    	.setMessage(R.string.feed_about)
		    	.setPositiveButton(R.string.feed_send, new FeedbackMailListener(GuitarActivity.this))
		    	.setNegativeButton(R.string.feed_return, new NoopDialogListener(this));
		    dialog = builder.create();
	    	break;
	    case 2:	// 结束程序
	    	builder = new AlertDialog.Builder(this);
		    builder
		    	.setMessage(R.string.exit_info)
		    	.setPositiveButton(R.string.exit_confirm, new FinishDialogListener(GuitarActivity.this))
		    	.setNegativeButton(R.string.exit_cancel, new CancelDialogListener(this));
		    dialog = builder.create();
	    	break;
	    }
	    
	    return dialog;	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menuInflater.inflate(R.menu.main_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (musicManager != null)
			musicManager.release();
		if (chordGame != null)
			chordGame.release();
		if (ballGame != null)
			ballGame.releaseResources();
		// Ends the process after every component has been released.
		System.exit(1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while playback is visible returns to the chord game; otherwise it asks for
		// confirmation to exit. The method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ballGame != null && ballGame.getVisibility() == View.VISIBLE) {
				switchGame(GameMode.CHORD_GAME);
				showGames(true, false);
			}else{
				showDialog(2);
			}
		}
		return false;
	}
		

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.makeChord:	// 添加和弦
			// Both games are hidden while the other activity is in front; onActivityResult shows
			// one again.
			showGames(false, false);
			startActivityForResult(new Intent(GuitarActivity.this,
					ChordsActivity.class), chordGameMode);
			break;
		case R.id.playMusic:	// 播放歌曲
			showGames(false, false);
			startActivityForResult(new Intent(GuitarActivity.this,
					MusicListActivity.class), ballGameMode);
			break;
		case R.id.electric:		// 电吉他
			// The electric item uses ELECTRIC_LOST, which loadSound pairs with the electric
			// background.
			loadSound(MusicStyle.ELECTRIC_LOST);
			break;
		case R.id.classical:	// 古典吉他
			loadSound(MusicStyle.CLASSICAL);
			break;
		case R.id.balladry:		// 民谣吉他
			loadSound(MusicStyle.BALLADRY);
			break;
		case R.id.feedBack:		// 反馈
			showDialog(1);
			break;
		}
		return true;
	}
	
	public void onRestarts(){
		Settings.getInstance(GuitarActivity.this);
		// Finishes the activity when Settings reports nothing saved.
		if(!Settings.isSaved()){
			finish();
		}
	}
	
	@Override
	public void onStart(){
		super.onStart();
		
	}
  
	public void onkeyDownListen(){
		AdManager.getInstance(GuitarActivity.this, "YOUR_AD_APP_ID", "chlId").enableBackground();
				
		// 首次启动超过10分钟后显示另一组广告
		if(isFirstTime()){
			AdManager.getInstance(this,"YOUR_AD_APP_ID","chlId").show(-1,-1,null,1);
			AdManager.getInstance(this,"YOUR_AD_APP_ID","chlId").showSlider();
		}else{
		    FwInterstitialManager.init(this, "YOUR_FEIWO_APP_KEY");
				
		    FwInterstitialManager.showInterstitial();
		}
	}
}

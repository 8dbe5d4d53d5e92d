/*
 * Full-screen player for the stream uri in the intent data, with a title bar on top. The first
 * `surfaceCreated` sets the uri. `onPrepared` then hides the loading view, starts playback and
 * jumps to the middle; later surface recreations resume what `surfaceDestroyed` paused. Each tap
 * toggles the top bar, and a shown bar hides itself after 4000 ms through a delayed
 * `hideBarMessage` on `WebcamHandler`. Completion, error and the back button all finish the
 * screen.
 */
package com.talririo.cloud.phone;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.VideoView;

import com.talririo.icab.talririo.R;

import unnamed.HideAnimationListener;
import unnamed.ShowAnimationListener;
import unnamed.WebcamHandler;

public class Webcam extends BaseActivity implements MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener,
							MediaPlayer.OnPreparedListener,SurfaceHolder.Callback,View.OnClickListener {
	
	public VideoView videoView;
	static final String logTag="TALRIRIO-Webcam";
	private static final int showBarMessage=1;
	/**
	 * Message code for the delayed auto-hide; both show and hide cancel any pending one first.
	 */
	public static final int hideBarMessage=2;
	
	View loadingView;
	public View topBar;
	
	/**
	 * False until the first surface sets the uri; later surfaces only restart playback.
	 */
	boolean videoStarted=false;
	
	/**
	 * Slides the bar up by its own height over 300 ms. With `fillAfter` false, the slide alone
	 * does not keep the bar off-screen once it ends.
	 */
	public void hideTopBar() {
		handler.removeMessages(hideBarMessage);
		if(topBar.isShown()){
			TranslateAnimation ta=new TranslateAnimation(0f, 0f, 0f, -topBar.getHeight());	//向上
			ta.setAnimationListener(new HideAnimationListener(this));
			ta.setFillAfter(false);
			ta.setDuration(300);
			topBar.startAnimation(ta);
		}
	}

	@Override
	public void onSessionError(int code) {
		
	}

	@Override
	protected void killSelfIfBackground() {
		
	}

   Handler handler=new WebcamHandler(this);
	   
	
	/**
	 * Slides the bar down from above and schedules the hide 4000 ms later.
	 */
	void showTopBar(){
		handler.removeMessages(hideBarMessage);
		if(!topBar.isShown()){
			TranslateAnimation ta=new TranslateAnimation(0f, 0f, -topBar.getHeight(), 0f);
			ta.setAnimationListener(new ShowAnimationListener(this));
			ta.setFillAfter(false);
			ta.setDuration(300);
			topBar.startAnimation(ta);
			
			handler.sendEmptyMessageDelayed(hideBarMessage, 4000);
		}
	}
	
	 @Override
	 public boolean dispatchTouchEvent(MotionEvent event) {
	  // Only finger-up toggles the bar, and every event is still passed on to the views.
	  switch (event.getAction()) {
	  case MotionEvent.ACTION_UP:
		  if(topBar.isShown())
			   hideTopBar();
		  else
			  showTopBar();
	  }
	  return super.dispatchTouchEvent(event);
	 }
	 
	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		Log.i(logTag, "onCompletion()");
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webcam_player);
		videoView=(VideoView)findViewById(R.id.videoview);
		loadingView=findViewById(R.id.load_progressbar);
		topBar=findViewById(R.id.top_bar);
		TextView title=(TextView)topBar.findViewById(R.id.title);
		Intent intent=getIntent();
		title.setText(intent.getStringExtra("title"));

		topBar.findViewById(R.id.btn_back).setOnClickListener(this);
	    
	    videoView.setOnPreparedListener(this);
	    videoView.setOnCompletionListener(this);
	    videoView.setOnErrorListener(this);
	    videoView.getHolder().addCallback(this);
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending hide so the handler does not touch views after destroy.
		handler.removeCallbacksAndMessages(null);
		videoView.stopPlayback();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.i(logTag, "onError()");
		finish();
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.i(logTag, "onPrepared()");
		loadingView.setVisibility(View.GONE);
		hideTopBar();
		videoView.start();
		// Integer division picks the middle, for example 60000 ms gives 30000. A duration of 0 or
		// -1 gives 0.
		videoView.seekTo(mp.getDuration()/2);
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int format, int width, int height) {
		Log.i(logTag, "surfaceChanged(),format ="+format+", width "+width+", height="+height);
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		Log.i(logTag, "surfaceCreated()");
			if(videoStarted)
				videoView.start();
				else
			{
				videoStarted=true;
				videoView.setVideoURI(getIntent().getData());
			}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		Log.i(logTag, "surfaceDestroyed()");
		// Pausing here lets the next `surfaceCreated`, with `videoStarted` true, resume with
		// `start()`.
		videoView.pause();
	}

}

/*
 * Plays the video whose address arrives in the videoUrl extra in a VideoView, with the activity
 * itself as the MediaPlayerControl that a MediaControllerView drives. onCreate wires the view, the
 * controller and a VideoPreparedListener, and a touch brings up the controller. Across recreation,
 * the playback position is saved in onSaveInstanceState and sought back to in
 * onRestoreInstanceState.
 */
package com.briterix.ps_gorizont;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.VideoView;

import app.alarm.ui.MediaPlayerControl;
import app.alarm.ui.MediaControllerView;
import app.alarm.ui.VideoPreparedListener;

public class VideoPlayerActivity extends Activity implements MediaPlayerControl {
	//View
	public VideoView videoView;
	//MediaController
	public MediaControllerView controller;
	//boolean
	public boolean isLandscape;
	//int
	public int currentPosition = 0;

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Every touch that reaches the activity shows the controller with 5000 as its argument.
		// Returning false leaves the event unconsumed.
		controller.showController(5000);
		return false;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video);
		videoView = findViewById(R.id.video_view);
		controller = new MediaControllerView(this);
		try{
			// A missing videoUrl extra makes Uri.parse throw. The exception is printed and setup
			// continues with no video source set.
			videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoUrl")));
		} catch(Exception e){
			e.printStackTrace();
		}
		videoView.requestFocus();
		controller.setMediaPlayer(this);
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		// isLandscape is worked out once from the configuration at creation time and is not
		// updated here afterwards.
		isLandscape= this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;;

	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Bundle.getInt returns 0 when the key is absent, so a missing saved position seeks to the
		// start.
		currentPosition=savedInstanceState.getInt("currentPosition");
		videoView.seekTo(currentPosition);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The position is read before the pause, so the saved value is where playback actually
		// was.
		outState.putInt("currentPosition", videoView.getCurrentPosition());
		videoView.pause();
	}
}

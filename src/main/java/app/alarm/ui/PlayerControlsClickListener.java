/*
 * Handles the buttons of a MediaControllerView, with type choosing the action: 0 toggles play and
 * pause, 1 toggles full screen and orientation, 2 seeks back 15 seconds, and any other value seeks
 * forward 15 seconds. Every action except play/pause reaches the player through the controller's
 * player field and casts it to VideoPlayerActivity to use its window, orientation flag and video
 * view. Each action that runs ends by showing the controller for 5000 ms, so the controls stay
 * visible after a press.
 */
package app.alarm.ui;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;

import com.briterix.ps_gorizont.VideoPlayerActivity;

/**
 * Player controls click listener for media controller view.
 * Types encode the action handled by this listener.
 */
public final class PlayerControlsClickListener implements android.view.View.OnClickListener {
   public final int type;
   public final MediaControllerView controller;

   public PlayerControlsClickListener(MediaControllerView controller, int type) {
      this.type = type;
      this.controller = controller;
   }

   @Override
   public void onClick(View view) {
      VideoPlayerActivity activity;
      switch(this.type) {
      case 0: {
         MediaControllerView controllerView = this.controller;
         controllerView.togglePlayPause();
         controllerView.showController(5000);
         break;
      }
      case 1: {
         MediaControllerView controllerView = this.controller;
         MediaPlayerControl player = controllerView.player;
         // player must be a VideoPlayerActivity. If it is null, type 1 still shows the controls,
         // while the seek types do nothing.
         if (player != null) {

            activity = (VideoPlayerActivity)player;
            // Toggle the full-screen window flag.
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // XOR flips this one bit, setting it when clear and clearing it when set. The change
            // only takes effect once setAttributes is called on the next line.
            params.flags ^= 0x00000400;
            activity.getWindow().setAttributes(params);
            // isLandscape records the last requested orientation, so each press flips both it and
            // the full-screen flag together.
            if (((VideoPlayerActivity)controllerView.player).isLandscape) {
               ((VideoPlayerActivity)controllerView.player)
                       .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
               ((VideoPlayerActivity)controllerView.player).isLandscape = false;
            } else {
               ((VideoPlayerActivity)controllerView.player)
                       .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
               ((VideoPlayerActivity)controllerView.player).isLandscape = true;
            }
         }
         // This runs even when player is null, so a full-screen press with no player still shows
         // the controls.
         controllerView.showController(5000);
         break;
      }
      case 2: {
         MediaControllerView controllerView = this.controller;
         MediaPlayerControl mediaPlayerControl = controllerView.player;
         if (mediaPlayerControl != null) {

            activity = (VideoPlayerActivity)mediaPlayerControl;
            // Example: at 40000 ms the seek target is 25000 ms. The value is passed to seekTo as
            // computed.
            int newPos = activity.videoView.getCurrentPosition() - 15000;
            ((VideoPlayerActivity)controllerView.player).videoView.seekTo(newPos);
            // The progress is refreshed right after the seek and before the controls are shown, so
            // they display the new position.
            controllerView.updateProgress();
            controllerView.showController(5000);
         }
         break;
      }
      default: {
         MediaControllerView controllerView = this.controller;
         MediaPlayerControl mediaPlayerControl = controllerView.player;
         if (mediaPlayerControl != null) {

            activity = (VideoPlayerActivity)mediaPlayerControl;
            // Example: at 40000 ms the seek target is 55000 ms.
            int newPos = activity.videoView.getCurrentPosition() + 15000;
            ((VideoPlayerActivity)controllerView.player).videoView.seekTo(newPos);
            controllerView.updateProgress();
            controllerView.showController(5000);
         }
      }
      }
   }
}

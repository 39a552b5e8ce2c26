/*
 * Connects the controller's seek bar to the video. A drag keeps the controller visible and pauses
 * progress updates, user moves seek the VideoView, and release resumes updates.
 */
package app.alarm.ui;

import android.widget.SeekBar;

import com.briterix.ps_gorizont.VideoPlayerActivity;

public final class PlayerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MediaControllerView controller;

    public PlayerSeekListener(MediaControllerView mediaController) {
        this.controller = mediaController;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // A timeout of 3600000 ms (one hour) keeps the controller up for the drag. dragging stops
        // updateProgress from moving the bar.
        this.controller.showController(3600000);
        this.controller.dragging = true;
        this.controller.handler.removeMessages(2);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MediaPlayerControl mediaPlayerControl = this.controller.player;
        if (mediaPlayerControl != null && fromUser) {
            // Converts the 0–1000 bar value to milliseconds in long arithmetic: duration 200,000
            // and progress 500 give 100,000. Only user moves seek, so setProgress calls from
            // updateProgress do not cause a seek.
            long newposition = (((long) ((VideoPlayerActivity) mediaPlayerControl).videoView.getDuration()) * ((long) progress)) / 1000;
            mediaPlayerControl = controller.player;
            ((VideoPlayerActivity) mediaPlayerControl).videoView.seekTo((int) newposition);
            if (controller.currentTime != null) {
                controller.currentTime.setText(controller.formatTime((int) newposition));
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // dragging is cleared before updateProgress, which would otherwise return early.
        this.controller.dragging = false;
        this.controller.updateProgress();
        this.controller.updatePlayPauseIcon();
        this.controller.showController(5000);
        this.controller.handler.sendEmptyMessage(2);
    }
}

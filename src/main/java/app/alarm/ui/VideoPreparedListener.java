/*
 * Runs once the player is prepared. It resumes videoView at the saved position, attaches the media
 * controller to the controller_anchor frame, and registers a VideoSizeChangeListener that attaches
 * the controller to that same frame again whenever the video size changes.
 */
package app.alarm.ui;

import android.media.MediaPlayer;
import android.widget.FrameLayout;

import com.briterix.ps_gorizont.VideoPlayerActivity;
import com.briterix.ps_gorizont.R;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayerActivity activity;

    public VideoPreparedListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        // Seeking needs a prepared player, so currentPosition is restored here and playback starts
        // from it.
        activity.videoView.seekTo(activity.currentPosition);
        activity.videoView.start();
        FrameLayout anchor = (FrameLayout) activity.findViewById(R.id.controller_anchor);
        activity.controller.setAnchorView(anchor);
        // The anchor found here is passed in, so the size listener does not have to look it up
        // again.
        player.setOnVideoSizeChangedListener(new VideoSizeChangeListener(activity, anchor));
    }
}

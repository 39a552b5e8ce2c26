/*
 * Each time the video's dimensions change, attaches the activity's media controller again to the
 * frame it was built with. Only the event matters; width and height are not read.
 */
package app.alarm.ui;

import android.media.MediaPlayer;
import android.widget.FrameLayout;

import com.briterix.ps_gorizont.VideoPlayerActivity;

public final class VideoSizeChangeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final FrameLayout anchor;

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        activity.controller.setAnchorView(anchor);
    }

    public final VideoPlayerActivity activity;

    public VideoSizeChangeListener(VideoPlayerActivity activity, FrameLayout anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }
}

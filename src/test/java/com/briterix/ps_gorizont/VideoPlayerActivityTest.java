/*
 * Drives VideoPlayerActivity under Robolectric from a launch intent carrying a clip URL through
 * playback, the touch-shown controller's pause, skip, seek and fullscreen buttons, the timed
 * auto-hide and finally a recreate. The shadow VideoView stands in for the media framework, so the
 * test fires the prepared callback itself and reads positions back from the view. AppHost launches
 * the activity and holds it, and the @After method stops it.
 */
package com.briterix.ps_gorizont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.widget.SeekBar;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    /**
     * Set only once a test launches an activity, so the cleanup below must tolerate null.
     */
    private AppHost host;

    @After
    public void stop() {
        // Skips the stop when a test failed before creating the host.
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void thePlayerStartsTheUrlAndItsControlsPauseSeekAndKeepThePosition() throws Exception {
        // Started as the login screen's drawer menu starts it.
        host = new AppHost();
        VideoPlayerActivity player = (VideoPlayerActivity) host.launch(new Intent(host.app, VideoPlayerActivity.class)
                .putExtra("videoUrl", "https://video.example/clip.mp4"));
        ShadowVideoView video = shadowOf(player.videoView);
        assertEquals("https://video.example/clip.mp4", video.getVideoURIString());
        // The media framework prepares the two-minute clip.
        video.setDuration(120000);
        // Playback begins only once this prepared callback fires, and the shadow never fires it on
        // its own.
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(player.videoView.isPlaying());

        // A touch on the activity, not on the video view, is what makes the controls appear.
        player.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(player.controller.showing);
        player.controller.root.findViewById(R.id.pause).performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        player.controller.root.findViewById(R.id.ffwd).performClick();
        player.controller.root.findViewById(R.id.ffwd).performClick();
        player.controller.root.findViewById(R.id.rew).performClick();
        assertEquals(15000, player.videoView.getCurrentPosition());
        // With 120000 ms total, a position of 15000 gives 00:15 elapsed and 120000 - 15000 =
        // 105000 ms, shown as 01:45 remaining.
        assertEquals("00:15 - 01:45", player.controller.currentTime.getText() + " " + player.controller.promptText.getText());
        SeekBar bar = (SeekBar) player.controller.progress;
        // A user-made progress of 500 must land at 60000 ms, half of 120000, so the bar maps 500
        // to the midpoint of the clip.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 500, true);
        assertEquals(60000, player.videoView.getCurrentPosition());
        player.controller.root.findViewById(R.id.fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        // Untouched for 5 s, the controls hide.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(player.controller.showing);

        // The 60000 ms position must survive recreation, so the activity saves and restores it
        // across instance state.
        host.top().recreate();
        assertEquals(60000, ((VideoPlayerActivity) host.current()).videoView.getCurrentPosition());
    }
}

/*
 * Runs a MediaControllerView's hide and progress timers on the main thread. The same view's
 * anchor, showing and dragging fields decide whether the progress loop keeps going.
 */
package app.alarm.status;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.briterix.ps_gorizont.VideoPlayerActivity;

import app.alarm.ui.MediaControllerView;

/**
 * MediaControllerView's timer. Message 1 hides the controller, message 2 refreshes the progress
 * and repeats on each whole second while the video plays and the controller shows.
 */
public final class ControllerHandler extends Handler {
    public final MediaControllerView controller;

    public ControllerHandler(MediaControllerView controller) {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread builds
        // the handler.
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        MediaControllerView view = this.controller;
        switch (msg.what) {
            case 1:
                if (view.anchor != null) {
                    try {
                        view.anchor.removeView(view);
                        // Stops the pending refresh once the view is detached. If removeView
                        // throws, this line is skipped, but showing still turns false below, so
                        // the next refresh does not reschedule.
                        removeMessages(2);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    view.showing = false;
                }
                break;
            case 2:
                int position = view.updateProgress();
                if (!view.dragging && view.showing && ((VideoPlayerActivity) view.player).videoView.isPlaying()) {
                    // Aims the next refresh at the next whole second: at position 3400 ms the
                    // delay is 1000 - 400 = 600 ms.
                    sendMessageDelayed(obtainMessage(2), 1000 - (position % 1000));
                }
                break;
        }
    }
}

/*
 * Overlay media controller for a VideoPlayerActivity. setAnchorView inflates the control layout
 * and wires its buttons and seek bar, and showController attaches the view to the bottom of the
 * anchor and schedules hiding. Progress, time labels and icons are read from the player's
 * VideoView, so the player given to setMediaPlayer must be a VideoPlayerActivity. A
 * ControllerHandler gets message 1, queued after each show timeout, and message 2, sent on every
 * show and withdrawn while dragging or after hiding. Touch, trackball and most key input show the
 * controller again with a 5000 ms timeout.
 */
package app.alarm.ui;

import android.content.Context;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.briterix.ps_gorizont.R;
import com.briterix.ps_gorizont.VideoPlayerActivity;

import java.util.Formatter;
import java.util.Locale;

import app.alarm.status.ControllerHandler;

public final class MediaControllerView extends FrameLayout {
    public final PlayerControlsClickListener rewListener;
    /**
     * True while the user drags the seek bar. updateProgress then leaves the bar alone so it does
     * not jump under the finger.
     */
    public boolean dragging;
    public MediaPlayerControl player;
    public final Context context;
    public Formatter formatter;
    public TextView currentTime;
    public StringBuilder formatBuilder;
    /**
     * True while this view is attached to the anchor. showController sets it, and it is cleared
     * when Back or Menu detaches the view.
     */
    public boolean showing;
    /**
     * Inflated control layout. It is null until setAnchorView runs, and the icon updates do
     * nothing while it is null.
     */
    public View root;
    public ViewGroup anchor;
    public ProgressBar progress;
    public TextView promptText;
    public final PlayerControlsClickListener pauseListener;
    public final PlayerSeekListener seekListener;
    public final PlayerControlsClickListener ffwdListener;
    public final ControllerHandler handler = new ControllerHandler(this);
    public ImageButton pauseButton;
    public ImageButton fullscreenButton;
    public final PlayerControlsClickListener fullscreenListener;

    {
        // Each button gets its own PlayerControlsClickListener code, as bound in initControls: 0
        // for pause, 1 for fullscreen, 2 for rew and 3 for ffwd.
        this.pauseListener = new PlayerControlsClickListener(this, 0);
        this.fullscreenListener = new PlayerControlsClickListener(this, 1);
        this.seekListener = new PlayerSeekListener(this);
        this.rewListener = new PlayerControlsClickListener(this, 2);
        this.ffwdListener = new PlayerControlsClickListener(this, 3);
    }

    public MediaControllerView(Context ctx) {
        super(ctx);
        this.context = ctx;
    }

    public final void togglePlayPause() {
        if (this.player != null) {
            // player must be a VideoPlayerActivity; the cast fails for any other
            // MediaPlayerControl.
            if (((VideoPlayerActivity) this.player).videoView.isPlaying()) {
                ((VideoPlayerActivity) this.player).videoView.pause();
            } else {
                ((VideoPlayerActivity) this.player).videoView.start();
            }
            updatePlayPauseIcon();
        }
    }

    public final void initControls(View v) {
        this.pauseButton = (ImageButton) v.findViewById(R.id.pause);
        if (this.pauseButton != null) {
            // Both pause and fullscreen request focus, so when both exist the fullscreen button
            // ends up with it.
            this.pauseButton.requestFocus();
            this.pauseButton.setOnClickListener(this.pauseListener);
        }
        this.fullscreenButton = (ImageButton) v.findViewById(R.id.fullscreen);
        if (this.fullscreenButton != null) {
            this.fullscreenButton.requestFocus();
            this.fullscreenButton.setOnClickListener(this.fullscreenListener);
        }
        View ff = (ImageButton) v.findViewById(R.id.ffwd);
        if (ff != null) {
            ff.setOnClickListener(this.ffwdListener);
        }
        View rew = (ImageButton) v.findViewById(R.id.rew);
        if (rew != null) {
            rew.setOnClickListener(this.rewListener);
        }
        this.progress = (ProgressBar) v.findViewById(R.id.mediacontroller_progress);
        if (this.progress != null) {
            if (this.progress instanceof SeekBar) {
                ((SeekBar) this.progress).setOnSeekBarChangeListener(this.seekListener);
            }
            // The bar runs from 0 to 1000, the same scale that updateProgress and
            // PlayerSeekListener use.
            this.progress.setMax(1000);
        }
        this.promptText = (TextView) v.findViewById(R.id.time);
        this.currentTime = (TextView) v.findViewById(R.id.time_current);
        this.formatBuilder = new StringBuilder();
        // formatter writes into formatBuilder, so formatTime must clear the builder before each
        // use.
        this.formatter = new Formatter(this.formatBuilder, Locale.getDefault());
    }

    public final int updateProgress() {
        // Returns 0 without touching the views when there is no player or a drag is in progress.
        if (this.player == null || this.dragging) {
            return 0;
        }
        int position = ((VideoPlayerActivity) this.player).videoView.getCurrentPosition();
        int duration = ((VideoPlayerActivity) this.player).videoView.getDuration();
        if (this.progress != null) {
            if (duration > 0) {
                // Computed in long because position * 1000 overflows int past about 2,147,483 ms.
                // Example: position 90,000 and duration 360,000 give 90,000,000 / 360,000 = 250. A
                // duration of 0 or less leaves the bar as it was.
                this.progress.setProgress((int) ((((long) position) * 1000) / ((long) duration)));
            }
            this.progress.setSecondaryProgress(0);
        }
        // promptText and currentTime are used without a null check, so initControls must have
        // found both views.
        this.promptText.setText("- " + formatTime(duration - position));
        this.currentTime.setText(formatTime(position));
        return position;
    }

    public final void showController(int timeout) {
        Message msg;
        // The view is attached only when not yet shown and an anchor exists. Without setAnchorView
        // the controller never appears, but icons and messages are still refreshed.
        if (!(this.showing || this.anchor == null)) {
            updateProgress();
            if (this.pauseButton != null) {
                this.pauseButton.requestFocus();
            }
            // Full width (-1, MATCH_PARENT), wrapped height (-2), and gravity 80, which is
            // Gravity.BOTTOM.
            LayoutParams tlp = new LayoutParams(-1, -2, 80);
            this.anchor.addView(this, tlp);
            this.showing = true;
        }
        updatePlayPauseIcon();
        updateFullscreenIcon();
        this.handler.sendEmptyMessage(2);
        msg = this.handler.obtainMessage(1);
        // A timeout of 0 queues no hide and leaves any message 1 already queued in place.
        // Otherwise the old message is replaced, so the timer restarts.
        if (timeout != 0) {
            this.handler.removeMessages(1);
            this.handler.sendMessageDelayed(msg, (long) timeout);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (this.player == null) {
            // With no player, every key is consumed and nothing else happens.
            return true;
        }
        int keyCode = event.getKeyCode();
        // Only the first key-down counts. Repeats and key-ups are consumed, so a held key does not
        // toggle more than once.
        boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                togglePlayPause();
                showController(5000);
                if (this.pauseButton != null) {
                    this.pauseButton.requestFocus();
                }
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (uniqueDown && !((VideoPlayerActivity) this.player).videoView.isPlaying()) {
                ((VideoPlayerActivity) this.player).videoView.start();
                updatePlayPauseIcon();
                showController(5000);
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown && ((VideoPlayerActivity) this.player).videoView.isPlaying()) {
                ((VideoPlayerActivity) this.player).videoView.pause();
                updatePlayPauseIcon();
                showController(5000);
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            // Volume keys go to normal dispatch without showing the controller.
            return super.dispatchKeyEvent(event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            // Hide the controller by detaching it from the anchor
            if (uniqueDown && this.anchor != null) {
                try {
                    this.anchor.removeView(this);
                    this.handler.removeMessages(2);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                this.showing = false;
            }
            return true;
        }
        // Any other key shows the controller and then goes to normal dispatch.
        showController(5000);
        return super.dispatchKeyEvent(event);
    }

    public final String formatTime(int position) {
        // Example: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, shown as "1:02:05". 65,000
        // ms has no hours and gives "01:05".
        int seconds = (position / 1000) % 60;
        int minutes = (position / 60000) % 60;
        int hours = position / 3600000;
        this.formatBuilder.setLength(0);
        return hours > 0 ? this.formatter.format("%d:%02d:%02d", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)}).toString() : this.formatter.format("%02d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}).toString();
    }

    public final void updateFullscreenIcon() {
        if (!(this.root == null || this.fullscreenButton == null || this.player == null)) {
            // Shows the minimize icon in landscape and the maximize icon otherwise.
            this.fullscreenButton.setImageResource(((VideoPlayerActivity) this.player).isLandscape ? R.drawable.ic_action_minimize : R.drawable.ic_action_maximize);
        }
    }

    public final void updatePlayPauseIcon() {
        if (!(this.root == null || this.pauseButton == null || this.player == null)) {
            if (((VideoPlayerActivity) this.player).videoView.isPlaying()) {
                this.pauseButton.setImageResource(R.drawable.ic_action_pause);
            } else {
                this.pauseButton.setImageResource(R.drawable.ic_action_play);
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // root is null when the view is only inflated from XML, so controls are wired here only
        // after setAnchorView has set it.
        if (this.root != null) {
            initControls(this.root);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        showController(5000);
        // Consumes every touch. The trackball handler below also shows the controller but returns
        // false, so its event goes on.
        return true;
    }

    @Override
    public final boolean onTrackballEvent(MotionEvent ev) {
        showController(5000);
        return false;
    }

    public void setAnchorView(ViewGroup view) {
        this.anchor = view;
        LayoutParams frameParams = new LayoutParams(-1, -1);
        // Any earlier control layout is removed before a new one is inflated, so repeated calls do
        // not stack layouts.
        removeAllViews();
        // "layout_inflater" is Context.LAYOUT_INFLATER_SERVICE.
        this.root = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.layout_media_controller_override, null);
        initControls(this.root);
        addView(this.root, frameParams);
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        // Icons change here only if setAnchorView already ran, since both updates need root.
        updatePlayPauseIcon();
        updateFullscreenIcon();
    }
}

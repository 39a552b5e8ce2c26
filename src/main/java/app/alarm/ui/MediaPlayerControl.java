package app.alarm.ui;

/**
 * The player a MediaControllerView drives. It declares nothing: every use casts it to
 * VideoPlayerActivity.
 */
public interface MediaPlayerControl {
}

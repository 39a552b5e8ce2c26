/*
 * Runs on the timer's thread and posts a dispatch.UiTaskRunner onto the ActiveMode UI thread, with
 * code 23 when index is 0 and code 24 for any other index.
 */
package app.alarm.ui;

import com.briterix.ps_gorizont.ActiveMode;

import java.util.TimerTask;

public final class ActivityTimerTask extends TimerTask {
    public final ActiveMode mode;
    public final int index;

    public ActivityTimerTask(ActiveMode mode, int index) {
        this.index = index;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                mode.runOnUiThread(new dispatch.UiTaskRunner(23, this));
                return;
            default:
                mode.runOnUiThread(new dispatch.UiTaskRunner(24, this));
        }
    }
}

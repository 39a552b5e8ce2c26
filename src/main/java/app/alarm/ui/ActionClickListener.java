/*
 * Handles clicks on buttons of a ListingObjects screen; the action code given at construction
 * picks the behaviour. Action 0 puts "EXIT" under "name" in the screen's service intent, returns
 * it as an OK result and closes the screen. Any other action stops polling and opens the Settings2
 * screen for a result.
 */
package app.alarm.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.briterix.ps_gorizont.ListingObjects;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final ListingObjects activity;

    public ActionClickListener(ListingObjects activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only 0 is matched; every other code, negative ones included, takes the settings path.
        switch (action) {
            case 0: {
                activity.serviceIntent.putExtra("name", "EXIT");
                activity.setResult(Activity.RESULT_OK, activity.serviceIntent);
                activity.finish();
                break;
            }
            default: {
                // pollTimer may not exist yet, so it is only cancelled when set.
                if (activity.pollTimer != null)
                    activity.pollTimer.cancel();
                activity.activeIntent = new Intent("Intent.ACTION_MAIN");
                activity.activeIntent.setComponent(new ComponentName(activity.getPackageName(), activity.getPackageName() + ".Settings2"));
                // Request code 1 is what the screen's result handler receives when Settings2
                // returns.
                activity.startActivityForResult(activity.activeIntent, 1);
                activity.isPollEnabled = false;
                break;
            }
        }
    }
}

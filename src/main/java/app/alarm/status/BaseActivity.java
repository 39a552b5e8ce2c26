package app.alarm.status;

import android.app.Activity;

/**
 * Base of the launch screen; a plain Activity like the other screens.
 */
public class BaseActivity extends Activity {
}

package dialogs;

import android.os.Handler;
import android.widget.Button;

/**
 * Stand-in for AppCompat's AlertController (package-private) as ClickListener case 3 uses it:
 * button, handler and dialog are its positive button, its handler and its dialog.
 */
public abstract class ButtonController {
    public Button button;
    public Handler handler;
    public Object dialog;
}

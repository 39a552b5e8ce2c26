/*
 * A bare View that only carries a label, a value and an ImageView reference, and draws nothing
 * itself.
 */
package app.alarm.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public final class IconStatusView extends View {
    public String value;
    public String label;
    public ImageView icon;

    public IconStatusView(Context context) {
        super(context);
        label = "";
        value = "0";
    }
}

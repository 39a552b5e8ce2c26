/*
 * A bare View that only holds a reference to a TextView label.
 */
package app.alarm.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class TextLabelView extends View {
    public TextView label;

    public TextLabelView(Context context) {
        super(context);
    }
}

package app.alarm.status;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briterix.ps_gorizont.ActiveMode;

/**
 * Click on the zone info layout of ActiveMode: shows its two info texts when they are hidden and
 * hides them when they are shown.
 */
public final class LayoutClickListener implements View.OnClickListener {
    public final ActiveMode activity;
    public final RelativeLayout layout;
    public final TextView firstText;
    public final TextView secondText;

    public LayoutClickListener(ActiveMode activity, RelativeLayout layout, TextView firstText, TextView secondText) {
        this.activity = activity;
        this.layout = layout;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public final void onClick(View view) {
        int visibility = firstText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        firstText.setVisibility(visibility);
        secondText.setVisibility(visibility);
    }
}

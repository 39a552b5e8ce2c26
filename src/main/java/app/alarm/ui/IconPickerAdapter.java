package app.alarm.ui;

import android.content.Context;
import android.content.SharedPreferences;

public final class IconPickerAdapter extends slides.SlideAdapter {
    public SharedPreferences preferences;
    public final Context context;
    // Drawable resource ids
    public final Integer[] icons = new Integer[]{2131165456, 2131165450, 2131165454, 2131165457, 2131165453};
    /**
     * Both arrays hold five drawable ids.
     */
    public final Integer[] altIcons = new Integer[]{2131165452, 2131165467, 2131165470, 2131165451, 2131165464};

    /**
     * preferences is not set here and stays null until assigned.
     */
    public IconPickerAdapter(Context context) {
        this.context = context;
    }
}

/*
 * Supplies a ViewPager with one image slide per entry of icons, so there are five pages. Each page
 * is a new ImageView that is added to the container and also returned as the page key. That lets
 * isViewFromObject compare by identity and destroyItem remove exactly that view. The image set is
 * picked again each time a page is instantiated, so the night-mode check applies to pages as they
 * are built.
 */
package app.alarm.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.briterix.ps_gorizont.MainLoginPwd;

import ui.listeners.ClickListener;
import com.briterix.ps_gorizont.R;

public final class IconPickerAdapter extends PagerAdapter {
    public SharedPreferences preferences;
    public final Context context;
    // Drawable resource ids
    public final Integer[] icons = new Integer[]{R.drawable.slide_1, R.drawable.slide_2, R.drawable.slide_3, R.drawable.slide_4, R.drawable.slide_5};
    /**
     * altIcons must have at least as many entries as icons, because getCount uses icons.length but
     * instantiateItem can index altIcons with the same position.
     */
    public final Integer[] altIcons = new Integer[]{R.drawable.slide_alt_1, R.drawable.slide_alt_2, R.drawable.slide_alt_3, R.drawable.slide_alt_4, R.drawable.slide_alt_5};

    public IconPickerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return icons.length;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * One ImageView per slide: altIcons while nightMode is 16 (UI_MODE_NIGHT_NO, the value ItemAdapter
     * also tests), icons otherwise. A tap opens the promo video.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ImageView slide = new ImageView(context);
        slide.setImageResource(MainLoginPwd.nightMode == 16 ? altIcons[position] : icons[position]);
        slide.setOnClickListener(new ClickListener(11, this));
        container.addView(slide);
        return slide;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Handles a tap on an object item in one of two ways, chosen by the mode fixed at construction. In
 * mode 0, when ListingObjects.userType is not "0" and the item's value is not "7", it plays a
 * short sound, raises the ListingObjects loading flags, opens the drawer, records the item's label
 * and value as the current object and resets the menu lists to a single loading section. Otherwise
 * mode 0 shows a popup with the photo whose path is stored under the item's label. Any other mode
 * reads the counter type stored for the label and builds a coloured scale of consumption bands
 * (electricity, gas or water) into the description of a popup. Both popup paths share holder: they
 * read its context, width and height, dismiss the popup it holds and store the new one there, so
 * the static ListingObjects fields and the holder's fields are rewritten on every click.
 */
package app.alarm.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briterix.ps_gorizont.ListingObjects;
import com.briterix.ps_gorizont.R;

import touch.DismissTouchListener;

/**
 * Click listener of an object item: mode 0 opens the object or shows its photo,
 * any other mode shows the consumption scale popup of the object's counter.
 */
public final class ConsumptionClickListener implements View.OnClickListener {

    /**
     * Chooses the action of onClick: 0 opens the object or shows its photo, and every other value
     * shows the consumption scale. It is set once, from the constructor's position argument.
     */
    public final int mode;
    /**
     * Holder shared with whoever created this listener; its context, width and height are read on
     * each click, and its inflater, container, prefs, photoView and popup fields are overwritten
     * by each click. A listener that shares this holder with another one therefore replaces that
     * listener's popup.
     */
    public final ConsumptionPopupHolder holder;
    /**
     * Source of the per-object keys: label is appended to the preference keys for the photo path
     * and the counter type, and in mode 0 it becomes ListingObjects.numberCode. value is compared
     * with "7" and becomes ListingObjects.deviceType.
     */
    public final IconStatusView item;

    /**
     * Instantiates a new click listener.
     *
     * @param holder   the holder
     * @param item     the item
     * @param position which action a click performs
     */
    public ConsumptionClickListener(final ConsumptionPopupHolder holder, IconStatusView item, int position) {
        // The position is stored unchanged. Only 0 is treated specially, so every other index,
        // negative ones included, selects the scale popup in onClick.
        this.mode = position;
        this.holder = holder;
        this.item = item;
    }

    /**
     * Mode 0 either opens the object or shows its photo. Every other mode shows the consumption
     * scale for the counter type stored under item.label. Each popup shown here first dismisses
     * the one held in holder.popup and then takes its place, so a holder shows one popup at
     * a time.
     */
    @Override
    public final void onClick(final View v) {
        // Example: a listener built with position 0 takes the first branch, and one built with
        // position 1 or 3 falls to default, which then switches again on the stored counter type
        // instead of on mode.
        switch (mode) {
            case 0: {
                // flag ends up true only when both checks pass. Examples: userType "1" with value
                // "3" opens the object; userType "0" always shows the photo; userType "1" with
                // value "7" also shows the photo.
                boolean flag = false;
                if (!ListingObjects.userType.equals("0")) {
                    if (!item.value.equals("7")) {
                        flag = true;
                    }
                }
                if (flag) {

                    // MediaPlayer.create prepares a new player for the raw sound on each click.
                    // The completion listener below releases that player once playback ends, so
                    // players do not pile up over repeated taps.
                    MediaPlayer mp1 = MediaPlayer.create(holder.context, R.raw.alarm_commands_sound_6);
                    mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    // start begins playback and returns at once, so the drawer and list changes
                    // below happen while the sound is still playing.
                    mp1.start();

                    // label and value are read into locals before the shared state changes. They
                    // become numberCode and deviceType below.
                    final String obj = item.label;
                    final String num = item.value;

                    // Both flags are set to true on every such click, whatever they held before;
                    // this path never sets them back to false.
                    ListingObjects.isLoaded = true;
                    ListingObjects.isStarted = true;

                    // The drawer is opened before isFirstLaunch, numberCode and deviceType are
                    // assigned. Any code run synchronously by openDrawer therefore sees isLoaded
                    // and isStarted already true but those three fields still holding their
                    // previous values. Keep this order in mind when moving these lines.
                    ListingObjects.drawerLayout.openDrawer(5);
                    // isFirstLaunch is set to true on every opening click, not just the first one,
                    // so whatever reads it sees each opened object as a fresh launch.
                    ListingObjects.isFirstLaunch = true;
                    ListingObjects.numberCode = obj;
                    ListingObjects.deviceType = num;

                    // menuSections is reset to the single loadingGroup, while menuItems is emptied
                    // and left empty. notifyDataSetInvalidated afterwards tells views backed by
                    // listAdapter that the old rows are no longer valid.
                    ListingObjects.menuSections.clear();
                    ListingObjects.menuItems.clear();
                    // The loading group is added only after both clears, so menuSections holds
                    // exactly one entry, loadingGroup, at the moment the adapter is invalidated.
                    ListingObjects.menuSections.add(ListingObjects.loadingGroup);

                    // Invalidation comes last, after both lists hold their new contents, so the
                    // adapter's views rebuild from a list with only the loading section and no
                    // items.
                    ListingObjects.listAdapter.notifyDataSetInvalidated();


                } else {


                    // Photo path: holder.context is cast to Activity both for the inflater and for
                    // findViewById, so a context that is not an Activity fails here with a
                    // ClassCastException before any view is built.
                    holder.inflater = ((Activity) holder.context).getLayoutInflater();
                    // The dialog layout is inflated with no parent; the popup created further down
                    // takes it as its content and gives the size explicitly, instead of taking it
                    // from the layout's root.
                    ViewGroup container = (ViewGroup) holder.inflater.inflate(R.layout.attention_counter_dialog, null);
                    // start_rel is looked up in the Activity's own layout, not in the inflated
                    // dialog. It serves as the anchor view for showAtLocation below and is kept in
                    // holder.container.
                    holder.container = (RelativeLayout) ((Activity) holder.context).findViewById(R.id.start_rel);

                    // The photo view belongs to the freshly inflated dialog, so each click fills a
                    // new view; the reference in holder is replaced each time.
                    holder.photoView = (ImageView) container.findViewById(R.id.photo_view);

                    // делаем запрос в настройки для получения пути к картинки
                    holder.prefs = holder.context.getSharedPreferences(
                            "PS_Settings", Context.MODE_PRIVATE);

                    // The label is the suffix of the preference key. Example: label "12" reads the
                    // key "Photo1_Obj:12".
                    String s = item.label;

                    String photo_path;


                    // A missing entry yields the empty default, which the length check below sends
                    // to the placeholder image.
                    photo_path = holder.prefs.getString("Photo1_Obj:" + s, "");

                    // Three outcomes end in the no_image placeholder: no stored path, a file that
                    // does not decode, and an exception thrown while decoding or setting the
                    // bitmap.
                    if (photo_path.length() > 0) {

                        try {

                            // decodeFile reads the whole file at full resolution and returns null
                            // when the path cannot be opened or the data is not an image; the null
                            // check below handles that case without any exception.
                            Bitmap bitmap = BitmapFactory.decodeFile(photo_path);

                            if (bitmap != null) {
                                holder.photoView.setImageBitmap(bitmap);
                            } else {
                                holder.photoView.setImageResource(R.drawable.no_image);
                            }

                        } catch (Exception er3) {

                            // An exception thrown while decoding or setting the bitmap falls back
                            // to the same placeholder, so the popup is still shown with an image
                            // in place.
                            holder.photoView.setImageResource(R.drawable.no_image);

                        }

                    } else {

                        holder.photoView.setImageResource(R.drawable.no_image);

                    }

                    try {
                        // The popup held by holder, whichever listener created it, is dismissed
                        // before being replaced. When no popup exists yet, holder.popup is null,
                        // and the NullPointerException that follows is swallowed like any other
                        // exception here.
                        holder.popup.dismiss();
                    } catch (Exception ignored) {
                    }

                    // The popup is width - 20 wide and width tall, and focusable, so it takes
                    // touch and key focus while open. Example: with holder.width 720 the popup is
                    // 700 by 720 pixels.
                    holder.popup = new PopupWindow(container, holder.width - 20, holder.width, true);
                    // The animation style is set before showAtLocation, because PopupWindow
                    // applies its animation style when the window is shown.
                    holder.popup.setAnimationStyle(R.style.AnimationPopup);

                    // The popup is centred in the window of the start_rel anchor and then moved
                    // 100 pixels down from the centre.
                    holder.popup.showAtLocation(holder.container, Gravity.CENTER, 0, 100);
                    // The touch listener sits on the dialog's root view and gets the code 4 and
                    // this listener, which lets it reach holder, and through it the popup, when it
                    // is touched.
                    container.setOnTouchListener(new DismissTouchListener(4, this));
                }
                break;
            }
            default: {

                // Scale path: the context comes from ConsumptionPopupHolder.getContext(holder)
                // rather than from holder.context, and is cast to Activity, just as in the photo
                // path.
                holder.inflater = ((Activity)(ConsumptionPopupHolder.getContext(holder))).getLayoutInflater();
                // A fresh consumption dialog is inflated on each click. Its title and description
                // views are filled below, before the popup is created.
                ViewGroup container = (ViewGroup) holder.inflater.inflate(R.layout.current_consumption_dialog, null);
                holder.container = (RelativeLayout) ((Activity) ConsumptionPopupHolder.getContext(holder)).findViewById(R.id.start_rel);

                ((TextView) container.findViewById(R.id.title_text)).setText(String.valueOf(Character.toChars(0x1F4A6)) + " Вода");

                // title and descr are the views filled by each case below. Every case clears descr
                // first and then builds the whole scale from its beginning.
                TextView title = (TextView) container.findViewById(R.id.title_text);
                TextView descr = (TextView) container.findViewById(R.id.sensor_descr);

                // The same preferences file as the photo path; the counter type is stored per
                // object under a key ending in the label.
                holder.prefs = ConsumptionPopupHolder.getContext(holder).getSharedPreferences(
                        "PS_Settings", Context.MODE_PRIVATE);

                // With no stored type, the default 2 selects the electricity scale. Example: when
                // the key "Counter1_Type_12" is missing, counter_index is 2.
                final int counter_index = holder.prefs.getInt("Counter1_Type_" + item.label, 2);

                SpannableString ss;

                // every color dot of the scale is set on the same leading marker string
                switch (counter_index) {

                    // Electricity scale. It is made of a header line, a heading, twelve bands each
                    // led by a tinted dot, and then the popup setup.
                    case 2: {

                        // descr starts out empty, so the text that the PrefUtils calls add below
                        // begins with the header.
                        title.setText("\uD83D\uDD0C Электропотребление");
                        descr.setText("");

                        // end = 33 is the full length of the header: "Деление" (7) + " - " (3) +
                        // "потребление" (11) + " " (1) + "кВт" (3) + " за " (4) + "час" (3) + "\n"
                        // (1) = 33. Both spans therefore cover the whole line.
                        ss = new SpannableString("Деление - потребление кВт за час\n");
                        int start = 0;
                        int end = 33;
                        // A RelativeSizeSpan of 1f keeps the text at its normal size; only the
                        // colour span changes how the text looks. A flags value of 0 leaves the
                        // spans with the default span behaviour.
                        ss.setSpan(new RelativeSizeSpan(1f), start, end, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), start, end, 0); // цвет объекта
                        // ss is replaced by the string that appendSpannable returns; the header is
                        // handed to it along with descr and the heading text.
                        ss = PrefUtils.appendSpannable(descr, ss, "Шкала электропотребления:\n  ");


                        // end is reassigned to 28, the length of the heading just passed: "Шкала
                        // электропотребления:\n" is 26 characters, plus the two spaces that indent
                        // the first band.
                        ss.setSpan(new RelativeSizeSpan(1f), start, end = 28, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), start, end, 0); // цвет объекта

                        // marker is built from a single space. Only index 0 to 1, that space, ever
                        // carries a dot, and every band below adds another image span over it.
                        SpannableString marker = PrefUtils.appendSpannable(descr, ss, " ");

                        // The first dot is loaded directly from resources; every later dot is the
                        // Drawable that appendAndGetDrawable returns, which is then bounded and
                        // tinted in the same way.
                        Drawable drawable = ConsumptionPopupHolder.getContext(holder).getResources().getDrawable(R.drawable.ic_fiber_manual_record_black_24dp);
                        // The bounds fix the dot at 10 dp wide and 20 dp tall, converted to pixels
                        // and truncated to int, because ImageSpan draws its drawable at these
                        // bounds. ALIGN_BOTTOM lines the dot up with the bottom of the text line.
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        // setTint is only called on API 21 and later; on older versions every dot
                        // keeps the drawable's own colour, and only the band text tells the bands
                        // apart.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus0));
                        }
                        // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the start of the range
                        // join the span and text inserted at the end stay outside it.
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        // First band, 0.05 to 0.20, tinted powerStatus0. The text starts with two
                        // spaces that separate it from the dot and ends with a newline plus two
                        // spaces that indent the next band.
                        ss = PrefUtils.appendSpannable(descr, marker, "  от 0.05 до 0.20 кВт в час\n  ");


                        // end = 30: "  от 0.05 до 0.20 кВт в час\n  " is 2 + 2 + 1 + 4 + 4 + 4 + 1
                        // + 3 + 3 + 3 + 1 + 2 = 30 characters, so the spans cover exactly the text
                        // of the band just passed.
                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 30, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        // appendAndGetDrawable gets the band text in ss and returns the dot
                        // drawable for the next band; this drawable is bounded and tinted just as
                        // the first one was.
                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Second band, 0.20 to 0.50, uses powerStatus2. The tints follow the
                            // order 0, 2, 4, 5, 6, 7, 8, 9, 1, 10, 11, 12 over the twelve bands,
                            // so powerStatus3 is not used here.
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus2));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 0.20 до 0.50 кВт в час\n  ");


                        // The second band's text has the same shape and the same 30 characters as
                        // the first one, because both bounds are written with two decimals.
                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 30, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Third band, 0.5 to 1.5, uses powerStatus4. From here on the bounds
                            // have one decimal, so each band's text is two characters shorter.
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus4));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 0.5 до 1.5 кВт в час\n  ");


                        // end = 28: the single-decimal bounds "0.5" and "1.5" are 3 characters
                        // each, against 4 in the first bands, so 30 - 2 = 28.
                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 28, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Fourth band, 1.5 to 2.5, uses powerStatus5.
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus5));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 1.5 до 2.5 кВт в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 28, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Sixth band, 3.5 to 4.5, uses powerStatus6 in the order of calls: the
                            // fifth band (2.5 to 3.5) took powerStatus6 and this one takes
                            // powerStatus7; each tint follows the list given at the second band.
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus6));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 2.5 до 3.5 кВт в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 28, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus7));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 3.5 до 4.5 кВт в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 28, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // The eighth band, 5.5 to 6.5, uses powerStatus9 at the next step;
                            // this step tints the band 4.5 to 5.5 with powerStatus8.
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus8));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 4.5 до 5.5 кВт в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 28, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus9));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 5.5 до 6.5 кВт в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 28, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // The band 6.5 to 7.5 is tinted powerStatus1, the one tint out of
                            // numeric order in the list.
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus1));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 6.5 до 7.5 кВт в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 28, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Band 7.5 to 8.5 uses powerStatus10; the last two dots use
                            // powerStatus11 and powerStatus12.
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus10));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 7.5 до 8.5 кВт в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 28, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus11));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 8.5 до 9.5 кВт в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 28, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus12));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        // Last band, open-ended from 9.5, with no trailing indent. end = 19: 2 + 2
                        // + 1 + 3 + 1 + 3 + 3 + 3 + 1 = 19 characters.
                        ss = PrefUtils.appendSpannable(descr, marker, "  от 9.5 кВт в час\n");
                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 19, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта
                        // This final band text is appended to descr directly; every earlier ss was
                        // handed on to a PrefUtils call instead.
                        descr.append(ss);

                        try {
                            // The held popup is dismissed only after the scale is fully built; if
                            // building the scale throws, the old popup stays open. A null popup is
                            // swallowed as in the photo path.
                            holder.popup.dismiss();
                        } catch (Exception ignored) {
                        }

                        // The popup is width - 50 wide and height / 1.6 tall, truncated to int.
                        // Example: with width 1080 and height 1920 it is 1030 by 1200 pixels.
                        holder.popup = new PopupWindow(container, holder.width - 50, (int) (holder.height / 1.6), true);
                        holder.popup.setAnimationStyle(R.style.AnimationPopup);

                        // Same placement as the photo popup: centred in the anchor's window, 100
                        // pixels below the centre.
                        holder.popup.showAtLocation(holder.container, Gravity.CENTER, 0, 100);

                        // The touch listener gets this listener and the code 1 for the electricity
                        // scale; gas passes 2 and water passes 0.
                        container.setOnTouchListener(new DialogDismissListener(this, 1));

                        break;
                    }

                    // Gas scale. It has the same structure as the electricity one, with its own
                    // title and unit text, so the span lengths differ.
                    case 3: {

                        title.setText(String.valueOf(Character.toChars(0x1F525)) + " Газ");
                        descr.setText("");

                        // end = 40: in this header "куб.метров" (10 characters) stands where the
                        // electricity header has "кВт" (3), so 33 + 7 = 40, newline included.
                        ss = new SpannableString("Деление - потребление куб.метров за час\n");
                        int start = 0;
                        int end = 40;
                        ss.setSpan(new RelativeSizeSpan(1f), start, end, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), start, end, 0); // цвет объекта


                        ss = PrefUtils.appendSpannable(descr, ss, "Шкала потребления газа:\n  ");


                        // end = 26: "Шкала потребления газа:\n" is 24 characters, plus two indent
                        // spaces.
                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 26, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта

                        // The same single-space marker technique as in the electricity case; every
                        // gas dot is set on index 0 to 1 of this marker.
                        SpannableString marker = PrefUtils.appendSpannable(descr, ss, " ");

                        // The first gas dot is loaded directly from resources; the rest come from
                        // appendAndGetDrawable, with the same 10 by 20 dp bounds.
                        Drawable drawable = ConsumptionPopupHolder.getContext(holder).getResources().getDrawable(R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus0));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        // First gas band, 0.05 to 0.20, tinted powerStatus0; the tints follow the
                        // same order as on the electricity scale.
                        ss = PrefUtils.appendSpannable(descr, marker, "  от 0.05 до 0.20 куб.метров в час\n  ");


                        // end = 37: the electricity band's 30 characters with the 3-character unit
                        // replaced by the 10-character "куб.метров", so 30 + 7 = 37.
                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 37, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus2));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 0.20 до 0.50 куб.метров в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 37, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus4));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 0.5 до 1.5 куб.метров в час\n  ");


                        // end = 35: the one-decimal bounds shorten each band by 2, so 37 - 2 = 35;
                        // every band up to 8.5 to 9.5 has this length.
                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 35, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus5));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 1.5 до 2.5 куб.метров в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 35, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus6));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 2.5 до 3.5 куб.метров в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 35, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus7));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 3.5 до 4.5 куб.метров в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 35, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus8));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 4.5 до 5.5 куб.метров в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 35, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus9));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 5.5 до 6.5 куб.метров в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 35, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Gas band 6.5 to 7.5 uses powerStatus1, matching its place on the
                            // electricity scale.
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus1));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 6.5 до 7.5 куб.метров в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 35, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus10));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 7.5 до 8.5 куб.метров в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 35, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus11));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 8.5 до 9.5 куб.метров в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 35, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus12));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        // Final open-ended gas band. end = 26: 2 + 2 + 1 + 3 + 1 + 10 + 3 + 3 + 1
                        // = 26 characters, with no trailing indent.
                        ss = PrefUtils.appendSpannable(descr, marker, "  от 9.5 куб.метров в час\n");
                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 26, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта
                        // As on the electricity scale, the last band text is appended straight to
                        // descr instead of being passed to PrefUtils.
                        descr.append(ss);

                        try {
                            holder.popup.dismiss();
                        } catch (Exception ignored) {
                        }

                        // Same size rule as the electricity popup: width - 50 by height / 1.6.
                        // Example: 720 by 1280 gives 670 by 800 pixels.
                        holder.popup = new PopupWindow(container, holder.width - 50, (int) (holder.height / 1.6), true);
                        holder.popup.setAnimationStyle(R.style.AnimationPopup);

                        holder.popup.showAtLocation(holder.container, Gravity.CENTER, 0, 100);

                        // The gas scale passes 2 to its touch listener.
                        container.setOnTouchListener(new DialogDismissListener(this, 2));

                        break;
                    }

                    // Water scale, selected by counter type 1. Its texts have the same lengths as
                    // the gas ones: 40, 26, 37, 35 and 26.
                    case 1: {

                        title.setText(String.valueOf(Character.toChars(0x1F4A6)) + " Вода");
                        descr.setText("");

                        ss = new SpannableString("Деление - потребление куб.метров за час\n");
                        int start = 0;
                        int end = 40;
                        ss.setSpan(new RelativeSizeSpan(1f), start, end, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), start, end, 0); // цвет объекта


                        // end below is 26 because "Шкала потребления воды:\n" is 24 characters,
                        // the same as the gas heading, plus two spaces.
                        ss = PrefUtils.appendSpannable(descr, ss, "Шкала потребления воды:\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 26, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта

                        SpannableString marker = PrefUtils.appendSpannable(descr, ss, " ");

                        Drawable drawable = ConsumptionPopupHolder.getContext(holder).getResources().getDrawable(R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus0));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        // First water band, 0.05 to 0.20, tinted powerStatus0, with 37 characters
                        // like the matching gas band.
                        ss = PrefUtils.appendSpannable(descr, marker, "  от 0.05 до 0.20 куб.метров в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 37, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus2));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 0.20 до 0.50 куб.метров в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 37, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus4));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 0.5 до 1.5 куб.метров в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 35, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus5));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 1.5 до 2.5 куб.метров в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 35, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus6));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 2.5 до 3.5 куб.метров в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 35, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus7));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 3.5 до 4.5 куб.метров в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 35, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus8));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 4.5 до 5.5 куб.метров в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 35, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus9));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 5.5 до 6.5 куб.метров в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 35, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Water band 6.5 to 7.5 uses powerStatus1, the same out-of-order tint
                            // as on the other two scales.
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus1));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 6.5 до 7.5 куб.метров в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 35, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus10));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss = PrefUtils.appendSpannable(descr, marker, "  от 7.5 до 8.5 куб.метров в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 35, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus11));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        ss = PrefUtils.appendSpannable(descr, marker, "  от 8.5 до 9.5 куб.метров в час\n  ");


                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 35, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта


                        drawable = PrefUtils.appendAndGetDrawable(descr, ss, holder, R.drawable.ic_fiber_manual_record_black_24dp);
                        drawable.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 10), (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(holder), 20));
                        imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(holder).getResources().getColor(R.color.powerStatus12));
                        }
                        marker.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        // Final open-ended water band, 26 characters, appended straight to descr
                        // on the next lines.
                        ss = PrefUtils.appendSpannable(descr, marker, "  от 9.5 куб.метров в час\n");
                        ss.setSpan(new RelativeSizeSpan(1f), 0, end = 26, 0); // размер объекта
                        ss.setSpan(new ForegroundColorSpan(PrefUtils.getColor(holder, R.color.attension_sensor_bad_color)), 0, end, 0); // цвет объекта
                        descr.append(ss);

                        try {
                            holder.popup.dismiss();
                        } catch (Exception ignored) {
                        }


                        // Same popup size and placement as the other two scales.
                        holder.popup = new PopupWindow(container, holder.width - 50, (int) (holder.height / 1.6), true);
                        holder.popup.setAnimationStyle(R.style.AnimationPopup);

                        holder.popup.showAtLocation(holder.container, Gravity.CENTER, 0, 100);

                        // The water scale passes 0 to its touch listener.
                        container.setOnTouchListener(new DialogDismissListener(this, 0));


                        break;
                    }

                    // Any other stored type adds no text and creates no popup, and any popup
                    // already held in holder is left open, because the dismiss calls sit only
                    // inside cases 1, 2 and 3.
                    default:
                        break;
                }
                break;
            }
        }
    }
}

/*
 * Builds and shows informational popups for a monitoring screen when a view is clicked, with the
 * content picked by the mode fixed at construction. onClick sends mode 0 to an inline CO2 builder
 * and modes 1 to 4 to the four private show methods. Any other mode goes to a block that reads a
 * counter type from the PS_Settings preferences and builds a consumption scale for it. Every
 * builder runs the same steps: inflate current_consumption_dialog, add colored SpannableString
 * pieces to the sensor_descr TextView through PrefUtils, dismiss the popup kept in the shared
 * host, then store and show a new PopupWindow and attach a touch listener. The host object holds
 * the state shared between clicks: context, inflater, container, popup, width, height, prefs and
 * counterId.
 */
package app.alarm.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import touch.DismissTouchListener;
import com.briterix.ps_gorizont.R;

/**
 * A click listener whose behavior depends only on mode. Listeners that share one
 * ConsumptionPopupHolder also share host.popup, so opening any of their popups first closes
 * whichever popup was last stored there.
 */
public final class MonitorClickListener implements View.OnClickListener {
    /**
     * Picks the popup in onClick: 0 to 4 select the sensor popups and any other value falls
     * through to the consumption-counter popup. The field is final, so a listener always shows the
     * same kind of popup.
     */
    public final int mode;

    /**
     * Shared mutable state. Every builder overwrites host.inflater, host.container and host.popup
     * and reads the context, width and height, so the holder must already carry an Activity
     * context and usable dimensions before the first click.
     */
    public final ConsumptionPopupHolder host;

    /**
     * Only stores its arguments; nothing is inflated or checked until onClick runs, so a null host
     * shows up only as a failure at click time.
     */
    public MonitorClickListener(final ConsumptionPopupHolder host, final int mode) {

        this.mode = mode;

        this.host = host;
    }

    /**
     * Builds the mode 1 popup: a title, a lead line, a description paragraph, then five ppm bands.
     * Each band is a range label in a range_* or powerStatus12 color followed by its explanation
     * in attension_sensor_bad_color. The argument v is not read.
     */
    private final void showCarbonMonoxidePopup(View v) {
        // The inflater and container are fetched again on every call and written back to host, so
        // they follow whatever Activity host.context holds now. The cast throws ClassCastException
        // if that context is not an Activity.
        host.inflater = ((Activity) host.context).getLayoutInflater();

        // Inflating with a null root gives the layout no parent layout params; the PopupWindow
        // created below supplies the size instead.
        ViewGroup layout = (ViewGroup) host.inflater.inflate(R.layout.current_consumption_dialog, null);
        // start_rel must be a RelativeLayout in the activity's current content. It is used only as
        // the anchor view for showAtLocation.
        host.container = (RelativeLayout) ((Activity) host.context).findViewById(R.id.start_rel);

        TextView title = (TextView) layout.findViewById(R.id.title_text);
        // The title literal starts with a surrogate pair, one supplementary-plane character, and
        // is set as plain text with no spans.
        title.setText("\ud83d\udd25 \u041c\u043e\u043d\u0438\u0442\u043e\u0440\u0438\u043d\u0433 \u0443\u0433\u0430\u0440\u043d\u043e\u0433\u043e \u0433\u0430\u0437\u0430 \u0421O");

        // sensor_descr receives every styled piece in this method; title_text receives only the
        // title.
        TextView tv = (TextView) layout.findViewById(R.id.sensor_descr);

        // Starts the description from empty text so the appends that follow build it from scratch.
        // This matters only if the layout presets any text.
        tv.setText("");
        SpannableString spanString = new SpannableString("\u041a\u0430\u0436\u0434\u043e\u0435 \u0434\u0435\u043b\u0435\u043d\u0438\u0435 - \u0441\u0440\u0435\u0434\u043d\u0435\u0435 \u0437\u0430 \u0447\u0430\u0441 \u043f\u043e\u043a\u0430\u0437\u0430\u043d\u0438\u0435.\n");
        // A RelativeSizeSpan of 1.0 keeps the size unchanged. Only the spans set to 1.1 or 1.3
        // elsewhere actually resize text.
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 43, 0);
        // Colors are resolved through Resources.getColor without a theme. Each piece looks its
        // color up again instead of reusing a cached value.
        int tempColor = host.context.getResources().getColor(R.color.attension_sensor_bad_color);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 43, 0);

        // appendSpannable is given the finished piece and the next literal. Span ends after each
        // call count from 0 over the new literal alone: for example, '20 - 50 ppm :' has 13
        // characters and gets spans 0 to 13.
        spanString = PrefUtils.appendSpannable(tv, spanString,
                "\u0423\u0433\u0430\u0440\u043d\u044b\u0439 \u0433\u0430\u0437 - CO \u043d\u0435 \u0438\u043c\u0435\u0435\u0442 \u0437\u0430\u043f\u0430\u0445\u0430, \u0432\u044b\u0437\u044b\u0432\u0430\u0435\u0442 \u043e\u0442\u0440\u0430\u0432\u043b\u0435\u043d\u0438\u0435 \u0438 \u0434\u0430\u0436\u0435 \u0441\u043c\u0435\u0440\u0442\u044c. \u041f\u0440\u0438\u0437\u043d\u0430\u043a\u0438: \u0433\u043e\u043b\u043e\u0432\u043d\u0430\u044f \u0431\u043e\u043b\u044c, \u0433\u043e\u043b\u043e\u0432\u043e\u043a\u0440\u0443\u0436\u0435\u043d\u0438\u0435 \u0438 \u043f\u043e\u0442\u0435\u0440\u044f \u0441\u043e\u0437\u043d\u0430\u043d\u0438\u044f. \u0422\u043e\u043a\u0441\u0438\u0447\u0435\u0441\u043a\u043e\u0435 \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 CO \u043e\u0441\u043d\u043e\u0432\u0430\u043d\u043e \u043d\u0430 \u0442\u043e\u043c, \u0447\u0442\u043e \u043e\u043d \u0441\u0432\u044f\u0437\u044b\u0432\u0430\u0435\u0442\u0441\u044f \u0441 \u0433\u0435\u043c\u043e\u0433\u043b\u043e\u0431\u0438\u043d\u043e\u043c \u043a\u0440\u043e\u0432\u0438 \u043f\u0440\u043e\u0447\u043d\u0435\u0435, \u0447\u0435\u043c \u043a\u0438\u0441\u043b\u043e\u0440\u043e\u0434, \u0442\u0430\u043a\u0438\u043c \u043e\u0431\u0440\u0430\u0437\u043e\u043c, \u0431\u043b\u043e\u043a\u0438\u0440\u0443\u044f \u043f\u0440\u043e\u0446\u0435\u0441\u0441\u044b \u0442\u0440\u0430\u043d\u0441\u043f\u043e\u0440\u0442\u0438\u0440\u043e\u0432\u043a\u0438 \u043a\u0438\u0441\u043b\u043e\u0440\u043e\u0434\u0430 \u0438 \u043a\u043b\u0435\u0442\u043e\u0447\u043d\u043e\u0433\u043e \u0434\u044b\u0445\u0430\u043d\u0438\u044f. \u041f\u0440\u0435\u0434\u0435\u043b\u044c\u043d\u043e \u0434\u043e\u043f\u0443\u0441\u0442\u0438\u043c\u0430\u044f \u043a\u043e\u043d\u0446\u0435\u043d\u0442\u0440\u0430\u0446\u0438\u044f CO \u0432 \u0432\u043e\u0437\u0434\u0443\u0445\u0435 20 \u043c\u0433/\u043c3 (PPM).\n");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 376, 0);
        // The description paragraph is colored boolean_lightgreen, which sets it apart from the
        // red-named lead color above and from the band colors below.
        tempColor = host.context.getResources().getColor(R.color.boolean_lightgreen);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 376, 0);

        // The leading '\n' leaves a blank line after the paragraph, which already ends in '\n'.
        // The label is 15 characters: the newline, five letters, a space and '20 ppm :'.
        spanString = PrefUtils.appendSpannable(tv, spanString, "\n\u041c\u0435\u043d\u0435\u0435 20 ppm :");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 15, 0);
        tempColor = host.context.getResources().getColor(R.color.range_good);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 15, 0);

        // Each band has two pieces: a label in its band color, then this explanation. The
        // explanation starts with a space so it stays on the label's line, and it ends with '\n'
        // to close the band. Here that is 19 characters: a space, five letters, a space, two, a
        // space, seven, '.' and '\n'.
        spanString = PrefUtils.appendSpannable(tv, spanString,
                " \u041f\u043e\u0447\u0442\u0438 \u043d\u0435 \u0437\u0430\u043c\u0435\u0442\u0435\u043d.\n");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 19, 0);
        tempColor = host.context.getResources().getColor(R.color.attension_sensor_bad_color);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 19, 0);

        spanString = PrefUtils.appendSpannable(tv, spanString, "20 - 50 ppm :");
        // Only this label gets RelativeSizeSpan 1.1, so '20 - 50 ppm :' is drawn 10% larger than
        // the other labels; 16sp text becomes 17.6sp.
        spanString.setSpan(new RelativeSizeSpan(1.1F), 0, 13, 0);
        tempColor = host.context.getResources().getColor(R.color.range_weak);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 13, 0);

        spanString = PrefUtils.appendSpannable(tv, spanString,
                " \u0421\u043b\u0430\u0431\u043e\u0435 \u043e\u0442\u0440\u0430\u0432\u043b\u0435\u043d\u0438\u0435.\n");
        // 20 is the explanation's own length: a leading space, six letters, a space, ten letters,
        // '.' and '\n'.
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 20, 0);
        tempColor = host.context.getResources().getColor(R.color.attension_sensor_bad_color);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 20, 0);

        // '50 - 100 ppm :' is 14 characters. Editing a label means recounting both span ends: an
        // end past the string length makes setSpan throw IndexOutOfBoundsException, and a short
        // end leaves the tail uncolored.
        spanString = PrefUtils.appendSpannable(tv, spanString, "50 - 100 ppm :");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 14, 0);
        tempColor = host.context.getResources().getColor(R.color.range_strong);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 14, 0);

        spanString = PrefUtils.appendSpannable(tv, spanString,
                " \u0421\u0438\u043b\u044c\u043d\u043e\u0435 \u043e\u0442\u0440\u0430\u0432\u043b\u0435\u043d\u0438\u0435.\n");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 21, 0);
        tempColor = host.context.getResources().getColor(R.color.attension_sensor_bad_color);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 21, 0);

        // '100 - 450 ppm :' is 15 characters, matching 0 to 15, and range_danger colors it.
        spanString = PrefUtils.appendSpannable(tv, spanString, "100 - 450 ppm :");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 15, 0);
        tempColor = host.context.getResources().getColor(R.color.range_danger);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 15, 0);

        spanString = PrefUtils.appendSpannable(tv, spanString,
                " \u041e\u043f\u0430\u0441\u043d\u043e\u0441\u0442\u044c \u0434\u043b\u044f \u0436\u0438\u0437\u043d\u0438.\n");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 22, 0);
        tempColor = host.context.getResources().getColor(R.color.attension_sensor_bad_color);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 22, 0);

        // The top label also ends at 15: five letters, a space, '450', a space, 'ppm', a space and
        // ':'. It is the one band label colored from powerStatus12 instead of a range_* resource.
        spanString = PrefUtils.appendSpannable(tv, spanString, "\u0421\u0432\u044b\u0448\u0435 450 ppm :");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 15, 0);
        tempColor = host.context.getResources().getColor(R.color.powerStatus12);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 15, 0);

        // This final explanation is 18 characters: a space, six letters, a space, two letters, a
        // space, '5', a space, three letters, '.' and '\n'.
        spanString = PrefUtils.appendSpannable(tv, spanString,
                " \u0421\u043c\u0435\u0440\u0442\u044c \u0437\u0430 5 \u043c\u0438\u043d.\n");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 18, 0);
        tempColor = host.context.getResources().getColor(R.color.attension_sensor_bad_color);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 18, 0);
        // No later appendSpannable call receives this last piece, so it is appended to tv here.
        // Without this line the final explanation would be missing.
        tv.append(spanString);

        // closes a previously shown popup; fails silently when none exists yet
        try {
            host.popup.dismiss();
        } catch (Exception e) {
        }

        // Width is host.width minus 50 px and height is host.height divided by 1.3, truncated. For
        // 1080 by 1920 that gives 1030 by 1476. The fourth argument makes the popup focusable.
        host.popup = new PopupWindow(layout, host.width - 50, (int) ((double) host.height / 1.3), true);
        host.popup.setAnimationStyle(R.style.AnimationPopup);
        // Anchored on the container with Gravity.CENTER, the popup is centered and then moved 100
        // px down by the y offset.
        host.popup.showAtLocation(host.container, Gravity.CENTER, 0, 100);

        // The touch listener is attached to the popup's root layout, not to the clicked view. The
        // number passed differs per sensor popup, 5 through 9, and this listener is passed along
        // with it.
        layout.setOnTouchListener(new DismissTouchListener(6, this));
    }

    /**
     * Builds the mode 2 popup: title, lead line, two description paragraphs, then an eight-step
     * scale where each step is a colored marker followed by its percentage range in
     * boolean_lightgreen. Steps are laid out two per line: entries ending in trailing spaces keep
     * the next marker on the same line, and entries ending in '\n' close the pair.
     */
    private final void showHumidityPopup(View v) {
        // Refetched and stored in host for the same reason as in the CO popup; a context that is
        // not an Activity fails at this cast.
        host.inflater = ((Activity) host.context).getLayoutInflater();

        ViewGroup layout = (ViewGroup) host.inflater.inflate(R.layout.current_consumption_dialog, null);
        host.container = (RelativeLayout) ((Activity) host.context).findViewById(R.id.start_rel);

        TextView title = (TextView) layout.findViewById(R.id.title_text);
        title.setText("\ud83d\udca7 \u041c\u043e\u043d\u0438\u0442\u043e\u0440\u0438\u043d\u0433 \u0432\u043b\u0430\u0436\u043d\u043e\u0441\u0442\u0438");

        TextView tv = (TextView) layout.findViewById(R.id.sensor_descr);

        tv.setText("");
        // Same 43-character lead line as the other sensor popups, so its spans end at 43 here too.
        SpannableString spanString = new SpannableString("\u041a\u0430\u0436\u0434\u043e\u0435 \u0434\u0435\u043b\u0435\u043d\u0438\u0435 - \u0441\u0440\u0435\u0434\u043d\u0435\u0435 \u0437\u0430 \u0447\u0430\u0441 \u043f\u043e\u043a\u0430\u0437\u0430\u043d\u0438\u0435.\n");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 43, 0);
        int tempColor = host.context.getResources().getColor(R.color.attension_sensor_bad_color);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 43, 0);

        spanString = PrefUtils.appendSpannable(tv, spanString,
                "\u0412 \u0431\u044b\u0442\u0443 \u0438 \u043d\u0430 \u043f\u0440\u043e\u0438\u0437\u0432\u043e\u0434\u0441\u0442\u0432\u0435 \u0441\u043e\u0434\u0435\u0440\u0436\u0430\u043d\u0438\u0435 \u0432\u043e\u0434\u044b \u0432 \u043e\u043a\u0440\u0443\u0436\u0430\u044e\u0449\u0435\u0439 \u0441\u0440\u0435\u0434\u0435 \u0438\u043c\u0435\u0435\u0442 \u0431\u043e\u043b\u044c\u0448\u0443\u044e \u0432\u0430\u0436\u043d\u043e\u0441\u0442\u044c. \u041e\u0442 \u044d\u0442\u043e\u0433\u043e \u043f\u043e\u043a\u0430\u0437\u0430\u0442\u0435\u043b\u044f \u0437\u0430\u0432\u0438\u0441\u0438\u0442 \u043d\u0435 \u0442\u043e\u043b\u044c\u043a\u043e \u0441\u0430\u043c\u043e\u0447\u0443\u0432\u0441\u0442\u0432\u0438\u0435 \u0447\u0435\u043b\u043e\u0432\u0435\u043a\u0430, \u043d\u043e \u0438 \u0441\u043e\u0445\u0440\u0430\u043d\u043d\u043e\u0441\u0442\u044c \u043f\u0440\u043e\u0434\u0443\u043a\u0446\u0438\u0438, \u043e\u0431\u043e\u0440\u0443\u0434\u043e\u0432\u0430\u043d\u0438\u044f, \u043f\u043b\u043e\u0434\u043e\u0440\u043e\u0434\u043d\u043e\u0441\u0442\u044c \u043f\u043e\u0447\u0432\u044b. \n");
        // Both description paragraphs use boolean_lightgreen; only the lead line above uses
        // attension_sensor_bad_color.
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 209, 0);
        tempColor = host.context.getResources().getColor(R.color.boolean_lightgreen);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 209, 0);

        // The second paragraph contains the reference 30494-2011 and the figures 30%, 60%, 45% and
        // 50 - 55%. These are display text only; nothing in the scale below reads them.
        spanString = PrefUtils.appendSpannable(tv, spanString,
                "\u041d\u043e\u0440\u043c\u044b \u0432\u043b\u0430\u0436\u043d\u043e\u0441\u0442\u0438 \u0432\u043e\u0437\u0434\u0443\u0445\u0430 \u0432 \u0436\u0438\u043b\u044b\u0445 \u043f\u043e\u043c\u0435\u0449\u0435\u043d\u0438\u044f\u0445 \u043e\u043f\u0440\u0435\u0434\u0435\u043b\u044f\u0435\u0442 \u0413\u041e\u0421\u0422 30494-2011. \u0412 \u043a\u0432\u0430\u0440\u0442\u0438\u0440\u0430\u0445 \u043d\u043e\u0440\u043c\u0430\u043b\u044c\u043d\u044b\u043c \u0441\u0447\u0438\u0442\u0430\u0435\u0442\u0441\u044f \u0443\u0440\u043e\u0432\u0435\u043d\u044c \u0432\u043b\u0430\u0436\u043d\u043e\u0441\u0442\u0438 \u043e\u0442 30% \u0434\u043e 60%. \u0417\u043e\u043b\u043e\u0442\u0430\u044f \u0441\u0435\u0440\u0435\u0434\u0438\u043d\u0430 \u2013 45%. \u041d\u0430\u0438\u0431\u043e\u043b\u0435\u0435 \u0432\u044b\u0441\u043e\u043a\u0438\u0439 \u0443\u0440\u043e\u0432\u0435\u043d\u044c \u0432\u043b\u0430\u0436\u043d\u043e\u0441\u0442\u0438 \u0441\u043f\u0435\u0446\u0438\u0430\u043b\u0438\u0441\u0442\u044b \u0440\u0435\u043a\u043e\u043c\u0435\u043d\u0434\u0443\u044e\u0442 \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u0438\u0432\u0430\u0442\u044c \u0432 \u0434\u0435\u0442\u0441\u043a\u043e\u0439 \u043a\u043e\u043c\u043d\u0430\u0442\u0435 \u2014 50 - 55%.\n");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 263, 0);
        tempColor = host.context.getResources().getColor(R.color.boolean_lightgreen);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 263, 0);

        // one-character string that carries the colored marker of each scale line
        SpannableString markString = PrefUtils.appendSpannable(tv, spanString, " ");

        // The marker is the humidity1 color resource itself rather than an icon, so each step
        // shows a solid block of its own color.
        Drawable image = host.context.getResources().getDrawable(R.color.humidity1);
        // ImageSpan sizes and draws the drawable from its bounds, so without setBounds the marker
        // would take no space. The 10 and 20 pass through dpToPx first.
        image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(host.context, 10.0F), (int) ConsumptionPopupHolder.dpToPx(host.context, 20.0F));
        // ALIGN_BOTTOM lines the marker's bottom up with the bottom of the surrounding text line
        // instead of the baseline.
        ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
        // Drawable.setTint exists only from API 21, so older devices skip the tint and keep the
        // drawable's own color. For these color-resource markers the tint is the same color again.
        if (Build.VERSION.SDK_INT >= 21) {
            imageSpan.getDrawable().setTint(host.context.getResources().getColor(R.color.humidity1));
        }
        // A fresh ImageSpan is set on the shared one-character markString before markString is
        // passed to appendSpannable together with the range text.
        markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Five leading spaces, five letters, a space, '90%' and four trailing spaces make 18
        // characters. With no '\n', the next marker stays on this line.
        spanString = PrefUtils.appendSpannable(tv, markString, "     \u0421\u0432\u044b\u0448\u0435 90%    ");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 18, 0);
        tempColor = host.context.getResources().getColor(R.color.boolean_lightgreen);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 18, 0);
        // The row text is appended to tv directly, while markString went to appendSpannable as its
        // earlier piece. Every step repeats this pairing.
        tv.append(spanString);

        // Each step loads the drawable for its own color resource, humidity2 here, instead of
        // reusing the previous image, so each ImageSpan keeps its own color.
        image = host.context.getResources().getDrawable(R.color.humidity2);
        image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(host.context, 10.0F), (int) ConsumptionPopupHolder.dpToPx(host.context, 20.0F));
        imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
        if (Build.VERSION.SDK_INT >= 21) {
            imageSpan.getDrawable().setTint(host.context.getResources().getColor(R.color.humidity2));
        }
        markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 15 characters: a space, two letters, a space, '70%', a space, two letters, a space,
        // '90%' and '\n'. The newline closes the first pair of steps.
        spanString = PrefUtils.appendSpannable(tv, markString, " \u043e\u0442 70% \u0434\u043e 90%\n");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 15, 0);
        tempColor = host.context.getResources().getColor(R.color.boolean_lightgreen);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 15, 0);
        tv.append(spanString);

        image = host.context.getResources().getDrawable(R.color.humidity3);
        image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(host.context, 10.0F), (int) ConsumptionPopupHolder.dpToPx(host.context, 20.0F));
        imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
        if (Build.VERSION.SDK_INT >= 21) {
            imageSpan.getDrawable().setTint(host.context.getResources().getColor(R.color.humidity3));
        }
        markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Three trailing spaces bring this entry to 17 characters and leave room before the next
        // marker, which shares the line.
        spanString = PrefUtils.appendSpannable(tv, markString, " \u043e\u0442 50% \u0434\u043e 70%   ");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 17, 0);
        tempColor = host.context.getResources().getColor(R.color.boolean_lightgreen);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 17, 0);
        tv.append(spanString);

        image = host.context.getResources().getDrawable(R.color.humidity4);
        image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(host.context, 10.0F), (int) ConsumptionPopupHolder.dpToPx(host.context, 20.0F));
        imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
        if (Build.VERSION.SDK_INT >= 21) {
            imageSpan.getDrawable().setTint(host.context.getResources().getColor(R.color.humidity4));
        }
        markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Ends with '\n' at 15 characters, closing the second pair.
        spanString = PrefUtils.appendSpannable(tv, markString, " \u043e\u0442 40% \u0434\u043e 50%\n");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 15, 0);
        tempColor = host.context.getResources().getColor(R.color.boolean_lightgreen);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 15, 0);
        tv.append(spanString);

        image = host.context.getResources().getDrawable(R.color.humidity5);
        image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(host.context, 10.0F), (int) ConsumptionPopupHolder.dpToPx(host.context, 20.0F));
        imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
        if (Build.VERSION.SDK_INT >= 21) {
            imageSpan.getDrawable().setTint(host.context.getResources().getColor(R.color.humidity5));
        }
        markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Another 17-character entry with three trailing spaces, opening the third pair.
        spanString = PrefUtils.appendSpannable(tv, markString, " \u043e\u0442 30% \u0434\u043e 40%   ");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 17, 0);
        tempColor = host.context.getResources().getColor(R.color.boolean_lightgreen);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 17, 0);
        tv.append(spanString);

        image = host.context.getResources().getDrawable(R.color.humidity6);
        image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(host.context, 10.0F), (int) ConsumptionPopupHolder.dpToPx(host.context, 20.0F));
        imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
        if (Build.VERSION.SDK_INT >= 21) {
            imageSpan.getDrawable().setTint(host.context.getResources().getColor(R.color.humidity6));
        }
        markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The 15-character entry with '\n' that closes the third pair.
        spanString = PrefUtils.appendSpannable(tv, markString, " \u043e\u0442 20% \u0434\u043e 30%\n");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 15, 0);
        tempColor = host.context.getResources().getColor(R.color.boolean_lightgreen);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 15, 0);
        tv.append(spanString);

        image = host.context.getResources().getDrawable(R.color.humidity7);
        image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(host.context, 10.0F), (int) ConsumptionPopupHolder.dpToPx(host.context, 20.0F));
        imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
        if (Build.VERSION.SDK_INT >= 21) {
            imageSpan.getDrawable().setTint(host.context.getResources().getColor(R.color.humidity7));
        }
        markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Opens the last pair with 17 characters and three trailing spaces.
        spanString = PrefUtils.appendSpannable(tv, markString, " \u043e\u0442 10% \u0434\u043e 20%   ");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 17, 0);
        tempColor = host.context.getResources().getColor(R.color.boolean_lightgreen);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 17, 0);
        tv.append(spanString);

        image = host.context.getResources().getDrawable(R.color.humidity8);
        image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(host.context, 10.0F), (int) ConsumptionPopupHolder.dpToPx(host.context, 20.0F));
        imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
        if (Build.VERSION.SDK_INT >= 21) {
            imageSpan.getDrawable().setTint(host.context.getResources().getColor(R.color.humidity8));
        }
        markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The lowest step has only an upper bound, so it is shorter: a space, two letters, a
        // space, '10%' and '\n', 8 characters.
        spanString = PrefUtils.appendSpannable(tv, markString, " \u0434\u043e 10%\n");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 8, 0);
        tempColor = host.context.getResources().getColor(R.color.boolean_lightgreen);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 8, 0);
        // No later call receives this last row, so it is appended to tv here.
        tv.append(spanString);

        // closes a previously shown popup; fails silently when none exists yet
        try {
            host.popup.dismiss();
        } catch (Exception e) {
        }

        // Dividing by 1.2 makes this the tallest sensor popup: 1920 becomes 1600 px.
        host.popup = new PopupWindow(layout, host.width - 50, (int) ((double) host.height / 1.2), true);
        host.popup.setAnimationStyle(R.style.AnimationPopup);
        host.popup.showAtLocation(host.container, Gravity.CENTER, 0, 100);

        // The humidity popup passes 7 to DismissTouchListener.
        layout.setOnTouchListener(new DismissTouchListener(7, this));
    }

    /**
     * Builds the mode 3 popup: title, lead line, scale heading, then ten bands, each a tinted
     * ic_fiber_manual_record_black_24dp marker followed by its range line. Every band gets its own
     * line, because each range text ends with '\n' and two spaces that indent the next marker.
     * Marker tints run from temperature1 to temperature10, and all text uses
     * attension_sensor_bad_color.
     */
    private final void showTemperaturePopup(View v) {
        host.inflater = ((Activity) host.context).getLayoutInflater();

        ViewGroup layout = (ViewGroup) host.inflater.inflate(R.layout.current_consumption_dialog, null);
        host.container = (RelativeLayout) ((Activity) host.context).findViewById(R.id.start_rel);

        TextView title = (TextView) layout.findViewById(R.id.title_text);
        title.setText("\ud83c\udf21 \u0422\u0435\u043c\u043f\u0435\u0440\u0430\u0442\u0443\u0440\u044b");

        TextView tv = (TextView) layout.findViewById(R.id.sensor_descr);

        tv.setText("");
        SpannableString spanString = new SpannableString("\u041a\u0430\u0436\u0434\u043e\u0435 \u0434\u0435\u043b\u0435\u043d\u0438\u0435 - \u0441\u0440\u0435\u0434\u043d\u0435\u0435 \u0437\u0430 \u0447\u0430\u0441 \u043f\u043e\u043a\u0430\u0437\u0430\u043d\u0438\u0435.\n");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 43, 0);
        int tempColor = host.context.getResources().getColor(R.color.attension_sensor_bad_color);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 43, 0);

        // The heading ends with '\n' and two spaces, which indent the first marker: thirteen
        // letters, a space, five letters, ':', '\n' and two spaces make 23.
        spanString = PrefUtils.appendSpannable(tv, spanString,
                "\u0422\u0435\u043c\u043f\u0435\u0440\u0430\u0442\u0443\u0440\u043d\u0430\u044f \u0448\u043a\u0430\u043b\u0430:\n  ");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 23, 0);
        tempColor = host.context.getResources().getColor(R.color.attension_sensor_bad_color);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 23, 0);

        // one-character string that carries the colored marker of each scale line
        SpannableString markString = PrefUtils.appendSpannable(tv, spanString, " ");

        // One icon resource is loaded again for each band and recolored with setTint, so one icon
        // gives all ten band colors. Below API 21 every marker keeps the icon's own color.
        Drawable image = host.context.getResources().getDrawable(R.drawable.ic_fiber_manual_record_black_24dp);
        image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(host.context, 10.0F), (int) ConsumptionPopupHolder.dpToPx(host.context, 20.0F));
        ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

        if (Build.VERSION.SDK_INT >= 21) {
            imageSpan.getDrawable().setTint(host.context.getResources().getColor(R.color.temperature1));
        }

        markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 20 characters: two spaces, two letters, a space, '-55', one escaped character, a space,
        // two letters, a space, '-35', one escaped character, '\n' and two indent spaces.
        spanString = PrefUtils.appendSpannable(tv, markString, "  \u043e\u0442 -55\u00b0 \u0434\u043e -35\u00b0\n  ");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 20, 0);
        tempColor = host.context.getResources().getColor(R.color.attension_sensor_bad_color);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 20, 0);
        tv.append(spanString);

        image = host.context.getResources().getDrawable(R.drawable.ic_fiber_manual_record_black_24dp);
        image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(host.context, 10.0F), (int) ConsumptionPopupHolder.dpToPx(host.context, 20.0F));
        imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

        if (Build.VERSION.SDK_INT >= 21) {
            imageSpan.getDrawable().setTint(host.context.getResources().getColor(R.color.temperature2));
        }

        markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The same 20-character layout with the bounds -35 and -20; each three-character bound
        // keeps this length.
        spanString = PrefUtils.appendSpannable(tv, markString, "  \u043e\u0442 -35\u00b0 \u0434\u043e -20\u00b0\n  ");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 20, 0);
        tempColor = host.context.getResources().getColor(R.color.attension_sensor_bad_color);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 20, 0);
        tv.append(spanString);

        image = host.context.getResources().getDrawable(R.drawable.ic_fiber_manual_record_black_24dp);
        image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(host.context, 10.0F), (int) ConsumptionPopupHolder.dpToPx(host.context, 20.0F));
        imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

        if (Build.VERSION.SDK_INT >= 21) {
            imageSpan.getDrawable().setTint(host.context.getResources().getColor(R.color.temperature3));
        }

        markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spanString = PrefUtils.appendSpannable(tv, markString, "  \u043e\u0442 -20\u00b0 \u0434\u043e -10\u00b0\n  ");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 20, 0);
        tempColor = host.context.getResources().getColor(R.color.attension_sensor_bad_color);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 20, 0);
        tv.append(spanString);

        image = host.context.getResources().getDrawable(R.drawable.ic_fiber_manual_record_black_24dp);
        image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(host.context, 10.0F), (int) ConsumptionPopupHolder.dpToPx(host.context, 20.0F));
        imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

        if (Build.VERSION.SDK_INT >= 21) {
            imageSpan.getDrawable().setTint(host.context.getResources().getColor(R.color.temperature4));
        }

        markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Bands with a one-digit bound are shorter: this one ends at 18, and the band starting at
        // 0 ends at 17.
        spanString = PrefUtils.appendSpannable(tv, markString, "  \u043e\u0442 -10\u00b0 \u0434\u043e 0\u00b0\n  ");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 18, 0);
        tempColor = host.context.getResources().getColor(R.color.attension_sensor_bad_color);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 18, 0);
        tv.append(spanString);

        image = host.context.getResources().getDrawable(R.drawable.ic_fiber_manual_record_black_24dp);
        image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(host.context, 10.0F), (int) ConsumptionPopupHolder.dpToPx(host.context, 20.0F));
        imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

        if (Build.VERSION.SDK_INT >= 21) {
            imageSpan.getDrawable().setTint(host.context.getResources().getColor(R.color.temperature5));
        }

        markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 17 characters, because both '0' and '10' are shorter than the three-character bounds
        // above.
        spanString = PrefUtils.appendSpannable(tv, markString, "  \u043e\u0442 0\u00b0 \u0434\u043e 10\u00b0\n  ");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 17, 0);
        tempColor = host.context.getResources().getColor(R.color.attension_sensor_bad_color);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 17, 0);
        tv.append(spanString);

        image = host.context.getResources().getDrawable(R.drawable.ic_fiber_manual_record_black_24dp);
        image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(host.context, 10.0F), (int) ConsumptionPopupHolder.dpToPx(host.context, 20.0F));
        imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

        if (Build.VERSION.SDK_INT >= 21) {
            imageSpan.getDrawable().setTint(host.context.getResources().getColor(R.color.temperature6));
        }

        markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Two two-digit bounds give 18 characters, the same as the following bands up to 60 to 90.
        spanString = PrefUtils.appendSpannable(tv, markString, "  \u043e\u0442 10\u00b0 \u0434\u043e 20\u00b0\n  ");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 18, 0);
        tempColor = host.context.getResources().getColor(R.color.attension_sensor_bad_color);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 18, 0);
        tv.append(spanString);

        image = host.context.getResources().getDrawable(R.drawable.ic_fiber_manual_record_black_24dp);
        image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(host.context, 10.0F), (int) ConsumptionPopupHolder.dpToPx(host.context, 20.0F));
        imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

        if (Build.VERSION.SDK_INT >= 21) {
            imageSpan.getDrawable().setTint(host.context.getResources().getColor(R.color.temperature7));
        }

        markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spanString = PrefUtils.appendSpannable(tv, markString, "  \u043e\u0442 20\u00b0 \u0434\u043e 30\u00b0\n  ");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 18, 0);
        tempColor = host.context.getResources().getColor(R.color.attension_sensor_bad_color);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 18, 0);
        tv.append(spanString);

        image = host.context.getResources().getDrawable(R.drawable.ic_fiber_manual_record_black_24dp);
        image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(host.context, 10.0F), (int) ConsumptionPopupHolder.dpToPx(host.context, 20.0F));
        imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

        if (Build.VERSION.SDK_INT >= 21) {
            imageSpan.getDrawable().setTint(host.context.getResources().getColor(R.color.temperature8));
        }

        markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The bands are uneven. The lower ones span 20, 15, 10 and 10 units, the middle ones 10
        // each, this band and the next 30, and the last 35 (90 to 125).
        spanString = PrefUtils.appendSpannable(tv, markString, "  \u043e\u0442 30\u00b0 \u0434\u043e 60\u00b0\n  ");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 18, 0);
        tempColor = host.context.getResources().getColor(R.color.attension_sensor_bad_color);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 18, 0);
        tv.append(spanString);

        image = host.context.getResources().getDrawable(R.drawable.ic_fiber_manual_record_black_24dp);
        image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(host.context, 10.0F), (int) ConsumptionPopupHolder.dpToPx(host.context, 20.0F));
        imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

        if (Build.VERSION.SDK_INT >= 21) {
            imageSpan.getDrawable().setTint(host.context.getResources().getColor(R.color.temperature9));
        }

        markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spanString = PrefUtils.appendSpannable(tv, markString, "  \u043e\u0442 60\u00b0 \u0434\u043e 90\u00b0\n  ");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 18, 0);
        tempColor = host.context.getResources().getColor(R.color.attension_sensor_bad_color);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 18, 0);
        tv.append(spanString);

        image = host.context.getResources().getDrawable(R.drawable.ic_fiber_manual_record_black_24dp);
        image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(host.context, 10.0F), (int) ConsumptionPopupHolder.dpToPx(host.context, 20.0F));
        imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

        if (Build.VERSION.SDK_INT >= 21) {
            imageSpan.getDrawable().setTint(host.context.getResources().getColor(R.color.temperature10));
        }

        markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The last band ends with '\n' only, with no indent, because no marker follows: 17
        // characters with the three-digit 125.
        spanString = PrefUtils.appendSpannable(tv, markString, "  \u043e\u0442 90\u00b0 \u0434\u043e 125\u00b0\n");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 17, 0);
        tempColor = host.context.getResources().getColor(R.color.attension_sensor_bad_color);
        spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 17, 0);
        // No later call receives this last range line, so it is appended to tv here.
        tv.append(spanString);

        // closes a previously shown popup; fails silently when none exists yet
        try {
            host.popup.dismiss();
        } catch (Exception e) {
        }

        // Dividing by 1.6 gives a mid-height popup: 1920 becomes 1200 px.
        host.popup = new PopupWindow(layout, host.width - 50, (int) ((double) host.height / 1.6), true);
        host.popup.setAnimationStyle(R.style.AnimationPopup);
        host.popup.showAtLocation(host.container, Gravity.CENTER, 0, 100);

        // The temperature popup passes 8 to DismissTouchListener.
        layout.setOnTouchListener(new DismissTouchListener(8, this));
    }

    /**
     * Builds the mode 4 popup, which has no scale: only a title and two text pieces, the first
     * enlarged 1.3 times. Its height is host.height / 3.
     */
    private final void showIpDevicePopup(View v) {
        host.inflater = ((Activity) host.context).getLayoutInflater();

        ViewGroup layout = (ViewGroup) host.inflater.inflate(R.layout.current_consumption_dialog, null);
        host.container = (RelativeLayout) ((Activity) host.context).findViewById(R.id.start_rel);

        TextView title = (TextView) layout.findViewById(R.id.title_text);
        // The title literal starts with a surrogate pair and contains the ASCII 'IP'.
        title.setText("\ud83d\udcbb \u041c\u043e\u043d\u0438\u0442\u043e\u0440\u0438\u043d\u0433 IP \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432");

        TextView tv = (TextView) layout.findViewById(R.id.sensor_descr);
        tv.setText("");

        SpannableString spanString;

        // 29 characters with each escape counted as one, ending in 'WiFi.' and '\n'.
        // RelativeSizeSpan 1.3 draws this piece 30% larger, so 16sp becomes 20.8sp.
        spanString = new SpannableString("\u0420\u0430\u0431\u043e\u0442\u0430\u0435\u0442 \u0435\u0441\u043b\u0438 \u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d WiFi.\n");
        spanString.setSpan(new RelativeSizeSpan(1.3F), 0, 29, 0);
        spanString.setSpan(new ForegroundColorSpan(host.context.getResources().getColor(R.color.attension_sensor_bad_color)), 0, 29, 0);
        // The second piece has no trailing '\n' because nothing follows it; it ends with the ASCII
        // '7/24.'.
        spanString = PrefUtils.appendSpannable(tv, spanString,
                "\u0418\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0435\u0442\u0441\u044f \u0434\u043b\u044f \u043e\u0442\u0441\u043b\u0435\u0436\u0438\u0432\u0430\u043d\u0438\u044f \u0440\u0430\u0431\u043e\u0442\u043e\u0441\u043f\u043e\u0441\u043e\u0431\u043d\u043e\u0441\u0442\u0438 IP \u043a\u0430\u043c\u0435\u0440, IP \u0434\u043e\u043c\u043e\u0444\u043e\u043d\u0430 \u0438 \u043f\u0440\u043e\u0447\u0438\u0445 IP \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432 \u043a\u043e\u0442\u043e\u0440\u044b\u0435 \u0434\u043e\u043b\u0436\u043d\u044b \u0440\u0430\u0431\u043e\u0442\u0430\u0442\u044c \u0432 \u0440\u0435\u0436\u0438\u043c\u0435 7/24.");
        spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 130, 0);
        spanString.setSpan(new ForegroundColorSpan(host.context.getResources().getColor(R.color.range_good)), 0, 130, 0);
        // No later call receives this piece, so it is appended to tv here.
        tv.append(spanString);

        // closes a previously shown popup; fails silently when none exists yet
        try {
            host.popup.dismiss();
        } catch (Exception e) {
        }

        // Plain integer division makes this the shortest popup: 1920 becomes 640 px.
        host.popup = new PopupWindow(layout, host.width - 50, host.height / 3, true);
        host.popup.setAnimationStyle(R.style.AnimationPopup);
        host.popup.showAtLocation(host.container, Gravity.CENTER, 0, 100);
        // The IP popup passes 9 to DismissTouchListener.
        layout.setOnTouchListener(new DismissTouchListener(9, this));
    }

    /**
     * Dispatches on mode. 0 builds the CO2 popup inline and returns; 1 to 4 call the private
     * builders and return; any other value breaks out of the switch into the counter code below. v
     * is passed to the builders, and none of them read it.
     */
    @Override
    public final void onClick(View v) {
        switch (mode) {
            // Mode 0 builds a CO2 scale in the same way as the CO popup: a heading that cites
            // 30494-2011, then four ppm bands, each a colored range label followed by an
            // explanation in attension_sensor_bad_color.
            case 0: {
                host.inflater = ((Activity) host.context).getLayoutInflater();
                ViewGroup layout = (ViewGroup) host.inflater.inflate(R.layout.current_consumption_dialog, null);
                host.container = (RelativeLayout) ((Activity) host.context).findViewById(R.id.start_rel);

                TextView title = (TextView) layout.findViewById(R.id.title_text);
                title.setText("\ud83d\udca4 \u041c\u043e\u043d\u0438\u0442\u043e\u0440\u0438\u043d\u0433 \u0443\u0440\u043e\u0432\u043d\u044f CO2 \u0432 \u0432\u043e\u0437\u0434\u0443\u0445\u0435");

                TextView tv = (TextView) layout.findViewById(R.id.sensor_descr);
                tv.setText("");

                SpannableString spanString = new SpannableString("\u041a\u0430\u0436\u0434\u043e\u0435 \u0434\u0435\u043b\u0435\u043d\u0438\u0435 - \u0441\u0440\u0435\u0434\u043d\u0435\u0435 \u0437\u0430 \u0447\u0430\u0441 \u043f\u043e\u043a\u0430\u0437\u0430\u043d\u0438\u0435.\n");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 43, 0);
                int tempColor = host.context.getResources().getColor(R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 43, 0);

                // 27 characters: nine letters, a space, four letters, a space, '30494-2011', ':'
                // and '\n'. range_good colors it, the same color as the first band label.
                spanString = PrefUtils.appendSpannable(tv, spanString,
                        "\u041d\u043e\u0440\u043c\u0430\u0442\u0438\u0432\u044b \u0413\u041e\u0421\u0422 30494-2011:\n");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 27, 0);
                tempColor = host.context.getResources().getColor(R.color.range_good);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 27, 0);

                // Five letters, a space and '800 ppm :' make 15 characters.
                spanString = PrefUtils.appendSpannable(tv, spanString, "\u041c\u0435\u043d\u0435\u0435 800 ppm :");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 15, 0);
                tempColor = host.context.getResources().getColor(R.color.range_good);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 15, 0);

                spanString = PrefUtils.appendSpannable(tv, spanString,
                        " \u0432\u043e\u0437\u0434\u0443\u0445 \u0432\u044b\u0441\u043e\u043a\u043e\u0433\u043e \u043a\u0430\u0447\u0435\u0441\u0442\u0432\u0430, \u0438\u0434\u0435\u0430\u043b\u044c\u043d\u043e\u0435 \u0441\u0430\u043c\u043e\u0447\u0443\u0432\u0441\u0442\u0432\u0438\u0435 \u0438 \u0431\u043e\u0434\u0440\u043e\u0441\u0442\u044c.\n");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 62, 0);
                tempColor = host.context.getResources().getColor(R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 62, 0);

                // Only this label is enlarged, by 1.1, and range_weak colors it; it is 16
                // characters.
                spanString = PrefUtils.appendSpannable(tv, spanString, "800 - 1200 ppm :");
                spanString.setSpan(new RelativeSizeSpan(1.1F), 0, 16, 0);
                tempColor = host.context.getResources().getColor(R.color.range_weak);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 16, 0);

                spanString = PrefUtils.appendSpannable(tv, spanString,
                        " \u0432\u043e\u0437\u0434\u0443\u0445 \u0441\u0440\u0435\u0434\u043d\u0435\u0433\u043e \u043a\u0430\u0447\u0435\u0441\u0442\u0432\u0430, \u043d\u0430 \u0443\u0440\u043e\u0432\u043d\u0435 1000 ppm \u043a\u0430\u0436\u0434\u044b\u0439 \u0432\u0442\u043e\u0440\u043e\u0439 \u043e\u0449\u0443\u0449\u0430\u0435\u0442 \u0434\u0443\u0445\u043e\u0442\u0443, \u0432\u044f\u043b\u043e\u0441\u0442\u044c, \u0441\u043d\u0438\u0436\u0435\u043d\u0438\u0435 \u043a\u043e\u043d\u0446\u0435\u043d\u0442\u0440\u0430\u0446\u0438\u0438, \u0433\u043e\u043b\u043e\u0432\u043d\u0443\u044e \u0431\u043e\u043b\u044c.\n");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 123, 0);
                tempColor = host.context.getResources().getColor(R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 123, 0);

                // '1200 - 1600 ppm :' is 17 characters and takes range_strong.
                spanString = PrefUtils.appendSpannable(tv, spanString, "1200 - 1600 ppm :");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 17, 0);
                tempColor = host.context.getResources().getColor(R.color.range_strong);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 17, 0);

                spanString = PrefUtils.appendSpannable(tv, spanString,
                        " \u043d\u0438\u0436\u043d\u044f\u044f \u0433\u0440\u0430\u043d\u0438\u0446\u0430 \u0434\u043e\u043f\u0443\u0441\u0442\u0438\u043c\u043e\u0439 \u043d\u043e\u0440\u043c\u044b, \u0432\u044f\u043b\u043e\u0441\u0442\u044c, \u043f\u0440\u043e\u0431\u043b\u0435\u043c\u044b \u0441 \u0432\u043d\u0438\u043c\u0430\u0442\u0435\u043b\u044c\u043d\u043e\u0441\u0442\u044c\u044e \u0438 \u043e\u0431\u0440\u0430\u0431\u043e\u0442\u043a\u043e\u0439 \u0438\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u0438, \u0442\u044f\u0436\u043b\u043e\u0435 \u0434\u044b\u0445\u0430\u043d\u0438\u0435, \u043f\u0440\u043e\u0431\u043b\u0435\u043c\u044b \u0441 \u043d\u043e\u0441\u043e\u0433\u043b\u043e\u0442\u043a\u043e\u0439.\n");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 135, 0);
                tempColor = host.context.getResources().getColor(R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 135, 0);

                // Four letters, a space and '1600 ppm :' make 15 characters; range_danger marks
                // the top band.
                spanString = PrefUtils.appendSpannable(tv, spanString, "\u0412\u044b\u0448\u0435 1600 ppm :");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 15, 0);
                tempColor = host.context.getResources().getColor(R.color.range_danger);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 15, 0);

                spanString = PrefUtils.appendSpannable(tv, spanString,
                        " \u0432\u043e\u0437\u0434\u0443\u0445 \u043d\u0438\u0437\u043a\u043e\u0433\u043e \u043a\u0430\u0447\u0435\u0441\u0442\u0432\u0430, \u0441\u0438\u043b\u044c\u043d\u0430\u044f \u0443\u0441\u0442\u0430\u043b\u043e\u0441\u0442\u044c, \u0431\u0435\u0437\u044b\u0438\u043d\u0438\u0446\u0438\u0430\u0442\u0438\u0432\u043d\u043e\u0441\u0442\u044c, \u043d\u0435\u0441\u043f\u043e\u0441\u043e\u0431\u043d\u043e\u0441\u0442\u044c \u0441\u043e\u0441\u0440\u0435\u0434\u043e\u0442\u043e\u0447\u0438\u0442\u044c\u0441\u044f, \u0441\u0443\u0445\u043e\u0441\u0442\u044c \u0441\u043b\u0438\u0437\u0438\u0441\u0442\u044b\u0445, \u043f\u0440\u043e\u0431\u043b\u0435\u043c\u0430 \u0441\u043e \u0441\u043d\u043e\u043c.\n");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 133, 0);
                tempColor = host.context.getResources().getColor(R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 133, 0);
                // No later call receives this last explanation, so it is appended to tv here.
                tv.append(spanString);

                // closes a previously shown popup; fails silently when none exists yet
                try {
                    host.popup.dismiss();
                } catch (Exception e) {
                }

                // Same 1.3 divisor and position as the CO popup: 1920 gives 1476 px.
                host.popup = new PopupWindow(layout, host.width - 50, (int) ((double) host.height / 1.3), true);
                host.popup.setAnimationStyle(R.style.AnimationPopup);
                host.popup.showAtLocation(host.container, Gravity.CENTER, 0, 100);
                layout.setOnTouchListener(new DismissTouchListener(5, this));
                // The return keeps mode 0 from falling into the counter code after the switch.
                return;
            }
            case 1:
                showCarbonMonoxidePopup(v);
                return;
            case 2:
                showHumidityPopup(v);
                return;
            case 3:
                showTemperaturePopup(v);
                return;
            case 4:
                showIpDevicePopup(v);
                return;
            // Modes outside 0 to 4, including negative values, leave the switch and reach the
            // consumption-counter popup below.
            default:
                break;
        }

        // From here on the context comes from ConsumptionPopupHolder.getContext(host) instead of
        // host.context. It still has to be an Activity for these casts to succeed.
        host.inflater = ((Activity) ConsumptionPopupHolder.getContext(host)).getLayoutInflater();
        ViewGroup layout = (ViewGroup) host.inflater.inflate(R.layout.current_consumption_dialog, null);
        host.container = (RelativeLayout) ((Activity) ConsumptionPopupHolder.getContext(host)).findViewById(R.id.start_rel);
        TextView title = (TextView) layout.findViewById(R.id.title_text);
        title.setText(String.valueOf(Character.toChars(0x1F4A6)) + " \u0412\u043e\u0434\u0430");
        // title2 looks up the same title_text id as title, so both names refer to one TextView.
        TextView title2 = (TextView) layout.findViewById(R.id.title_text);
        TextView tv = (TextView) layout.findViewById(R.id.sensor_descr);
        // Preferences are read again on each click and stored in host.prefs, so a changed counter
        // type takes effect on the next click. The key appends host.counterId to 'Counter2_Type_',
        // so counterId 3 reads 'Counter2_Type_3'; a missing key yields 2.
        host.prefs = ConsumptionPopupHolder.getContext(host).getSharedPreferences("PS_Settings", Context.MODE_PRIVATE);
        int currentCounterType = host.prefs.
                getInt("Counter2_Type_" + host.counterId, 2);

        // All three cases assign this variable and the default returns. Java's definite-assignment
        // rule needs this for the use after the switch.
        PopupDismissListener touchListener;
        switch (currentCounterType) {
            // Type 2, also used when nothing is stored, shows a scale of twelve bands from 0.05 up
            // to an open-ended top band above 9.5. Marker tints run powerStatus0, 2, 4, 5, 6, 7,
            // 8, 9, 1, 10, 11 and 12 in that order.
            case 2: {
                title2.setText("\ud83d\udd0c \u042d\u043b\u0435\u043a\u0442\u0440\u043e\u043f\u043e\u0442\u0440\u0435\u0431\u043b\u0435\u043d\u0438\u0435");

                tv.setText("");

                // 33 characters: seven letters, a space, '-', a space, eleven letters, a space,
                // three, a space, two, a space, three and '\n'.
                SpannableString spanString = new SpannableString("\u0414\u0435\u043b\u0435\u043d\u0438\u0435 - \u043f\u043e\u0442\u0440\u0435\u0431\u043b\u0435\u043d\u0438\u0435 \u043a\u0412\u0442 \u0437\u0430 \u0447\u0430\u0441\n");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 33, 0);
                // PrefUtils.getColor(host, id) replaces the direct Resources lookup used by the
                // sensor popups. Every text piece in the counter scales takes
                // attension_sensor_bad_color, so only the markers carry band colors.
                int tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 33, 0);
                // 28 characters: five letters, a space, eighteen letters, ':', '\n' and the
                // two-space indent of the first marker.
                spanString = PrefUtils.appendSpannable(tv, spanString,
                        "\u0428\u043a\u0430\u043b\u0430 \u044d\u043b\u0435\u043a\u0442\u0440\u043e\u043f\u043e\u0442\u0440\u0435\u0431\u043b\u0435\u043d\u0438\u044f:\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 28, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 28, 0);

                // one-character string that carries the colored marker of each scale line
                SpannableString markString = PrefUtils.appendSpannable(tv, spanString, " ");
                // Only the first marker is loaded here; each later marker's drawable is returned
                // by appendAndGetDrawable.
                Drawable image = ConsumptionPopupHolder.getContext(host).getResources().getDrawable(R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus0));
                }

                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // Two-decimal bounds make this row 30 characters. Rows with one-decimal bounds,
                // such as 0.5 to 1.5, are 28.
                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 0.05 \u0434\u043e 0.20 \u043a\u0412\u0442 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 30, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 30, 0);
                // No tv.append follows the colored row here. The row goes to appendAndGetDrawable
                // instead, and the drawable it returns becomes the next marker, sized and tinted
                // like the first.
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus2));
                }
                // markString gets another ImageSpan before it is passed to appendSpannable with
                // the next row.
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 0.20 \u0434\u043e 0.50 \u043a\u0412\u0442 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 30, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 30, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus4));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // One-decimal bounds: two spaces, two letters, a space, '0.5', a space, two
                // letters, a space, '1.5', a space, three letters, a space, one letter, a space,
                // three letters, '\n' and two spaces make 28.
                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 0.5 \u0434\u043e 1.5 \u043a\u0412\u0442 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 28, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 28, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus5));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // Every following row up to 8.5 to 9.5 keeps this 28-character shape, so one span
                // end serves them all.
                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 1.5 \u0434\u043e 2.5 \u043a\u0412\u0442 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 28, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 28, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus6));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 2.5 \u0434\u043e 3.5 \u043a\u0412\u0442 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 28, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 28, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus7));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 3.5 \u0434\u043e 4.5 \u043a\u0412\u0442 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 28, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 28, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus8));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 4.5 \u0434\u043e 5.5 \u043a\u0412\u0442 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 28, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 28, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus9));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 5.5 \u0434\u043e 6.5 \u043a\u0412\u0442 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 28, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 28, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    // This band's tint is powerStatus1, placed between powerStatus9 and
                    // powerStatus10 in the sequence. Changing a band's color means editing the
                    // tint in the block just before its row.
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus1));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 6.5 \u0434\u043e 7.5 \u043a\u0412\u0442 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 28, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 28, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus10));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 7.5 \u0434\u043e 8.5 \u043a\u0412\u0442 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 28, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 28, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus11));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 8.5 \u0434\u043e 9.5 \u043a\u0412\u0442 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 28, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 28, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus12));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // The open-ended top row has one bound and no trailing indent: 19 characters.
                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 9.5 \u043a\u0412\u0442 \u0432 \u0447\u0430\u0441\n");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 19, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 19, 0);
                // No further appendAndGetDrawable call receives this last row, so it is appended
                // to tv here.
                tv.append(spanString);

                // closes a previously shown popup; fails silently when none exists yet
                try {
                    host.popup.dismiss();
                } catch (Exception e) {
                }
                // Same 1.6 divisor as the temperature popup: 1920 gives 1200 px.
                host.popup = new PopupWindow(layout, host.width - 50, (int) ((double) host.height / 1.6), true);
                host.popup.setAnimationStyle(R.style.AnimationPopup);
                host.popup.showAtLocation(host.container, Gravity.CENTER, 0, 100);
                // The counter popups use PopupDismissListener with this listener and a number: 2
                // for type 2, 1 for type 3 and 0 for type 1. The listener is attached after the
                // switch, not inside the case.
                touchListener = new PopupDismissListener(this, 2);
                break;
            }

            // Type 3 has the same twelve bands and tint order as type 2. Its longer unit text
            // makes two-decimal rows 37 characters, one-decimal rows 35, and the open top row 26.
            case 3: {
                // Overwrites the title set before the switch with another code point turned into a
                // surrogate pair.
                title2.setText(String.valueOf(Character.toChars(0x1F525)) + " \u0413\u0430\u0437");
                tv.setText("");

                // 40 characters: seven letters, a space, '-', a space, eleven letters, a space,
                // ten characters including a dot, a space, two, a space, three and '\n'.
                SpannableString spanString = new SpannableString("\u0414\u0435\u043b\u0435\u043d\u0438\u0435 - \u043f\u043e\u0442\u0440\u0435\u0431\u043b\u0435\u043d\u0438\u0435 \u043a\u0443\u0431.\u043c\u0435\u0442\u0440\u043e\u0432 \u0437\u0430 \u0447\u0430\u0441\n");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 40, 0);
                int tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 40, 0);
                // 26 characters: five letters, a space, eleven, a space, four, ':', '\n' and two
                // indent spaces.
                spanString = PrefUtils.appendSpannable(tv, spanString,
                        "\u0428\u043a\u0430\u043b\u0430 \u043f\u043e\u0442\u0440\u0435\u0431\u043b\u0435\u043d\u0438\u044f \u0433\u0430\u0437\u0430:\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 26, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 26, 0);

                // one-character string that carries the colored marker of each scale line
                SpannableString markString = PrefUtils.appendSpannable(tv, spanString, " ");
                // As in type 2, only this first marker is loaded directly; later ones are returned
                // by appendAndGetDrawable.
                Drawable image = ConsumptionPopupHolder.getContext(host).getResources().getDrawable(R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus0));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // Two spaces, two letters, a space, '0.05', a space, two letters, a space, '0.20',
                // a space, ten unit characters, a space, one letter, a space, three letters, '\n'
                // and two spaces make 37.
                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 0.05 \u0434\u043e 0.20 \u043a\u0443\u0431.\u043c\u0435\u0442\u0440\u043e\u0432 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 37, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 37, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus2));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 0.20 \u0434\u043e 0.50 \u043a\u0443\u0431.\u043c\u0435\u0442\u0440\u043e\u0432 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 37, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 37, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus4));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // Dropping one digit from each bound brings the row to 35; the remaining bands
                // keep that length.
                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 0.5 \u0434\u043e 1.5 \u043a\u0443\u0431.\u043c\u0435\u0442\u0440\u043e\u0432 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 35, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 35, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus5));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 1.5 \u0434\u043e 2.5 \u043a\u0443\u0431.\u043c\u0435\u0442\u0440\u043e\u0432 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 35, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 35, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus6));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 2.5 \u0434\u043e 3.5 \u043a\u0443\u0431.\u043c\u0435\u0442\u0440\u043e\u0432 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 35, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 35, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus7));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 3.5 \u0434\u043e 4.5 \u043a\u0443\u0431.\u043c\u0435\u0442\u0440\u043e\u0432 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 35, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 35, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus8));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 4.5 \u0434\u043e 5.5 \u043a\u0443\u0431.\u043c\u0435\u0442\u0440\u043e\u0432 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 35, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 35, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus9));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 5.5 \u0434\u043e 6.5 \u043a\u0443\u0431.\u043c\u0435\u0442\u0440\u043e\u0432 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 35, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 35, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus1));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 6.5 \u0434\u043e 7.5 \u043a\u0443\u0431.\u043c\u0435\u0442\u0440\u043e\u0432 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 35, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 35, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus10));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 7.5 \u0434\u043e 8.5 \u043a\u0443\u0431.\u043c\u0435\u0442\u0440\u043e\u0432 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 35, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 35, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus11));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 8.5 \u0434\u043e 9.5 \u043a\u0443\u0431.\u043c\u0435\u0442\u0440\u043e\u0432 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 35, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 35, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus12));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // The open-ended top row: two spaces, two letters, a space, '9.5', a space, ten
                // unit characters, a space, one letter, a space, three letters and '\n' make 26.
                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 9.5 \u043a\u0443\u0431.\u043c\u0435\u0442\u0440\u043e\u0432 \u0432 \u0447\u0430\u0441\n");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 26, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 26, 0);
                // No further call receives this last row, so it is appended to tv here.
                tv.append(spanString);

                // closes a previously shown popup; fails silently when none exists yet
                try {
                    host.popup.dismiss();
                } catch (Exception e) {
                }

                // Same size and position as the type 2 popup.
                host.popup = new PopupWindow(layout, host.width - 50, (int) ((double) host.height / 1.6), true);
                host.popup.setAnimationStyle(R.style.AnimationPopup);
                host.popup.showAtLocation(host.container, Gravity.CENTER, 0, 100);
                // Type 3 passes 1 to PopupDismissListener.
                touchListener = new PopupDismissListener(this, 1);
                break;
            }

            // Type 1 uses the bands, row lengths and tint order of type 3. It differs in its
            // heading and in the lead line, which is the only counter lead enlarged, by
            // RelativeSizeSpan 1.3.
            case 1: {
                // Writes the same title that was already set before the switch, since title2 is
                // the same view.
                title2.setText(String.valueOf(Character.toChars(0x1F4A6)) + " \u0412\u043e\u0434\u0430");
                tv.setText("");

                SpannableString spanString = new SpannableString("\u0414\u0435\u043b\u0435\u043d\u0438\u0435 - \u043f\u043e\u0442\u0440\u0435\u0431\u043b\u0435\u043d\u0438\u0435 \u043a\u0443\u0431.\u043c\u0435\u0442\u0440\u043e\u0432 \u0437\u0430 \u0447\u0430\u0441\n");
                // The 1.3 span covers all 40 characters of the lead line, so 16sp text becomes
                // 20.8sp.
                spanString.setSpan(new RelativeSizeSpan(1.3F), 0, 40, 0);
                int tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 40, 0);
                // A 26-character heading, the same length as the type 3 heading.
                spanString = PrefUtils.appendSpannable(tv, spanString,
                        "\u0428\u043a\u0430\u043b\u0430 \u043f\u043e\u0442\u0440\u0435\u0431\u043b\u0435\u043d\u0438\u044f \u0432\u043e\u0434\u044b:\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 26, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 26, 0);

                // one-character string that carries the colored marker of each scale line
                SpannableString markString = PrefUtils.appendSpannable(tv, spanString, " ");
                Drawable image = ConsumptionPopupHolder.getContext(host).getResources().getDrawable(R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus0));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 0.05 \u0434\u043e 0.20 \u043a\u0443\u0431.\u043c\u0435\u0442\u0440\u043e\u0432 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 37, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 37, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus2));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 0.20 \u0434\u043e 0.50 \u043a\u0443\u0431.\u043c\u0435\u0442\u0440\u043e\u0432 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 37, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 37, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus4));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 0.5 \u0434\u043e 1.5 \u043a\u0443\u0431.\u043c\u0435\u0442\u0440\u043e\u0432 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 35, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 35, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus5));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 1.5 \u0434\u043e 2.5 \u043a\u0443\u0431.\u043c\u0435\u0442\u0440\u043e\u0432 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 35, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 35, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus6));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 2.5 \u0434\u043e 3.5 \u043a\u0443\u0431.\u043c\u0435\u0442\u0440\u043e\u0432 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 35, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 35, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus7));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 3.5 \u0434\u043e 4.5 \u043a\u0443\u0431.\u043c\u0435\u0442\u0440\u043e\u0432 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 35, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 35, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus8));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 4.5 \u0434\u043e 5.5 \u043a\u0443\u0431.\u043c\u0435\u0442\u0440\u043e\u0432 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 35, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 35, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus9));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 5.5 \u0434\u043e 6.5 \u043a\u0443\u0431.\u043c\u0435\u0442\u0440\u043e\u0432 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 35, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 35, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus1));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 6.5 \u0434\u043e 7.5 \u043a\u0443\u0431.\u043c\u0435\u0442\u0440\u043e\u0432 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 35, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 35, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus10));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 7.5 \u0434\u043e 8.5 \u043a\u0443\u0431.\u043c\u0435\u0442\u0440\u043e\u0432 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 35, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 35, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus11));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 8.5 \u0434\u043e 9.5 \u043a\u0443\u0431.\u043c\u0435\u0442\u0440\u043e\u0432 \u0432 \u0447\u0430\u0441\n  ");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 35, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 35, 0);
                image = PrefUtils.appendAndGetDrawable(tv, spanString, host, R.drawable.ic_fiber_manual_record_black_24dp);
                image.setBounds(0, 0, (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 10.0F),
                        (int) ConsumptionPopupHolder.dpToPx(ConsumptionPopupHolder.getContext(host), 20.0F));
                imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);

                if (Build.VERSION.SDK_INT >= 21) {
                    imageSpan.getDrawable().setTint(ConsumptionPopupHolder.getContext(host).getResources().getColor(R.color.powerStatus12));
                }
                markString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString = PrefUtils.appendSpannable(tv, markString,
                        "  \u043e\u0442 9.5 \u043a\u0443\u0431.\u043c\u0435\u0442\u0440\u043e\u0432 \u0432 \u0447\u0430\u0441\n");
                spanString.setSpan(new RelativeSizeSpan(1.0F), 0, 26, 0);
                tempColor = PrefUtils.getColor(host, R.color.attension_sensor_bad_color);
                spanString.setSpan(new ForegroundColorSpan(tempColor), 0, 26, 0);
                // No further call receives this last row, so it is appended to tv here.
                tv.append(spanString);

                // closes a previously shown popup; fails silently when none exists yet
                try {
                    host.popup.dismiss();
                } catch (Exception e) {
                }

                // Same size and position as the other counter popups.
                host.popup = new PopupWindow(layout, host.width - 50, (int) ((double) host.height / 1.6), true);
                host.popup.setAnimationStyle(R.style.AnimationPopup);
                host.popup.showAtLocation(host.container, Gravity.CENTER, 0, 100);
                // Type 1 passes 0 to PopupDismissListener.
                touchListener = new PopupDismissListener(this, 0);
                break;
            }

            // The inflated layout and the title set earlier are discarded. Because the dismiss
            // calls are only inside the cases, any popup already in host.popup stays open.
            default:
                // unknown counter type: nothing is shown
                return;
        }
        // Reached only after one of the three cases, so the listener chosen by that case goes on
        // the root layout of the popup it just showed.
        layout.setOnTouchListener(touchListener);
    }
}

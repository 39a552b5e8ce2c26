/*
 * Static helpers that shorten repeated preference reads and string building. Most of them take a
 * StringBuilder or key parts, append to the builder and return the result, so callers can chain
 * them. Several write into the builder they are given, so the caller's builder holds the appended
 * text afterwards.
 */
package app.alarm.ui;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.widget.EditText;
import android.widget.TextView;

import bindings.Binding;

import com.briterix.ps_gorizont.ui.settings_termo_control.FragmentValvoLix;

import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public abstract class PrefUtils {
    /**
     * The key is prefix followed by suffix. For example, "Obj:" and "12" give "Obj:12".
     */
    public static int getIntPref(String prefix, String suffix, SharedPreferences prefs, int defValue) {
        return prefs.getInt(new StringBuilder(prefix).append(suffix).toString(), defValue);
    }

    /**
     * Looks the color up through the resources of the holder's context.
     */
    public static int getColor(ConsumptionPopupHolder holder, int colorId) {
        return ConsumptionPopupHolder.getContext(holder).getResources().getColor(colorId);
    }

    /**
     * Adds the finished span to the view first, then loads the drawable the caller needs for its
     * next span.
     */
    public static Drawable appendAndGetDrawable(TextView view, SpannableString text, ConsumptionPopupHolder holder, int drawableId) {
        view.append(text);
        return ConsumptionPopupHolder.getContext(holder).getResources().getDrawable(drawableId);
    }

    /**
     * Adds the current span and returns a new span holding next, ready for the next addition.
     */
    public static SpannableString appendSpannable(TextView view, SpannableString text, String next) {
        view.append(text);
        return new SpannableString(next);
    }

    /**
     * The index is appended to the caller's key for good. For example, "Zone:" with index 3 reads
     * "Zone:3", and reusing the same builder would build on that text.
     */
    public static String getStringPrefByIndex(int index, StringBuilder key, SharedPreferences prefs, String defValue) {
        key.append(String.valueOf(index));
        return prefs.getString(key.toString(), defValue);
    }

    /**
     * The number is formatted by FragmentValvoLix.formatTemperature, then suffix is appended.
     */
    public static String appendTemperature(FragmentValvoLix control, float value, StringBuilder builder, String suffix) {
        builder.append(FragmentValvoLix.formatTemperature(control, value));
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Throws StringIndexOutOfBoundsException if start is negative or greater than the text's
     * length.
     */
    public static String substringWithSuffix(String text, int start, StringBuilder builder, String suffix) {
        builder.append(text.substring(start));
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Float.parseFloat throws NumberFormatException for text that is not a number and
     * NullPointerException for null.
     */
    public static String appendParsedTemperature(String value, FragmentValvoLix control, StringBuilder builder, String suffix) {
        builder.append(FragmentValvoLix.formatTemperature(control, Float.parseFloat(value)));
        builder.append(suffix);
        return builder.toString();
    }

    public static String getStringPref(String prefix, String suffix, SharedPreferences prefs, String defValue) {
        return prefs.getString(prefix + suffix, defValue);
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * String.format uses the default locale, so decimal separators follow the device settings.
     */
    public static String appendFormatted(String format, Object[] args, StringBuilder builder, String suffix) {
        builder.append(String.format(format, args));
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Stores the field's current text under key, then starts a new builder for the caller's next
     * key.
     */
    public static StringBuilder saveText(EditText input, SharedPreferences.Editor editor, String key, String nextPrefix) {
        editor.putString(key, input.getText().toString());
        return new StringBuilder(nextPrefix);
    }

    /**
     * Moves the given calendar by amount in field before building the string, so the caller's
     * calendar is changed.
     */
    public static StringBuilder addAndConcat(GregorianCalendar calendar, int field, int amount, String first, String second) {
        calendar.add(field, amount);
        return new StringBuilder().append(first).append(second);
    }

    public static HashMap newMapOf(Class clazz, Binding binding) {
        HashMap map = new HashMap<>();
        map.put(clazz, binding);
        return map;
    }

    /**
     * The map is copied first, so later changes to the original do not appear in the returned
     * view, which itself rejects changes.
     */
    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap<>(map));
    }

    /**
     * Always throws. The argument is ignored.
     */
    public static void throwClassCast(Object value) {
        throw new ClassCastException();
    }

    /**
     * Reads the same key as getIntPref, then appends the number to the builder as decimal text.
     */
    public static void appendIntPref(String prefix, String suffix, SharedPreferences prefs, int defValue, StringBuilder builder) {
        builder.append(String.valueOf(prefs.getInt(new StringBuilder(prefix).append(suffix).toString(), defValue)));
    }

    /**
     * The suffix stays appended to the caller's key. MutableLiveData.setValue has to be called on
     * the main thread.
     */
    public static void loadString(StringBuilder key, String suffix, SharedPreferences prefs, String defValue,
            androidx.lifecycle.MutableLiveData target) {
        key.append(suffix);
        target.setValue(prefs.getString(key.toString(), defValue));
    }

    public static void appendFour(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    // Anchor type name for the given ordinal.
    public static String constraintName(int id) {
        // Ordinals 1 to 9 map to names. Any other value, including 0, reaches throw null and
        // raises NullPointerException.
        switch (id) {
            case 1:
                return "NONE";
            case 2:
                return "LEFT";
            case 3:
                return "TOP";
            case 4:
                return "RIGHT";
            case 5:
                return "BOTTOM";
            case 6:
                return "BASELINE";
            case 7:
                return "CENTER";
            case 8:
                return "CENTER_X";
            case 9:
                return "CENTER_Y";
            default:
                throw null;
        }
    }
}

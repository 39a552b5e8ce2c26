/*
 * Turns values into compact strings by recursing into lists and maps with a depth counter; null,
 * zero, false and empty strings become empty text and are dropped inside maps. Nesting past depth
 * 10 returns an error marker instead of recursing further.
 */
package analytics;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class ObjectFormatter {
    public static String formatValue(int i, Object obj) {
        // Depth guard: a list or map that contains itself stops here instead of overflowing the
        // stack.
        if (i > 10) {
            return "ERROR: Recursive toString calls";
        }
        // Null and default values all print as empty, so an absent value and a zero look alike.
        if (obj == null) {
            return "";
        }
        if (obj instanceof String) {
            return TextUtils.isEmpty((String) obj) ? "" : obj.toString();
        }
        if (obj instanceof Integer) {
            return ((Integer) obj).intValue() == 0 ? "" : obj.toString();
        }
        if (obj instanceof Long) {
            return ((Long) obj).longValue() == 0 ? "" : obj.toString();
        }
        if (obj instanceof Double) {
            return ((Double) obj).doubleValue() == 0.0 ? "" : obj.toString();
        }
        if (obj instanceof Boolean) {
            return !((Boolean) obj).booleanValue() ? "" : obj.toString();
        }
        if (obj instanceof List) {
            StringBuilder sb = new StringBuilder();
            // Only nested lists get brackets; at depth 0 the list [1, [2, 3]] prints as 1, [2, 3].
            // Length is taken after the bracket so the comma check ignores it.
            if (i > 0) {
                sb.append("[");
            }
            int length = sb.length();
            for (Object obj2 : (List) obj) {
                if (sb.length() > length) {
                    sb.append(", ");
                }
                sb.append(formatValue(i + 1, obj2));
            }
            if (i > 0) {
                sb.append("]");
            }
            return sb.toString();
        }
        if (!(obj instanceof Map)) {
            return obj.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        // Non-zero once the opening brace was written; marks where entries begin.
        int i2 = 0;
        // TreeMap sorts entries by key, giving stable output order; keys must be mutually
        // comparable and are cast to String when printed.
        for (Map.Entry entry : new TreeMap<Object, Object>((Map) obj).entrySet()) {
            String formatted = formatValue(i + 1, entry.getValue());
            // Entries whose value formats as empty are dropped, and braces appear only below the
            // top level when at least one entry survives: a nested map {a=0, b=2} prints {b=2}, a
            // nested map of only zeros prints nothing.
            if (!TextUtils.isEmpty(formatted)) {
                if (i > 0 && i2 == 0) {
                    sb2.append("{");
                    i2 = sb2.length();
                }
                if (sb2.length() > i2) {
                    sb2.append(", ");
                }
                sb2.append((String) entry.getKey());
                sb2.append('=');
                sb2.append(formatted);
            }
        }
        if (i2 != 0) {
            sb2.append("}");
        }
        return sb2.toString();
    }

    public static String format(Object obj) {
        return formatValue(0, obj);
    }
}

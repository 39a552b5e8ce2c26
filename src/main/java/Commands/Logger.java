package Commands;

import android.content.SharedPreferences;

import java.io.PrintStream;

/**
 * Small helpers that many classes share: print a message with its exception, append a number and
 * a suffix to a key or command, join two strings, and store an int under a built key.
 */
public final class Logger {
    public static void printError(String message, Exception e, PrintStream out) {
        out.println(message + e);
    }

    public static String appendNumberAndSuffix(int number, StringBuilder builder, String suffix) {
        builder.append(number);
        builder.append(suffix);
        return builder.toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder startWith(String text) {
        return new StringBuilder(text);
    }

    public static void putKeyedInt(StringBuilder prefix, String id, SharedPreferences.Editor editor, int value) {
        prefix.append(id);
        editor.putInt(prefix.toString(), value);
    }
}

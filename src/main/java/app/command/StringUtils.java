package app.command;

import java.util.Locale;

/**
 * String helpers for log lines and toString output.
 */
public class StringUtils {

    /**
     * Cuts the text to at most maxLength characters; null stays null.
     */
    public static String truncate(String text, int maxLength) {
        return text == null || text.length() <= maxLength ? text : text.substring(0, maxLength);
    }

    /**
     * Milliseconds as h:mm:ss, e.g. 3723000 gives "1:02:03".
     */
    public static String formatDuration(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Appends a field's value, its closing quote and the label of the next field.
     */
    public static void appendField(StringBuilder builder, String value, char quote, String nextLabel) {
        builder.append(value).append(quote).append(nextLabel);
    }
}

/*
 * Appends a long to a string; for example, "t=" and 5 give "t=5", and a null prefix gives "null5".
 */
package app.player2;

public final class StringUtils {
    public static String concatWithLong(String prefix, long value) {
        return prefix + value;
    }
}

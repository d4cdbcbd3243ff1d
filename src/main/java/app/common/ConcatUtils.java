/*
 * Joins four strings in order, and a null argument appears as the text null.
 */
package app.common;

public final class ConcatUtils {
    public static String concatenate(String first, String second, String third, String fourth) {
        return "" + first + second + third + fourth;
    }
}

/*
 * Appends two integers with a separator between them and a suffix after them; for example, 3, ",
 * ", 4, ")" appends "3, 4)".
 */
package app.util.text;

public final class StringUtils {


    public static void appendParts(StringBuilder sb, int first, String separator, int second, String suffix)  {
        sb.append(first);
        sb.append(separator);
        sb.append(second);
        sb.append(suffix);
    }

}

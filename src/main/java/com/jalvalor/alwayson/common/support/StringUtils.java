package com.jalvalor.alwayson.common.support;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Contains a bunch of String helper methods.
 */
public final class StringUtils
{
    // We don't want anyone instantiating StringUtils.
    private StringUtils() {}

    /**
     * Adds name-value pair to URL
     */
    public static String addParamToUrl(String url, String name, String value) throws UnsupportedEncodingException {
        if ((url == null) || (value == null)) return url;

        // Must make sure we add '?' only once (if it does not exist yet) and '&' in following calls 
        url += (url.contains("?") ? "&" : "?");
        // Only the value is encoded; name is appended as given.
        url += name + "=" + urlEncode(value);

        return url;
    }

    /**
     * Capitalizes all words in the given string.
     */
    public static String capitalize(String text) {
        if (isEmpty(text)) return text;

        char[] chars = text.toCharArray();
        String capitalized = "";

        boolean isFirstInWord = true;
        for (char c : chars) {
            // If we're at the beginning of the word and the character is a
            // letter, then the next character will not be at the beginning of
            // the word.
            if (isFirstInWord && Character.isLetter(c)) {
                capitalized += Character.toUpperCase(c);
                isFirstInWord = false;
            }
            else {
                // Only whitespace starts a new word, and non-letters keep the word open: "3rd
                // (foo" becomes "3Rd (Foo". Later letters keep their case.
                if (Character.isWhitespace(c)) isFirstInWord = true;
                capitalized += c;
            }
        }

        return capitalized;
    }

    /**
     * Takes a comma-separated list of string values and returns a List of them.
     */
    public static List<String> commaSeparated(String val) {
        if (isEmpty(val)) return new ArrayList<String>();
        // Only whitespace next to commas is stripped, so " a , b " gives [" a", "b "]. The
        // returned list is fixed-size, unlike the empty ArrayList above.
        return Arrays.asList(val.split("\\s*,\\s*"));
    }

    /**
     * Formats the given date in the format MM/dd/yy.
     */
    public static String formatMonthDayYear(Date date) {
        // No time zone is set, so the JVM default zone decides the day.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy", Locale.US);
        return format.format(date);
    }
    
    /**
     * Formats the given date in the format yyyy-MM-dd.
     */
    public static String formatYearMonthDay(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return format.format(date);
    }

    /**
     * Returns whether or not the given string is null or empty.
     */
    public static boolean isEmpty(String val) {
        return (val == null) || val.isEmpty();
    }

    /**
     * Joins the strings together with the given separator.
     */
    public static String join(List<String> values, String separator) {
        String string = "";
        boolean first = true;

        for (String val : values) {
            if (!first) string += separator;
            first = false;
            string += val;
        }

        return string;
    }

    /**
     * Pads the left side of the given string to be at least this number of
     * characters wide with the string "0".
     */
    public static String leftPad(String string, int size) {
        return leftPad(string, size, "0");
    }

    /**
     * Pads the left side of the given string to be at least this number of
     * characters wide with the given padding string.
     * E.g. 'foo' with a size of 6 padded with 'bar' would become 'barfoo'.
     */
    public static String leftPad(String string, int size, String pad) {
        if (string == null) return null;

        StringBuffer buffer = new StringBuffer(string);
        while (buffer.length() < size)
            buffer.insert(0, pad);
        return buffer.toString();
    }

    /**
     * Parses a date in ISO-8601 format (yyyy-MM-dd'T'HH:mm:ss, UTC).
     * Returns null if the string is null or cannot be parsed.
     */
    public static Date parseIso8601Date(String stringDate) {
        if (stringDate == null) return null;

        // A space may separate date and time instead of a 'T'. Replace it
        // with a 'T'.
        stringDate = stringDate.replace(" ", "T");

        Date date = null;

        SimpleDateFormat format = null;

        try {
            // A new formatter is built per call because SimpleDateFormat is not thread-safe.
            format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // parse(String) ignores unparsed trailing text, so a fraction of seconds or a zone
            // suffix after the seconds is dropped, not rejected.
            date = format.parse(stringDate);
        }
        catch (ParseException e) {}

        return date;
    }

    /**
     * Removes the leading and trailing slashes (surrounding whitespace is
     * trimmed first) in the given string.
     * 
     * If the given string is empty, then the original string is returned.
     */
    public static String removeLeadingTrailingSlashes(String string) {
        if (isEmpty(string)) return string;

        String trimmed = string.trim();

        // At most one slash is removed from each end: "//a//" becomes "/a/".
        if (trimmed.startsWith("/")) trimmed = trimmed.substring(1);
        if (trimmed.endsWith("/")) trimmed = trimmed.substring(0, trimmed.length() - 1);

        return trimmed;
    }

    /**
     * Returns the part of the given string before the last instance of the
     * delimiter.
     * 
     * If the string is empty or the delimeter is empty or not found, then the
     * original string is returned.
     */
    public static String substringBeforeLast(String str, String delimeter) {
        if (isEmpty(str) || isEmpty(delimeter)) return str;

        int lastIndex = str.lastIndexOf(delimeter);
        // The delimiter is excluded here; for "a/b/c" and "/" the result is "a/b".
        if (lastIndex >= 0) str = str.substring(0, lastIndex);
        return str;
    }
    
    /**
     * Returns the part of the given string from the last instance of the
     * delimiter.
     * 
     * If the string is empty or the delimeter is empty or not found, then the
     * original string is returned.
     */
    public static String substringFromLast(String str, String delimeter) {
        if (isEmpty(str) || isEmpty(delimeter)) return str;

        int lastIndex = str.lastIndexOf(delimeter);
        // The delimiter is kept here; for "a/b/c" and "/" the result is "/c".
        if (lastIndex >= 0) str = str.substring(lastIndex);
        return str;
    }
    
    /**
     * Trims a String, but doesn't crash if it's null (null is returned).
     */
    public static String trim(String string) {
        if (string == null) return null;
        return string.trim();
    }

    /**
     * Url-encodes the value, but does so with '%20' for spaces instead of the
     * default '+'.
     */
    public static String urlEncode(String value) throws UnsupportedEncodingException {
        value = URLEncoder.encode(value, "utf-8");

        // URLEncoder turns spaces into '+' and a literal '+' into "%2B", so every '+' left at this
        // point stands for a space.
        if (value != null) value = value.replace("+", "%20");

        return value;
    }
    
    /**
     * XORs each character in the given string against the given value.
     */
    public static String xor(String str, int value) {
        char[] characters = str.toCharArray();

        for (int i = 0; i < characters.length; ++i)
            characters[i] ^= value;

        return String.valueOf(characters);
    }
}

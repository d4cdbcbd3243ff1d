/*
 * Turns ad position text into seconds of content time: keywords, percentages of the duration, or
 * colon-separated clock values. Null or unrecognized text yields 0.
 */
package com.bitmovin.player.ads;

import java.util.regex.Pattern;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class TimeParser {
    private static final Logger LOGGER = LoggerFactory.getLogger(TimeParser.class);

    /**
     * Seconds per unit for clock parts counted from the right: seconds, minutes, hours, days.
     */
    private static final int[] TIME_UNITS = new int[]{1, 60, 60 * 60, 24 * 60 * 60};

    private TimeParser() {

    }

    // Converts "pre", "post", a percentage of the content duration or [[hh:]mm:]ss[.fff] to seconds.
    public static double parseTime(String text, double contentDuration) {
        if(text == null) {
            LOGGER.debug("the text was null and was converted to 0");
            return 0;
        }

        // The match is full and case-insensitive; a percentage must be an integer such as 25%.
        if(!Pattern.compile("pre|post|[0-9]+%|([0-9]+:)?([0-9]+:)?[0-9]+(\\.[0-9]+)?", Pattern.CASE_INSENSITIVE).matcher(text).matches()) {
            LOGGER.debug("the format of the text is not supported for convertion to a time. return 0");
            return 0;
        }

        if(text.equalsIgnoreCase("post")) {
            return contentDuration;
        }

        if(text.equalsIgnoreCase("pre")) {
            return 0;
        }

        // For example, 25% with a 200-second duration gives 0.25 * 200 = 50.
        if(text.endsWith("%")) {
            double percent = Double.parseDouble(text.substring(0, text.length() - 1)) / 100d;
            return percent * contentDuration;
        }

        double result = 0;

        String[] units = text.split(":");
        for(int i = 0; i < units.length; i++) {
            // Parts are read from the right: 01:02:03.5 gives 3.5 + 2*60 + 1*3600 = 3723.5.
            result += TIME_UNITS[i] * Double.parseDouble(units[units.length - 1 - i]);
        }

        return result;
    }
}

// Replacement for FastLib's TimeUtil, written for this project from its callers in this tree.
package com.fastlib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parses a date text with a SimpleDateFormat pattern.
 */
public class TimeUtil {

    private TimeUtil() {
    }

    /**
     * The date the text gives in the pattern, or null when the text is null or does not match.
     */
    public static Date StringToDate(String text, String pattern) {
        if (text == null)
            return null;
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}

/*
 * Formats the default time zone's current offset as a GMT string, and reads the default locale's
 * country and language codes. createGmtOffsetString builds the string, and appendNumber zero-pads
 * each of its two fields.
 */
package com.selvabex.sdk.utils;

import java.util.Locale;
import java.util.TimeZone;

public class LocaleUtils {

    private static LocaleUtils instance;

    public static LocaleUtils getInstance(){
        if(instance==null){
            instance = new LocaleUtils();
        }
        return instance;
    }

    public String GmtOffset(){
        TimeZone timeZone = TimeZone.getDefault();
        long time = System.currentTimeMillis();

        // Uses the offset at the current instant, so any daylight saving shift in effect now is
        // included.
        return createGmtOffsetString(true, true, timeZone.getOffset(time));
    }

    public static String createGmtOffsetString(
            boolean includeGmt, boolean includeMinuteSeparator, int offsetMillis) {
        // Drops sub-minute parts of the offset, then formats the absolute value after the sign.
        // For example, 19800000 ms gives 330 minutes, split into 5 hours and 30 minutes, so
        // "GMT+05:30"; -12600000 ms gives "GMT-03:30".
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            builder.append("GMT");
        }
        builder.append(sign);

        appendNumber(builder, 2, offsetMinutes / 60);
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        appendNumber(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    /**
     * Left-pads value with zeros up to count digits, so count 2 and value 7 give "07"; longer
     * numbers are appended whole.
     */
    private static void appendNumber(StringBuilder builder, int count, int value) {
        String string = Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }

    public String getCountryCode(){
        return Locale.getDefault().getCountry();
    }

    public String getLanguageCode(){
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Joins language and country with a hyphen, as in "en-US"; an empty country leaves a
        // trailing hyphen, as in "en-".
        return language + "-" + country;
    }
}

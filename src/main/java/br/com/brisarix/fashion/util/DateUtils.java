/*
 * Parses date strings with the Brazilian Portuguese locale and compares dates either exactly or by
 * calendar day. Parsing returns null instead of throwing, while the comparison and truncation
 * helpers expect non-null dates.
 */
package br.com.brisarix.fashion.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public final class DateUtils {
    public static final Locale ptBrLocale = new Locale("pt", "BR");

    /**
     * Uses the year-month-day pattern. DateFormat.parse reads from the start of the string and may
     * leave text after the day unread, so such a string still parses.
     */
    public static Date parseDefaultDate(String date) {
        return parseDate("yyyy-MM-dd", date);
    }

    /**
     * Returns null when either argument is null or parsing fails, including an invalid pattern,
     * which SimpleDateFormat rejects with IllegalArgumentException. Failures are logged through
     * Timber.
     */
    public static Date parseDate(String pattern, String date) {
        if (date == null || pattern == null) {
            return null;
        }
        Date result;
        try {
            // A new formatter on each call avoids sharing a SimpleDateFormat, which is not
            // thread-safe.
            DateFormat df = new SimpleDateFormat(pattern, ptBrLocale);
            result = df.parse(date);
        } catch (Exception e) {
            Timber.e("DateUtils - formatDate" + e.getMessage());
            return null;
        }
        return result;
    }

    /**
     * With ignoreTime, 10:30 and 18:00 on the same day both truncate to that day's midnight and
     * compare equal. Without it, the millisecond instants must match. Both dates must be non-null.
     */
    public static boolean isSameDate(Date aDate1, Date aDate2, boolean ignoreTime) {
        if (ignoreTime) {
            aDate1 = truncateToDay(aDate1);
            aDate2 = truncateToDay(aDate2);
        }
        return aDate1.equals(aDate2);
    }

    public static Date truncateToDay(Date aDate) {
        // Calendar.getInstance uses the device's default time zone, so the day boundary is local
        // midnight.
        Calendar truncatedDate = Calendar.getInstance();

        truncatedDate.setTime(aDate);
        truncatedDate.set(Calendar.HOUR_OF_DAY, 0);
        truncatedDate.set(Calendar.MINUTE, 0);
        truncatedDate.set(Calendar.SECOND, 0);
        truncatedDate.set(Calendar.MILLISECOND, 0);

        return truncatedDate.getTime();
    }
}

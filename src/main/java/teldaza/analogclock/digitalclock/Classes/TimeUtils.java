package teldaza.analogclock.digitalclock.Classes;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time helpers. A clock's time is kept as today's date at that hour and minute in the device zone,
 * so millisecondtoTime shows it back as the same hour and minute.
 */
public class TimeUtils {

    /**
     * The current time in the zone, formatted with pattern. The zone id decides the offset, so
     * daylight saving is included; the stored GMT text is only a label.
     */
    public static String getTimeAccordingToGMT(String zoneId, String gmt, String pattern) {
        return getTimeFromID(zoneId, pattern);
    }

    public static String getTimeFromID(String zoneId, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone(zoneId));
        return format.format(new Date());
    }

    /**
     * Today at hour:minute in the device zone. An hour of 24 rolls over to midnight of the next day.
     */
    public static long getMilliFromDate(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String millisecondtoTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * True for the AM hours 0 to 11, false for 12 to 23.
     */
    public static boolean getAMPMFrom24HrClock(int hour) {
        return hour < 12;
    }

    /**
     * Takes hour:minute today in fromZoneId and returns the wall time of that instant in toZoneId,
     * in the device-zone millis that millisecondtoTime shows. For example 09:30 in Asia/Kolkata
     * gives 04:00 for Europe/London in winter.
     */
    public static long convertToZone(String hour, String minute, String fromZoneId, String toZoneId) {
        Calendar from = Calendar.getInstance(TimeZone.getTimeZone(fromZoneId));
        from.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
        from.set(Calendar.MINUTE, Integer.parseInt(minute));
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        Calendar to = Calendar.getInstance(TimeZone.getTimeZone(toZoneId));
        to.setTimeInMillis(from.getTimeInMillis());
        Calendar local = Calendar.getInstance();
        local.clear();
        local.set(to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH),
                to.get(Calendar.HOUR_OF_DAY), to.get(Calendar.MINUTE));
        return local.getTimeInMillis();
    }
}

/*
 * Computes up to seven daily prayer times for a date and place, using the angle set picked by
 * method (index 4 by default). getDatePrayerTimes asks time() for each event's local mean solar
 * hour, then moves each hour to the device zone's clock and formats it. A NaN from time() ends the
 * list, so at high latitudes callers get fewer than seven strings.
 */
package app.calc;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Locale;

/** Prayer times from the sun's declination and equation of time for the date, by hour angles. */
public class PrayerCalculator {

    // Per method id: fajr angle, isha angle (negative: minutes after maghrib), maghrib angle (0: at sunset).
    private static final double[][] METHODS = {{16, 14, 4}, {18, 18, 0}, {15, 15, 0}, {18, 17, 0},
            {18.5, -90, 0}, {19.5, 17.5, 0}, {17.7, 14, 4.5}};

    public int method = 4;

    /** fajr, sunrise, dhuhr, asr, sunset, maghrib, isha as "HH:mm" local time, up to the first the sun does not reach. */
    public ArrayList<String> getDatePrayerTimes(LocalDate date, double lat, double lon) {
        double[] p = METHODS[method];
        double jd = date.toEpochDay() + 2440587.5 - lon / 360;
        double sunset = time(jd, lat, 18, -0.833, 1);
        // A maghrib angle of 0 makes maghrib equal to sunset, which holds for every method except
        // indices 0 and 6.
        double maghrib = p[2] > 0 ? time(jd, lat, 18, -p[2], 1) : sunset;
        // A negative isha entry means minutes after maghrib. With the default method's -90,
        // maghrib - (-90)/60 puts isha 1.5 hours after maghrib.
        double[] t = {time(jd, lat, 5, -p[0], -1), time(jd, lat, 6, -0.833, -1), time(jd, lat, 12, 0, 0),
                time(jd, lat, 13, Double.NaN, 1), sunset, maghrib,
                p[1] < 0 ? maghrib - p[1] / 60 : time(jd, lat, 18, -p[1], 1)};
        // The zone offset is taken in hours at noon of the date, so that day's daylight saving
        // applies; an offset of 19800 s gives 5.5.
        double zone = ZoneId.systemDefault().getRules().getOffset(date.atTime(12, 0)).getTotalSeconds() / 3600.0;
        ArrayList<String> times = new ArrayList<>();
        for (double h : t) {
            if (Double.isNaN(h)) break;
            // At lon 39.83 and zone 3, a solar hour of 12.0 becomes 12 + 3 - 2.655 = 12.345 h,
            // which is 741 minutes, shown as 12:21.
            int m = (int) Math.round((h + zone - lon / 15) * 60);
            // Wraps any minute count into 0..1439, including negative ones: -30 becomes 1410,
            // shown as 23:30.
            m = (m % 1440 + 1440) % 1440;
            times.add(String.format(Locale.US, "%02d:%02d", m / 60, m % 60));
        }
        return times;
    }

    /**
     * Local mean solar hour at which the sun stands at altitude alt degrees (NaN: asr, shadow factor 1),
     * before noon (dir -1), at noon (0) or after it (1); NaN when it never does. Starts from guess t.
     */
    private static double time(double jd, double lat, double t, double alt, int dir) {
        double phi = Math.toRadians(lat);
        // Two passes: the first finds the sun's position at the guessed hour, and the second
        // repeats the work at the hour the first pass found.
        for (int i = 0; i < 2; i++) {
            double d = jd + t / 24 - 2451545, g = Math.toRadians(357.529 + 0.98560028 * d);
            double q = 280.459 + 0.98564736 * d, e = Math.toRadians(23.439 - 3.6e-7 * d);
            double l = Math.toRadians(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
            double dec = Math.asin(Math.sin(e) * Math.sin(l));
            double ra = Math.toDegrees(Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l))) / 15;
            // Adding 36 before the second modulo keeps the value positive, which leaves the
            // equation of time in hours within -12..12.
            double eqt = ((q / 15 - ra) % 24 + 36) % 24 - 12;
            // A NaN alt means asr: the altitude whose cotangent is 1 plus the tangent of |phi -
            // dec|. At that altitude a shadow equals the object's length plus its noon shadow.
            double h = Double.isNaN(alt) ? Math.atan(1 / (1 + Math.tan(Math.abs(phi - dec)))) : Math.toRadians(alt);
            // Math.acos returns NaN when its argument falls outside -1..1, that is, when the sun
            // never reaches alt that day. The NaN carries through the second pass and is returned.
            double ha = dir == 0 ? 0 : Math.acos((Math.sin(h) - Math.sin(phi) * Math.sin(dec)) / (Math.cos(phi) * Math.cos(dec)));
            t = 12 - eqt + dir * Math.toDegrees(ha) / 15;
        }
        return t;
    }
}

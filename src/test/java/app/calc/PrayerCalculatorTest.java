/*
 * Checks PrayerCalculator's seven daily times against an independent solar model, for each of the
 * seven methods at two dates in Makkah and one in London, within one minute. noaa finds the local
 * minute at which the sun reaches a given altitude by refining an estimate that starts at 720. The
 * tests set the JVM-wide default time zone, because the calculator's output depends on it, and
 * restore it after each test.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

public class PrayerCalculatorTest {
    /**
     * Captured when the test instance is built, so restore can put back the zone that was in
     * effect before the test changed it.
     */
    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    /** NOAA solar calculator: local minute of day when the sun is at altitude alt (NaN: asr), dir -1 rising, 0 noon, 1 setting. */
    static double noaa(LocalDate day, double lat, double lon, double tz, double alt, int dir) {
        // Each of the three passes recomputes the sun's position at the current time estimate, so
        // the result converges on the minute the altitude is reached.
        double min = 720, phi = Math.toRadians(lat);
        for (int i = 0; i < 3; i++) {
            // The epoch day plus 2440587.5 is the Julian day of that midnight. Subtracting the
            // offset converts local minutes to UT, and T counts Julian centuries from J2000.
            double T = (day.toEpochDay() + 2440587.5 + (min - tz * 60) / 1440 - 2451545) / 36525;
            double L0 = Math.toRadians(280.46646 + T * (36000.76983 + T * 0.0003032));
            double M = Math.toRadians(357.52911 + T * (35999.05029 - 0.0001537 * T));
            double e = 0.016708634 - T * (0.000042037 + 1.267e-7 * T);
            double C = Math.sin(M) * (1.914602 - T * (0.004817 + 1.4e-5 * T)) + Math.sin(2 * M) * (0.019993 - 1.01e-4 * T)
                    + Math.sin(3 * M) * 2.89e-4;
            double om = Math.toRadians(125.04 - 1934.136 * T);
            double lam = Math.toRadians(Math.toDegrees(L0) + C - 0.00569 - 0.00478 * Math.sin(om));
            double eps = Math.toRadians(23 + (26 + (21.448 - T * (46.815 + T * (0.00059 - T * 0.001813))) / 60) / 60
                    + 0.00256 * Math.cos(om));
            double dec = Math.asin(Math.sin(eps) * Math.sin(lam)), y = Math.pow(Math.tan(eps / 2), 2);
            double eq = 4 * Math.toDegrees(y * Math.sin(2 * L0) - 2 * e * Math.sin(M) + 4 * e * y * Math.sin(M) * Math.cos(2 * L0)
                    - 0.5 * y * y * Math.sin(4 * L0) - 1.25 * e * e * Math.sin(2 * M));
            // For NaN, the altitude is the one at which a shadow equals the object's length plus
            // its noon shadow, using tan|φ−δ| for the noon zenith angle.
            double h = Double.isNaN(alt) ? Math.atan(1 / (1 + Math.tan(Math.abs(phi - dec)))) : Math.toRadians(alt);
            // If the sun never reaches the altitude, the acos argument leaves [−1, 1] and the
            // result is NaN.
            double ha = Math.toDegrees(Math.acos(Math.cos(Math.PI / 2 - h) / (Math.cos(phi) * Math.cos(dec))
                    - Math.tan(phi) * Math.tan(dec)));
            // For example, in Makkah with tz 3 and lon 39.8262, noon comes to 720 − 159.3 + 180 −
            // eq, which is 740.7 − eq. Rising and setting subtract or add four minutes per degree
            // of hour angle.
            min = 720 - 4 * lon - eq + tz * 60 + (dir == 0 ? 0 : dir * 4 * ha);
        }
        return min;
    }

    static int minutes(String hhmm) {
        // Expects a two-digit hour, a separator at index 2 and the minutes after it, so "05:12"
        // gives 312.
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
    }

    @Test
    public void everyMethodAgreesWithTheSunInMakkahAndLondon() {
        // Each row is indexed by method and holds the fajr depression, the isha depression, and
        // the sunset depression used for maghrib. A negative isha value means that many minutes
        // after maghrib, so −90 puts isha 90 minutes after maghrib.
        double[][] angles = {{16, 14, 4}, {18, 18, .833}, {15, 15, .833}, {18, 17, .833}, {18.5, -90, .833},
                {19.5, 17.5, .833}, {17.7, 14, 4.5}};
        Object[][] places = {{21.4225, 39.8262, "Asia/Riyadh", "2025-03-01"}, {21.4225, 39.8262, "Asia/Riyadh", "2025-06-21"},
                {51.5074, -0.1278, "Europe/London", "2025-08-15"}};
        for (Object[] place : places) {
            double lat = (Double) place[0], lon = (Double) place[1];
            LocalDate day = LocalDate.parse((String) place[3]);
            TimeZone.setDefault(TimeZone.getTimeZone((String) place[2]));
            // The offset is taken at noon of the tested day, so London in August gets daylight
            // time, +1.
            double tz = ZoneId.of((String) place[2]).getRules().getOffset(day.atTime(12, 0)).getTotalSeconds() / 3600.0;
            for (int m = 0; m < 7; m++) {
                PrayerCalculator calc = new PrayerCalculator();
                calc.method = m;
                List<String> t = calc.getDatePrayerTimes(day, lat, lon);
                double[] a = angles[m];
                double maghrib = noaa(day, lat, lon, tz, -a[2], 1);
                // The expected order is fajr, sunrise, dhuhr, asr, sunset, maghrib and isha.
                double[] want = {noaa(day, lat, lon, tz, -a[0], -1), noaa(day, lat, lon, tz, -.833, -1), noaa(day, lat, lon, tz, 0, 0),
                        noaa(day, lat, lon, tz, Double.NaN, 1), noaa(day, lat, lon, tz, -.833, 1), maghrib,
                        a[1] < 0 ? maghrib - a[1] : noaa(day, lat, lon, tz, -a[1], 1)};
                assertEquals(7, t.size());
                for (int i = 0; i < 7; i++)
                    assertEquals(place[3] + " method " + m + " time " + i, want[i], minutes(t.get(i)), 1.0);
                if (a[1] < 0) assertEquals(90, minutes(t.get(6)) - minutes(t.get(5)));
                // When maghrib uses the standard 0.833 depression, it must equal the sunset entry
                // exactly.
                if (a[2] < 1) assertEquals(t.get(4), t.get(5));
            }
        }
    }

    @Test
    public void listStopsWhereTheSunNeverReachesTheAngle() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Helsinki"));
        PrayerCalculator calc = new PrayerCalculator();
        // Method 3 has an 18° fajr angle. At latitude 65 at the June solstice, the sun's lowest
        // altitude is about 65 + 23.44 − 90 = −1.56°, so that angle is never reached and the list
        // is empty.
        calc.method = 3;
        assertTrue(calc.getDatePrayerTimes(LocalDate.of(2025, 6, 21), 65, 25.5).isEmpty());
        assertEquals(7, calc.getDatePrayerTimes(LocalDate.of(2025, 3, 21), 65, 25.5).size());
    }
}

/*
 * Two adhan styles; AdhanAlarmTask picks one from the adhan_type preference.
 */
package app.calc;

public enum Madhab {
    SHIA(0),
    SUNNA(1);

    Madhab(int value) {}
}

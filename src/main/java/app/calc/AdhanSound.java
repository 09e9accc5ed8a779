/*
 * Alarm sound choices, each with an integer code; fromValue maps 0, 1 and 2 back to their
 * constants.
 */
package app.calc;

public enum AdhanSound {
    NONE(0), RINGTONE(1), ADHAN(2);

    public final int value;

    AdhanSound(int value) {
        this.value = value;
    }

    public static AdhanSound fromValue(int value) {
        return switch (value) {
            case 0 ->
                    NONE;
            case 1 ->
                    RINGTONE;
            case 2 ->
                    ADHAN;
            // Unknown codes such as -1 or 3 fall back to NONE rather than throwing.
            default ->
                    NONE;
        };
    }
}

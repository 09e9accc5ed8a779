/*
 * Copies one AlarmState into the fasting screen when a(AlarmState) runs. It keeps the state and
 * its three sounds on the fragment, then fills in the date, times, sound icons and fasting switch.
 * updateFastingCountdown is called last, after the fragment fields have been replaced.
 */
package app.compass;

import app.calc.AdhanSound;
import app.compass.databinding.FastingBinding;
import app.model.AlarmState;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DecimalStyle;
import java.time.format.FormatStyle;

import net.zenvilio.kaaabacompass.R;

/** Shows the fasting day: its times, the sound of each alarm, the fasting switch and the countdown. */
public final class FastingTimeObserver implements b.o.o<AlarmState> {
    /**
     * Indexed by AdhanSound.value: 0 gives ic_sound_none and 2 gives ic_sound_azan. Any value
     * outside 0..2 throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] SOUND_ICONS = {R.drawable.ic_sound_none, R.drawable.ic_sound_alarm, R.drawable.ic_sound_azan};
    public final FastingFragment fragment;

    public FastingTimeObserver(FastingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(AlarmState state) {
        FastingBinding binding = fragment.binding;
        fragment.fastingDay = state;
        fragment.suhoorAlarmType = state.suhoorSound;
        fragment.imsakAlarmType = state.imsakSound;
        fragment.iftarAlarmType = state.iftarSound;
        // The day of the times shown: today until iftar has passed, then tomorrow
        binding.fastingDay.setText(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL)
                .withDecimalStyle(DecimalStyle.ofDefaultLocale()).format(state.date));
        binding.suhoorTime.setText(format(state.suhoorTime));
        binding.imsakTime.setText(format(state.imsakTime));
        binding.iftarTime.setText(format(state.iftarTime));
        binding.suhoorAlarmButton.setImageResource(icon(state.suhoorSound));
        binding.imsakAlarmButton.setImageResource(icon(state.imsakSound));
        binding.iftarAlarmButton.setImageResource(icon(state.iftarSound));
        binding.fastingDaySwitch.setChecked(state.isFasted);
        fragment.updateFastingCountdown();
    }

    private static String format(LocalTime time) {
        // A missing time shows as --:--; otherwise the time is written as 24-hour digits, such as
        // 04:05.
        return time == null ? "--:--" : time.format(DateTimeFormatter.ofPattern("HH:mm"));
    }

    private static int icon(AdhanSound sound) {
        // A null sound falls back to index 0, the no-sound icon.
        return SOUND_ICONS[sound == null ? 0 : sound.value];
    }
}

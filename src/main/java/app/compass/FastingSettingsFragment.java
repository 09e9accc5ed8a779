/*
 * Builds the fasting settings screen from the settings_fasting XML and keeps the computed alarm
 * state in step with preference edits. D0 inflates the XML and can narrow it to a nested screen
 * named by rootKey. It hands the chosen screen to X and gives each of three minute-margin fields a
 * callback that turns the field's value into text. While registered (from e0 until a0),
 * onSharedPreferenceChanged rebuilds an AlarmState from the view model's prayer data and writes it
 * back. viewModel is assigned only in i0, and the change callback depends on that.
 */
package app.compass;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import app.model.AlarmState;
import app.model.CalculationSettings;
import app.compass.model.CompassViewModel;
import app.prayer.Day;
import app.prayer.PrayerModel;

import b.o.u;

import java.text.DecimalFormat;

import net.zenvilio.kaaabacompass.R;

public class FastingSettingsFragment
    extends b.s.f
    implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * "#0" gives digits with no grouping and no fraction, so a parsed "007" is shown as "7".
   */
  public final DecimalFormat numberFormat = new DecimalFormat("#0");
  public CompassViewModel viewModel;
  /**
   * One empty instance is shared as U by all three margin fields.
   */
  public EditTextPreference.a_2 bindListener = new EditTextPreference.a_2() {};

  @Override
  public void D0(Bundle bundle, String rootKey) {
    final b.s.j preferenceManager = this.X;
    // D0 can only run once X is set; otherwise it fails at once.
    if (preferenceManager == null) {
      throw new RuntimeException("This should be called after super.onCreate.");
    } else {
      Context context = this.n();
      preferenceManager.e = true;
      b.s.i inflater = new b.s.i(context, preferenceManager);
      XmlResourceParser xml = context.getResources().getXml(R.xml.settings_fasting);
      Preference inflated;
      try {
        // The parser is closed in finally, so it is released even when inflation throws.
        inflated = inflater.c(xml, null);
      } finally {
        xml.close();
      }
      // The cast requires the XML's root element to be a PreferenceScreen; any other root throws
      // ClassCastException here.
      PreferenceScreen preferenceScreen = (PreferenceScreen) inflated;
      preferenceScreen.o(preferenceManager);
      SharedPreferences.Editor editor = preferenceManager.d;
      if (editor != null) {
        editor.apply();
      }

      boolean screenChanged = false;
      preferenceManager.e = false;
      PreferenceScreen rootScreen = preferenceScreen;
      // With no rootKey the whole inflated screen is used. A key that matches nothing gives null
      // from G, which also fails the instanceof test and throws.
      if (rootKey != null) {
        Preference found = preferenceScreen.G(rootKey);
        if (!(found instanceof PreferenceScreen)) {
          throw new IllegalArgumentException(
              "Preference object with key " + rootKey + " is not a PreferenceScreen");
        }

        rootScreen = (PreferenceScreen) found;
      }

      PreferenceGroup currentScreen = this.X.g;
      // Nothing is replaced when the same screen is already held. Otherwise s() runs on the old
      // group before g is overwritten, and screenChanged records the switch.
      if (rootScreen != currentScreen) {
        if (currentScreen != null) {
          currentScreen.s();
        }

        preferenceManager.g = rootScreen;
        screenChanged = true;
      }

      if (screenChanged && rootScreen != null) {
        this.Z = true;
        if (this.a0) {
          // The hasMessages check means repeated calls queue at most one pending message 1.
          if (!this.c0.hasMessages(1)) {
            this.c0.obtainMessage(1).sendToTarget();
          }
        }
      }

      // A key missing from the XML yields null, and that field is skipped.
      final EditTextPreference suhoorMargin = (EditTextPreference) e("suhoor_margin");
      if (suhoorMargin != null) {
        suhoorMargin.U = bindListener;
        // The callback reads T. Empty or null gives not_set; otherwise the number plus a suffix,
        // so "10" becomes "10" followed by before_imsak_summary. Text that is not a whole number
        // (e.g. "abc") fails to parse and is kept as typed.
        suhoorMargin.L =
            new Preference.f() {
              @Override
              public CharSequence a(Preference p) {
                String minutesString = ((EditTextPreference) p).T;

                if (TextUtils.isEmpty(minutesString)) {
                  return p0().getString(R.string.not_set);
                }
                try {
                  Long minutes = Long.parseLong(minutesString);
                  // Format minutes
                  minutesString = numberFormat.format(minutes);
                } catch (Exception ignored) {
                }

                return new StringBuilder(minutesString)
                    .append(p0().getString(R.string.before_imsak_summary))
                    .toString();
              }
            };
        // l() is called only after U and L are both assigned.
        suhoorMargin.l();
      }

      // Same pattern as the suhoor field, with before_fajr_summary as suffix.
      final EditTextPreference imsakMargin = (EditTextPreference) e("imsak_margin");
      if (imsakMargin != null) {
        imsakMargin.U = bindListener;
        imsakMargin.L =
            new Preference.f() {
              @Override
              public CharSequence a(Preference p) {
                String minutesString = ((EditTextPreference) p).T;

                if (TextUtils.isEmpty(minutesString)) {
                  return p0().getString(R.string.not_set);
                }
                try {
                  Long minutes = Long.parseLong(minutesString);
                  // Format minutes
                  minutesString = numberFormat.format(minutes);
                } catch (Exception ignored) {
                }

                return new StringBuilder(minutesString)
                    .append(p0().getString(R.string.before_fajr_summary))
                    .toString();
              }
            };
        imsakMargin.l();
      }

      // Same pattern again, with after_maghrib_summary as suffix.
      final EditTextPreference iftarMargin = (EditTextPreference) e("iftar_margin");
      if (iftarMargin != null) {
        iftarMargin.U = bindListener;
        iftarMargin.L =
            new Preference.f() {
              @Override
              public CharSequence a(Preference p) {
                String minutesString = ((EditTextPreference) p).T;

                if (TextUtils.isEmpty(minutesString)) {
                  return p0().getString(R.string.not_set);
                }
                try {
                  Long minutes = Long.parseLong(minutesString);
                  // Format minutes
                  minutesString = numberFormat.format(minutes);
                } catch (Exception ignored) {
                }

                return new StringBuilder(minutesString)
                    .append(p0().getString(R.string.after_maghrib_summary))
                    .toString();
              }
            };
        iftarMargin.l();
      }
    }
  }

  @Override
  public void a0() {
    this.E = true;
    // Removes the registration made in e0, so edits are acted on only between e0 and a0.
    this.X.b().unregisterOnSharedPreferenceChangeListener(this);
  }

  @Override
  public void e0() {
    this.E = true;
    this.X.b().registerOnSharedPreferenceChangeListener(this);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    // The comparison ignores case, so "ADHAN_TYPE" is skipped too; every other key triggers a
    // recompute.
    if (!key.equalsIgnoreCase("adhan_type")) {
      // viewModel is read with no null check, so i0 must already have run.
      PrayerModel prayer = viewModel.prayer;
      Day day = prayer.repository.dayData.d();
      // With no day loaded, nothing is recomputed and the stored state stays as it is.
      if (day != null) {
        // Without stored options the alarms count as enabled
        boolean noOptions = prayer.prayerTimesData.d() == null;
        // When a state is stored, its isFasted flag is carried into the new computation.
        boolean enabled = !noOptions ? prayer.prayerTimesData.d().isFasted : noOptions;
        CalculationSettings settings = prayer.coordinatesData.d();
        AlarmState state =
            prayer.calculator.computeAlarms(settings, day, enabled, prayer.preferences);
        // The result goes back into prayerTimesData, the same holder read above, so the next
        // change starts from it.
        prayer.prayerTimesData.j(state);
      }
    }
  }

  @Override
  public void i0(View view, Bundle savedInstanceState) {
    super.i0(view, savedInstanceState);
    // This is the only place viewModel is set.
    this.viewModel = new u(p0()).a(CompassViewModel.class);
  }
}

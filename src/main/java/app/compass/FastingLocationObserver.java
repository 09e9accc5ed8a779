/*
 * When a(CalculationSettings) runs, the fasting screen's missing-position text is hidden if
 * hasLocation() accepts the coordinates and shown otherwise, including for the default 500 values.
 */
package app.compass;

import android.view.View;

import app.model.CalculationSettings;

/** Shows the missing-position text while the location is unknown. */
public final class FastingLocationObserver implements b.o.o<CalculationSettings> {
    public final FastingFragment fragment;

    public FastingLocationObserver(FastingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(CalculationSettings coordinates) {
        fragment.binding.missingPosition.setVisibility(coordinates.hasLocation() ? View.GONE : View.VISIBLE);
    }
}

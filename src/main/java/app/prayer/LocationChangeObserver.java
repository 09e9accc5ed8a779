/*
 * Ignores the received value; each notification runs updateCoordinates, then updateDay with
 * repository.dayData.d(), in that order.
 */
package app.prayer;

public final class LocationChangeObserver implements b.o.o {
  public final PrayerModel model;

  @Override
  public final void a(Object param1) {
    model.updateCoordinates();
    model.updateDay(model.repository.dayData.d());
  }

  public LocationChangeObserver(PrayerModel model) {
    this.model = model;
  }
}

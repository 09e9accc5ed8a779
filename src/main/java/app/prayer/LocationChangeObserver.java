package app.prayer;

public final class LocationChangeObserver implements b.o.o {
  public final CompassViewModel viewModel;

  @Override
  public final void a(Object param1) {
    CompassViewModel model = this.viewModel;
    LocationRecord it = (LocationRecord)param1;
    // Coordinates are refreshed before updateDay reads the day data; the received record is
    // unused.
    model.updateCoordinates();
    model.updateDay(model.repository.dayData.d());
  }

  public LocationChangeObserver(CompassViewModel viewModel) {
    this.viewModel = viewModel;
  }
}

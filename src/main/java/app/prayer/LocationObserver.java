package app.prayer;

// Observer that ignores the value it receives.
public final class LocationObserver implements b.o.o {
  public static final LocationObserver instance = new LocationObserver();

  @Override
  public final void a(Object p1) {
  }
}

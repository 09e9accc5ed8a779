package app.prayer;

// Observer that ignores the value it receives.
public final class DayObserver implements b.o.o {
  public static final DayObserver instance = new DayObserver();

  @Override
  public final void a(Object p1) {
  }
}

package app.prayer;

// Observer that ignores the value it receives.
public final class IslamicMonthObserver implements b.o.o {
  public static final IslamicMonthObserver instance = new IslamicMonthObserver();

  @Override
  public final void a(Object p1) {
  }
}

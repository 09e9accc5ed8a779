package c.c.a.b.e;

/** Stand-in for Play services' LocationSettingsResponse. */
public class e {
}

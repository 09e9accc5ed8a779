package b.w.a;

/** Stand-in for the shrunk support database interface; b.w.a.f.a_2 holds the SQLiteDatabase. */
public interface b_2 {
}

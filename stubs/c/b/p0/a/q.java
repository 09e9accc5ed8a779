package c.b.p0.a;

/** Stand-in for Facebook's ShareInternalUtility (named only as a crash-shield key). */
public class q {
}

package c.b;

/** Stand-in for Facebook's CallbackManager (sign-in service): the type the fragment keeps. */
public interface f {
}

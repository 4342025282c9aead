package compat;

/** Replacement of ContextCompat's lock object. */
public final class ContextHelper {
    public static final Object lock = new Object();
}

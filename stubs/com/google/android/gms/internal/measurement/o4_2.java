package com.google.android.gms.internal.measurement;

/** Replacement of a play-services precondition: a null reference throws with the message. */
public final class o4_2 {
    public static <T> T k(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}

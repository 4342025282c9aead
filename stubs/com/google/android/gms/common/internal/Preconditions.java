package com.google.android.gms.common.internal;

/** Replacement of a play-services precondition: a null reference throws with the message. */
public final class Preconditions {
    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}

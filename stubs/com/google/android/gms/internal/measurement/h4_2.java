package com.google.android.gms.internal.measurement;

/** Replacement of a play-services string helper: a message followed by a number. */
public final class h4_2 {
    public static String j(String message, int number) {
        return message + number;
    }
}

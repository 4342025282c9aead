package com.google.android.gms.common.internal;

/** Replacement of a play-services string helper: a message followed by a number. */
public final class Messages {
    public static String append(String message, int number) {
        return message + number;
    }
}

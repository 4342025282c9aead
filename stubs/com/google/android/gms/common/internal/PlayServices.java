package com.google.android.gms.common.internal;

import mapproxy.BitmapFactoryDelegate;

/**
 * Replacement of play-services statics: the bitmap descriptor factory, set when a map starts,
 * and the check of a location priority.
 */
public final class PlayServices {
    public static BitmapFactoryDelegate bitmapFactory;

    public static int checkPriority(int priority) {
        if (priority != 100 && priority != 102 && priority != 104 && priority != 105) {
            throw new IllegalArgumentException("priority " + priority + " must be a Priority.PRIORITY_* constant");
        }
        return priority;
    }
}

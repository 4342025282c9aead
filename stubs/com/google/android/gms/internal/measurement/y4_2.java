package com.google.android.gms.internal.measurement;

import mapproxy.BitmapFactoryDelegate;

/**
 * Replacement of play-services statics: g is the bitmap descriptor factory, set when a map
 * starts; K checks a location priority.
 */
public final class y4_2 {
    public static BitmapFactoryDelegate g;

    public static int K(int priority) {
        if (priority != 100 && priority != 102 && priority != 104 && priority != 105) {
            throw new IllegalArgumentException("priority " + priority + " must be a Priority.PRIORITY_* constant");
        }
        return priority;
    }
}

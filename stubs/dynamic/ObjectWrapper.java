package dynamic;

import android.os.IBinder;

import wrapper.WrappedObjectStub;

/** Replacement of play-services' ObjectWrapper: wraps one object for a binder call. */
public final class ObjectWrapper extends WrappedObjectStub {
    public final Object object;

    public ObjectWrapper(Object object) {
        this.object = object;
    }

    public static Object unwrap(IBinder binder) {
        // Any other wrapper fails the cast here; the library reads it reflectively.
        return ((ObjectWrapper) fromBinder(binder)).object;
    }
}

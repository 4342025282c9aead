package wrapper;

import android.os.IBinder;
import android.os.Parcel;

import binder.BinderStub;

/** Replacement of play-services' object-wrapper stub: in-process, the binder is the wrapper. */
public abstract class WrappedObjectStub extends BinderStub implements WrappedObject {
    public static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    public WrappedObjectStub() {
        super(DESCRIPTOR, 0);
    }

    public static WrappedObject fromBinder(IBinder binder) {
        // Remote binders give null here; the library returns a proxy.
        return binder == null ? null : (WrappedObject) binder.queryLocalInterface(DESCRIPTOR);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        return false;
    }
}

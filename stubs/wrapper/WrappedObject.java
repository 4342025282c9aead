package wrapper;

import android.os.IInterface;

/** Replacement of play-services' object-wrapper interface: an object handed across a binder. */
public interface WrappedObject extends IInterface {
}

package mapmodel;

import wrapper.WrappedObject;

/** Replacement of the maps BitmapDescriptor: the icon the bitmap factory made, wrapped. */
public final class BitmapIcon {
    public final WrappedObject wrapped;

    public BitmapIcon(WrappedObject wrapped) {
        this.wrapped = wrapped;
    }
}

package mapproxy;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** Replacement of play-services' parcel helper: a parcelable behind a presence flag, a binder. */
public final class ParcelHelper {
    public static int sentinel = 0;

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static void writeBinder(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}

package mapproxy;

import android.os.IInterface;

/** Replacement of the maps bitmap descriptor factory interface. */
public interface BitmapFactoryDelegate extends IInterface {
}

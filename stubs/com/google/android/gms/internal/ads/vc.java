package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import dynamic.ObjectWrapper;
import remote.RemoteCallException;

/**
 * Replacement of the play-services binder proxy base: calls a remote interface by transaction
 * code. H1 starts the data with the interface token, w0 returns the reply after its exception,
 * S3 transacts and recycles both parcels.
 */
public class vc implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public vc(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public final Parcel H1() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    public final Parcel w0(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    public final void S3(Parcel data, int code) throws RemoteException {
        w0(data, code).recycle();
    }

    /** One call of the stand-ins: an int, a binder or a wrapped object in, the reply's binder out. */
    public final IBinder call(int code, Object argument) {
        try {
            Parcel data = H1();
            if (argument instanceof Integer) {
                data.writeInt((Integer) argument);
            } else if (argument instanceof IInterface) {
                data.writeStrongBinder(((IInterface) argument).asBinder());
            } else if (argument != null) {
                data.writeStrongBinder(new ObjectWrapper(argument));
            }
            Parcel reply = w0(data, code);
            IBinder result = reply.readStrongBinder();
            reply.recycle();
            return result;
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }
}

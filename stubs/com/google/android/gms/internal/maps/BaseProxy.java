package com.google.android.gms.internal.maps;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import dynamic.ObjectWrapper;
import remote.RemoteCallException;

/**
 * Replacement of the play-services binder proxy base: calls a remote interface by transaction
 * code. The data starts with the interface token; the reply is read past its exception, and
 * for a call that returns nothing both parcels are recycled.
 */
public class BaseProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public BaseProxy(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public final Parcel obtainAndWriteInterfaceToken() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    public final Parcel transactAndReadException(Parcel data, int code) throws RemoteException {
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

    public final void transactAndReadExceptionReturnVoid(Parcel data, int code) throws RemoteException {
        transactAndReadException(data, code).recycle();
    }

    /** One call of the stand-ins: an int, a binder or a wrapped object in, the reply's binder out. */
    public final IBinder call(int code, Object argument) {
        try {
            Parcel data = obtainAndWriteInterfaceToken();
            if (argument instanceof Integer) {
                data.writeInt((Integer) argument);
            } else if (argument instanceof IInterface) {
                data.writeStrongBinder(((IInterface) argument).asBinder());
            } else if (argument != null) {
                data.writeStrongBinder(new ObjectWrapper(argument));
            }
            Parcel reply = transactAndReadException(data, code);
            IBinder result = reply.readStrongBinder();
            reply.recycle();
            return result;
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }
}

/*
 * Client-side base for a Binder interface that holds the remote IBinder and the interface
 * descriptor. Subclasses build a call by taking a parcel from obtainParcelWithToken, writing their
 * arguments, and passing it to transactAndRead or transactOneWay. Both send methods recycle the
 * data parcel in finally, so a parcel must not be touched after it is sent.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    protected final void transactOneWay(int code, Parcel data) {
        try {
            try {
                // No reply parcel is used and the caller does not wait for the remote side.
                this.binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * The descriptor token is written first because the receiving RemoteStub checks it with
     * enforceInterface before reading any arguments.
     */
    protected final Parcel obtainParcelWithToken() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    protected final void transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply, so a remote failure
            // surfaces here as RemoteException or a runtime exception.
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    // Lets a checked exception such as RemoteException pass through unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

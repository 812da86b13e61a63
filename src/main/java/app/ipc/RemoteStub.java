/*
 * Server-side Binder base that registers itself under a descriptor and sends incoming calls to
 * onInterfaceTransact. For codes in the user call range, onTransact first checks the caller's
 * interface token against this descriptor, which matches the token that
 * RemoteProxy.obtainParcelWithToken writes. System codes go to Binder first and reach
 * onInterfaceTransact only when Binder does not handle them.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
    protected RemoteStub(String descriptor) {
        // Once registered, queryLocalInterface with the same descriptor returns this object to
        // callers in the same process.
        attachInterface(this, descriptor);
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user call range are handled by Binder itself
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return onInterfaceTransact(code, data, reply, flags);
    }

    protected boolean onInterfaceTransact(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }
}

package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server-side Binder base. attachInterface lets queryLocalInterface return this object to callers
 * in the same process.
 */
public class RemoteStub extends Binder implements IInterface {
    protected RemoteStub(String str) {
        attachInterface(this, str);
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes above the user call range are handled by Binder itself
        if (i > IBinder.LAST_CALL_TRANSACTION) {
            // Binder handles system codes such as interface queries and dumps. Unhandled ones fall
            // through to the subclass.
            if (super.onTransact(i, parcel, parcel2, i2)) {
                return true;
            }
        } else {
            // Throws SecurityException if the parcel's token does not match this stub's
            // descriptor.
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        return onInterfaceTransact(i, parcel, parcel2, i2);
    }

    protected boolean onInterfaceTransact(int i, Parcel parcel, Parcel parcel2, int i2) {
        throw null;
    }
}

/*
 * Exercises RemoteStub and RemoteProxy in one process: the proxy is built with the stub itself as
 * its IBinder, so every transact runs onInterfaceTransact directly on the test thread. The proxy
 * writes its interface token before the arguments, and a token that differs from the stub's
 * descriptor ends the call in a SecurityException.
 */
package app.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A caller's own interface over the base classes: a stub that keeps the last call and a proxy
 * that makes the calls.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteIpcTest {
    /**
     * Interface token both sides must share; a proxy built with any other string is refused.
     */
    private static final String DESCRIPTOR = "app.ipc.Counter";

    static class CounterStub extends RemoteStub {
        int lastCode;
        int lastValue;

        CounterStub() {
            super(DESCRIPTOR);
        }

        @Override
        protected boolean onInterfaceTransact(int code, Parcel data, Parcel reply, int flags) {
            lastCode = code;
            lastValue = data.readInt();
            // A caller may pass no reply parcel, as a one-way transaction can, and then no status
            // is written back.
            if (reply != null) {
                if (lastValue < 0) {
                    // The exception is recorded in the reply, and the proxy's read side rethrows
                    // it, which the first test checks by message.
                    reply.writeException(new IllegalArgumentException("negative"));
                } else {
                    reply.writeNoException();
                }
            }
            return true;
        }
    }

    static class CounterProxy extends RemoteProxy {
        CounterProxy(IBinder binder, String descriptor) {
            super(binder, descriptor);
        }

        void add(int value) throws RemoteException {
            Parcel data = obtainParcelWithToken();
            data.writeInt(value);
            transactAndRead(2, data);
        }

        void addOneWay(int code, int value) {
            Parcel data = obtainParcelWithToken();
            data.writeInt(value);
            transactOneWay(code, data);
        }
    }

    @Test
    public void proxyCallsStubAndRethrowsReplyExceptions() throws Exception {
        CounterStub stub = new CounterStub();
        CounterProxy proxy = new CounterProxy(stub, DESCRIPTOR);
        proxy.add(5);
        assertEquals(2, stub.lastCode);
        assertEquals(5, stub.lastValue);
        try {
            proxy.add(-1);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("negative", e.getMessage());
        }
    }

    @Test
    public void oneWayCallKeepsItsCode() {
        CounterStub stub = new CounterStub();
        new CounterProxy(stub, DESCRIPTOR).addOneWay(7, 9);
        assertEquals(7, stub.lastCode);
        assertEquals(9, stub.lastValue);
    }

    @Test(expected = SecurityException.class)
    public void wrongTokenIsRefused() throws Exception {
        // The proxy's token differs from the stub's descriptor, so the call ends in a
        // SecurityException instead of reaching the counter.
        new CounterProxy(new CounterStub(), "app.ipc.Other").add(1);
    }
}

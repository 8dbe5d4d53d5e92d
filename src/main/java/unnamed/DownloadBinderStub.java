package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder of MyDownloadService, which runs in the app's main process (where the session is), for the image viewer that
 * runs in its own process: AIDL's Stub and Proxy, written by hand.
 */
public abstract class DownloadBinderStub extends Binder implements DownloadService {
    static final String DESCRIPTOR = "unnamed.DownloadService";

    public DownloadBinderStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static DownloadService asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local != null ? (DownloadService) local : new Proxy(binder);
    }

    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case FIRST_CALL_TRANSACTION:
                data.enforceInterface(DESCRIPTOR);
                registerCallback(DownloadCallbackStub.asInterface(data.readStrongBinder()));
                break;
            case FIRST_CALL_TRANSACTION + 1:
                data.enforceInterface(DESCRIPTOR);
                setSavePath(data.readString());
                break;
            case FIRST_CALL_TRANSACTION + 2:
                data.enforceInterface(DESCRIPTOR);
                download(data.readString(), data.readInt());
                break;
            case FIRST_CALL_TRANSACTION + 3:
                data.enforceInterface(DESCRIPTOR);
                stopDownload();
                break;
            default:
                return super.onTransact(code, data, reply, flags);
        }
        reply.writeNoException();
        return true;
    }

    // writes the interface token and the arguments (IBinder, String or Integer), then calls the remote method
    static void call(IBinder remote, String descriptor, int method, Object... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            for (Object arg : args) {
                if (arg instanceof String) data.writeString((String) arg);
                else if (arg instanceof Integer) data.writeInt((Integer) arg);
                else data.writeStrongBinder((IBinder) arg);
            }
            remote.transact(FIRST_CALL_TRANSACTION + method, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    static class Proxy implements DownloadService {
        final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        public IBinder asBinder() {
            return remote;
        }

        public void registerCallback(DownloadServiceCallback callback) throws RemoteException {
            call(remote, DESCRIPTOR, 0, callback == null ? null : callback.asBinder());
        }

        public void setSavePath(String path) throws RemoteException {
            call(remote, DESCRIPTOR, 1, path);
        }

        public void download(String path, int index) throws RemoteException {
            call(remote, DESCRIPTOR, 2, path, index);
        }

        public void stopDownload() throws RemoteException {
            call(remote, DESCRIPTOR, 3);
        }
    }
}

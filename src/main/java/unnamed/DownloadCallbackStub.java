package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The image viewer's download callback, called by MyDownloadService from the main process.
 */
public abstract class DownloadCallbackStub extends Binder implements DownloadServiceCallback {
    static final String DESCRIPTOR = "unnamed.DownloadServiceCallback";

    public DownloadCallbackStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static DownloadServiceCallback asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local != null ? (DownloadServiceCallback) local : new Proxy(binder);
    }

    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case FIRST_CALL_TRANSACTION:
                data.enforceInterface(DESCRIPTOR);
                setProgress(data.readInt(), data.readInt(), data.readString(), data.readInt());
                break;
            case FIRST_CALL_TRANSACTION + 1:
                data.enforceInterface(DESCRIPTOR);
                update(data.readInt(), data.readString());
                break;
            default:
                return super.onTransact(code, data, reply, flags);
        }
        reply.writeNoException();
        return true;
    }

    static class Proxy implements DownloadServiceCallback {
        final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        public IBinder asBinder() {
            return remote;
        }

        public void setProgress(int size, int total, String path, int index) throws RemoteException {
            DownloadBinderStub.call(remote, DESCRIPTOR, 0, size, total, path, index);
        }

        public void update(int status, String path) throws RemoteException {
            DownloadBinderStub.call(remote, DESCRIPTOR, 1, status, path);
        }
    }
}

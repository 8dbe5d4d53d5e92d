package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface DownloadService extends IInterface {

    void registerCallback(DownloadServiceCallback callback) throws RemoteException;

    void setSavePath(String path) throws RemoteException;

    void download(String path, int index) throws RemoteException;

    void stopDownload() throws RemoteException;
}

package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface DownloadServiceCallback extends IInterface {

    void setProgress(int size, int total, String path, int index) throws RemoteException;

    void update(int status, String path) throws RemoteException;
}

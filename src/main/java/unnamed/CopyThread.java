package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import jni.talririo.com.cylanlib;

// copies a file to a new path, on the phone or in the iBox
public class CopyThread extends Thread {
    final boolean local;
    final OperationCallback callback;
    final String src;
    final String dest;

    public CopyThread(boolean local, OperationCallback callback, String src, String dest) {
        this.local = local;
        this.callback = callback;
        this.src = src;
        this.dest = dest;
    }

    public void run() {
        int code = -1;
        if (local) {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = new FileInputStream(src);
                out = new FileOutputStream(dest);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
                code = 0;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DeviceUtil.closeQuietly(in);
                DeviceUtil.closeQuietly(out);
            }
        } else {
            code = cylanlib.copyIbox(src, dest);
        }
        FileManager.sendResult(callback, code);
    }
}

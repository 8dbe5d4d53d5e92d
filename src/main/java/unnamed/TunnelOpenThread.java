/*
 * Thread that calls the native nativeSendOpenLOGToSGA off the caller's thread, passing the current
 * session, the Info's mID and mName, and the tag tcp_tunnel.
 */
package unnamed;

import com.talririo.cloud.phone.ICab;

import jni.talririo.com.Info;
import jni.talririo.com.NativeFunction;
import jni.talririo.com.ProxyManager;
import jni.talririo.com.SessionManager;

public class TunnelOpenThread
        extends Thread {
    final ICab cab;
    final Info info;

    public TunnelOpenThread(ICab cab, Info info) {
        super();
        this.cab = cab;
        this.info = info;
    }

    public void run() {
        // The returned manager is discarded; this call runs before the session is read.
        ProxyManager.getSessionManager();
        NativeFunction.nativeSendOpenLOGToSGA(SessionManager.getSession(), info.mID, info.mName, "tcp_tunnel");
    }
}

/*
 * Holds a remote view reference; release drops it, so later reads see null.
 */
package unnamed;

import jni.talririo.com.CyRemoteView;

public class RemoteViewRef {
    public CyRemoteView remoteView;

    public RemoteViewRef(CyRemoteView remoteView) {
        this.remoteView = remoteView;
    }

    public void release() {
        this.remoteView = null;
    }
}

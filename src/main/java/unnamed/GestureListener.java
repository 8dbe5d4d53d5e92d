package unnamed;

import jni.talririo.com.CyRemoteView;

public class GestureListener extends DefaultGestureListener {
	final CyRemoteView view;

	public GestureListener(CyRemoteView view) {
		this.view = view;
	}
}

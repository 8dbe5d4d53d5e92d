package unnamed;

import android.os.Handler;
import android.os.Message;

import jni.talririo.com.CyKeyboardEngine;
import jni.talririo.com.CyRemoteView;
import jni.talririo.com.IcabAppInfo;

public class RemoteViewHandler extends Handler {
	final CyRemoteView view;

	public RemoteViewHandler(CyRemoteView view) {
		super();
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			view.appManager.refresh();
			break;
		case 2:
			view.appManager.onAppAdded((IcabAppInfo) msg.obj);
			break;
		case 3:
			view.appManager.showList();
			break;
		case 6:
			// no logon notice within the timeout: go on as logged on
			if (msg.obj == view.connInfo && !view.connInfo.ready) {
				view.jniConnected(true, 800L);
			}
			break;
		case 7:
			CyRemoteView.closeView(view);
			break;
		case 9:
			CyKeyboardEngine engine = CyRemoteView.getKeyboardEngine(view);
			if (engine != null && !CyRemoteView.isViewInvalid(view)) {
				engine.KeyboardHandler(true);
			}
			break;
		default:
			break;
		}
	}
}

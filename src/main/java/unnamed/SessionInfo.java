package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import jni.talririo.com.CyRemoteView;

public class SessionInfo {
	public int handle;
	public int connId;
	public int channelHandle;
	public int channelId;
	public ConnState state = ConnState.CONNECTING;
	public Context context;
	public boolean local;
	public boolean ready;
	public boolean added;
	public List<Integer> openProcesses = new ArrayList<Integer>();
	public Bitmap.Config bitmapConfig;
	public int bitmapWidth;
	public int bitmapHeight;

	public SessionInfo(CyRemoteView view) {
	}
}

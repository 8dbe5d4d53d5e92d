/*
 * Runs on the loader's Looper thread and finishes each load. A null bitmap marks its path as
 * failed; otherwise the bitmap is cached by weak reference and the owner's listener, if set, is
 * told. Either way the path leaves the pending list, so a failed path stays blocked only through
 * failedPaths.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CacheHandler extends Handler {
	
	final BitmapLoader owner;

	CacheHandler(BitmapLoader owner){
		this.owner = owner;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch(msg.what) {
		case BitmapLoader.MSG_BITMAP_LOADED: {
			Bundle data = msg.getData();
			String path = data.getString("path");
			Bitmap bitmap = data.getParcelable("bitmap");
			if (bitmap == null){
				BitmapLoader.failedPaths.add(path);
			} else {
				BitmapLoader.bitmapCache.put(path, new WeakReference(bitmap));

				if (owner.listener != null)
					owner.listener.onBitmapLoaded(bitmap, null);
			}

			BitmapLoader.pendingPaths.remove(path);

			break;
		}
		}
	}
}

/*
 * Base for decode tasks. onPrepare drops the task's path from the pending list, and deliverBitmap
 * posts the bitmap and path in a Bundle to the owner's handler, which caches the bitmap or records
 * the path as failed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

public abstract class BitmapTask implements BitmapDecodeCallback {
	
	protected String path;
	final BitmapLoader owner;
	
	public BitmapTask(BitmapLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPrepare() {
		BitmapLoader.pendingPaths.remove(path);
	}

	public void deliverBitmap(Bitmap bitmap){
		Message msg = owner.handler.obtainMessage();
		msg.what = BitmapLoader.MSG_BITMAP_LOADED;
		Bundle data = new Bundle();
		data.putParcelable("bitmap", bitmap);
		data.putString("path", path);
		msg.setData(data);
		owner.handler.sendMessage(msg);
	}
}

/*
 * Two-step callback for bitmap decoding: a preparation hook, then an options-driven decode.
 */
package unnamed;

import android.graphics.BitmapFactory;

public interface BitmapDecodeCallback {

	public void onPrepare();
	
	public void decode(BitmapFactory.Options opt);
}

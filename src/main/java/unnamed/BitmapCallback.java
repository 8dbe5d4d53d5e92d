/*
 * Receives a loaded bitmap together with its target image view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public abstract interface BitmapCallback {
	
	public abstract void onBitmapLoaded(Bitmap bitmap, ImageView imageView);
}

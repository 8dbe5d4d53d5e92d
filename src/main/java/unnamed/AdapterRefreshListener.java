/*
 * Tells the adapter its whole data set changed whenever a bitmap finishes loading.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

class AdapterRefreshListener implements BitmapCallback {
    final EllipsizingAdapter adapter;
    AdapterRefreshListener(EllipsizingAdapter ea) {
        adapter = ea;
    }

	/**
	 * The bitmap and the target view are ignored; any load refreshes every row.
	 */
	public void onBitmapLoaded(Bitmap bitmap, ImageView iv) {
		adapter.notifyDataSetChanged();
	}

}

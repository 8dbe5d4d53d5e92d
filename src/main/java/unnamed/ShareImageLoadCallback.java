/*
 * Reacts to a finished bitmap load by calling notifyDataSetChanged on the share-file adapter, so
 * the visible items are rebound rather than only the target ImageView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.talririo.cloud.phone.ShareVideo;

class ShareImageLoadCallback implements BitmapCallback {
    final ShareFileAdapter adapter;
    final ShareVideo shareVideo;

    ShareImageLoadCallback(ShareFileAdapter adapter, ShareVideo video) {
        this.adapter = adapter;
        this.shareVideo = video;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageView imageView) {
        adapter.notifyDataSetChanged();
    }
}

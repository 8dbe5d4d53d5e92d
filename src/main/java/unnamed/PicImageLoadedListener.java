/*
 * BitmapLoader callback set up by BaseCursorAdapter: any finished bitmap makes the adapter rebind
 * its rows through notifyDataSetChanged, and the bitmap and target view are not used.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.talririo.cloud.phone.Upload;

class PicImageLoadedListener implements BitmapCallback
{
    final BaseCursorAdapter adapter;
    final Upload upload;

    PicImageLoadedListener(BaseCursorAdapter adapter, Upload upload)
    {
        this.adapter = adapter;
        this.upload = upload;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageView imageView)
    {
        adapter.notifyDataSetChanged();
    }
}

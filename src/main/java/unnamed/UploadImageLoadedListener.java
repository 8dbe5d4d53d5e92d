/*
 * BitmapLoader callback bound to an UploadListAdapter: whenever a bitmap finishes loading, it
 * calls notifyDataSetChanged so the adapter rebinds its rows, whichever bitmap or view was loaded.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.talririo.cloud.phone.Upload;

class UploadImageLoadedListener implements BitmapCallback
{
    final UploadListAdapter adapter;
    final Upload  upload;

    UploadImageLoadedListener(UploadListAdapter adapter, Upload activity)
    {
        this.adapter = adapter;
        this.upload = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageView imageView)
    {

        adapter.notifyDataSetChanged();
    }
}

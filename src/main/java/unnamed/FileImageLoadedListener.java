/*
 * BitmapLoader callback for FileListAdapter: when any bitmap finishes loading, it asks the adapter
 * to rebind its rows so getView runs again; the bitmap and view arguments are not used.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.talririo.cloud.phone.Upload;

class FileImageLoadedListener implements BitmapCallback
{
    final FileListAdapter adapter;
    final Upload upload;

    FileImageLoadedListener(FileListAdapter adapter, Upload upload)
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

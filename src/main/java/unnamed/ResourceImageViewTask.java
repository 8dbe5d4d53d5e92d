/*
 * Decodes the file at path through BitmapLoader.decodeFile at the requested width and height, then
 * delivers it unless the options were cancelled. The ImageView is kept in a field but not used by
 * this code.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

class ResourceImageViewTask extends BitmapTask {
    final BitmapLoader loader;

    int width;
    int height;

    ImageView target;

    public ResourceImageViewTask(BitmapLoader cache, String path, int w, int h, ImageView iv) {
        super(cache);
        this.loader = cache;
        this.path = path;
        this.width = w;
        this.height = h;
        this.target = iv;
    }

    @Override
    public void decode(BitmapFactory.Options opt) {
        Bitmap bitmap = BitmapLoader.decodeFile(path, opt, width, height);
        if (!opt.mCancel) {
            deliverBitmap(bitmap);
        }
    }
}

/*
 * Decodes an icon file from local storage at roughly the requested size and delivers it through
 * BitmapTask unless decoding was cancelled. The first pass reads only the image bounds so
 * BitmapLoader can compute a sample size, and the second pass decodes the pixels. If the local
 * file does not decode, BitmapLoader.decodeFileVerified takes over with the server address, the
 * icon name and the same path.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class FileDecodeTask extends BitmapTask {
    final BitmapLoader loader;

    String server;
    String iconName;
    int reqWidth, reqHeight;

    public FileDecodeTask(BitmapLoader loader, String server, String iconName,
            String path, int w, int h) {
        super(loader);
        this.loader = loader;
        this.server = server;
        this.iconName = iconName;
        this.path = path;
        this.reqWidth = w;
        this.reqHeight = h;
    }

    @Override
    public void decode(BitmapFactory.Options opt) {
        Bitmap bitmap = null;
        try {
            // With inJustDecodeBounds set, decodeFile only fills the outWidth/outHeight fields and
            // returns null.
            opt.inJustDecodeBounds = true;
            opt.inSampleSize = 1;
            bitmap = BitmapFactory.decodeFile(path, opt);
            BitmapLoader.computeSampleSize(opt, reqWidth, reqHeight);
            bitmap = BitmapFactory.decodeFile(path, opt);
            if (bitmap == null) {
                String url = server;
                // In platform mode the server address is first mapped through
                // ServerConfig.getServerForCompany.
                if (ServerConfig.isPlatformMode()) {
                    url = ServerConfig.getServerForCompany(url);
                }
                bitmap = BitmapLoader.decodeFileVerified(url, iconName, path, opt, reqWidth, reqHeight);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (!opt.mCancel) {
            deliverBitmap(bitmap);
        }
    }
}

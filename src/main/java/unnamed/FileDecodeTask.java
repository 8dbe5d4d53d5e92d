package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class FileDecodeTask extends BitmapTask {
    final BitmapLoader loader;

    String sourcePath;
    String cpname;
    int reqWidth, reqHeight;

    public FileDecodeTask(BitmapLoader loader, String source, String cpname,
            String path, int w, int h) {
        super(loader);
        this.loader = loader;
        this.sourcePath = source;
        this.cpname = cpname;
        this.path = path;
        this.reqWidth = w;
        this.reqHeight = h;
    }

    @Override
    public void decode(BitmapFactory.Options opt) {
        Bitmap bitmap = null;
        try {
            opt.inJustDecodeBounds = true;
            opt.inSampleSize = 1;
            bitmap = BitmapFactory.decodeFile(path, opt);
            BitmapLoader.computeSampleSize(opt, reqWidth, reqHeight);
            bitmap = BitmapFactory.decodeFile(path, opt);
            if (bitmap == null) {
                String url = sourcePath;
                if (ServerConfig.isPlatformMode()) {
                    url = ServerConfig.getServerForCompany(url);
                }
                bitmap = BitmapLoader.decodeFileVerified(url, cpname, path, opt, reqWidth, reqHeight);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (!opt.mCancel) {
            deliverBitmap(bitmap);
        }
    }
}

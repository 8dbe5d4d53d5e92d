/*
 * Loads the media store's micro-size thumbnail for one image or video id and hands it to the
 * loader unless decoding was cancelled. The constructor stores the resolver, id and key, and
 * decode picks the video or image thumbnail call by isVideo.
 */
package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

class MediaThumbnailTask extends BitmapTask {
    final BitmapLoader loader;

    ContentResolver resolver;

    long mediaId;

    boolean isVideo;

    public MediaThumbnailTask(
            BitmapLoader cache, ContentResolver resolver, long mediaId,
            String key, boolean isVideo) {
        super(cache);
        this.loader = cache;
        this.resolver = resolver;
        this.mediaId = mediaId;
        // The key goes into the path field inherited from BitmapTask.
        this.path = key;
        this.isVideo = isVideo;
    }

    @Override
    public void decode(BitmapFactory.Options opt) {
        Bitmap bitmap = null;
        try {
            if (isVideo) {
                bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, mediaId,
                        MediaStore.Video.Thumbnails.MICRO_KIND, opt);
            } else {
                bitmap = MediaStore.Images.Thumbnails.getThumbnail(resolver, mediaId,
                        MediaStore.Images.Thumbnails.MICRO_KIND, opt);
            }
        } catch (OutOfMemoryError e) {
            // Running out of memory leaves bitmap null, and that null is still delivered when not
            // cancelled.
            e.printStackTrace();
        }
        // mCancel is set once the decode is cancelled through these options, and then nothing is
        // delivered.
        if (!opt.mCancel) {
            deliverBitmap(bitmap);
        }
    }
}

/*
 * Builds the icon for one entry. A plain Info is decoded from its cached file with a server
 * fallback. An InfoGroup gets a composite: up to four member icons drawn in a two-column grid on
 * the group background. The result is delivered unless the decode options were cancelled.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.util.List;

import com.talririo.icab.talririo.R;

import jni.talririo.com.Info;

class GroupIconTask extends BitmapTask {
    final BitmapLoader loader;
    Info info;
    String server;
    int reqWidth, reqHeight;

    public GroupIconTask(BitmapLoader loader, String server, Info info, String path, int w, int h) {
        super(loader);
        this.loader = loader;
        this.server = server;
        this.path = path;
        this.info = info;
        this.reqWidth = w;
        this.reqHeight = h;
    }

    private Bitmap decodeInfoIcon(Info info, String path, BitmapFactory.Options opt) {
        Bitmap bitmap = null;
        try {
            // Resets the options on every call because decodeGroup reuses the same options object
            // for each child.
            opt.inJustDecodeBounds = true;
            opt.inSampleSize = 1;

            bitmap = BitmapFactory.decodeFile(path, opt);
            BitmapLoader.computeSampleSize(opt, reqWidth, reqHeight);
            bitmap = BitmapFactory.decodeFile(path, opt);
            if (bitmap == null) {
                String url = server;
                if (ServerConfig.isPlatformMode()) {
                    url = ServerConfig.getServerForCompany(url);
                }
                bitmap = BitmapLoader.decodeFileVerified(
                        url, info.getIconString(), path, opt, reqWidth, reqHeight);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private Bitmap decodeGroup(InfoGroup group, BitmapFactory.Options opt) {
        // Works on a copy of the children so the list cannot change while the icons are drawn.
        List<Info> children = group.getChildrenCopy();
        Bitmap template = BitmapFactory.decodeResource(loader.context.getResources(),
                R.drawable.icab_group_bg);
        // Canvas needs a mutable bitmap, so the decoded background is copied as mutable ARGB_8888
        // and the original is recycled.
        Bitmap result = template.copy(Bitmap.Config.ARGB_8888, true);
        template.recycle();

        Canvas canvas = new Canvas(result);
        int drawCount = children.size() > 4 ? 4 : children.size();


        float s = loader.context.getResources().getDisplayMetrics().density;
        int padding = (int) (10 * s);
        int margin = (int) (6 * s);

        // For a 120-pixel background at density 2, padding is 20 and margin 12, so each cell is
        // (120 - 40 - 12) / 2 = 34 pixels.
        int iconWidth = (result.getWidth() - padding * 2 - margin) / 2;
        int iconHeight = (result.getHeight() - padding * 2 - margin) / 2;

        // lay out up to four member icons in a grid, wrapping to the next row
        int x = padding, y = padding;
        for (int i = 0; i < drawCount; i++) {
            Info child = children.get(i);
            // Each child is decoded from its own cache path. A child that fails to decode shows
            // the bg_com resource instead.
            String ipath = loader.getCachePath(child);
            Bitmap cbmp = decodeInfoIcon(child, ipath, opt);
            if (cbmp == null) {
                cbmp = loader.getResourceBitmap(R.drawable.bg_com);
            }
            cbmp = BitmapLoader.createScaledBitmap(cbmp, iconWidth, iconHeight);
            canvas.drawBitmap(cbmp, x, y, null);
            x += iconWidth + margin;
            // With the numbers above, the second icon moves x to 112, and 112 + 34 > 120 wraps the
            // next icon to x = 20, y = 66.
            if (x + iconWidth > result.getWidth()) {
                x = padding;
                y += iconHeight + margin;
            }
        }
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return result;
    }

    @Override
    public void decode(BitmapFactory.Options opt) {
        Bitmap bitmap = null;
        if (info instanceof InfoGroup) {
            bitmap = decodeGroup((InfoGroup) info, opt);
        } else {
            bitmap = decodeInfoIcon(info, path, opt);
        }
        if (!opt.mCancel) {
            deliverBitmap(bitmap);
        }
    }
}

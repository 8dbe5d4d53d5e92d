/*
 * Abstract CursorAdapter base that gives each subclass the Upload screen, a layout inflater and a
 * BitmapLoader whose completion callback redraws this adapter's rows.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.talririo.cloud.phone.Upload;

/**
 * 基本Adapter
 */
public abstract class BaseCursorAdapter extends CursorAdapter
{
    protected LayoutInflater inflater;
    protected BitmapLoader imageLoader;
    protected TextView titleView;
    final Upload upload;

    public BaseCursorAdapter(Upload upload, Context context, Cursor c)
    {
        super(context, c);
        this.upload = upload;
        this.imageLoader = new BitmapLoader(context);
        // The listener calls notifyDataSetChanged on this adapter, so rows rebind once a bitmap
        // finishes loading.
        imageLoader.setListener(new PicImageLoadedListener(this, upload));
        inflater = LayoutInflater.from(context);
    }

}

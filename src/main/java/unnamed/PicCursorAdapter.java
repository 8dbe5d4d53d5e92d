/*
 * Shows phone images from a media cursor as upload grid cells. Each cell gets a thumbnail loaded
 * by the row's id from column 0 with a picture placeholder, and a check mark when that row's
 * position is checked in the upload screen's selection map. getView positions the cursor and
 * bindView reads that row, so the check state is set inside bindView here.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talririo.cloud.phone.Upload;
import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.icab.talririo.R;

/**
 * 扫描手机上图片
 */
public class PicCursorAdapter extends BaseCursorAdapter
{
    public PicCursorAdapter(Upload activity, Context context, Cursor cursor)
    {
        super(activity, context, cursor);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        MediaHolder holder = (MediaHolder) view.getTag();
        // The cache key joins the id and column 2 with an ampersand, e.g. id 42 and value abc give
        // 42&abc.
        holder.thumbView.setImageBitmap(imageLoader.loadContentBitmap(cursor.getLong(0),
                                                                      cursor.getLong(0) + "&" + cursor.getString(2),
                                                                      R.drawable.bg_pic_thumb));

        // cursor.getPosition() equals the position getView just moved to, so this lookup matches
        // the list index.
        IboxFile file = upload.selectedFileMap.get(cursor.getPosition());
        if (file != null && file.checked)
        {
            holder.checkView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.checkView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MediaHolder holder;

        if (!getCursor().moveToPosition(position))
        {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        View v = null;
        // No title view is looked up here, unlike the audio and video cells.
        if (convertView == null)
        {
            v = newView(upload, getCursor(), parent);
            holder = new MediaHolder(upload);
            holder.thumbView = (ImageView) v.findViewById(R.id.thumb);
            holder.checkView = (ImageView) v.findViewById(R.id.check);
            v.setTag(holder);
        }
        else
        {
            v = convertView;
            holder = (MediaHolder) v.getTag();
        }

        bindView(v, upload, getCursor());
        return v;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.upload_pic, null);
        return v;
    }
}

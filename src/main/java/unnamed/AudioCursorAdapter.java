/*
 * Shows phone audio rows from a media cursor as upload cells with a fixed audio thumbnail and the
 * title from column 2. A check mark appears when the row's position is checked in the upload
 * screen's selection map. getView moves the cursor first and bindView then reads the current row,
 * so the two must run in that order.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talririo.cloud.phone.Upload;
import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.icab.talririo.R;

/**
 * 音乐
 */
public class AudioCursorAdapter extends BaseCursorAdapter
{
    public AudioCursorAdapter(Upload activity, Context context, Cursor cursor)
    {
        super(activity, context, cursor);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        MediaHolder holder = (MediaHolder) view.getTag();
        holder.titleView.setText(cursor.getString(2));
        holder.thumbView.setImageResource(R.drawable.bg_audio_thumb);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // Fails loudly rather than bind a cell from the wrong row when the cursor cannot reach the
        // position.
        if (!getCursor().moveToPosition(position))
        {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        View v = null;
        MediaHolder holder;
        if (convertView == null)
        {
            v = newView(upload, getCursor(), parent);
            holder = new MediaHolder(upload);
            holder.titleView = (TextView) v.findViewById(R.id.name);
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

        // The selection map is keyed by list position, so a missing or unchecked entry hides the
        // mark, which also resets it on recycled cells.
        IboxFile file = upload.selectedFileMap.get(position);
        if (file != null && file.checked)
        {
            holder.checkView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.checkView.setVisibility(View.GONE);
        }
        return v;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating without a parent means the list's layout params are not applied to the root
        // view.
        View v = inflater.inflate(R.layout.upload_file, null);
        return v;
    }

}

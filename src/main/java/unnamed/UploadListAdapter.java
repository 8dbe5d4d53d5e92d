/*
 * Lists media buckets for the upload screen, one row per bucket with its title, item count and a
 * thumbnail. Audio buckets always show the placeholder image. Other buckets load a thumbnail by
 * the bucket's thumbnail id through a bitmap loader, with a flag set for video. A listener
 * attached at construction reacts to finished loads.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talririo.cloud.phone.Upload;
import com.talririo.icab.talririo.R;

/**
 * 文件夹分类adapter
 */
public class UploadListAdapter extends ArrayAdapter
{
    LayoutInflater inflater;
    BitmapLoader imageLoader;

    /**
     * Drawable shown for audio rows and passed to the loader as the fallback image.
     */
    int    placeholderRes;
    final Upload  upload;

    public UploadListAdapter(Upload activity, Context context, int placeholderRes)
    {
        super(context, 0);
        this.upload = activity;
        this.placeholderRes = placeholderRes;
        imageLoader = new BitmapLoader(context);
        imageLoader.setListener(new UploadImageLoadedListener(this, activity));
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        BucketEntry bucket = (BucketEntry) getItem(position);

        BucketHolder holder;

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.upload_list_item, parent, false);
            holder = new BucketHolder(upload);
            holder.titleView = (TextView) convertView.findViewById(R.id.name);
            holder.countView = (TextView) convertView.findViewById(R.id.count);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.thumb);
            convertView.setTag(holder);
        }
        else
        {
            holder = (BucketHolder) convertView.getTag();
        }

        holder.titleView.setText(bucket.title);
        // Appending an empty string turns the count into text, so setText never treats a number as
        // a resource id.
        holder.countView.setText(bucket.count + "");

        if (upload.fileType == R.drawable.bg_audio)
        {
            holder.thumbView.setImageResource(placeholderRes);
        }
        else
        {
            // The cache key joins thumbnail id and title with an ampersand, e.g. 7 and Camera give
            // 7&Camera.
            holder.thumbView.setImageBitmap(imageLoader.loadContentBitmap(bucket.thumbId,
                                                          bucket.thumbId + "&" + bucket.title, 
                                                          placeholderRes, 
                                                          upload.fileType == R.drawable.bg_video));
        }
        return convertView;
    }
}

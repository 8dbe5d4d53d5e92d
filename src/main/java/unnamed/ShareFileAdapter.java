/*
 * Builds list rows for the ShareVideo screen from IboxFile items. Each row's look is chosen by the
 * file's category, which holds a drawable resource id. Picture icons come from a BitmapLoader
 * whose listener is a ShareImageLoadCallback tied to this adapter and the activity. The
 * constructor passes 0 as the layout resource because getView inflates its own row layout.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talririo.cloud.phone.ShareVideo;
import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.icab.talririo.R;

public class ShareFileAdapter extends ArrayAdapter {

    private LayoutInflater inflater;
    protected BitmapLoader imageLoader;
    final ShareVideo video;

    public ShareFileAdapter(ShareVideo video, Context context) {
        super(context, 0);
        this.video = video;
        inflater = LayoutInflater.from(context);
        imageLoader = new BitmapLoader(context);
        imageLoader.setListener(new ShareImageLoadCallback(this, video));
    }

    /**
     * Inflates a fresh row on every call and ignores convertView, so no row view is reused. The
     * holder is set as the tag but not read back here.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        IboxFile fileInfo = (IboxFile) getItem(position);
        View view = inflater.inflate(R.layout.upload_share_file_list, null);
        ShareFileViewHolder holder = new ShareFileViewHolder(video);
        holder.nameCenter = (TextView) view.findViewById(R.id.name_center);
        holder.nameText = (TextView) view.findViewById(R.id.name);
        holder.descText = (TextView) view.findViewById(R.id.desc);
        holder.iconView = (ImageView) view.findViewById(R.id.icon);
        view.setTag(holder);

        // Directory rows show only the centered name. Picture and other rows show the name and the
        // description.
        switch (fileInfo.category) {
            case R.drawable.bg_dir:
                holder.nameCenter.setText(fileInfo.name);
                holder.nameText.setVisibility(View.GONE);
                holder.descText.setVisibility(View.GONE);
                holder.nameCenter.setVisibility(View.VISIBLE);
                holder.iconView.setImageResource(fileInfo.category);
                break;
            case R.drawable.bg_pic:
                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setText(fileInfo.name);
                holder.descText.setVisibility(View.VISIBLE);
                // The file path, the bg_pic id and this row's icon view go to the loader. Whatever
                // bitmap it returns is shown at once.
                holder.iconView.setImageBitmap(imageLoader.displayBitmap(fileInfo.path, R.drawable.bg_pic, holder.iconView));
                break;
            default:
                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setText(fileInfo.name);
                holder.descText.setVisibility(View.VISIBLE);
                // Non-picture files use their category drawable directly as the icon.
                holder.iconView.setImageResource(fileInfo.category);
                break;
        }

        // Set for every category, including directories, whose description view is hidden.
        holder.descText.setText(fileInfo.getDisplayInfo());
        return view;
    }
}

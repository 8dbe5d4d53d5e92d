/*
 * ArrayAdapter of IboxFile entries for the cloud file list. getView inflates a row once and caches
 * its views in a FileItemHolder tag, then rebinds on every call according to the file's category.
 * The check view gets Upload's itemClickListener and carries the file as its tag, which ties each
 * row to the selection state held in Upload.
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
import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.icab.talririo.R;

/**
 * 云文件列表
 */
public class FileListAdapter extends ArrayAdapter
{
    private LayoutInflater inflater;
    /**
     * Its completion listener redraws the whole list, so getView runs again for the visible
     * picture rows.
     */
    protected BitmapLoader imageLoader;
    final Upload upload;

    public FileListAdapter(Upload upload, Context context)
    {
        // Resource id 0 is passed because getView inflates its own layout.
        super(context, 0);
        this.upload = upload;

        inflater = LayoutInflater.from(context);
        // 图片加载，绑定监听关系
        this.imageLoader = new BitmapLoader(context);
        imageLoader.setListener(new FileImageLoadedListener(this, upload));
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent)
    {
        FileItemHolder holder;
        IboxFile file = (IboxFile) getItem(index);

        // Only a new row is inflated and wired; a recycled convertView already carries its holder
        // as its tag.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.upload_file_list, null);
            holder = new FileItemHolder(upload);
            holder.centerNameView = (TextView) convertView.findViewById(R.id.name_center);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.descView = (TextView) convertView.findViewById(R.id.desc);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.checkView = (ImageView) convertView.findViewById(R.id.check);
            holder.checkView.setOnClickListener(upload.itemClickListener);
            convertView.setTag(holder);
        }
        else
        {
            holder = (FileItemHolder) convertView.getTag();
        }

        // category holds a drawable id that serves both as the switch key and as the icon
        // resource; for example, a folder's category R.drawable.bg_dir also becomes its icon.
        switch (file.category)
        {
        case R.drawable.bg_dir:
            holder.centerNameView.setText(file.name);
            holder.nameView.setVisibility(View.GONE);
            holder.descView.setVisibility(View.GONE);
            holder.centerNameView.setVisibility(View.VISIBLE);
            // Each branch sets all four visibilities, because a recycled row keeps whatever state
            // the file it last showed left behind.
            holder.checkView.setVisibility(View.GONE);
            holder.iconView.setImageResource(file.category);
            break;

        case R.drawable.bg_pic:
            holder.centerNameView.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(file.name);
            holder.descView.setVisibility(View.VISIBLE);
            holder.checkView.setVisibility(View.VISIBLE);
            // The bitmap returned by displayBitmap is shown right away, with bg_pic and the icon
            // view handed to the loader along with the path.
            holder.iconView.setImageBitmap(imageLoader.displayBitmap(file.path,
                                                                    R.drawable.bg_pic,
                                                                    holder.iconView));
            break;

        default:
            holder.centerNameView.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(file.name);
            holder.descView.setVisibility(View.VISIBLE);
            holder.checkView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(file.category);
        }

        // The check image is set from the file's flag on every bind, so a recycled row never shows
        // another file's selection.
        if (file.checked)
        {
            holder.checkView.setImageResource(R.drawable.ic_ibox_ck);
        }
        else
        {
            holder.checkView.setImageResource(R.drawable.ic_ibox_unck);
        }

        // Retagged on each bind so the check view's click handler receives the file now at this
        // position.
        holder.checkView.setTag(file);
        holder.descView.setText(file.getDisplayInfo());

        return convertView;
    }

}

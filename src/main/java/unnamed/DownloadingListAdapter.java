package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.icab.talririo.R;

public class DownloadingListAdapter extends TransferGroupAdapter{
    public DownloadingListAdapter(ICab cab) {
        super(cab);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final IboxFile file =(IboxFile) getChild(groupPosition, childPosition);

        UploadingViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(cab, R.layout.uploading_list_item, null);
            holder = new UploadingViewHolder(cab);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.descView = (TextView) convertView.findViewById(R.id.desc);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.check_box);
            holder.checkBox.setOnClickListener(cab.checkClickListener);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
            convertView.setTag(holder);
        } else {
            holder = (UploadingViewHolder) convertView.getTag();
        }

        if (groupPosition == 0) {
            if (childPosition == groupPosition) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.descView.setVisibility(View.GONE);
                cab.downloadProgressBar = holder.progressBar;
            } else {
                holder.descView.setVisibility(View.VISIBLE);
                holder.descView.setText(R.string.IBOXDOWNLOAD_WAITING);
                holder.progressBar.setVisibility(View.GONE);
            }
            file.pinned = true;
        } else {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(file.getDisplayInfo());
            holder.progressBar.setVisibility(View.GONE);
            file.pinned = false;
        }

        holder.nameView.setText(file.name);
        holder.iconView.setImageBitmap(cab.bitmapHelper.getResourceBitmap(file.category));
        holder.checkBox.setTag(file);
        cab.setCheckIcon(holder.checkBox, file);

        return convertView;
    }
}

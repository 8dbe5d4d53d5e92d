package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.entity.IboxFile;

public class UploadingListAdapter extends TransferGroupAdapter
{
    final ICab cab;

    public UploadingListAdapter(ICab cab)
    {
        super(cab);
        this.cab = cab;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent)
    {
        IboxFile file = (IboxFile)getChild(groupPosition, childPosition);
        UploadingViewHolder holder;
        if(view == null)
        {
            view = View.inflate(cab, com.talririo.icab.talririo.R.layout.uploading_list_item, null);
            holder = new UploadingViewHolder(cab);
            holder.nameView = (TextView)view.findViewById(com.talririo.icab.talririo.R.id.name);
            holder.descView = (TextView)view.findViewById(com.talririo.icab.talririo.R.id.desc);
            holder.iconView = (ImageView)view.findViewById(com.talririo.icab.talririo.R.id.icon);
            holder.checkBox = (ImageView)view.findViewById(com.talririo.icab.talririo.R.id.check_box);
            holder.checkBox.setOnClickListener(cab.checkClickListener);
            holder.progressBar = (ProgressBar)view.findViewById(com.talririo.icab.talririo.R.id.progress);
            view.setTag(holder);
        } else
        {
            holder = (UploadingViewHolder)view.getTag();
        }
        if(groupPosition == 0)
        {
            if(childPosition == groupPosition)
            {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.descView.setVisibility(View.GONE);
                cab.uploadProgressBar = holder.progressBar;
            } else
            {
                holder.descView.setVisibility(View.VISIBLE);
                holder.descView.setText(com.talririo.icab.talririo.R.string.IBOXUPLOAD_WAITING);
                holder.progressBar.setVisibility(View.GONE);
            }
            file.pinned = true;
        } else
        {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(file.getDisplayInfo());
            holder.progressBar.setVisibility(View.GONE);
            file.pinned = false;
        }
        holder.nameView.setText(file.name);
        holder.iconView.setImageBitmap(cab.bitmapHelper.getResourceBitmap(file.category));
        holder.checkBox.setTag(file);
        cab.setCheckIcon(holder.checkBox, file);
        return view;
    }
}

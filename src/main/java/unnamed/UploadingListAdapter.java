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
    public View getChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup)
    {
        IboxFile iboxfile = (IboxFile)getChild(i, j);
        UploadingViewHolder uploadingviewholder;
        if(view == null)
        {
            view = View.inflate(cab, com.talririo.icab.talririo.R.layout.uploading_list_item, null);
            uploadingviewholder = new UploadingViewHolder(cab);
            uploadingviewholder.nameView = (TextView)view.findViewById(com.talririo.icab.talririo.R.id.name);
            uploadingviewholder.descView = (TextView)view.findViewById(com.talririo.icab.talririo.R.id.desc);
            uploadingviewholder.iconView = (ImageView)view.findViewById(com.talririo.icab.talririo.R.id.icon);
            uploadingviewholder.checkBox = (ImageView)view.findViewById(com.talririo.icab.talririo.R.id.check_box);
            uploadingviewholder.checkBox.setOnClickListener(cab.checkClickListener);
            uploadingviewholder.progressBar = (ProgressBar)view.findViewById(com.talririo.icab.talririo.R.id.progress);
            view.setTag(uploadingviewholder);
        } else
        {
            uploadingviewholder = (UploadingViewHolder)view.getTag();
        }
        if(i == 0)
        {
            if(j == i)
            {
                uploadingviewholder.progressBar.setVisibility(0);
                uploadingviewholder.descView.setVisibility(8);
                cab.uploadProgressBar = uploadingviewholder.progressBar;
            } else
            {
                uploadingviewholder.descView.setVisibility(0);
                uploadingviewholder.descView.setText(com.talririo.icab.talririo.R.string.IBOXUPLOAD_WAITING);
                uploadingviewholder.progressBar.setVisibility(8);
            }
            iboxfile.pinned = true;
        } else
        {
            uploadingviewholder.descView.setVisibility(0);
            uploadingviewholder.descView.setText(iboxfile.getDisplayInfo());
            uploadingviewholder.progressBar.setVisibility(8);
            iboxfile.pinned = false;
        }
        uploadingviewholder.nameView.setText(iboxfile.name);
        uploadingviewholder.iconView.setImageBitmap(cab.bitmapHelper.getResourceBitmap(iboxfile.category));
        uploadingviewholder.checkBox.setTag(iboxfile);
        cab.setCheckIcon(uploadingviewholder.checkBox, iboxfile);
        return view;
    }
}

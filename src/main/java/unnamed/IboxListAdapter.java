package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talririo.cloud.phone.ICab;
import com.talririo.cloud.phone.entity.IboxFile;
import com.talririo.icab.talririo.R;

public class IboxListAdapter extends ArrayAdapter {
    final ICab cab;

    public IboxListAdapter(ICab cab, Context context) {
        super(context, 0);
        this.cab = cab;
        inflater = LayoutInflater.from(context);
    }

    private LayoutInflater inflater;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final IboxFile entity = (IboxFile) getItem(position);


        IboxListViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ibox_list_item, null);
            holder = new IboxListViewHolder(cab);
            holder.nameCenterView = (TextView) convertView.findViewById(R.id.name_center);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.descView = (TextView) convertView.findViewById(R.id.desc);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.pullButton = (TextView) convertView.findViewById(R.id.btn_pull);
            holder.pullButton.setOnClickListener(cab.dropMenuClickListener);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.check_box);
            holder.checkBox.setOnClickListener(cab.checkClickListener);
            convertView.setTag(holder);
        } else {
            holder = (IboxListViewHolder) convertView.getTag();
        }

        if (entity.size < 0) {
            holder.nameCenterView.setText(entity.name);
            holder.nameView.setVisibility(View.GONE);
            holder.descView.setVisibility(View.GONE);
            holder.nameCenterView.setVisibility(View.VISIBLE);
        } else {
            holder.nameCenterView.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(entity.name);
            holder.descView.setVisibility(View.VISIBLE);
        }

        holder.pullButton.setTag(entity);
        holder.descView.setText(entity.getDisplayInfo());

        switch (entity.category) {
            case R.drawable.bg_pic:
                holder.iconView.setImageBitmap(cab.bitmapHelper.displayBitmap(entity.path, R.drawable.bg_pic, holder.iconView));
                break;
            default:
                holder.iconView.setImageBitmap(cab.bitmapHelper.getResourceBitmap(entity.category));
                break;
        }

        holder.checkBox.setTag(entity);
        cab.setCheckIcon(holder.checkBox, entity);

        if (entity.type == 0) {
            // The reserved root folder and folders under the shared root can't be selected or pulled
            if (("/" + FileManager.SHARE_RESOURCE_NAME).equals(entity.path) ||
                    (entity.path.startsWith("/\u6240\u6709\u5171\u4eab") && entity.isFolder())) {
                holder.checkBox.setVisibility(View.INVISIBLE);
                holder.pullButton.setVisibility(View.INVISIBLE);
            } else {

                holder.checkBox.setVisibility(View.VISIBLE);
                holder.pullButton.setVisibility(View.VISIBLE);
            }
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.pullButton.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}

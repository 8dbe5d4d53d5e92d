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

public class FavoriteListAdapter extends ArrayAdapter {
    final ICab cab;
    private LayoutInflater inflater;

    public FavoriteListAdapter(ICab cab, Context context) {
        super(context, 0);
        this.cab = cab;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final IboxFile file = (IboxFile) getItem(position);
        UploadingViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fav_list_item, null);
            holder = new UploadingViewHolder(cab);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.descView = (TextView) convertView.findViewById(R.id.desc);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.check_box);
            holder.checkBox.setOnClickListener(cab.checkClickListener);
            convertView.setTag(holder);
        } else {
            holder = (UploadingViewHolder) convertView.getTag();
        }

        holder.nameView.setText(file.name);
        holder.descView.setText(file.getDisplayInfo());
        holder.iconView.setImageBitmap(cab.bitmapHelper.getResourceBitmap(file.category));
        holder.checkBox.setTag(file);
        cab.setCheckIcon(holder.checkBox, file);

        return convertView;
    }
}

package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talririo.cloud.phone.ICab;
import com.talririo.icab.talririo.R;

public class MenuListAdapter extends ArrayAdapter {
    final ICab cab;

    public MenuListAdapter(ICab cab, Context context) {
        super(context, 0);
        this.cab = cab;
        inflater = LayoutInflater.from(context);
    }

    private LayoutInflater inflater;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MenuEntry entity = (MenuEntry) getItem(position);
        MenuViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.memu_item, null);
            holder = new MenuViewHolder(cab);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.homepageView = (ImageView) convertView.findViewById(R.id.homepage);
            holder.homepageView.setOnClickListener(cab.homepageClickListener);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }

        holder.nameView.setText(entity.name);
        holder.iconView.setImageBitmap(cab.bitmapHelper.getResourceBitmap(entity.icon));
        holder.homepageView.setTag(entity);

        if (entity.type.equals(AppSettings.homeAddress)) {
            cab.menuIconView = holder.homepageView;
            holder.homepageView.setImageResource(R.drawable.ic_homepage_selected);
        } else {
            holder.homepageView.setImageResource(R.drawable.ic_homepage);
        }

        if (entity.type.equals(cab.currentResourceType))
            cab.selectMenuItem(convertView);

        return convertView;
    }
}

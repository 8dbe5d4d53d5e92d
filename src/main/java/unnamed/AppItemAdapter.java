/*
 * Fills one cell per app entry, reusing cell views through a holder stored as the view tag. Group
 * entries show a loaded icon, or a bitmap built from the group, plus a badge counting open
 * members. Single entries show a loaded icon with a default drawable and a check badge when open.
 * maxWidth is filled from a dimension before the name is ellipsized.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talririo.icab.talririo.R;

import jni.talririo.com.CABInfo;
import jni.talririo.com.Info;

public class AppItemAdapter extends EllipsizingAdapter
{
    /**
     * Only read under the custom OEM: true paints names white, false paints them dark grey.
     */
    public boolean whiteText = false;

    public AppItemAdapter(Context context, String server)
    {
        super(context, server);
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent)
    {
        ResourceItemHolder holder;
        Info appInfo = (Info) getItem(index);
        
        if (convertView == null)
        {
            holder = new ResourceItemHolder(this);
            convertView = inflater.inflate(R.layout.icab_app_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.openView = (TextView) convertView.findViewById(R.id.open);
            convertView.setTag(holder);
        } 
        else
        {
            holder = (ResourceItemHolder) convertView.getTag();
        }

        if (appInfo instanceof InfoGroup)
        {
            Bitmap icon = imageLoader.loadInfoBitmap(server, appInfo, 0, iconSize, iconSize);
            // When the loader returns null, a bitmap built from the group's own content is used
            // instead.
            if (icon == null) icon = imageLoader.createGroupBitmap((InfoGroup) appInfo);
            
            holder.iconView.setImageBitmap(icon);
            // For example, a group with two open members shows the badge with the text 2, while
            // zero open hides the badge.
            int openCount = ((InfoGroup) appInfo).countOpen();
            if (openCount > 0)
            {
                holder.openView.setVisibility(View.VISIBLE);
                holder.openView.setText(openCount + "");
                holder.openView.setBackgroundResource(R.drawable.bg_icab_group_open);
            }
            else
            {
                holder.openView.setVisibility(View.GONE);
            }
        }
        else
        {
            holder.iconView.setImageBitmap(imageLoader.loadInfoBitmap(server, appInfo, R.drawable.bg_com, iconSize, iconSize));
            // Clears count text left over when this recycled view last showed a group, since
            // single entries only use the badge image.
            holder.openView.setText("");
            if (appInfo instanceof CABInfo && ((CABInfo) appInfo).isOpen)
            {
                holder.openView.setVisibility(View.VISIBLE);
                holder.openView.setBackgroundResource(R.drawable.ic_icab_ck);
            }
            else
            {
                holder.openView.setVisibility(View.GONE);
            }
        }
        
        // The item width is read once and cached in the inherited field; zero marks it as not yet
        // loaded.
        if (maxWidth == 0)
            maxWidth = getContext().getResources().getDimension(R.dimen.icab_item_width);

        holder.nameView.setText(ellipsize(holder.nameView.getPaint(), appInfo.mName));
        holder.info = appInfo;
        
        // Other OEMs keep the layout's own text colour; both custom colours also clear the text
        // shadow.
        if (ServerConfig.getOem().equals(ServerConfig.CUSTOM_OEM))
        {
            if (!whiteText)
            {
                holder.nameView.setTextColor(Color.rgb(46, 54, 63));
                holder.nameView.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            }
            else
            {
                holder.nameView.setTextColor(Color.rgb(255, 255, 255));
                holder.nameView.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            }
        }

        return convertView;
    }
}

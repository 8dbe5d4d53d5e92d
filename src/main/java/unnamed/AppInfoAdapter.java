/*
 * Adapter that binds IcabAppInfo items to rows inflated from the open-item layout. It reuses each
 * row's views through an AppInfoViewHolder stored as the view's tag. Each row shows the app's
 * icon, loaded by the display's remote view at the display's app width and height, and the app's
 * name. It also has a close button whose tag holds the row's item, so the display's shared click
 * listener can tell which app was clicked.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talririo.cloud.phone.ICabDisplay;
import com.talririo.icab.talririo.R;

import jni.talririo.com.IcabAppInfo;

public class AppInfoAdapter extends ArrayAdapter {
    final ICabDisplay display;

    public AppInfoAdapter(ICabDisplay display, Context context) {
        super(context, 0);
        this.display = display;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        IcabAppInfo appinfo = (IcabAppInfo) getItem(position);
        AppInfoViewHolder holder;
        // A null view means there is no recycled row, so only then are the child views looked up
        // and the click listener attached.
        if (view == null) {
            view = View.inflate(display, R.layout.icab_open_item, null);
            holder = new AppInfoViewHolder(this);
            holder.closeButton = (ImageView) view.findViewById(R.id.closeapp_button);
            holder.closeButton.setOnClickListener(display.clickListener);
            holder.image = (ImageView) view.findViewById(R.id.movie_image);
            holder.text = (TextView) view.findViewById(R.id.movie_text);
            view.setTag(holder);
        } else {
            holder = (AppInfoViewHolder) view.getTag();
        }
        // The icon is requested on every bind because a recycled row still holds the previous
        // item's image; the list-empty drawable id is passed along with the size.
        ICabDisplay.getRemoteView(display).loadIconInto(appinfo, position, ICabDisplay.getAppWidth(display), ICabDisplay.getAppHeight(display), R.drawable.ic_list_empty, holder.image);
        holder.text.setText(appinfo.appName);
        // The button is tagged again on every bind so that a recycled button points at the current
        // item and not the one it was first bound to.
        holder.closeButton.setTag(appinfo);
        return view;
    }
}

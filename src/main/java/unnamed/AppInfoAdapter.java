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

    public AppInfoAdapter(ICabDisplay display1, Context context) {
        super(context, 0);
        display = display1;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        IcabAppInfo appinfo = (IcabAppInfo) getItem(i);
        AppInfoViewHolder appinfoviewholder;
        if (view == null) {
            view = View.inflate(display, R.layout.icab_open_item, null);
            appinfoviewholder = new AppInfoViewHolder(this);
            appinfoviewholder.closeButton = (ImageView) view.findViewById(R.id.closeapp_button);
            appinfoviewholder.closeButton.setOnClickListener(display.clickListener);
            appinfoviewholder.image = (ImageView) view.findViewById(R.id.movie_image);
            appinfoviewholder.text = (TextView) view.findViewById(R.id.movie_text);
            view.setTag(appinfoviewholder);
        } else {
            appinfoviewholder = (AppInfoViewHolder) view.getTag();
        }
        ICabDisplay.getRemoteView(display).loadIconInto(appinfo, i, ICabDisplay.getAppWidth(display), ICabDisplay.getAppHeight(display), R.drawable.ic_list_empty, appinfoviewholder.image);
        appinfoviewholder.text.setText(appinfo.appName);
        appinfoviewholder.closeButton.setTag(appinfo);
        return view;
    }
}

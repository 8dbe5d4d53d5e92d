/*
 * Binds each app entry to a list row. A new row is inflated once and its views are kept in an
 * AppItemHolder stored as the row tag, so recycled rows reuse them. Binding sets the ellipsized
 * name and shows a progress bar while the entry is working. It shows a tag icon when the app is
 * not installed or has an update, and loads the icon through the inherited BitmapLoader using a
 * file under appsDir. The constructor creates appsDir so icon files have a place to be written.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talririo.icab.talririo.R;

import java.io.File;

import jni.talririo.com.SgaAppInfo;

public class AppListAdapter extends EllipsizingAdapter {

	public AppListAdapter(Context context, String server) {
		super(context, server);
		ensureDirectory(appsDir);
	}

	private void ensureDirectory(String dirPath) {
		File file = new File(dirPath);
		if(!file.exists())
			file.mkdirs();
	}

	public static final String appsDir = Environment.getExternalStorageDirectory() + "/talririo/phone/iapps";

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		SgaAppInfo appInfo = (SgaAppInfo) getItem(i);
		AppItemHolder holder;
		if(view == null)
		{
			holder = new AppItemHolder(this);
			view = inflater.inflate(R.layout.iappsview_item , null);
			holder.iconView = (ImageView)view.findViewById(R.id.icon);
			holder.progressBar = (ProgressBar)view.findViewById(R.id.my_progress);
			holder.nameView = (TextView)view.findViewById(R.id.name);
			holder.tagView = (ImageView)view.findViewById(R.id.tag);
			view.setTag(holder);
		}
		else
		{
			holder = (AppItemHolder)view.getTag();
		}
		// maxWidth starts at 0, which makes ellipsize return the name unchanged, so it is filled
		// from the item-width dimension when the first row is bound.
		if (maxWidth==0.0F) maxWidth = getContext().getResources().getDimension(R.dimen.icab_item_width);
		holder.appInfo = appInfo;
		holder.nameView.setText(ellipsize(holder.nameView.getPaint(), appInfo.name));
		appInfo.progressBar = holder.progressBar;
		holder.progressBar.setVisibility(appInfo.isWorking?View.VISIBLE:View.INVISIBLE);
		// Shown for apps that are not installed or have an update; the selected state set next
		// marks the update case.
		holder.tagView.setVisibility(!appInfo.isInstalled || appInfo.isUpdate ?View.VISIBLE:View.INVISIBLE);
		holder.tagView.setSelected(appInfo.isUpdate);
		// Slashes are removed so createTime plus icon forms one file name directly inside appsDir
		// rather than a path into subfolders.
		String iconPost = (appInfo.createTime+appInfo.icon).replace("/", "");
		holder.iconView.setImageBitmap(imageLoader.loadFileBitmap(server,appInfo.getIconString(),appsDir+"/"+iconPost,
			R.drawable.bg_com, iconSize, iconSize));
		return view;
	}

	
}

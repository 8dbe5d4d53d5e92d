/*
 * Binds camera entries to list rows, reusing each row's holder, showing the monitor icon until the
 * camera's icon is cached, and ellipsizing the name to the item width.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talririo.icab.talririo.R;

import jni.talririo.com.CVideoInfo;

public class WebcamListAdapter extends EllipsizingAdapter {

	public WebcamListAdapter(Context context, String account) {
		super(context, account);
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		CVideoInfo it = (CVideoInfo) getItem(pos);
		String callerId = "";
		WebcamViewHolder viewHolder;
		// New rows are inflated once, and their views are kept in a holder set as the tag;
		// recycled rows read it back instead of looking the views up again.
		if (convertView == null) {
			viewHolder = new WebcamViewHolder(this);
			convertView = inflater.inflate(R.layout.webcam_item, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (WebcamViewHolder) convertView.getTag();
		}
		String tempIcon=it.mIcon;
		String[] icons = tempIcon.split("/");
		if (icons.length == 1) {
			callerId = icons[0];
		} else {
			callerId = icons[1];
		}
		// loadInfoBitmap returns the cached icon, or the placeholder while a load runs, with
		// decoding bounded to iconSize in both directions.
		viewHolder.iconView.setImageBitmap(imageLoader.loadInfoBitmap(server, it, R.drawable.ic_monitor, iconSize, iconSize));
		// maxWidth is filled from the item width dimension on the first bind that finds it at 0.
		if(maxWidth == 0.0f){
			maxWidth = getContext().getResources().getDimension(R.dimen.icab_item_width);
		}
		TextPaint textPaint = viewHolder.nameView.getPaint();
		viewHolder.nameView.setText(ellipsize(textPaint, it.mName));
		return convertView;
	}
}

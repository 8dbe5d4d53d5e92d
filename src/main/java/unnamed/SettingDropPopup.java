/*
 * Builds a focusable popup from the setting drop layout, sized to the given width and height, that
 * outside touches can dismiss and whose key presses go to a listener holding this popup.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.talririo.icab.talririo.R;

public class SettingDropPopup extends PopupWindow {

	/**
	 * These are copies of the requested size, read only in the constructor, so changing them later
	 * does not resize the popup.
	 */
	public int height;
	public int width;

	public SettingDropPopup(Context context, View v, int w, int h) {
		super(context);
		height=h;
		width=w;
		LayoutInflater linflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.setting_drop_bg));
		setOutsideTouchable(true);
        // Focus lets the popup receive key presses, which the listener on the root layout needs.
        setFocusable(true);
		final RelativeLayout listView=(RelativeLayout)linflater.inflate(R.layout.setting_drop_listview, null);
		setContentView(listView);
		listView.setOnKeyListener(new SettingDropKeyListener(this));
		setWidth(width);
		setHeight(height);
	}
}

package unnamed;

import com.talririo.icab.talririo.R;

public class LayoutRes {
	public static final int ph_viewpager = R.layout.ph_viewpager;
	public static final int ph_viewpager_item = R.layout.ph_viewpager_item;
	public static final int download_notification = R.layout.download_notification;
	public static final int CURSOR_LAYOUT = R.layout.cursor_popup;
}

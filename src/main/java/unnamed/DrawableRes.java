package unnamed;

import com.talririo.icab.talririo.R;

public class DrawableRes {
	public static final int notification_icon = R.drawable.notification_icon;
	public static final int icon = R.drawable.icon;
	public static final int default_picture = R.drawable.default_picture;
	public static final int CURSOR = R.drawable.cursor;
}

package unnamed;

import com.talririo.icab.talririo.R;

public class IdRes {
	public static final int notification_icon = R.id.notification_icon;
	public static final int notification_title = R.id.notification_title;
	public static final int notification_text = R.id.notification_text;
	public static final int notification_progress = R.id.notification_progress;
	public static final int mypage_vp_content = R.id.mypage_vp_content;
	public static final int iv = R.id.iv;
	public static final int progress = R.id.progress;
	public static final int loading = R.id.loading;
	public static final int tv_count = R.id.tv_count;
	public static final int POPUP_IMAGE = R.id.popup_image;
}

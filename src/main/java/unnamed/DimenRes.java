package unnamed;

import com.talririo.icab.talririo.R;

public class DimenRes {
	public static final int CURSOR_SIZE = R.dimen.cursor_size;
	public static final int POPUP_SIZE = R.dimen.popup_size;
}
